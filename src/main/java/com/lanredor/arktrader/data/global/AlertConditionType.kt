package com.lanredor.arktrader.data.global

/** Condition of a price alert: condition type 1 is GREATER, anything else LESS. */
enum class AlertConditionType(val label: String) {
    GREATER(">"),
    LESS("<")
}
