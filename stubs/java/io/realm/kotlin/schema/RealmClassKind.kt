// Stand-in for the Realm Kotlin SDK (io.realm.kotlin): the kind of a schema class.
package io.realm.kotlin.schema

enum class RealmClassKind { STANDARD }
