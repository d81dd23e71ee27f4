/*
 * Property reference to UnPwRealm's userTypeId. set converts any Number with toInt, so a Long 2
 * stores 2; a non-Number value throws.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UnPwRealmCompanionIoRealmKotlinFields8 : MutablePropertyReference1Impl(
    UnPwRealm::class.java, "userTypeId", "getUserTypeId()I", 0
) {
    override fun get(receiver: Any?): Int {
        return (receiver as UnPwRealm).userTypeId
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as UnPwRealm).userTypeId = (value as Number).toInt()
    }
}
