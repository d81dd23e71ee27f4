/*
 * Mutable property reference to ServerRealm.hideSLTPOnMarket, keeping the field's exact spelling
 * in the name and getter descriptor; set requires a non-null Boolean.
 */
package com.lanredor.arktrader.data.model.realm

internal object HideSltpOnMarketRef : kotlin.jvm.internal.MutablePropertyReference1Impl(ServerRealm::class.java, "hideSLTPOnMarket", "getHideSLTPOnMarket()Z", 0) {
    override fun get(receiver: kotlin.Any?): kotlin.Any? {
        return (receiver as ServerRealm).hideSLTPOnMarket
    }
    override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as ServerRealm).hideSLTPOnMarket = value as kotlin.Boolean
    }
}
