// Stand-in for Realm's native interop layer (io.realm.kotlin.internal.interop): a handle, as a
// long, to an object, list or dictionary the engine keeps in NativeHeap.
package io.realm.kotlin.internal.interop

import java.util.concurrent.atomic.AtomicBoolean

class LongPointerWrapper<T>(@get:JvmName("getPtr\$cinterop_release") val ptr: Long, val managed: Boolean = true) : NativePointer<T> {
    @get:JvmName("getReleased\$cinterop_release")
    val released = AtomicBoolean(false)
}
