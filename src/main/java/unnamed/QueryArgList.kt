package unnamed

import io.realm.kotlin.internal.interop.realm_query_arg_t

/** The native arguments of one Realm query, freed with the allocation scope that made them. */
class QueryArgList(@JvmField val args: realm_query_arg_t)
