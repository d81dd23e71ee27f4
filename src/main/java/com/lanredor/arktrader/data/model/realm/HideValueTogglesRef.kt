/*
 * Reads and writes ServerRealm.hideValueToggles through reflection; get returns the boolean boxed
 * as Any, and set throws if the value is null or not a Boolean.
 */
package com.lanredor.arktrader.data.model.realm

internal object HideValueTogglesRef : kotlin.jvm.internal.MutablePropertyReference1Impl(ServerRealm::class.java, "hideValueToggles", "getHideValueToggles()Z", 0) {
    override fun get(receiver: kotlin.Any?): kotlin.Any? {
        return (receiver as ServerRealm).hideValueToggles
    }
    override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as ServerRealm).hideValueToggles = value as kotlin.Boolean
    }
}
