// Stand-in for Realm's native interop layer (io.realm.kotlin.internal.interop): the native calls
// the app's Realm code makes, run on the objects NativeHeap hands out.
@file:Suppress("ClassName", "FunctionName", "UNUSED_PARAMETER")

package io.realm.kotlin.internal.interop

object realmcJNI {
    @JvmStatic
    fun realm_set_value(obj: Long, key: Long, valuePtr: Long, value: realm_value_t, isDefault: Boolean) {
        val (target, property) = NativeHeap.property(obj, key)
        property.set(target, value.value)
    }

    @JvmStatic
    fun realm_get_value(obj: Long, key: Long, valuePtr: Long, value: realm_value_t) {
        val (target, property) = NativeHeap.property(obj, key)
        value.set(property.get(target))
    }

    @JvmStatic
    fun realm_value_t_type_get(valuePtr: Long, value: realm_value_t): Int = value.type

    @JvmStatic
    fun realm_value_t_string_get(valuePtr: Long, value: realm_value_t): String = value.value as String

    @JvmStatic
    fun realm_value_t__boolean_get(valuePtr: Long, value: realm_value_t): Boolean = value.value as Boolean

    /** An object's key: its handle. */
    @JvmStatic
    fun realm_object_get_key(obj: Long): Long = obj.also { NativeHeap.get(it) }

    /** The key of an object's class: the handle of the class. */
    @JvmStatic
    fun realm_object_get_table(obj: Long): Long = NativeHeap.handle(NativeHeap.get(obj)::class)

    /** The object of class [classKey] with key [key] in the Realm at [realm]. */
    @JvmStatic
    fun realm_get_object(realm: Long, classKey: Long, key: Long): Long {
        require(realm_object_get_table(key) == classKey) { "No object with key $key in class $classKey" }
        return key
    }
}
