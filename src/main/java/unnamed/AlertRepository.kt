package unnamed

import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.Alert
import com.lanredor.arktrader.data.model.response.DeleteFreqAlertResponse
import com.lanredor.arktrader.data.model.response.DeletePriceAlertResponse
import com.lanredor.arktrader.data.model.response.GetPriceAlertsResponse
import com.lanredor.arktrader.data.model.response.NewFrequentAlertResponse
import com.lanredor.arktrader.data.model.response.NewPriceAlertResponse
import com.lanredor.arktrader.data.model.response.UpdatePriceAlertResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The user's alerts: the frequency alerts (otherAlerts), the price alerts (priceAlerts) and both in
 * one list (alerts, frequency alerts first) that the alert screens read, with the calls that fetch,
 * add, update and delete them. load() fetches the frequency alerts, then the price alerts, whose
 * reply (CallbackHelper) rebuilds alerts and posts "GetAlerts".
 */
object AlertRepository {
    @JvmField
    val alerts = ArrayList<Alert>()
    @JvmField
    val priceAlerts = ArrayList<Alert>()
    @JvmField
    val otherAlerts = ArrayList<Alert>()

    lateinit var mGetFreqAlertsCall: Call<GetPriceAlertsResponse>
    lateinit var mGetPriceAlertsCall: Call<GetPriceAlertsResponse>
    lateinit var newPriceAlertCall: Call<NewPriceAlertResponse>
    lateinit var newFreqAlertCall: Call<NewFrequentAlertResponse>
    lateinit var updatePriceAlertCall: Call<UpdatePriceAlertResponse>
    lateinit var updateFreqAlertCall: Call<NewFrequentAlertResponse>
    lateinit var mDeletePriceAlertCall: Call<DeletePriceAlertResponse>
    lateinit var mDeleteFreqAlertCall: Call<DeleteFreqAlertResponse>

    @JvmStatic
    fun load() {
        val userId = AppState.instance.userId
        mGetFreqAlertsCall = ApiClient.apiService.getFrequentAlerts(userId)
        mGetFreqAlertsCall.enqueue(object : Callback<GetPriceAlertsResponse> {
            override fun onResponse(call: Call<GetPriceAlertsResponse>, response: Response<GetPriceAlertsResponse>) {
                // A failed reply keeps the frequency alerts known so far.
                if (response.code() == 200 || response.code() == 201) {
                    otherAlerts.clear()
                    response.body()?.data?.let { otherAlerts.addAll(it) }
                    otherAlerts.forEach {
                        it.setCurrency()
                        it.setAlertType()
                    }
                }
                mGetPriceAlertsCall = ApiClient.apiService.getPriceAlerts(userId)
                @Suppress("UNCHECKED_CAST")
                mGetPriceAlertsCall.enqueue(CallbackHelper.HANDLER_0 as Callback<GetPriceAlertsResponse>)
            }

            override fun onFailure(call: Call<GetPriceAlertsResponse>, t: Throwable) {
                AppState.instance.handleError(t, null)
            }
        })
    }

    /** Fetches the alerts again, after the server tells of a new, changed or hit alert. */
    @JvmStatic
    fun reload() = load()
}
