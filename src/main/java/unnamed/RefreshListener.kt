package unnamed

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanredor.arktrader.view.ProxyListActivity

/**
 * Pull-to-refresh of the proxy list (kind 18): the current server's proxies are shown again.
 */
class RefreshListener(private val activity: ProxyListActivity, private val kind: Int) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.adapter.updateItems(activity.proxyServers)
        activity.binding.refresh.isRefreshing = false
    }
}
