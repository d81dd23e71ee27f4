/*
 * Property reference to UnPwRealm's isLastScreenSave, named by the getter descriptor
 * isLastScreenSave()Z. set requires a Boolean, so null or any other type makes the cast throw.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UnPwRealmCompanionIoRealmKotlinFields12 : MutablePropertyReference1Impl(
    UnPwRealm::class.java, "isLastScreenSave", "isLastScreenSave()Z", 0
) {
    override fun get(receiver: Any?): Boolean {
        return (receiver as UnPwRealm).isLastScreenSave
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as UnPwRealm).isLastScreenSave = value as Boolean
    }
}
