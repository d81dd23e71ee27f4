package unnamed

import io.realm.kotlin.UpdatePolicy

/** Dictionary updates of Realm properties. */
object ty2 {
    /** Puts all of [values] into [dictionary]. */
    @JvmStatic
    fun R(dictionary: MutableMap<String, Any?>, values: Map<String, *>, updatePolicy: UpdatePolicy, cache: Map<*, *>) {
        dictionary.putAll(values)
    }
}
