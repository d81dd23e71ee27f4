package unnamed

import io.realm.kotlin.internal.ObjectStore
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.NativeHeap

/** Looks up the reference of a model object. */
object RealmObjectUtil {
    /** The reference of [obj] when it is stored, null when it is unmanaged. */
    @JvmStatic
    fun getObjectReference(obj: Any?): RealmObjectReference? = obj?.let { o ->
        ObjectStore.owning(o)?.let {
            RealmObjectReference(o::class.simpleName!!, o::class, RealmHandle.of(it), null, LongPointerWrapper<Any>(NativeHeap.handle(o), false))
        }
    }
}
