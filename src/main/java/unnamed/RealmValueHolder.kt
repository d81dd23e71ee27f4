package unnamed

import io.realm.kotlin.internal.interop.realm_value_t

/** A value already converted for the native layer. */
class RealmValueHolder(@JvmField val value: realm_value_t)
