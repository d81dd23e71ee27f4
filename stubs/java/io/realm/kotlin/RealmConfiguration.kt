// Stand-in for the Realm Kotlin SDK (io.realm.kotlin): what a Realm is opened with. Realms opened
// with the same path share one in-memory store.
package io.realm.kotlin

import io.realm.kotlin.types.BaseRealmObject
import kotlin.reflect.KClass

interface RealmConfiguration {
    val path: String
    val schema: Set<KClass<out BaseRealmObject>>
}
