/*
 * Singleton mutable property reference for ServerRealm.chartScript; get returns the receiver's
 * string and set replaces it.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ServerRealmChartScript : MutablePropertyReference1Impl(
    ServerRealm::class.java,
    "chartScript",
    "getChartScript()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as ServerRealm).chartScript

    /**
     * A null or non-String value fails the cast and throws, so this setter never stores null.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ServerRealm).chartScript = value as String
    }
}
