package unnamed

import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState

/**
 * The answer of deleting price alerts from the alert list: the progress goes, the server's lines
 * ("Ticket <id> : <message>"), if any, are shown while the screen is attached, and the alerts are
 * fetched again.
 */
class ContextHolder(private val fragment: AlertListFragment) : StringCallback {
    override fun onSuccess(message: String) {
        ATraderApp.mainActivity.dismissProgress()
        if (message.isNotEmpty() && fragment.activity != null)
            ATraderApp.mainActivity.createErrorDialog(AppState.instance.accountName, message).show()
        AlertRepository.reload()
    }

    override fun onFailure(e: Throwable) {
        ATraderApp.mainActivity.dismissProgress()
        AppState.instance.handleError(e, null)
    }
}
