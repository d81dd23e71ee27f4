package unnamed

import android.view.ViewTreeObserver
import com.lanredor.arktrader.view.fragment.DealsFragment

/**
 * Once the deals list has laid out its rows (kind 3), their intro targets exist: the header intro
 * is offered, once.
 */
class FragmentLayoutListener(val fragment: DealsFragment, val kind: Int) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (fragment.mAdapter.introTargets.isEmpty()) return
        fragment.binding.recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        fragment.mAdapter.showIntroHeader()
    }
}
