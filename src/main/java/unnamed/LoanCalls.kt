package unnamed

import androidx.lifecycle.MutableLiveData
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.CreditLoan
import com.lanredor.arktrader.data.model.response.DeleteLoanResponse
import com.lanredor.arktrader.data.model.response.GetLoanResponse
import com.lanredor.arktrader.data.model.response.NewLoanResponse
import com.lanredor.arktrader.data.model.response.UpdateLoanResponse
import retrofit2.Call

/**
 * The selected account's credit loans and the calls that load, add, update and delete
 * them.
 */
object LoanCalls {
    val pendingLoans = ArrayList<CreditLoan>()

    /** Cleared when the account changes, so the loans are loaded again. */
    var loadLoansCompleted = false

    /** The loaded list, for the screens that show it. */
    val requests = MutableLiveData<List<CreditLoan>>()

    lateinit var mGetCreditLoansCall: Call<GetLoanResponse>
    lateinit var mNewCreditLoanCall: Call<NewLoanResponse>
    lateinit var mUpdateCreditLoanCall: Call<UpdateLoanResponse>
    lateinit var mDeleteCreditLoanCall: Call<DeleteLoanResponse>

    /** Loads the loans of the selected account; the callback, if any, hears the outcome. */
    @JvmStatic
    fun fetch(callback: StringCallback?) {
        mGetCreditLoansCall = ApiClient.apiService.getLoan(AppState.instance.userId)
        mGetCreditLoansCall.enqueue(listCallback<GetLoanResponse, _>(callback, pendingLoans, requests, { it?.data }) { loadLoansCompleted = true })
    }
}
