package unnamed

import io.realm.kotlin.UpdatePolicy

/** List updates of Realm properties. */
object ListOperations {
    /** Inserts [elements] into [list] at [index]; returns whether the list changed. */
    @JvmStatic
    fun insertAll(list: MutableList<Any?>, index: Int, elements: Collection<*>, updatePolicy: UpdatePolicy, cache: Map<*, *>): Boolean =
        list.addAll(index, elements)
}
