package com.lanredor.arktrader.data.global

/** Pending order types, as the orderType numbers of Trade. */
enum class LimitType(val value: Int) {
    BUY_LIMIT(1),
    BUY_STOP(2),
    SELL_LIMIT(3),
    SELL_STOP(4)
}
