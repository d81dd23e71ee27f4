package unnamed

/**
 * Where a Redis connection goes: host, port and the decrypted password ("" when there is none).
 */
data class RedisConfig(val host: String, val port: Int, val password: String)
