/*
 * Defines a Realm-stored proxy server entry holding an id, an optional display name, a URL and a
 * selection flag. The companion object describes this schema so Realm can read and write each
 * property.
 */
package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.RealmObjectCompanion
import io.realm.kotlin.schema.RealmClassKind
import io.realm.kotlin.types.RealmObject
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1

class ProxyServerRealm : RealmObject {
    var id: String = ""
    var name: String? = ""
    var url: String = ""
    /**
     * The schema map below uses this exact spelling as the stored key, so renaming the property
     * means changing that entry too.
     */
    var seleced: Boolean = false

    // Realm schema: the stored fields; no primary key, the object is reached through its server's list
    companion object : RealmObjectCompanion {
        override val io_realm_kotlin_class: KClass<*> = ProxyServerRealm::class
        override val io_realm_kotlin_className: String = "ProxyServerRealm"
        /**
         * Each entry pairs a stored name with the value type and the property Realm uses to get or
         * set it.
         */
        override val io_realm_kotlin_fields: Map<String, Pair<KClass<*>, KMutableProperty1<*, *>>> = mapOf(
            "id" to Pair(String::class, ProxyServerRealm::id),
            "name" to Pair(String::class, ProxyServerRealm::name),
            "url" to Pair(String::class, ProxyServerRealm::url),
            "seleced" to Pair(Boolean::class, ProxyServerRealm::seleced)
        )
        override val io_realm_kotlin_primaryKey: KMutableProperty1<*, *>? = null
        override val io_realm_kotlin_classKind: RealmClassKind = RealmClassKind.STANDARD
    }
}
