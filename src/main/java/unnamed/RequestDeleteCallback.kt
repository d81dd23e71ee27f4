package unnamed

import androidx.fragment.app.Fragment
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState

/**
 * The answer of deleting requests from a request list: the progress goes, the server's message,
 * if any, is shown while the screen is attached, and the list is loaded again.
 */
class RequestDeleteCallback(private val fragment: Fragment) : StringCallback {
    override fun onSuccess(message: String) {
        ATraderApp.mainActivity.dismissProgress()
        if (message.isNotEmpty() && fragment.activity != null)
            ATraderApp.mainActivity.createErrorDialog(AppState.instance.accountName, message).show()
        when (fragment) {
            is CashRequestFragment -> CashRequestCalls.fetch(null)
            is CreditLoanFragment -> LoanCalls.fetch(null)
            else -> DepositCalls.fetch(null)
        }
    }

    override fun onFailure(e: Throwable) {
        ATraderApp.mainActivity.dismissProgress()
        AppState.instance.handleError(e, null)
    }
}
