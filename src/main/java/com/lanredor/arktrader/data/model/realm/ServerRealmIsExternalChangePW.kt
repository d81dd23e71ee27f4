/*
 * Singleton mutable property reference for ServerRealm.isExternalChangePW; because the property
 * name starts with "is", the getter descriptor keeps that name without a "get" prefix.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ServerRealmIsExternalChangePW : MutablePropertyReference1Impl(
    ServerRealm::class.java,
    "isExternalChangePW",
    "isExternalChangePW()Z", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ServerRealm).isExternalChangePW
    }

    /**
     * A null or non-Boolean value fails the cast and throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ServerRealm).isExternalChangePW = value as Boolean
    }

}
