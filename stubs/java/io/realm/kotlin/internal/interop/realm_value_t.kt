// Stand-in for Realm's native interop layer (io.realm.kotlin.internal.interop): a value passed to
// and from the engine, with its type tag; swigCPtr is its handle.
@file:Suppress("ClassName")

package io.realm.kotlin.internal.interop

import java.util.concurrent.atomic.AtomicLong

class realm_value_t {
    @JvmField val swigCPtr: Long = next.incrementAndGet()
    internal var type: Int = ValueType.RLM_TYPE_NULL.nativeValue
    internal var value: Any? = null

    internal fun set(v: Any?): realm_value_t {
        type = ValueType.of(v).nativeValue
        value = v
        return this
    }

    fun setType(type: Int) {
        this.type = type
    }

    /** A link holds the linked object itself. */
    fun setLink(link: realm_link_t) {
        type = ValueType.RLM_TYPE_LINK.nativeValue
        value = NativeHeap.get(link.swigCPtr)
    }

    companion object {
        private val next = AtomicLong()

        @JvmStatic
        fun getCPtr(value: realm_value_t?): Long = value?.swigCPtr ?: 0

        @JvmStatic
        fun b(value: realm_value_t?): Long = getCPtr(value)
    }
}
