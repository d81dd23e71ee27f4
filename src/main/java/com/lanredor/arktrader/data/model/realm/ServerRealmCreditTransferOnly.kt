/*
 * Singleton mutable property reference for ServerRealm.creditTransferOnly; get and set read and
 * write the flag on the ServerRealm passed as receiver.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ServerRealmCreditTransferOnly : MutablePropertyReference1Impl(
    ServerRealm::class.java,
    "creditTransferOnly",
    "getCreditTransferOnly()Z", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as ServerRealm).creditTransferOnly

    /**
     * A receiver that is not a ServerRealm, or a null or non-Boolean value, throws on its cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ServerRealm).creditTransferOnly = value as Boolean
    }
}
