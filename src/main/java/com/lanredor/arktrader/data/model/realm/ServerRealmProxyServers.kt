/*
 * Singleton mutable property reference for ServerRealm.proxyServers, reading or replacing the
 * whole RealmList on the ServerRealm passed as receiver.
 */
package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ServerRealmProxyServers : MutablePropertyReference1Impl(
    ServerRealm::class.java,
    "proxyServers",
    "getProxyServers()Lio/realm/kotlin/types/RealmList;", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ServerRealm).proxyServers
    }

    /**
     * Only the RealmList type is checked at runtime, not ProxyServerRealm elements, so a list of
     * another element type fails only when its elements are used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ServerRealm).proxyServers = value as RealmList<ProxyServerRealm>
    }

}
