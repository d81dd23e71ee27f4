/*
 * Singleton mutable property reference for ServerRealm.balanceServers, reading or replacing the
 * whole RealmList on the ServerRealm passed as receiver, not single elements.
 */
package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ServerRealmBalanceServers : MutablePropertyReference1Impl(
    ServerRealm::class.java,
    "balanceServers",
    "getBalanceServers()Lio/realm/kotlin/types/RealmList;", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ServerRealm).balanceServers
    }

    /**
     * The cast only checks that value is a RealmList; its element type is not checked at runtime,
     * so a wrong element type surfaces only when elements are read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ServerRealm).balanceServers = value as RealmList<BalanceServerRealm>
    }

}
