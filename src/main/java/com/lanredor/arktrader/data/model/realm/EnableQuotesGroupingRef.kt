/*
 * Mutable reference to ServerRealm.enableQuotesGrouping whose descriptor marks a primitive boolean
 * getter; set accepts only a Boolean, and any receiver other than ServerRealm fails the cast.
 */
package com.lanredor.arktrader.data.model.realm

internal object EnableQuotesGroupingRef : kotlin.jvm.internal.MutablePropertyReference1Impl(ServerRealm::class.java, "enableQuotesGrouping", "getEnableQuotesGrouping()Z", 0) {
    override fun get(receiver: kotlin.Any?): kotlin.Any? {
        return (receiver as ServerRealm).enableQuotesGrouping
    }
    override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as ServerRealm).enableQuotesGrouping = value as kotlin.Boolean
    }
}
