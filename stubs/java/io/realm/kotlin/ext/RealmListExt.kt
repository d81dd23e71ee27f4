// Stand-in for the Realm Kotlin SDK (io.realm.kotlin): building unmanaged lists for model
// properties.
package io.realm.kotlin.ext

import io.realm.kotlin.internal.UnmanagedRealmList
import io.realm.kotlin.types.RealmList

fun <T> realmListOf(vararg elements: T): RealmList<T> = UnmanagedRealmList<T>().apply { addAll(elements) }

fun <T> Iterable<T>.toRealmList(): RealmList<T> = UnmanagedRealmList<T>().also { it.addAll(this) }
