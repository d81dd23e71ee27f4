package com.lanredor.arktrader.data.global

/**
 * What the trade screen was opened for. The code travels as the "ActionType" intent extra, and
 * DoTradeActivity branches on the ordinal, so the order of the constants is part of the contract.
 */
enum class ActionType(val code: Int) {
    NEW_TRADE(0),
    NEW_LIMIT(1),
    EDIT_LIMIT(2),
    MANAGE_POSITION(3),
    CLOSE_POSITION(4),
    UPDATE_ENTRY(5),
    UPDATE_SLTP(6),
    CLOSE_BY_HEDGE(7);

    companion object {
        /**
         * The trade screen's set-up names for what the deals screen opens it with (a pending
         * order's and an SL/TP order's modification): the same actions under other names.
         */
        @JvmField
        val MANAGE_ORDER_TRADE = UPDATE_ENTRY
        @JvmField
        val MANAGE_DEAL_POSITION_SLTP = UPDATE_SLTP
    }
}
