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

    // Writing a value's payload: the setters of realm_value_t and of the structs it carries.
    @JvmStatic
    fun realm_value_t_integer_set(valuePtr: Long, value: realm_value_t, v: Long) { value.value = v }

    @JvmStatic
    fun realm_value_t__boolean_set(valuePtr: Long, value: realm_value_t, v: Boolean) { value.value = v }

    @JvmStatic
    fun realm_value_t_string_set(valuePtr: Long, value: realm_value_t, v: String) { value.value = v }

    @JvmStatic
    fun realm_value_t_fnum_set(valuePtr: Long, value: realm_value_t, v: Float) { value.value = v }

    @JvmStatic
    fun realm_value_t_dnum_set(valuePtr: Long, value: realm_value_t, v: Double) { value.value = v }

    @JvmStatic
    fun realm_value_t_binary_set(valuePtr: Long, value: realm_value_t, binPtr: Long, v: realm_binary_t) {
        value.value = v.data.copyOf(v.size.toInt())
    }

    @JvmStatic
    fun realm_value_t_timestamp_set(valuePtr: Long, value: realm_value_t, tsPtr: Long, v: realm_timestamp_t) { value.value = v }

    @JvmStatic
    fun realm_value_t_decimal128_set(valuePtr: Long, value: realm_value_t, decPtr: Long, v: realm_decimal128_t) { value.value = v.w.copyOf() }

    /** Frees the payload a value holds: it holds nothing afterwards. */
    @JvmStatic
    fun realm_value_t_cleanup(valuePtr: Long, value: realm_value_t) {
        value.type = ValueType.RLM_TYPE_NULL.nativeValue
        value.value = null
    }

    private val structs = java.util.concurrent.atomic.AtomicLong()

    @JvmStatic
    fun new_realm_timestamp_t(): Long = structs.incrementAndGet()

    @JvmStatic
    fun new_realm_binary_t(): Long = structs.incrementAndGet()

    @JvmStatic
    fun new_realm_decimal128_t(): Long = structs.incrementAndGet()

    @JvmStatic
    fun realm_timestamp_t_seconds_set(ptr: Long, ts: realm_timestamp_t, v: Long) { ts.seconds = v }

    @JvmStatic
    fun realm_timestamp_t_nanoseconds_set(ptr: Long, ts: realm_timestamp_t, v: Int) { ts.nanoseconds = v }

    @JvmStatic
    fun realm_binary_t_data_set(ptr: Long, bin: realm_binary_t, v: ByteArray) { bin.data = v }

    @JvmStatic
    fun realm_binary_t_size_set(ptr: Long, bin: realm_binary_t, v: Long) { bin.size = v }

    @JvmStatic
    fun realm_decimal128_t_w_set(ptr: Long, dec: realm_decimal128_t, v: LongArray) { dec.w = v }

    /** The arrays are the JVM's: nothing is left to free once the values are cleaned up. */
    @JvmStatic
    fun delete_queryArgArray(ptr: Long, args: realm_query_arg_t) {}

    @JvmStatic
    fun delete_valueArray(ptr: Long, values: realm_value_t) = realm_value_t_cleanup(ptr, values)

    /** A link to a stored object: its handle. */
    @JvmStatic
    fun realm_object_as_link(obj: Long): Long = obj.also { NativeHeap.get(it) }

    /** A Realm's handle is shared by its clones: the store is one in memory, so a clone is the same handle. */
    @JvmStatic
    fun realm_clone(realm: Long): Long = realm.also { NativeHeap.get(it) }

    /** Closing a Realm handle: the store stays in memory for the other handles; a closed handle must be known. */
    @JvmStatic
    fun realm_close(realm: Long) {
        NativeHeap.get(realm)
    }
}
