package unnamed

import androidx.appcompat.widget.SearchView
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.view.fragment.DealsFragment

/**
 * The deals screen's search field (kind 2: the typed text filters the rows by symbol) and the
 * outcome of its requests (kind 0: cancelling SL/TP orders, 1: market orders on the ticked deals):
 * the progress goes, the server's message is shown and the deals are fetched again.
 */
class DealsCallback(val fragment: DealsFragment, val kind: Int) : SearchView.OnQueryTextListener, StringCallback {
    override fun onQueryTextSubmit(query: String?): Boolean = false

    override fun onQueryTextChange(newText: String?): Boolean {
        fragment.mAdapter.filter.filter(newText)
        return false
    }

    override fun onSuccess(str: String) {
        ATraderApp.mainActivity.dismissProgress()
        if (str.isNotEmpty()) AppState.instance.showErrorMessage(str)
        fragment.viewModel.reload()
    }

    override fun onFailure(th2: Throwable) {
        ATraderApp.mainActivity.dismissProgress()
        AppState.instance.handleError(th2, null)
    }
}
