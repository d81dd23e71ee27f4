/*
 * Gets and sets ServerRealm.enableEditProfile via a property reference; the value is cast to
 * non-null Boolean, so passing null throws instead of clearing it.
 */
package com.lanredor.arktrader.data.model.realm

internal object EnableEditProfileRef : kotlin.jvm.internal.MutablePropertyReference1Impl(ServerRealm::class.java, "enableEditProfile", "getEnableEditProfile()Z", 0) {
    override fun get(receiver: kotlin.Any?): kotlin.Any? {
        return (receiver as ServerRealm).enableEditProfile
    }
    override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as ServerRealm).enableEditProfile = value as kotlin.Boolean
    }
}
