/*
 * Receives price-channel messages and starts handling of one batch at a time. Only the
 * "messageQueue" channel is used, and nothing is done while priceListeners is empty.
 */
package com.lanredor.arktrader.data

import com.lanredor.arktrader.data.RedisConnectionManager.initialized
import com.lanredor.arktrader.data.RedisConnectionManager.priceListeners
import com.lanredor.arktrader.data.RedisConnectionManager.scope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RedisConnectionManagerConnectPriceSubscription1(
    val receiver: RedisConnectionManager
) : (String, String) -> Unit {
    fun onPriceMessage(channel: String, message: String) {
        if (channel == "messageQueue") {
            if (priceListeners.isNotEmpty()) {
                // Prevent overloading
                if (initialized.compareAndSet(false, true)) {
                    scope.launch(Dispatchers.Main) {
                        RedisConnectionManagerHandlePriceMessage1(message).invokeSuspend()
                    }
                }
            }
        }
    }

    override fun invoke(channel: String, message: String) {
        onPriceMessage(channel, message)
    }
}
