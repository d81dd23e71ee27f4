// Stand-in for Realm's native interop layer (io.realm.kotlin.internal.interop): the type tag of a
// realm_value_t. The codes are those the app's own value converters write.
package io.realm.kotlin.internal.interop

enum class ValueType(@JvmField val nativeValue: Int) {
    RLM_TYPE_NULL(0), RLM_TYPE_INT(1), RLM_TYPE_BOOL(2), RLM_TYPE_STRING(3), RLM_TYPE_FLOAT(6), RLM_TYPE_DOUBLE(7), RLM_TYPE_LINK(10);

    companion object {
        internal fun of(value: Any?): ValueType = when (value) {
            null -> RLM_TYPE_NULL
            is Boolean -> RLM_TYPE_BOOL
            is String -> RLM_TYPE_STRING
            is Float -> RLM_TYPE_FLOAT
            is Double -> RLM_TYPE_DOUBLE
            is Number -> RLM_TYPE_INT
            else -> RLM_TYPE_LINK
        }
    }
}
