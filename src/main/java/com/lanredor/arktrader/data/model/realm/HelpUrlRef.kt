/*
 * Property reference for ServerRealm.helpURL; the name and getter signature passed to the
 * superclass identify it, and set casts its value to String.
 */
package com.lanredor.arktrader.data.model.realm

internal object HelpUrlRef : kotlin.jvm.internal.MutablePropertyReference1Impl(ServerRealm::class.java, "helpURL", "getHelpURL()Ljava/lang/String;", 0) {
    override fun get(receiver: kotlin.Any?): kotlin.Any? {
        return (receiver as ServerRealm).helpURL
    }
    override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as ServerRealm).helpURL = value as kotlin.String
    }
}
