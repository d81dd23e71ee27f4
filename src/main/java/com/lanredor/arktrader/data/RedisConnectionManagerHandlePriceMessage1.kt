/*
 * Runs one price batch on the IO dispatcher, logs any failure, and always releases the flag that
 * gates new batches.
 */
package com.lanredor.arktrader.data

import android.util.Log
import com.lanredor.arktrader.data.RedisConnectionManager.initialized
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RedisConnectionManagerHandlePriceMessage1(
    val message: String
) {
    suspend fun invokeSuspend() {
        try {
            withContext(Dispatchers.IO) {
                RedisConnectionManagerProcessPriceFeed2(message).invokeSuspend()
            }
        } catch (e: Exception) {
            Log.e("RedisConnectionManager", "Error processing price: ${e.message}")
        } finally {
            // Clearing in finally matters: if a batch throws, for example on a symbol without an
            // ID, every later batch would otherwise be refused.
            initialized.set(false)
        }
    }
}
