package unnamed

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of history_item, one history row. The SL and TP fields (tv_sl, tv_tp) show the open and
 * close prices, and their labels change with the row's type.
 */
class HistoryItemBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val historyContainer: ConstraintLayout,
    @JvmField val commissionLabel: TextView,
    @JvmField val refPriceLabel: TextView,
    @JvmField val slLabel: TextView,
    @JvmField val tpLabel: TextView,
    @JvmField val detailsLayout: ConstraintLayout,
    @JvmField val commentView: TextView,
    @JvmField val commissionView: TextView,
    @JvmField val titleView: TextView,
    @JvmField val openDateView: TextView,
    @JvmField val profitView: TextView,
    @JvmField val refPriceView: TextView,
    @JvmField val openPriceView: TextView,
    @JvmField val idView: TextView,
    @JvmField val dateView: TextView,
    @JvmField val closePriceView: TextView,
) {
    // The expandable details, under the name the row's click toggles.
    val expContainer: ConstraintLayout
        get() = detailsLayout
}
