/*
 * A second property reference to UnPwRealm's id. It has the same name, getter descriptor and casts
 * as UnPwRealmCompanionIoRealmKotlinFields1, so both read and write the same field.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UnPwRealmCompanionIoRealmKotlinPrimaryKey1 : MutablePropertyReference1Impl(
    UnPwRealm::class.java, "id", "getId()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): String {
        return (receiver as UnPwRealm).id
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as UnPwRealm).id = value as String
    }
}
