/*
 * Mutable reference to ServerRealm.quotesScriptNames, a single String property; get returns it as
 * Any, and set throws when given null or any non-String value.
 */
package com.lanredor.arktrader.data.model.realm

internal object QuotesScriptNamesRef : kotlin.jvm.internal.MutablePropertyReference1Impl(ServerRealm::class.java, "quotesScriptNames", "getQuotesScriptNames()Ljava/lang/String;", 0) {
    override fun get(receiver: kotlin.Any?): kotlin.Any? {
        return (receiver as ServerRealm).quotesScriptNames
    }
    override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as ServerRealm).quotesScriptNames = value as kotlin.String
    }
}
