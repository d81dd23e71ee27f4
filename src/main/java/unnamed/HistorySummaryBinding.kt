package unnamed

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of history_summary, the totals row at the top of the history list. */
class HistorySummaryBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val clCommission: ConstraintLayout,
    @JvmField val lblAdjustment: TextView,
    @JvmField val lblBonus: TextView,
    @JvmField val lblCommission: TextView,
    @JvmField val lblCredit: TextView,
    @JvmField val lblDeposit: TextView,
    @JvmField val lblProfit: TextView,
    @JvmField val lblWithdrawal: TextView,
    @JvmField val tvAdjustment: TextView,
    @JvmField val tvBonus: TextView,
    @JvmField val tvCommission: TextView,
    @JvmField val tvCredit: TextView,
    @JvmField val tvDeposit: TextView,
    @JvmField val tvProfit: TextView,
    @JvmField val tvWithdrawal: TextView,
)
