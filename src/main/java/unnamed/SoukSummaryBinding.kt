package unnamed

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of souk_summary, the cart's totals row: each amount with its label, and the goods row. */
class SoukSummaryBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val goodsLayout: ConstraintLayout,
    @JvmField val lblDelivery: TextView,
    @JvmField val lblFreeMargin: TextView,
    @JvmField val lblGoodsCharges: TextView,
    @JvmField val lblMaking: TextView,
    @JvmField val lblOpenDeals: TextView,
    @JvmField val lblPremium: TextView,
    @JvmField val lblTotal: TextView,
    @JvmField val lblTotalCharges: TextView,
    @JvmField val lblTotalGoods: TextView,
    @JvmField val lblVat: TextView,
    @JvmField val tvDelivery: TextView,
    @JvmField val tvFreeMargin: TextView,
    @JvmField val tvMaking: TextView,
    @JvmField val tvOpenDeals: TextView,
    @JvmField val tvPremium: TextView,
    @JvmField val tvTotal: TextView,
    @JvmField val tvTotalCharges: TextView,
    @JvmField val tvTotalGoods: TextView,
    @JvmField val tvVat: TextView,
)
