package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of quotes_advanced_oct_item (a row of the advanced quotes list with one-click buy and
 * sell areas) that QuotesAdapter looks up; root is the whole row.
 */
class QuotesAdvancedOctItemBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val clBuy: ConstraintLayout,
    @JvmField val clSell: ConstraintLayout,
    @JvmField val ibCheck: AppCompatCheckBox,
    @JvmField val imgSort: ImageView,
    @JvmField val rowColorBar: View,
    @JvmField val tvAsk: TextView,
    @JvmField val tvBid: TextView,
    @JvmField val tvBuyLabel: TextView,
    @JvmField val tvExtraChange: TextView,
    @JvmField val tvExtraClose: TextView,
    @JvmField val tvExtraLast: TextView,
    @JvmField val tvExtraOpen: TextView,
    @JvmField val tvHigh: TextView,
    @JvmField val tvLow: TextView,
    @JvmField val tvSellLabel: TextView,
    @JvmField val tvSpread: TextView,
    @JvmField val tvSymbol: TextView,
    @JvmField val tvTime: TextView,
)
