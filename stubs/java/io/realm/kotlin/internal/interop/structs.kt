// Stand-in for Realm's native interop layer (io.realm.kotlin.internal.interop): the native structs
// a realm_value_t carries (link, timestamp, binary, decimal, query argument); swigCPtr is the
// struct's handle, its fields are held here.
@file:Suppress("ClassName")

package io.realm.kotlin.internal.interop

/** A link to a stored object; swigCPtr is the object's handle. */
class realm_link_t(@JvmField val swigCPtr: Long, val swigCMemOwn: Boolean)

class realm_timestamp_t(@JvmField val swigCPtr: Long, val swigCMemOwn: Boolean) {
    var seconds: Long = 0
    var nanoseconds: Int = 0
}

class realm_binary_t(@JvmField val swigCPtr: Long, val swigCMemOwn: Boolean) {
    var data: ByteArray = ByteArray(0)
    var size: Long = 0
}

class realm_decimal128_t(@JvmField val swigCPtr: Long, val swigCMemOwn: Boolean) {
    var w: LongArray = LongArray(2)
}

class realm_query_arg_t(@JvmField val swigCPtr: Long, val swigCMemOwn: Boolean)
