package unnamed

import com.lanredor.arktrader.data.RedisConnection
import kotlin.jvm.internal.Ref
import redis.clients.jedis.JedisPubSub
import redis.clients.jedis.Protocol

/**
 * The pub/sub listener of one RedisConnection: hands each message to the connection's handler,
 * and once subscribed marks the connection up and clears its retry count.
 */
class RedisSubscriber(private val connection: RedisConnection, private val attempt: Ref.IntRef) : JedisPubSub() {
    override fun onSubscribe(channel: String, subscribedChannels: Int) {
        attempt.element = 0
        connection.connected.set(true)
    }

    override fun onMessage(channel: String, message: String) {
        connection.messageHandler(channel, message)
    }

    override fun onUnsubscribe(channel: String, subscribedChannels: Int) {
        if (subscribedChannels == 0) connection.connected.set(false)
    }

    /** Sends a pub/sub command on the subscribed connection: UNSUBSCRIBE ends the subscription. */
    fun sendCommand(command: Protocol.Command) {
        if (command == Protocol.Command.UNSUBSCRIBE) unsubscribe()
    }
}
