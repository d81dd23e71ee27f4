// Stand-in for Realm's native interop layer (io.realm.kotlin.internal.interop): the type tag of a
// realm_value_t. The codes are those the app's own value converters write; the app's switch
// tables over this enum expect its 14 constants.
package io.realm.kotlin.internal.interop

enum class ValueType(@JvmField val nativeValue: Int) {
    RLM_TYPE_NULL(0), RLM_TYPE_INT(1), RLM_TYPE_BOOL(2), RLM_TYPE_STRING(3), RLM_TYPE_BINARY(4), RLM_TYPE_TIMESTAMP(5),
    RLM_TYPE_FLOAT(6), RLM_TYPE_DOUBLE(7), RLM_TYPE_DECIMAL128(8), RLM_TYPE_OBJECT_ID(9), RLM_TYPE_LINK(10), RLM_TYPE_UUID(11),
    RLM_TYPE_LIST(12), RLM_TYPE_DICTIONARY(13);

    companion object {
        internal fun of(value: Any?): ValueType = when (value) {
            null -> RLM_TYPE_NULL
            is Boolean -> RLM_TYPE_BOOL
            is String -> RLM_TYPE_STRING
            is ByteArray -> RLM_TYPE_BINARY
            is Float -> RLM_TYPE_FLOAT
            is Double -> RLM_TYPE_DOUBLE
            is Number -> RLM_TYPE_INT
            else -> RLM_TYPE_LINK
        }
    }
}
