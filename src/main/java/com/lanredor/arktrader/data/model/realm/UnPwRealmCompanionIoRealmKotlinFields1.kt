/*
 * Property reference to UnPwRealm's id. get casts the receiver and returns id. set casts the value
 * to a non-null String, so a null value throws.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UnPwRealmCompanionIoRealmKotlinFields1 : MutablePropertyReference1Impl(
    UnPwRealm::class.java, "id", "getId()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): String {
        return (receiver as UnPwRealm).id
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as UnPwRealm).id = value as String
    }
}
