package unnamed

import io.realm.kotlin.UpdatePolicy

/** Assigns a value to a collection property of a stored object. */
object CollectionAssigner {
    /** Puts [value] (a map, or a list of its entries) into the dictionary [accessor] opens. */
    @JvmStatic
    fun assignObject(accessor: RealmAccessor, value: Any?, updatePolicy: UpdatePolicy, cache: Map<*, *>) =
        Preconditions.assignValue(accessor, value, updatePolicy, cache)
}
