package com.lanredor.arktrader.data.global

/**
 * Direction of the last move of a price. The number is what SymbolRealm stores (its NO_CHANGE
 * is 0).
 */
enum class ChangeStatus(private val value: Int) {
    NO_CHANGE(0),
    RAISED(1),
    DEPRESSED(2);

    /** The stored number. */
    fun a(): Int = value
}
