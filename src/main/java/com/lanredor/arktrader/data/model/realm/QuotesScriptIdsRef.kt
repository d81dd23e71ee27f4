/*
 * Property reference for ServerRealm.quotesScriptIds, held as one String rather than a list; set
 * casts its value to non-null String, so null throws.
 */
package com.lanredor.arktrader.data.model.realm

internal object QuotesScriptIdsRef : kotlin.jvm.internal.MutablePropertyReference1Impl(ServerRealm::class.java, "quotesScriptIds", "getQuotesScriptIds()Ljava/lang/String;", 0) {
    override fun get(receiver: kotlin.Any?): kotlin.Any? {
        return (receiver as ServerRealm).quotesScriptIds
    }
    override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as ServerRealm).quotesScriptIds = value as kotlin.String
    }
}
