/*
 * Singleton mutable property reference for ServerRealm.hideFromUniversalAndroid; get and set read
 * and write the flag on the ServerRealm passed as receiver.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ServerRealmHideFromUniversalAndroid : MutablePropertyReference1Impl(
    ServerRealm::class.java,
    "hideFromUniversalAndroid",
    "getHideFromUniversalAndroid()Z", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as ServerRealm).hideFromUniversalAndroid

    /**
     * The receiver must be a ServerRealm and the value a non-null Boolean, or the cast throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ServerRealm).hideFromUniversalAndroid = value as Boolean
    }
}
