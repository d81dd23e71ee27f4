/*
 * Singleton mutable property reference for ServerRealm.pricesChartURL; get returns the receiver's
 * string and set replaces it.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ServerRealmPricesChartURL : MutablePropertyReference1Impl(
    ServerRealm::class.java,
    "pricesChartURL",
    "getPricesChartURL()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as ServerRealm).pricesChartURL

    /**
     * A null or non-String value fails the cast and throws, so null is never stored here.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ServerRealm).pricesChartURL = value as String
    }
}
