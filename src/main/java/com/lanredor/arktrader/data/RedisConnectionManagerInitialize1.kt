/*
 * Builds the price and client connection configs from the server entry. Both configs share one
 * decrypted password, and each address is split at ":" into a host and a port.
 */
package com.lanredor.arktrader.data

import android.util.Log
import com.lanredor.arktrader.data.RedisConnectionManager.clientConfig
import com.lanredor.arktrader.data.RedisConnectionManager.decrypt
import com.lanredor.arktrader.data.RedisConnectionManager.priceConfig
import com.lanredor.arktrader.data.model.Server
import unnamed.RedisConfig
import unnamed.reportError

class RedisConnectionManagerInitialize1(
    val server: Server
) {
    suspend fun invokeSuspend() {
        try {
            val rPW = server.redisPW
            val decryptedPW = decrypt(rPW)
            val redisUrlProxy = server.getRedisrUrlWithProxy()

            val priceParts = redisUrlProxy.split(":")
            val priceHost = priceParts[0]
            // The port falls back to 6379 when it is absent or not numeric: "host:6380" gives
            // 6380, while "host" and "host:x" both give 6379.
            val priceHostProxy = if (priceParts.size > 1) priceParts[1] else "6379"

            priceConfig = RedisConfig(
                host = priceHost,
                port = priceHostProxy.toIntOrNull() ?: 6379,
                password = decryptedPW
            )

            // The client address follows the same port rule through its own branch.
            val cRedisUrlProxy = server.getCredisrUrlWithProxy()
            val clientParts = cRedisUrlProxy.split(":")
            val clientHost = clientParts[0]
            val clientPort = if (clientParts.size > 1) {
                clientParts[1].toIntOrNull() ?: 6379
            } else {
                6379
            }

            clientConfig = RedisConfig(
                host = clientHost,
                port = clientPort,
                password = decryptedPW
            )
        } catch (e: Exception) {
            // Failures are logged and reported, not rethrown. If the client step fails,
            // priceConfig has already been replaced while clientConfig keeps its previous value.
            Log.e("RedisConnectionManager", "Initialization error: ${e.message}", e)
            e.reportError()
        }
    }
}
