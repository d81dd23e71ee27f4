package unnamed

import android.view.View
import com.lanredor.arktrader.view.fragment.HistoryFragment

/** The OK button of the history's custom range dialog: the fragment fetches the chosen range. */
class FragmentClickListener(private val fragment: HistoryFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) = fragment.onClick(v)
}
