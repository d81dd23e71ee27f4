/*
 * Property reference to UnPwRealm's sltpType. set takes any Number through toInt, so a Long above
 * Int.MAX_VALUE wraps: 4294967297L becomes 1.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UnPwRealmCompanionIoRealmKotlinFields14 : MutablePropertyReference1Impl(
    UnPwRealm::class.java, "sltpType", "getSltpType()I", 0
) {
    override fun get(receiver: Any?): Int {
        return (receiver as UnPwRealm).sltpType
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as UnPwRealm).sltpType = (value as Number).toInt()
    }
}
