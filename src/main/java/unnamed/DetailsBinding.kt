package unnamed

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of activity_details that DetailsActivity looks up and DetailsCallback fills with the
 * symbol's specification; root is the layout's root. DetailsActivity names it ActivityDetailsBinding.
 */
class DetailsBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val tvSymbolName: TextView,
    @JvmField val tvAutoCancelEntryOrders: TextView,
    @JvmField val tvAutoCancelSltpOrders: TextView,
    @JvmField val tvBuyHoldingMargin: TextView,
    @JvmField val tvBuyRequiredMargin: TextView,
    @JvmField val tvBuyOnly: TextView,
    @JvmField val tvSellOnly: TextView,
    @JvmField val tvCloseCancelAllOnExpiry: TextView,
    @JvmField val tvDailyClose1: TextView,
    @JvmField val tvDailyClose2: TextView,
    @JvmField val tvDailyClose3: TextView,
    @JvmField val tvClosedCommissionLabel: TextView,
    @JvmField val tvClosedCommission: TextView,
    @JvmField val tvDescription: TextView,
    @JvmField val tvExpiryDate: TextView,
    @JvmField val tvIntraDayCommission: TextView,
    @JvmField val tvLimitOffset: TextView,
    @JvmField val tvMaxAmountPerDeal: TextView,
    @JvmField val tvMaxQuantity: TextView,
    @JvmField val tvMinAmountPerDeal: TextView,
    @JvmField val tvOpenCommissionLabel: TextView,
    @JvmField val tvOpenCommission: TextView,
    @JvmField val tvDecimalDigits: TextView,
    @JvmField val tvPipValue: TextView,
    @JvmField val tvReferenceCurrency: TextView,
    @JvmField val tvRequiredMargin: TextView,
    @JvmField val tvSellHoldingMargin: TextView,
    @JvmField val tvSellRequiredMargin: TextView,
    @JvmField val tvSpread: TextView,
    @JvmField val tvStopOffset: TextView,
    @JvmField val tvContractSize: TextView,
    @JvmField val tvCloseTime: TextView,
    @JvmField val tvOpenTime: TextView,
)
