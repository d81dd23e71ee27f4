package com.lanredor.arktrader.data.global

/** Rows of the deals list; the ordinal is the view type (0 trade, 1 position header, 2 order header). */
enum class DealsItemType {
    TYPE_ITEM,
    TYPE_POSITION_HEADER,
    TYPE_ORDER_HEADER
}
