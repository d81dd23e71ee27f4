/*
 * Pushes the latest prices to subscribers through DataEventBus. This runs under the priceListeners
 * lock, the same lock the delayed redraw takes while it copies the shown prices.
 */
package com.lanredor.arktrader.data

import android.util.Log
import com.lanredor.arktrader.data.RedisConnectionManager.pendingPrice
import com.lanredor.arktrader.data.RedisConnectionManager.priceListeners
import unnamed.CartManager
import unnamed.reportError

class RedisConnectionManagerNotifySymbolObservers1 {
    suspend fun invokeSuspend() {
        synchronized(priceListeners) {
            try {
                // Nothing is sent while pendingPrice is null. The listener values are copied into
                // a new list before sending, so receivers never iterate the live map.
                pendingPrice?.let {
                    DataEventBus.notifyData(ArrayList(priceListeners.values))
                    // The e-shop's rows reprice in place from the symbols its items are priced from.
                    val shopSymbols = CartManager.cartItems.associate { item -> item.currencyId to item.currency }
                    // associate keeps the last item for each currencyId, so duplicate cart items
                    // yield one entry. An empty cart skips the currency event entirely.
                    if (shopSymbols.isNotEmpty()) {
                        DataEventBus.instance.event = DataEventBus.Event.CURRENCY_UPDATED
                        DataEventBus.notifyData(shopSymbols)
                    }
                }
            } catch (e: Exception) {
                Log.e("RedisConnectionManager", "Error notifying observers: ${e.message}", e)

                e.reportError()
            }
        }
    }
}
