/*
 * Shuts a Redis connection down: it sends UNSUBSCRIBE on the subscriber, if one exists, then
 * closes the connection.
 */
package com.lanredor.arktrader.data

import android.util.Log

import redis.clients.jedis.Protocol

internal class RedisConnectionDisconnect1(private val connection: RedisConnection) {
    fun invokeSuspend() {

        // A null subscriber skips the command; an unsubscribe exception is only logged, so
        // closeConnection still runs.
        try {
            connection.subscriber?.sendCommand(Protocol.Command.UNSUBSCRIBE)
        } catch (e: Exception) {
            Log.e("RedisConnection", "[${connection.name}] Error unsubscribing: ${e.message}")
        }
        
        connection.closeConnection()
    }
}
