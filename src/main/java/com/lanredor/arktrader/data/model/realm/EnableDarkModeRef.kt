/*
 * Reference to the nullable ServerRealm.enableDarkMode; unlike the primitive flags, set casts to
 * Boolean? so null is stored, matching the boxed Boolean in the descriptor.
 */
package com.lanredor.arktrader.data.model.realm

internal object EnableDarkModeRef : kotlin.jvm.internal.MutablePropertyReference1Impl(ServerRealm::class.java, "enableDarkMode", "getEnableDarkMode()Ljava/lang/Boolean;", 0) {
    override fun get(receiver: kotlin.Any?): kotlin.Any? {
        return (receiver as ServerRealm).enableDarkMode
    }
    override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as ServerRealm).enableDarkMode = value as kotlin.Boolean?
    }
}
