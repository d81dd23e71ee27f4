package unnamed

import androidx.recyclerview.widget.RecyclerView

/** The totals row at the top of the history list. */
class HistorySummaryHolder(@JvmField val binding: HistorySummaryBinding) : RecyclerView.ViewHolder(binding.root) {
    /** Whether the totals have been written since the holder was made. */
    @JvmField
    var isBound = false

    fun markBound() {
        isBound = true
    }
}
