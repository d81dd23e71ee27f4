package com.lanredor.arktrader.data.model

// Trade's getters, read as properties by the deals screens.

/** The stop-loss price text (getStrSL). */
val Trade.strSL: String
    get() = getStrSL()

/** The take-profit price text (getStrTP). */
val Trade.strTP: String
    get() = getStrTP()
