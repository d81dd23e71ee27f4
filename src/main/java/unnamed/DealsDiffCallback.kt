package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.lanredor.arktrader.data.model.NetDeal

/**
 * Compares the net deals shown before and after a refresh: a row is the same deal while its
 * symbol is, and unchanged while the deal is equal to the one shown.
 */
class DealsDiffCallback(
    private val oldDeals: List<NetDeal>,
    private val newDeals: List<NetDeal>,
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldDeals.size

    override fun getNewListSize(): Int = newDeals.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldDeals[oldItemPosition].getSymbolId() == newDeals[newItemPosition].getSymbolId()

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldDeals[oldItemPosition] == newDeals[newItemPosition]
}
