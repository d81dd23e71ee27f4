/*
 * Property reference to UnPwRealm's proxyServerUrls, which is a single non-null String rather than
 * a collection. set casts the value to String, so null throws.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UnPwRealmCompanionIoRealmKotlinFields9 : MutablePropertyReference1Impl(
    UnPwRealm::class.java, "proxyServerUrls", "getProxyServerUrls()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): String {
        return (receiver as UnPwRealm).proxyServerUrls
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as UnPwRealm).proxyServerUrls = value as String
    }
}
