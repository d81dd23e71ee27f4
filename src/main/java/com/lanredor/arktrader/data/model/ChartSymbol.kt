package com.lanredor.arktrader.data.model

/**
 * Chart symbol data model
 */
class ChartSymbol (
  val symbol: String,
  val pipLocation: Int
)
