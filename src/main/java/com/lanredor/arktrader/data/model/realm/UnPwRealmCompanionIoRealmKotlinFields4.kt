/*
 * Property reference to UnPwRealm's server. get casts the receiver and returns server. set casts
 * the value to a non-null String, so null throws.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UnPwRealmCompanionIoRealmKotlinFields4 : MutablePropertyReference1Impl(
    UnPwRealm::class.java, "server", "getServer()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): String {
        return (receiver as UnPwRealm).server
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as UnPwRealm).server = value as String
    }
}
