package unnamed

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.NativeHeap

/** Opens the list property a native pointer points at; objects added to it are stored first. */
object ManagedLists {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun create(mediator: Any?, realm: RealmHandle, pointer: LongPointerWrapper<*>, issueDynamic: Boolean, frozen: Boolean): MutableList<Any?> =
        NativeHeap.get(pointer.ptr) as MutableList<Any?>
}
