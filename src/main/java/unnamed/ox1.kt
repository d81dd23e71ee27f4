package unnamed

import io.realm.kotlin.internal.interop.realm_value_t

/** A value already converted for the native layer. */
class ox1(@JvmField val a: realm_value_t)
