/*
 * Property reference for ServerRealm.supportURL; get returns the string, and set casts the value
 * to String, so null or any other type throws.
 */
package com.lanredor.arktrader.data.model.realm

internal object SupportUrlRef : kotlin.jvm.internal.MutablePropertyReference1Impl(ServerRealm::class.java, "supportURL", "getSupportURL()Ljava/lang/String;", 0) {
    override fun get(receiver: kotlin.Any?): kotlin.Any? {
        return (receiver as ServerRealm).supportURL
    }
    override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as ServerRealm).supportURL = value as kotlin.String
    }
}
