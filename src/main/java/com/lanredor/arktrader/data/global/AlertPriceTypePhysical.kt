package com.lanredor.arktrader.data.global

import com.capitalbazaar500app.capitalbazaar500.R
import unnamed.AppUtils

/** AlertPriceType as named in physical mode: the bid is what a sell gets. */
enum class AlertPriceTypePhysical(private val labelId: Int) {
    BUY(R.string.trade_buy),
    SELL(R.string.trade_sell);

    /** The price's name in the app's language. */
    val label: String get() = AppUtils.getAppContext().getString(labelId)
}
