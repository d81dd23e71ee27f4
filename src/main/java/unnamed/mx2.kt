package unnamed

import io.realm.kotlin.internal.ObjectStore
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.NativeHeap

/** Looks up the reference of a model object. */
object mx2 {
    /** The reference of [obj] when it is stored, null when it is unmanaged. */
    @JvmStatic
    fun u(obj: Any?): xw1? = obj?.let { o ->
        ObjectStore.owning(o)?.let { xw1(LongPointerWrapper<Any>(NativeHeap.handle(o), false), fx1(it), null) }
    }
}
