/*
 * Wraps ServerRealm.forceShow as a mutable property reference; both accessors cast the receiver,
 * and set needs a non-null Boolean value.
 */
package com.lanredor.arktrader.data.model.realm

internal object ForceShowRef : kotlin.jvm.internal.MutablePropertyReference1Impl(ServerRealm::class.java, "forceShow", "getForceShow()Z", 0) {
    override fun get(receiver: kotlin.Any?): kotlin.Any? {
        return (receiver as ServerRealm).forceShow
    }
    override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as ServerRealm).forceShow = value as kotlin.Boolean
    }
}
