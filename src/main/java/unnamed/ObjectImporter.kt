package unnamed

import io.realm.kotlin.UpdatePolicy

/** Copies unmanaged model objects into a Realm. */
object ObjectImporter {
    /**
     * Stores [obj] and the objects it links to in [realm]; [cache] maps each object already copied
     * in this import to its stored copy.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> copyToRealm(mediator: Any?, realm: RealmHandle, obj: T, updatePolicy: UpdatePolicy, cache: Map<*, *>): T =
        realm.store.copy(obj, updatePolicy, cache as MutableMap<Any, Any>)
}
