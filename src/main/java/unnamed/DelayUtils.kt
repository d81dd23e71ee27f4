package unnamed

/** The coroutine delay under the name RedisConnectionManagerReconnect1 calls it by. */
object DelayUtils {
    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
}
