package unnamed

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jaredrummler.materialspinner.MaterialSpinner
import com.lanredor.arktrader.view.AddLoanActivity
import com.lanredor.arktrader.view.ServerListActivity

/**
 * Keeps the branch picked on a form's branch spinner; kind 3 is the loan form. Kind 21 is the
 * broker list's pull-to-refresh: the server list is fetched again and the screen filters it.
 */
class BranchSelectionListener(private val target: Any, private val kind: Int) : MaterialSpinner.OnItemSelectedListener<Any?>,
    SwipeRefreshLayout.OnRefreshListener {
    override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, item: Any?) {
        if (kind == 3) (target as AddLoanActivity).branchIndex = position
    }

    override fun onRefresh() {
        if (kind == 21) ServerRepository.instance.fetchServers(AnalyticsTracker(target as ServerListActivity, 22))
    }
}
