package unnamed

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.NativeHeap
import io.realm.kotlin.internal.interop.realmcJNI
import kotlin.reflect.KClass

/**
 * Reference from a stored object to where it is kept: its class, the Realm that owns it, the
 * mediator that builds model objects, and its native pointer.
 */
class RealmObjectReference(
    val className: String,
    val type: KClass<*>,
    @JvmField val owner: RealmHandle,
    @JvmField val mediator: MultiModeHandler?,
    @JvmField val objectPointer: LongPointerWrapper<*>,
) {
    /** The object's class key and object key. */
    val identity: ObjectLookupKey
        get() = ObjectLookupKey(realmcJNI.realm_object_get_table(objectPointer.ptr), realmcJNI.realm_object_get_key(objectPointer.ptr))

    /** Checks that the object is still stored; a deleted object fails here. */
    fun checkValid() {
        check(owner.store.isManaged(NativeHeap.get(objectPointer.ptr))) { "Cannot perform this operation on an invalid/deleted object" }
    }

    /** [checkValid] under the setters' name. */
    fun checkOpen() = checkValid()

    /** The Realm that owns the object, under the setters' names. */
    val o: RealmHandle
        get() = owner

    val handle: RealmHandle
        get() = owner
}
