package unnamed

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jaredrummler.materialspinner.MaterialSpinner
import com.lanredor.arktrader.view.AddLoanActivity
import com.lanredor.arktrader.view.MainActivity
import com.lanredor.arktrader.view.ServerListActivity

/**
 * Keeps the branch picked on a form's branch spinner; kind 3 is the loan form. Kind 21 is the
 * broker list's pull-to-refresh: the server list is fetched again and the screen filters it.
 * Kinds 0 and 1 follow the main screen's account data: 0 a new financial standing fills the
 * summary panel, 1 a new account list fills the drawer header.
 */
class BranchSelectionListener(private val target: Any, private val kind: Int) : MaterialSpinner.OnItemSelectedListener<Any?>,
    SwipeRefreshLayout.OnRefreshListener, Observer<Any?> {
    override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, item: Any?) {
        if (kind == 3) (target as AddLoanActivity).branchIndex = position
    }

    override fun onRefresh() {
        if (kind == 21) ServerRepository.instance.fetchServers(AnalyticsTracker(target as ServerListActivity, 22))
    }

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (target as MainActivity).fillAccountSummary()
            1 -> (target as MainActivity).updateProfiles()
        }
    }
}
