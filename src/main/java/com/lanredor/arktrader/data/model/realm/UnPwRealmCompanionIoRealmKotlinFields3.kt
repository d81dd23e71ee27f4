/*
 * Property reference to UnPwRealm's password. get casts the receiver and returns it. set casts the
 * value to a non-null String, so null throws.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UnPwRealmCompanionIoRealmKotlinFields3 : MutablePropertyReference1Impl(
    UnPwRealm::class.java, "password", "getPassword()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): String {
        return (receiver as UnPwRealm).password
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as UnPwRealm).password = value as String
    }
}
