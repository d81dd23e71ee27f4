/*
 * Singleton mutable property reference for ServerRealm.HideChartTrading, whose property name
 * starts with a capital letter while the getter descriptor reads getHideChartTrading.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ServerRealmHideChartTrading : MutablePropertyReference1Impl(
    ServerRealm::class.java,
    "HideChartTrading",
    "getHideChartTrading()Z", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as ServerRealm).HideChartTrading

    /**
     * A null or non-Boolean value fails the cast and throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ServerRealm).HideChartTrading = value as Boolean
    }
}
