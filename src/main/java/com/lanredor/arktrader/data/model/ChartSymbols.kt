package com.lanredor.arktrader.data.model

/**
 * Chart symbols data model
 */
class ChartSymbols (
  val symbols: String
)
