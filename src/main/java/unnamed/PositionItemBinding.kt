package unnamed

import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of position_item, one row of the deals list (DealsAdapter finds them and hands them
 * in, in this order). TradeViewHolder reaches the texts under the names of what they show.
 */
class PositionItemBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val cbPosition: AppCompatCheckBox,
    @JvmField val labelComm: TextView,
    @JvmField val layoutBottom: ConstraintLayout,
    @JvmField val tvComment: TextView,
    @JvmField val tvCommission: TextView,
    @JvmField val tvExpiry: TextView,
    @JvmField val tvName: TextView,
    @JvmField val tvPl: TextView,
    @JvmField val tvPrice: TextView,
    @JvmField val tvSl: TextView,
    @JvmField val tvTicket: TextView,
    @JvmField val tvTime: TextView,
    @JvmField val tvTp: TextView
) {
    @JvmField val titleText: TextView = tvName
    @JvmField val priceText: TextView = tvPl
    @JvmField val amountText: TextView = tvPrice
    @JvmField val idText: TextView = tvTicket
    @JvmField val dateText: TextView = tvTime
    @JvmField val stopLossText: TextView = tvSl
    @JvmField val takeProfitText: TextView = tvTp
    @JvmField val expiryText: TextView = tvExpiry
    @JvmField val commentText: TextView = tvComment
    @JvmField val commissionText: TextView = tvCommission
}
