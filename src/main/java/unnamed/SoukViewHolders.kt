package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A cart row of SoukAdapter: the item's views and the adapter that binds them. */
class CartItemViewHolder(@JvmField val adapter: SoukAdapter, @JvmField val binding: SoukItemBinding) :
    RecyclerView.ViewHolder(binding.root)

/** The totals row of SoukAdapter. */
class SummaryViewHolder(@JvmField val adapter: SoukAdapter, @JvmField val binding: SoukSummaryBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        /** A summary label with the account's currency sign, e.g. "Total (\$)". */
        @JvmStatic
        fun withCurrencySign(label: String, sign: String): String = "$label ($sign)"
    }
}

/** An item row of SoukItemAdapter (the shop's catalogue). */
class ItemViewHolder(@JvmField val adapter: SoukItemAdapter?, @JvmField val itemBinding: SoukItemBinding) :
    RecyclerView.ViewHolder(itemBinding.root)

/** A row with nothing to bind: the empty-cart placeholder. */
class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)
