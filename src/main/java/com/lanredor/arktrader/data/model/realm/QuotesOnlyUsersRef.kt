/*
 * Gets and sets ServerRealm.quotesOnlyUsers, a String property per its descriptor, through the
 * reflection API; set fails on null or non-String values.
 */
package com.lanredor.arktrader.data.model.realm

internal object QuotesOnlyUsersRef : kotlin.jvm.internal.MutablePropertyReference1Impl(ServerRealm::class.java, "quotesOnlyUsers", "getQuotesOnlyUsers()Ljava/lang/String;", 0) {
    override fun get(receiver: kotlin.Any?): kotlin.Any? {
        return (receiver as ServerRealm).quotesOnlyUsers
    }
    override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as ServerRealm).quotesOnlyUsers = value as kotlin.String
    }
}
