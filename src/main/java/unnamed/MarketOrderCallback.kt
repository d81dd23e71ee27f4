package unnamed

import android.view.View
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.view.fragment.ChartViewFragment

/**
 * The outcome of a one-click order from the chart page (kind 16): the progress goes, the pressed
 * button is enabled again and the quote buttons are redrawn; the server's message is shown
 * (showEmpty: also an empty one), and a failure goes to AppState's error handling.
 */
class MarketOrderCallback(
    val fragment: ChartViewFragment,
    val view: View,
    val kind: Int,
    val showEmpty: Boolean
) : StringCallback {
    private fun done() {
        ATraderApp.mainActivity.dismissProgress()
        view.isEnabled = true
        if (fragment.isAdded) fragment.updateSymbolView(fragment.symbolId)
    }

    override fun onSuccess(str: String) {
        done()
        if (str.isNotEmpty() || showEmpty) AppState.instance.showErrorMessage(str)
    }

    override fun onFailure(th2: Throwable) {
        done()
        AppState.instance.handleError(th2, null)
    }
}
