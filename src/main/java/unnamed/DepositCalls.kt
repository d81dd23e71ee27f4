package unnamed

import androidx.lifecycle.MutableLiveData
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.DepositRequest
import com.lanredor.arktrader.data.model.response.DeleteDepositRequestResponse
import com.lanredor.arktrader.data.model.response.GetDepositRequestResponse
import com.lanredor.arktrader.data.model.response.NewDepositRequestResponse
import com.lanredor.arktrader.data.model.response.UpdateDepositRequestResponse
import retrofit2.Call

/**
 * The selected account's deposit requests and the calls that load, add, update and delete
 * them.
 */
object DepositCalls {
    val pendingDeposits = ArrayList<DepositRequest>()

    /** Cleared when the account changes, so the requests are loaded again. */
    var loadDepositsCompleted = false

    /** The loaded list, for the screens that show it. */
    val requests = MutableLiveData<List<DepositRequest>>()

    lateinit var mGetDepositRequestsCall: Call<GetDepositRequestResponse>
    lateinit var mNewDepositRequestCall: Call<NewDepositRequestResponse>
    lateinit var mUpdateDepositRequestCall: Call<UpdateDepositRequestResponse>
    lateinit var mDeleteDepositRequestCall: Call<DeleteDepositRequestResponse>

    /** Loads the requests of the selected account; the callback, if any, hears the outcome. */
    @JvmStatic
    fun fetch(callback: StringCallback?) {
        mGetDepositRequestsCall = ApiClient.apiService.getDepositRequests(AppState.instance.userId)
        mGetDepositRequestsCall.enqueue(listCallback<GetDepositRequestResponse, _>(callback, pendingDeposits, requests, { it?.data }) { loadDepositsCompleted = true })
    }
}
