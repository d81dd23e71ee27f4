/*
 * Property reference to UnPwRealm's symbolIds. Both get and set allow null, because the value is
 * cast to String? rather than String; a non-String value still throws.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UnPwRealmCompanionIoRealmKotlinFields5 : MutablePropertyReference1Impl(
    UnPwRealm::class.java, "symbolIds", "getSymbolIds()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): String? {
        return (receiver as UnPwRealm).symbolIds
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as UnPwRealm).symbolIds = value as String?
    }
}
