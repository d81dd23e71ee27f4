/*
 * Maps the engine's log category names to one RealmLogCategory each and translates core log levels
 * into the SDK's levels. The sdk category is looked up from that map, so it relies on the map
 * being built first.
 */
package unnamed

import io.realm.kotlin.internal.interop.CoreLogLevel
import io.realm.kotlin.log.LogLevel

/** The engine's log categories by name, and its log levels as the SDK's. */
object LogMappings {
    @JvmField
    val categoriesByName: Map<String, RealmLogCategory> = listOf(
        "Realm", "Realm.Storage", "Realm.Storage.Transaction", "Realm.Storage.Query", "Realm.Storage.Object",
        "Realm.Storage.Notification", "Realm.Sync", "Realm.Sync.Client", "Realm.Sync.Client.Session",
        "Realm.Sync.Client.Changeset", "Realm.Sync.Client.Network", "Realm.Sync.Client.Reset", "Realm.Sync.Server",
        "Realm.App", "Realm.SDK"
    ).associateWith { RealmLogCategory(it) }

    /**
     * Declared after categoriesByName so the map exists when this runs; getValue throws if
     * "Realm.SDK" were missing from the list.
     */
    val sdk: RealmLogCategory = categoriesByName.getValue("Realm.SDK")

    fun toLogLevel(level: CoreLogLevel): LogLevel = when (level) {
        CoreLogLevel.RLM_LOG_LEVEL_ALL -> LogLevel.ALL
        CoreLogLevel.RLM_LOG_LEVEL_TRACE -> LogLevel.TRACE
        // Two core levels collapse into DEBUG, so DETAIL cannot be told apart from DEBUG after
        // translation.
        CoreLogLevel.RLM_LOG_LEVEL_DEBUG, CoreLogLevel.RLM_LOG_LEVEL_DETAIL -> LogLevel.DEBUG
        CoreLogLevel.RLM_LOG_LEVEL_INFO -> LogLevel.INFO
        CoreLogLevel.RLM_LOG_LEVEL_WARNING -> LogLevel.WARN
        CoreLogLevel.RLM_LOG_LEVEL_ERROR -> LogLevel.ERROR
        // FATAL becomes WTF, the SDK's most severe level.
        CoreLogLevel.RLM_LOG_LEVEL_FATAL -> LogLevel.WTF
        CoreLogLevel.RLM_LOG_LEVEL_OFF -> LogLevel.NONE
    }
}
