package com.lanredor.arktrader.data

/** The app's shared data under the name the trade screen's response alert uses (AppState). */
typealias DataHolder = AppState
