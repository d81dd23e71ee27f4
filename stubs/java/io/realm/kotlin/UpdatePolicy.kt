// Stand-in for the Realm Kotlin SDK (io.realm.kotlin): what copyToRealm does when the primary key
// is already stored: ERROR throws, ALL overwrites the stored object.
package io.realm.kotlin

enum class UpdatePolicy { ERROR, ALL }
