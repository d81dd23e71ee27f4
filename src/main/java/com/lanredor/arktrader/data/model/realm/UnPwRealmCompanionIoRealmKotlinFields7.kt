/*
 * Property reference to UnPwRealm's userID, named by the descriptor getUserID. set casts the value
 * to a non-null String, so null makes it throw.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UnPwRealmCompanionIoRealmKotlinFields7 : MutablePropertyReference1Impl(
    UnPwRealm::class.java, "userID", "getUserID()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): String {
        return (receiver as UnPwRealm).userID
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as UnPwRealm).userID = value as String
    }
}
