package unnamed

import io.realm.kotlin.UpdatePolicy

/** Dictionary updates of Realm properties. */
object DictionaryOperations {
    /** Puts all of [values] into [dictionary]. */
    @JvmStatic
    fun putAll(dictionary: MutableMap<String, Any?>, values: Map<String, *>, updatePolicy: UpdatePolicy, cache: Map<*, *>) {
        dictionary.putAll(values)
    }
}
