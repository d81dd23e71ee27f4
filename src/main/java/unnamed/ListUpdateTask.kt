package unnamed

import com.lanredor.arktrader.data.model.Trade
import com.lanredor.arktrader.view.fragment.DealsFragment

/**
 * Hands the deals rows to the list on the UI thread (kind 0: a new list from the view model,
 * 1: the list held back while the user scrolled); the adapter applies the search text.
 */
class ListUpdateTask(val fragment: DealsFragment, val deals: List<*>, val kind: Int) : Runnable {
    override fun run() {
        fragment.mAdapter.submitFilteredTrades(deals.filterIsInstance<Trade>())
    }
}
