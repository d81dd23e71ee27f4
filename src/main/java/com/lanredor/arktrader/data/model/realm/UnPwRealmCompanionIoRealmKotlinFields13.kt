/*
 * Property reference to UnPwRealm's amountType. set narrows any Number with toInt, so a Long 3
 * stores 3 and a Double 2.9 stores 2.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UnPwRealmCompanionIoRealmKotlinFields13 : MutablePropertyReference1Impl(
    UnPwRealm::class.java, "amountType", "getAmountType()I", 0
) {
    override fun get(receiver: Any?): Int {
        return (receiver as UnPwRealm).amountType
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as UnPwRealm).amountType = (value as Number).toInt()
    }
}
