package unnamed

import io.realm.kotlin.internal.interop.realm_value_t

/** Makes the empty native values a Realm call fills. */
interface ValueAllocator {
    fun allocValue(): realm_value_t
}
