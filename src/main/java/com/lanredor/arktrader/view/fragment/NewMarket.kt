/*
 * Sends one market order form as a single-item batch, with a callback bound to this chart fragment
 * and the given view.
 */
package com.lanredor.arktrader.view.fragment

import android.view.View
import com.lanredor.arktrader.data.model.DataModel
import unnamed.MarketOrderCallback
import unnamed.TradeManager

fun ChartViewFragment.newMarket(marketForm: DataModel.MarketForm, v: View) {

    TradeManager.getPositionsCall
    TradeManager.newMarketBatch(
        arrayListOf(marketForm),
        MarketOrderCallback(this, v, 16, false)
    )
}
