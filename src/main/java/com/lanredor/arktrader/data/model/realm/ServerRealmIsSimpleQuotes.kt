/*
 * Singleton mutable property reference for ServerRealm.isSimpleQuotes; the getter descriptor keeps
 * the "is" name, and get and set act on the receiver.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ServerRealmIsSimpleQuotes : MutablePropertyReference1Impl(
    ServerRealm::class.java,
    "isSimpleQuotes",
    "isSimpleQuotes()Z", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ServerRealm).isSimpleQuotes
    }

    /**
     * A null or non-Boolean value fails the cast and throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ServerRealm).isSimpleQuotes = value as Boolean
    }

}
