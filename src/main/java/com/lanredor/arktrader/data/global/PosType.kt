package com.lanredor.arktrader.data.global

/** Side of a net position. */
enum class PosType {
    BUY,
    SELL;

    /** The side as the server numbers it (posType): 1 buy, 2 sell. */
    fun getType(): Int = ordinal + 1
}
