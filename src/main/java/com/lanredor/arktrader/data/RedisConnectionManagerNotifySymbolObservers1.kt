package com.lanredor.arktrader.data

import android.util.Log
import com.lanredor.arktrader.data.RedisConnectionManager.pendingPrice
import com.lanredor.arktrader.data.RedisConnectionManager.priceListeners
import unnamed.reportError

class RedisConnectionManagerNotifySymbolObservers1 {
    suspend fun invokeSuspend() {
        // The lock keeps priceListeners from changing while its values are copied into the list
        // sent on the bus.
        synchronized(priceListeners) {
            try {
                // Nothing is sent while pendingPrice is null.
                pendingPrice?.let {
                    DataEventBus.notifyData(ArrayList(priceListeners.values))
                }
            } catch (e: Exception) {
                Log.e("RedisConnectionManager", "Error notifying observers: ${e.message}", e)

                e.reportError()
            }
        }
    }
}
