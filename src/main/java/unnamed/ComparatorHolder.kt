package unnamed

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.lanredor.arktrader.data.global.DealsItemType
import com.lanredor.arktrader.data.model.Trade

/**
 * Tells the deals list which rows are the same deal (same row type, ticket and order id). The
 * rows are TradeManager's own Trade objects, whose prices and P/L change in place, so a trade row
 * never counts as unchanged: it is redrawn through the payload keys TradeViewHolder reads, its
 * title through the position's key or the order's. A deal fetched anew (another Trade) is bound in
 * full, so its box ticks the listed Trade. A header is bound anew when its tick changes.
 */
class ComparatorHolder : DiffUtil.ItemCallback<Trade>() {
    override fun areItemsTheSame(oldItem: Trade, newItem: Trade): Boolean =
        oldItem.itemType == newItem.itemType && oldItem.ticketID == newItem.ticketID &&
            oldItem.orderId == newItem.orderId

    override fun areContentsTheSame(oldItem: Trade, newItem: Trade): Boolean =
        newItem.itemType != DealsItemType.TYPE_ITEM && oldItem.isChecked == newItem.isChecked

    override fun getChangePayload(oldItem: Trade, newItem: Trade): Any? {
        if (newItem.itemType != DealsItemType.TYPE_ITEM || oldItem !== newItem) return null
        val changes = Bundle()
        for (key in arrayOf(if (newItem.ticketID > 0) "PosAmount" else "OrderAmount", "CurrentPrice", "PL", "orderSLPrice", "orderTpPrice")) {
            changes.putBoolean(key, true)
        }
        return changes
    }
}
