package com.lanredor.arktrader.data.model

import java.math.BigDecimal

// NetDeal's getters, read as properties by the net deals screens.

val NetDeal.symbolId: Int
    get() = getSymbolId()

val NetDeal.symbolName: String?
    get() = getSymbolName()

val NetDeal.netHedged: BigDecimal
    get() = getNetHedged()

val NetDeal.positionTypeText: String
    get() = getPositionTypeText()
