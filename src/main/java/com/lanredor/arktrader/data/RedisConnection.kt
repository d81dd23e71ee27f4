package com.lanredor.arktrader.data

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import redis.clients.jedis.Jedis
import kotlin.jvm.internal.Ref
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.RedisConfig
import unnamed.RedisSubscriber

/**
 * Redis pub/sub subscription that keeps reconnecting while it is active.
 */
class RedisConnection
(
    val name: String,
    val config: RedisConfig,
    val channels: List<String>,
    val messageHandler: (String, String) -> Unit,
    val onDisconnected: () -> Unit,
    val onConnected: () -> Unit
) {
    /** Jedis client of the current connection attempt */
    var client: Jedis? = null
    /** Active subscriber */
    var subscriber: RedisSubscriber? = null
    /** Coroutine job for the reader loop */
    var job: Job? = null
    /** Connecting guard */
    val connecting = AtomicBoolean(false)
    /** Whether connection is desired */
    val active = AtomicBoolean(true)
    /** Whether the subscription is up */
    val connected = AtomicBoolean(false)

    private val TAG = "RedisConnection"

    fun connect()
    {
        active.set(true)
        job?.cancel()
        job = CoroutineScope(Dispatchers.IO).launch { RedisConnectionConnect1(this@RedisConnection).invokeSuspend() }
    }

    fun disconnect()
    {
        active.set(false)
        connecting.set(false)
        CoroutineScope(Dispatchers.IO).launch { RedisConnectionDisconnect1(this@RedisConnection).invokeSuspend() }
        job?.cancel()
        job = null
    }


    suspend fun attemptConnection()
    {
        // Retry counter, shared with the subscriber
        val attempt = Ref.IntRef()
        while (active.get() && !RedisConnectionManager.closing)
        {
            try
            {
                client = Jedis(config.host, config.port)


                if (config.password.isNotEmpty())
                {
                    client?.auth(config.password)
                }
                client?.ping()
                // A disconnect() made while this client was being opened found nothing to close, and the
                // subscription below would never end: a second subscriber, each message handled twice.
                if (!active.get()) { closeConnection(); break }

                val subscriber = RedisSubscriber(this, attempt)
                this.subscriber = subscriber

                // Blocks until the subscription ends
                client?.subscribe(subscriber, *channels.toTypedArray())

                connecting.set(false)
                onConnected()
            }
            catch (e: Exception)
            {
                connecting.set(false)

                closeConnection()

                if (!RedisConnectionManager.closing)
                {
                    Log.e(TAG, "[$name] Connection failed: ${e.message}")
                }
            }

            if (!active.get() || RedisConnectionManager.closing) break

            attempt.element++

            // Retry delay
            val delayMs = when
            {
                attempt.element <= 5 -> attempt.element.coerceAtMost(5) * 2000L  // 2s, 4s, 6s, 8s, 10s
                else -> 30_000L  // 30 seconds
            }
            delay(delayMs)
        }
    }


     fun closeConnection()
     {
        try {
            client?.let { jedis ->
                val connection = jedis.connection
                try
                {
                    if (connection.isConnected)
                        connection.disconnect()
                }
                catch (e: Exception)
                {
                    Log.w(TAG, "[$name] Error disconnecting: ${e.message}")
                }
                try
                {
                    jedis.close()
                }
                catch (e: Exception)
                {
                    Log.w(TAG, "[$name] Error closing: ${e.message}")
                }
            }
        } 
        catch (e: Exception) 
        {
            Log.e(TAG,"[$name] Error cleaning up: ${e.message}")
        } 
        finally 
        {
            connected.set(false)
            client = null
            subscriber = null
        }
    }
}
