package unnamed

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.NativeHeap

/**
 * Reference from a stored object to where it is kept: q is its native pointer, o the Realm that
 * owns it, p the mediator that builds model objects.
 */
class xw1(@JvmField val q: LongPointerWrapper<*>, @JvmField val o: fx1, @JvmField val p: Any?) {
    /** Checks that the object is still stored; a deleted object fails here. */
    fun a() {
        check(o.store.isManaged(NativeHeap.get(q.ptr))) { "Cannot perform this operation on an invalid/deleted object" }
    }
}
