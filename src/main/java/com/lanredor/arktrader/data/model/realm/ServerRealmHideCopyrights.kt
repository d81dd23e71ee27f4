/*
 * Singleton mutable property reference for ServerRealm.hideCopyrights; get and set read and write
 * the flag on the ServerRealm passed as receiver.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ServerRealmHideCopyrights : MutablePropertyReference1Impl(
    ServerRealm::class.java,
    "hideCopyrights",
    "getHideCopyrights()Z", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as ServerRealm).hideCopyrights

    /**
     * A null or non-Boolean value fails the cast and throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ServerRealm).hideCopyrights = value as Boolean
    }
}
