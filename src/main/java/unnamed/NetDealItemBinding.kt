package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.capitalbazaar500app.capitalbazaar500.R

/**
 * The views of net_deal_item, one net deal row (DealViewHolder): the symbol and side, the prices,
 * the profit or loss, and the details (hedged amount, commission) that a long press opens.
 */
class NetDealItemBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val symbolText: TextView,
    @JvmField val priceText: TextView,
    @JvmField val profitLossText: TextView,
    @JvmField val dealExtras: ConstraintLayout,
    @JvmField val netHedgedText: TextView,
    @JvmField val commissionLabel: TextView,
    @JvmField val commissionText: TextView,
) {
    /** The details part, under the name the long press uses. */
    @JvmField
    val layout: ConstraintLayout = dealExtras

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): NetDealItemBinding {
            val root = inflater.inflate(R.layout.net_deal_item, parent, false) as ConstraintLayout
            return NetDealItemBinding(
                root,
                root.requireViewById(R.id.symbol_text),
                root.requireViewById(R.id.price_text),
                root.requireViewById(R.id.profit_loss_text),
                root.requireViewById(R.id.deal_extras),
                root.requireViewById(R.id.net_hedged_text),
                root.requireViewById(R.id.commission_label),
                root.requireViewById(R.id.commission_text),
            )
        }
    }
}
