package com.lanredor.arktrader.data.global

/** Price or frequency alert; the ordinal is the view type and the code the "AlertType" extra. */
enum class AlertType(val code: Int) {
    TYPE_PRICE(0),
    TYPE_FREQ(1)
}
