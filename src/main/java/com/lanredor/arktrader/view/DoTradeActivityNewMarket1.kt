/*
 * Passes the market forms to TradeManager's batch sender with an OrderCallback of code 1, where
 * new entries use 0.
 */
package com.lanredor.arktrader.view

import android.view.View
import com.lanredor.arktrader.data.model.DataModel
import unnamed.OrderCallback
import unnamed.TradeManager

internal suspend fun DoTradeActivity.newMarket(marketForm: ArrayList<DataModel.MarketForm>, v: View){
    TradeManager.newMarketBatch(marketForm, OrderCallback(this, v, 1))
}
