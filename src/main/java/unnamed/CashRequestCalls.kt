package unnamed

import androidx.lifecycle.MutableLiveData
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.CashRequest
import com.lanredor.arktrader.data.model.response.DeleteCashResponse
import com.lanredor.arktrader.data.model.response.GetCashRequestsResponse
import com.lanredor.arktrader.data.model.response.NewCashRequestResponse
import com.lanredor.arktrader.data.model.response.UpdateCashResponse
import retrofit2.Call

/**
 * The selected account's cash (withdraw) requests and the calls that load, add, update and delete
 * them.
 */
object CashRequestCalls {
    val pendingRequests = ArrayList<CashRequest>()

    /** Cleared when the account changes, so the requests are loaded again. */
    var loadRequestsCompleted = false

    var flag: Boolean
        get() = loadRequestsCompleted
        set(value) {
            loadRequestsCompleted = value
        }

    /** The loaded list, for the screens that show it. */
    val requests = MutableLiveData<List<CashRequest>>()

    lateinit var mGetCashRequestsCall: Call<GetCashRequestsResponse>
    lateinit var mNewCashRequestCall: Call<NewCashRequestResponse>
    lateinit var mUpdateCashRequestCall: Call<UpdateCashResponse>
    lateinit var mDeleteCashRequestCall: Call<DeleteCashResponse>

    /** Loads the requests of the selected account; the callback, if any, hears the outcome. */
    @JvmStatic
    fun fetch(callback: StringCallback?) {
        mGetCashRequestsCall = ApiClient.apiService.getCashRequests(AppState.instance.userId)
        mGetCashRequestsCall.enqueue(listCallback<GetCashRequestsResponse, _>(callback, pendingRequests, requests, { it?.data }) { loadRequestsCompleted = true })
    }
}
