// Stand-in for the Realm Kotlin SDK (io.realm.kotlin.log): the levels the SDK logs at, lowest
// first; priority orders them.
package io.realm.kotlin.log

enum class LogLevel(val priority: Int) { ALL(0), TRACE(1), DEBUG(2), INFO(3), WARN(4), ERROR(5), WTF(6), NONE(7) }
