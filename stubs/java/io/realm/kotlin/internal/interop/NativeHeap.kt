// Stand-in for Realm's native interop layer (io.realm.kotlin.internal.interop): what the native
// handles point at. Stored model objects, their lists and dictionaries get a handle each; an
// object's property key is the position of the field in its class's schema companion.
package io.realm.kotlin.internal.interop

import io.realm.kotlin.internal.RealmObjectCompanion
import java.util.IdentityHashMap
import kotlin.reflect.KMutableProperty1

object NativeHeap {
    private val byHandle = HashMap<Long, Any>()
    private val handles = IdentityHashMap<Any, Long>()

    @Synchronized
    fun handle(target: Any): Long = handles.getOrPut(target) { (handles.size + 1L).also { byHandle[it] = target } }

    @Synchronized
    fun get(handle: Long): Any = byHandle[handle] ?: throw IllegalStateException("No native object at handle $handle")

    @Suppress("UNCHECKED_CAST")
    internal fun property(objectHandle: Long, key: Long): Pair<Any, KMutableProperty1<Any, Any?>> {
        val obj = get(objectHandle)
        val fields = RealmObjectCompanion.of(obj::class)?.io_realm_kotlin_fields?.values?.toList()
            ?: throw IllegalStateException("${obj::class.simpleName} is not a Realm model class")
        val property = fields.getOrNull(key.toInt())?.second ?: throw IllegalArgumentException("No property with key $key in ${obj::class.simpleName}")
        return obj to property as KMutableProperty1<Any, Any?>
    }
}
