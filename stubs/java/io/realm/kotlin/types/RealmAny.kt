// Stand-in for the Realm Kotlin SDK (io.realm.kotlin): a property value of any supported type, and
// the kinds of value it can hold (the app's switch tables over them expect these 13).
package io.realm.kotlin.types

interface RealmAny {
    enum class Type { INT, BOOL, STRING, BINARY, TIMESTAMP, FLOAT, DOUBLE, DECIMAL128, OBJECT_ID, UUID, OBJECT, LIST, DICTIONARY }
}
