/*
 * Property reference to UnPwRealm's lastScreenId. set accepts any Number and converts it with
 * toLong, so an Int 7 is stored as 7L; other types throw.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UnPwRealmCompanionIoRealmKotlinFields11 : MutablePropertyReference1Impl(
    UnPwRealm::class.java, "lastScreenId", "getLastScreenId()J", 0
) {
    override fun get(receiver: Any?): Long {
        return (receiver as UnPwRealm).lastScreenId
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as UnPwRealm).lastScreenId = (value as Number).toLong()
    }
}
