/*
 * Reflective mutable reference to ServerRealm.androidBuild: get and set cast the receiver to
 * ServerRealm, and set also requires a non-null String value.
 */
package com.lanredor.arktrader.data.model.realm

internal object AndroidBuildRef : kotlin.jvm.internal.MutablePropertyReference1Impl(ServerRealm::class.java, "androidBuild", "getAndroidBuild()Ljava/lang/String;", 0) {
    override fun get(receiver: kotlin.Any?): kotlin.Any? {
        return (receiver as ServerRealm).androidBuild
    }
    override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as ServerRealm).androidBuild = value as kotlin.String
    }
}
