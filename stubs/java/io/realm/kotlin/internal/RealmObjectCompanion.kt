// Stand-in for the Realm Kotlin SDK (io.realm.kotlin): the schema a model class's companion holds
// (class, name, stored fields with their property references, primary key, kind), read by the
// in-memory engine in ObjectStore.kt.
package io.realm.kotlin.internal

import io.realm.kotlin.schema.RealmClassKind
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.companionObjectInstance

interface RealmObjectCompanion {
    val io_realm_kotlin_class: KClass<*>
    val io_realm_kotlin_className: String
    /** Stored field name to (value class, property); a list property gives its element class. */
    val io_realm_kotlin_fields: Map<String, Pair<KClass<*>, KMutableProperty1<*, *>>>
    val io_realm_kotlin_primaryKey: KMutableProperty1<*, *>?
    val io_realm_kotlin_classKind: RealmClassKind

    companion object {
        /** The schema companion of [clazz], or null when the class has none. */
        fun of(clazz: KClass<*>): RealmObjectCompanion? = clazz.companionObjectInstance as? RealmObjectCompanion
    }
}
