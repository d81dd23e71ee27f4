package com.lanredor.arktrader.data.global

/**
 * Row kinds of the e-shop lists. The adapters use the ordinal as view type: 0 header, 1 catalogue
 * item, 2 cart item, 3 empty row, 4 summary.
 */
enum class SoukItemType {
    TYPE_HEADER,
    TYPE_CATALOGUE,
    TYPE_CART,
    TYPE_EMPTY_ITEM,
    TYPE_SUMMARY
}
