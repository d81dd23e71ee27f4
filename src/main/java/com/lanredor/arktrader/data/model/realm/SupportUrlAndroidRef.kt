/*
 * Reference to ServerRealm.supportURLAndroid, separate from the supportURL reference; both
 * accessors cast the receiver to ServerRealm, and set requires a non-null String.
 */
package com.lanredor.arktrader.data.model.realm

internal object SupportUrlAndroidRef : kotlin.jvm.internal.MutablePropertyReference1Impl(ServerRealm::class.java, "supportURLAndroid", "getSupportURLAndroid()Ljava/lang/String;", 0) {
    override fun get(receiver: kotlin.Any?): kotlin.Any? {
        return (receiver as ServerRealm).supportURLAndroid
    }
    override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as ServerRealm).supportURLAndroid = value as kotlin.String
    }
}
