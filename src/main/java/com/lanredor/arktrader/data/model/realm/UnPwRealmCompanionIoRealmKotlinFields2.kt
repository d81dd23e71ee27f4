/*
 * Property reference to UnPwRealm's name. get casts the receiver and returns name. set casts the
 * value to a non-null String, so a null value throws.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UnPwRealmCompanionIoRealmKotlinFields2 : MutablePropertyReference1Impl(
    UnPwRealm::class.java, "name", "getName()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): String {
        return (receiver as UnPwRealm).name
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as UnPwRealm).name = value as String
    }
}
