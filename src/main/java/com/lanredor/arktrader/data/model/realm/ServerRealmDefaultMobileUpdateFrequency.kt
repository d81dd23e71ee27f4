/*
 * Singleton mutable property reference for ServerRealm.defaultMobileUpdateFrequency, an Int
 * property, read and written on the ServerRealm passed as receiver.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ServerRealmDefaultMobileUpdateFrequency : MutablePropertyReference1Impl(
    ServerRealm::class.java,
    "defaultMobileUpdateFrequency",
    "getDefaultMobileUpdateFrequency()I", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as ServerRealm).defaultMobileUpdateFrequency

    /**
     * Any Number is accepted and converted with toInt, so 2.9 is stored as 2 and 5L as 5; null or
     * a non-Number throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ServerRealm).defaultMobileUpdateFrequency = (value as Number).toInt()
    }
}
