package com.lanredor.arktrader.data.global

/** Side of a net position. */
enum class PosType {
    BUY,
    SELL
}
