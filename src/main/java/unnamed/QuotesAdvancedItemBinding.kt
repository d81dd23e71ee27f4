package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of quotes_advanced_item (a row of the advanced quotes list) that QuotesAdapter looks
 * up; root is the whole row.
 */
class QuotesAdvancedItemBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val ibCheck: AppCompatCheckBox,
    @JvmField val imgSort: ImageView,
    @JvmField val ivHoldingsLabel: AppCompatImageView,
    @JvmField val rowColorBar: View,
    @JvmField val tvAsk: TextView,
    @JvmField val tvBid: TextView,
    @JvmField val tvExtraChange: TextView,
    @JvmField val tvExtraClose: TextView,
    @JvmField val tvExtraLast: TextView,
    @JvmField val tvExtraOpen: TextView,
    @JvmField val tvHigh: TextView,
    @JvmField val tvLow: TextView,
    @JvmField val tvSpread: TextView,
    @JvmField val tvSymbol: TextView,
    @JvmField val tvTime: TextView,
)
