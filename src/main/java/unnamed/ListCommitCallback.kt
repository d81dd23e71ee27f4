package unnamed

import com.lanredor.arktrader.view.adapter.DealsAdapter

/**
 * Runs once the deals list has taken a new list (kind 11): the list keeps the scroll position it
 * had before.
 */
class ListCommitCallback(val kind: Int, val adapter: DealsAdapter, val list: List<*>) : Runnable {
    override fun run() {
        adapter.savedLayoutState?.let { adapter.recyclerView.layoutManager?.onRestoreInstanceState(it) }
    }
}
