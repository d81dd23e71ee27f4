package unnamed

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.NativeHeap

/** Opens the dictionary property a native pointer points at. */
object ManagedDictionaries {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun create(mediator: Any?, realm: RealmHandle, pointer: LongPointerWrapper<*>, issueDynamic: Boolean, frozen: Boolean): MutableMap<String, Any?> =
        NativeHeap.get(pointer.ptr) as MutableMap<String, Any?>
}
