package unnamed

import com.lanredor.arktrader.data.model.GenericPolicy

/**
 * The server's generic policy as the config call last answered it; its enableESouq switches the
 * e-shop (drawer item, cart, the buy button of sold symbols). Null until the policy has arrived.
 */
object ESouqConfig {
    @JvmField
    var config: GenericPolicy? = null

    /** The policy, or null until it has arrived. */
    @JvmStatic
    val instance: GenericPolicy?
        get() = config

    @JvmStatic
    val cachedConfig: GenericPolicy?
        get() = config

    @JvmStatic
    val settings: GenericPolicy?
        get() = config

    @JvmStatic
    fun requireSettings(): GenericPolicy = get()

    @JvmStatic
    fun getConfig(): GenericPolicy = get()

    /** The policy, for callers that have checked it arrived. */
    @JvmStatic
    fun get(): GenericPolicy = checkNotNull(config) { "The generic policy has not arrived" }
}
