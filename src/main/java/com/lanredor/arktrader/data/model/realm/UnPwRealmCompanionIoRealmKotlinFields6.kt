/*
 * Property reference to UnPwRealm's accountString. get may return null, and set accepts null
 * through the String? cast, while a value of another type throws.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UnPwRealmCompanionIoRealmKotlinFields6 : MutablePropertyReference1Impl(
    UnPwRealm::class.java, "accountString", "getAccountString()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): String? {
        return (receiver as UnPwRealm).accountString
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as UnPwRealm).accountString = value as String?
    }
}
