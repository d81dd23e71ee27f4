/*
 * Property reference for ServerRealm.enableEditEmailTelePass, a primitive boolean per the Z in its
 * descriptor; get boxes it, and set throws on null or non-Boolean values.
 */
package com.lanredor.arktrader.data.model.realm

internal object EnableEditEmailTelePassRef : kotlin.jvm.internal.MutablePropertyReference1Impl(ServerRealm::class.java, "enableEditEmailTelePass", "getEnableEditEmailTelePass()Z", 0) {
    override fun get(receiver: kotlin.Any?): kotlin.Any? {
        return (receiver as ServerRealm).enableEditEmailTelePass
    }
    override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as ServerRealm).enableEditEmailTelePass = value as kotlin.Boolean
    }
}
