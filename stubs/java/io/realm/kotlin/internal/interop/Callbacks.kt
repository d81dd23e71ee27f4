// Stand-in for Realm's native interop layer (io.realm.kotlin.internal.interop): what the engine
// calls back: a change of a watched Realm, and a log message.
package io.realm.kotlin.internal.interop

interface NotificationCallback {
    fun onChange(pointer: Long)
}

interface LogCallback {
    fun log(level: Short, categoryValue: String, message: String?)
}
