/*
 * Restarts all connections: disconnects everything, waits one second, then initializes again.
 */
package com.lanredor.arktrader.data

import unnamed.DelayUtils

class RedisConnectionManagerReconnect1 {
    suspend fun invokeSuspend() {
        RedisConnectionManager.disconnectAll()
        DelayUtils.delay(1000)
        RedisConnectionManager.initialize()
    }
}
