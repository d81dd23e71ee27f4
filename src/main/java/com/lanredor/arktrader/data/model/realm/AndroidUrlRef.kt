/*
 * Property reference for ServerRealm.androidURL; any other receiver type makes the cast throw, and
 * set rejects null because the cast targets non-null String.
 */
package com.lanredor.arktrader.data.model.realm

internal object AndroidUrlRef : kotlin.jvm.internal.MutablePropertyReference1Impl(ServerRealm::class.java, "androidURL", "getAndroidURL()Ljava/lang/String;", 0) {
    override fun get(receiver: kotlin.Any?): kotlin.Any? {
        return (receiver as ServerRealm).androidURL
    }
    override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as ServerRealm).androidURL = value as kotlin.String
    }
}
