/*
 * Runs the connection's attempt and returns whatever it produces.
 */
package com.lanredor.arktrader.data

internal class RedisConnectionAttemptConnection1(private val connection: RedisConnection) {
    suspend fun invokeSuspend(): Any? {
        return connection.attemptConnection()
    }
}
