package unnamed

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of quotes_simple_item (a portrait row of the simple quotes list) that QuotesAdapter2
 * looks up; root is the whole row.
 */
class QuotesSimpleItemBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val btnEsouk: Button,
    @JvmField val btnTrade: Button,
    @JvmField val clBottom: ConstraintLayout,
    @JvmField val clBuy: ConstraintLayout,
    @JvmField val clSell: ConstraintLayout,
    @JvmField val ibCheck: AppCompatCheckBox,
    @JvmField val imgSort: ImageView,
    @JvmField val ivHoldingsLabel: AppCompatImageView,
    @JvmField val quoteColorBar: View,
    @JvmField val askText: TextView,
    @JvmField val bidText: TextView,
    @JvmField val symbolText: TextView,
) {
    /** The e-shop button in the row's bottom bar, under the name QuotesAdapter2 gives it. */
    val row: Button get() = btnEsouk
}
