package com.lanredor.arktrader.data.global

/**
 * The historyType of a History row: 1 an open position, 2 a closed one, 3 a balance operation,
 * 4 an entry order and 5 an SL/TP order.
 */
enum class HistoryType(val value: Int) {
    OPEN(1),
    CLOSE(2),
    MONEY(3),
    ENTRY(4),
    SLTP(5)
}
