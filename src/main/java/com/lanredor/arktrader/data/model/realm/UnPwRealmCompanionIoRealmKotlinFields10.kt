/*
 * Property reference to UnPwRealm's balanceServerUrl. get reads it from the receiver cast to
 * UnPwRealm. set assigns the value cast to non-null String, so null throws.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UnPwRealmCompanionIoRealmKotlinFields10 : MutablePropertyReference1Impl(
    UnPwRealm::class.java, "balanceServerUrl", "getBalanceServerUrl()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): String {
        return (receiver as UnPwRealm).balanceServerUrl
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as UnPwRealm).balanceServerUrl = value as String
    }
}
