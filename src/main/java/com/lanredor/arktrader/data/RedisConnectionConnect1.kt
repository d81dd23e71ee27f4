/*
 * Runs the connection attempt and discards its result, unlike the returning variant.
 */
package com.lanredor.arktrader.data

internal class RedisConnectionConnect1(private val connection: RedisConnection) {
    suspend fun invokeSuspend() {
        connection.attemptConnection()
    }
}
