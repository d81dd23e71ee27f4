package com.lanredor.arktrader.view.fragment

import com.lanredor.arktrader.data.model.DataModel
import unnamed.DealsCallback
import unnamed.TradeManager

// Sends the collected market orders as one batch.
fun DealsFragment.submitNewMarket(marketForm: ArrayList<DataModel.MarketForm>) {
    // The whole list goes out in a single call, with the callback bound to this fragment.
    TradeManager.newMarketBatch(marketForm, DealsCallback(this@submitNewMarket, 1))
}
