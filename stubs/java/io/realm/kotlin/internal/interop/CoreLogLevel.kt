// Stand-in for Realm's native interop layer (io.realm.kotlin.internal.interop): the engine's log
// levels; a() gives a level's priority, the number the engine logs it under.
package io.realm.kotlin.internal.interop

enum class CoreLogLevel(private val priority: Short) {
    RLM_LOG_LEVEL_ALL(0), RLM_LOG_LEVEL_TRACE(1), RLM_LOG_LEVEL_DEBUG(2), RLM_LOG_LEVEL_DETAIL(3), RLM_LOG_LEVEL_INFO(4),
    RLM_LOG_LEVEL_WARNING(5), RLM_LOG_LEVEL_ERROR(6), RLM_LOG_LEVEL_FATAL(7), RLM_LOG_LEVEL_OFF(8);

    fun a(): Short = priority
}
