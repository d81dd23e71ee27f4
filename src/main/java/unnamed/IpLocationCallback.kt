package unnamed

import android.util.Log
import com.lanredor.arktrader.data.model.DataModel
import com.lanredor.arktrader.view.RegisterActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The country that the IP-location call reports is preselected in the registration form; without
 * an answer the picker keeps its default.
 */
class IpLocationCallback(private val activity: RegisterActivity) : Callback<DataModel.LocationResponse> {

    override fun onResponse(call: Call<DataModel.LocationResponse>, response: Response<DataModel.LocationResponse>) {
        val countryCode = response.body()?.countryCode.orEmpty()
        if (countryCode.isNotEmpty()) activity.binding.countryPicker.setCountryForNameCode(countryCode)
    }

    override fun onFailure(call: Call<DataModel.LocationResponse>, t: Throwable) {
        Log.e("IpLocationCallback", "IP location failed", t)
    }
}
