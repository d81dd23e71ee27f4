// Stand-in for the Realm Kotlin SDK (io.realm.kotlin): the Realm class under the short name the
// app's code calls it by; y runs a write transaction, z the same one blocking.
package io.realm.kotlin.internal

import io.realm.kotlin.MutableRealm
import io.realm.kotlin.RealmConfiguration

@Suppress("ClassName")
class b(configuration: RealmConfiguration?) :
    RealmImpl(ObjectStore.of(requireNotNull(configuration) { "The Realm configuration is not built yet" })) {
    suspend fun <R> y(block: MutableRealm.() -> R): R = write(block)

    fun <R> z(block: MutableRealm.() -> R): R = writeBlocking(block)
}
