package com.lanredor.arktrader.view

import com.lanredor.arktrader.view.fragment.HistoryFragment

/** The account's last transactions: the history screen. */
typealias LastTransactionFragment = HistoryFragment
