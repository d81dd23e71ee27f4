package unnamed

import io.realm.kotlin.internal.interop.NativeHeap
import io.realm.kotlin.internal.interop.realm_value_t

/**
 * Builds the native values of one write and frees them after it: U converts an object reference
 * into a link value, B frees what was built.
 */
class kq0(private val flags: Byte, private val capacity: Int) {
    private val built = ArrayList<realm_value_t>(capacity)

    fun U(reference: RealmObjectReference?): realm_value_t =
        realm_value_t().set(reference?.let { NativeHeap.get(it.objectPointer.ptr) }).also { built.add(it) }

    fun B() {
        built.forEach { it.set(null) }
        built.clear()
    }
}
