/*
 * Singleton mutable property reference for ServerRealm.keywordsList, which is a single String
 * despite its name; get returns it and set replaces it.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ServerRealmKeywordsList : MutablePropertyReference1Impl(
    ServerRealm::class.java,
    "keywordsList",
    "getKeywordsList()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ServerRealm).keywordsList
    }

    /**
     * A null or non-String value fails the cast and throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ServerRealm).keywordsList = value as String
    }

}
