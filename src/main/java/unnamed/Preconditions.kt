package unnamed

import io.realm.kotlin.UpdatePolicy

/** Checks and defaults shared by the app's start and its Realm layer. */
object Preconditions {
    /** The file a Realm gets when its configuration names none: default.realm in the app's files directory. */
    @JvmStatic
    fun defaultPath(): String = java.io.File(com.lanredor.arktrader.ATraderApp.appContext.filesDir, "default.realm").path

    /**
     * Puts [values] into the dictionary property [accessor] opens: a map, or a list of its
     * entries. The names below are the setters' names for this one job.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun assignValue(accessor: RealmAccessor, values: Any?, updatePolicy: UpdatePolicy, cache: Map<*, *>) =
        DictionaryOperations.putAll(accessor, values as? Map<String, *> ?: (values as List<Map.Entry<String, *>>).associate { it.key to it.value }, updatePolicy, cache)

    @JvmStatic
    fun updateField(accessor: RealmAccessor, values: Any?, updatePolicy: UpdatePolicy, cache: Map<*, *>) = assignValue(accessor, values, updatePolicy, cache)

    @JvmStatic
    fun insertOrUpdate(accessor: RealmAccessor, values: Any?, updatePolicy: UpdatePolicy, cache: Map<*, *>) = assignValue(accessor, values, updatePolicy, cache)

    @JvmStatic
    fun updateValue(accessor: RealmAccessor, values: Any?, updatePolicy: UpdatePolicy, cache: Map<*, *>) = assignValue(accessor, values, updatePolicy, cache)

    @JvmStatic
    fun insertAllValues(accessor: RealmAccessor, values: Any?, updatePolicy: UpdatePolicy, cache: Map<*, *>) = assignValue(accessor, values, updatePolicy, cache)
}
