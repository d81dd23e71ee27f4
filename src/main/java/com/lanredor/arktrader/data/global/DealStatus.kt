package com.lanredor.arktrader.data.global

/** How far the order list has been fetched: manage orders are linked from the second fetch on. */
enum class DealStatus {
    FETCHED_NOTHING,
    FETCHED_ONE
}
