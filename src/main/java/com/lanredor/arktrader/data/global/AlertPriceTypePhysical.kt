package com.lanredor.arktrader.data.global

/** AlertPriceType as named in physical mode: the bid is what a sell gets. */
enum class AlertPriceTypePhysical(val label: String) {
    BUY("Buy"),
    SELL("Sell")
}
