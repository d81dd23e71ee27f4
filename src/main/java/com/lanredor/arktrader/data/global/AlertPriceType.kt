package com.lanredor.arktrader.data.global

/** Price a price alert watches: symbol type 1 is the bid. */
enum class AlertPriceType(val label: String) {
    BID("Bid"),
    ASK("Ask")
}
