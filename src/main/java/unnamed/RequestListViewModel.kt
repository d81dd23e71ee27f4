package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanredor.arktrader.data.model.CashRequest
import com.lanredor.arktrader.data.model.CreditLoan
import com.lanredor.arktrader.data.model.DepositRequest

/**
 * A request list screen's state: [requests] shows the store's list and [loading] is true while it
 * is fetched. The list is fetched once an account (when the screen opens or after the account
 * changes); after that [refresh] shows it again as it is, so the rows show their checked flags.
 */
open class RequestListViewModel<R>(
    val requests: MutableLiveData<List<R>>,
    private val list: List<R>,
    private val loaded: () -> Boolean,
    private val fetch: (StringCallback) -> Unit
) : ViewModel() {
    val loading = MutableLiveData(false)

    init {
        refresh()
    }

    fun refresh() {
        if (loaded()) {
            requests.value = ArrayList(list)
            return
        }
        loading.value = true
        fetch(object : StringCallback {
            override fun onSuccess(message: String) = loading.postValue(false)
            override fun onFailure(e: Throwable) = loading.postValue(false)
        })
    }
}

class CashRequestViewModel : RequestListViewModel<CashRequest>(CashRequestCalls.requests,
    CashRequestCalls.pendingRequests, { CashRequestCalls.loadRequestsCompleted }, CashRequestCalls::fetch)

class DepositRequestViewModel : RequestListViewModel<DepositRequest>(DepositCalls.requests,
    DepositCalls.pendingDeposits, { DepositCalls.loadDepositsCompleted }, DepositCalls::fetch)

class CreditLoanViewModel : RequestListViewModel<CreditLoan>(LoanCalls.requests,
    LoanCalls.pendingLoans, { LoanCalls.loadLoansCompleted }, LoanCalls::fetch)
