package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A long press on a row. On a position row of the deals list (kind 0, a TradeViewHolder) it
 * selects or unselects the position, through the row's check box when it is shown; on a history
 * row (kind 1, a HistoryViewHolder) it opens or closes the row's details, as a tap does.
 */
class HistoryLongClickListener(
    @JvmField val holder: RecyclerView.ViewHolder,
    @JvmField val item: Any,
    @JvmField val kind: Int
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        when (kind) {
            0 -> {
                val checkBox = (holder as TradeViewHolder).binding.cbPosition
                if (checkBox.visibility != View.VISIBLE) return false
                checkBox.isChecked = !checkBox.isChecked
            }
            else -> ActionClickListener(6, holder, item).onClick(view)
        }
        return true
    }
}
