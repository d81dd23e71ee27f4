/*
 * Retrofit callback for the profile request. A 200 or 201 reply that carries data is stored on the
 * activity, and its fields are copied into the profile screen's inputs. Any other reply, or a
 * failed call, shows an error through AppState instead.
 */
package unnamed

import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.response.GetProfileInfoResponse
import com.lanredor.arktrader.view.ProfileActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fills the profile screen with the user's profile as the server answers it; a refused request
 * shows the server's error text.
 */
class ProfileCallback(private val activity: ProfileActivity) : Callback<GetProfileInfoResponse> {

    /**
     * A 200 or 201 reply whose body or data is null is handled like a refused one, so the form
     * below is never null.
     */
    override fun onResponse(call: Call<GetProfileInfoResponse>, response: Response<GetProfileInfoResponse>) {
        val form = response.body()?.data
        if ((response.code() != 200 && response.code() != 201) || form == null) {
            AppState.instance.showErrorMessage(response.errorBody()?.string())
            return
        }
        // The form is stored on the activity before the views are filled, so the activity holds
        // the copy the screen was built from.
        activity.profileForm = form
        val binding = activity.binding
        binding.etUsername.setText(form.userName)
        binding.etFirstName.setText(form.firstName)
        binding.etLastName.setText(form.lastName)
        binding.etEmail.setText(form.email)
        binding.etPhone.setText(form.phone)
        binding.etAddress.setText(form.address)
        binding.etTelephonePwd.setText(form.telephonePassword)
        // With an empty country code the picker keeps whatever country it already shows.
        if (form.country.isNotEmpty()) binding.ccp.setCountryForNameCode(form.country)
        binding.logoutSwitch.isChecked = form.quotesOnly
    }

    override fun onFailure(call: Call<GetProfileInfoResponse>, t: Throwable) {
        // The throwable's toString, its class name plus any message, is shown as it is.
        AppState.instance.showErrorMessage(t.toString())
    }
}
