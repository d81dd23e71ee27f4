package com.lanredor.arktrader.data.model

/**
 * Prices and the date stay strings, so callers must parse them before doing arithmetic. The
 * capitalised names are the JSON keys.
 */
class SymbolPrice(
    val OpenPrice: String,
    val ClosePrice: String,
    val LowPrice: String,
    val HighPrice: String,
    val CandleDate: String
)
