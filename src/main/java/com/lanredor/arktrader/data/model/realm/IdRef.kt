/*
 * Reference to ServerRealm.id; set takes any Number and narrows it with toInt, so 4294967297L is
 * stored as 1.
 */
package com.lanredor.arktrader.data.model.realm

internal object IdRef : kotlin.jvm.internal.MutablePropertyReference1Impl(ServerRealm::class.java, "id", "getId()I", 0) {
    override fun get(receiver: kotlin.Any?): kotlin.Any? {
        return (receiver as ServerRealm).id
    }
    override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as ServerRealm).id = (value as kotlin.Number).toInt()
    }
}
