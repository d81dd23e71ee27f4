package com.lanredor.arktrader.view

/**
 * One form of an order the trade screen sends, a DataModel.MarketForm or a
 * DataModel.EntryOrderForm, one per account; its lists hold both kinds, as Any.
 */
typealias EntryPriceModel = Any
