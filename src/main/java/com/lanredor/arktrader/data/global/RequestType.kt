package com.lanredor.arktrader.data.global

/** Row kind of the cash, deposit and loan request lists; the ordinal is the view type. */
enum class RequestType {
    TYPE_ITEM
}
