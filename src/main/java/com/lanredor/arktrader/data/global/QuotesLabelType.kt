package com.lanredor.arktrader.data.global

/** Sign of the profit of the holdings in a symbol, or none held. */
enum class QuotesLabelType {
    NO_HOLDING,
    RAISED,
    DEPRESSED,
    NO_CHANGE
}
