/*
 * Property reference for ServerRealm.isSecure, whose getter is isSecure() rather than a
 * get-prefixed name; set needs a non-null Boolean.
 */
package com.lanredor.arktrader.data.model.realm

internal object IsSecureRef : kotlin.jvm.internal.MutablePropertyReference1Impl(ServerRealm::class.java, "isSecure", "isSecure()Z", 0) {
    override fun get(receiver: kotlin.Any?): kotlin.Any? {
        return (receiver as ServerRealm).isSecure
    }
    override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as ServerRealm).isSecure = value as kotlin.Boolean
    }
}
