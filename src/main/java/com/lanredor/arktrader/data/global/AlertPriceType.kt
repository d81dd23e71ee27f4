package com.lanredor.arktrader.data.global

import com.capitalbazaar500app.capitalbazaar500.R
import unnamed.AppUtils

/** Price a price alert watches: symbol type 1 is the bid. */
enum class AlertPriceType(private val labelId: Int) {
    BID(R.string.trade_bid),
    ASK(R.string.trade_ask);

    /** The price's name in the app's language. */
    val label: String get() = AppUtils.getAppContext().getString(labelId)
}
