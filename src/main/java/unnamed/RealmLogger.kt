package unnamed

import io.realm.kotlin.log.LogLevel

/** Receives the Realm engine's log messages. */
interface RealmLogger {
    fun log(category: RealmLogCategory, level: LogLevel, message: String?, vararg args: Any?)

    /** A debug message of the SDK itself. */
    fun debug(message: String) = log(LogMappings.sdk, LogLevel.DEBUG, message)
}
