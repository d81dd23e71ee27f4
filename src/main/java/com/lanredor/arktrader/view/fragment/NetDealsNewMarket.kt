package com.lanredor.arktrader.view.fragment

import com.lanredor.arktrader.data.model.DataModel
import unnamed.MultiTypeHandler
import unnamed.NetDealsFragment
import unnamed.TradeManager

// Sends the collected market orders as one batch.
fun NetDealsFragment.submitNetNewMarket(marketForm: ArrayList<DataModel.MarketForm>) {
    // This is the same batch call as the deals screen, but the reply goes to a MultiTypeHandler
    // bound to this fragment.
    TradeManager.newMarketBatch(marketForm, MultiTypeHandler(this@submitNetNewMarket, 11))
}
