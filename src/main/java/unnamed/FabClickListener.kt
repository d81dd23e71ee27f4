package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanredor.arktrader.view.fragment.HistoryFragment

/**
 * The history list's scroll button: from the top of the list (isDataLoaded) it goes to the last
 * row, from anywhere else back to the first.
 */
class FabClickListener(private val fragment: HistoryFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val list = fragment.binding.recyclerView as RecyclerView
        val count = list.adapter?.itemCount ?: 0
        list.smoothScrollToPosition(if (fragment.isDataLoaded && count > 0) count - 1 else 0)
    }
}
