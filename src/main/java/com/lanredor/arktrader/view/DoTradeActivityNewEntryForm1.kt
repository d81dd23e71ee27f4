/*
 * Builds one new-entry order request from the given forms, stores an OrderCallback (code 0) and
 * the pending call on TradeManager, then sends the call asynchronously with a
 * TradeResponseCallback.
 */
package com.lanredor.arktrader.view

import android.view.View
import com.lanredor.arktrader.data.model.DataModel
import unnamed.ApiClient
import unnamed.OrderCallback
import unnamed.TradeManager
import unnamed.TradeResponseCallback

internal suspend fun DoTradeActivity.newEntryForm(entryForm: ArrayList<DataModel.EntryOrderForm>, v: View) {
    val newEntryOrderRequest = DataModel.NewEntryOrderRequest(entryForm)
    TradeManager.callback = OrderCallback(this, v, 0)
    val call = ApiClient.apiService.newEntryOrder(newEntryOrderRequest)
    TradeManager.mNewEntryCall = call
    call.enqueue(TradeResponseCallback())
}
