/*
 * Mutable reference to ServerRealm.privacyURL; get returns the stored string and set casts its
 * argument to non-null String, so null throws.
 */
package com.lanredor.arktrader.data.model.realm

internal object PrivacyUrlRef : kotlin.jvm.internal.MutablePropertyReference1Impl(ServerRealm::class.java, "privacyURL", "getPrivacyURL()Ljava/lang/String;", 0) {
    override fun get(receiver: kotlin.Any?): kotlin.Any? {
        return (receiver as ServerRealm).privacyURL
    }
    override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as ServerRealm).privacyURL = value as kotlin.String
    }
}
