package unnamed

import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.internal.ObjectStore
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.NativeHeap
import io.realm.kotlin.internal.interop.NativePointer

/** A reference to an open Realm: its native database pointer. */
interface RealmHandle {
    val dbPointer: NativePointer<*>

    /** The live Realm that writes go to. */
    fun thaw(): RealmHandle

    /** The live Realm, under the names the setters call it by. */
    fun asWritable(): RealmHandle = thaw()

    fun liveReference(): RealmHandle = thaw()

    fun getLiveReference(): RealmHandle = thaw()

    fun liveRealm(): RealmHandle = thaw()

    fun asLive(): RealmHandle = thaw()

    /** The number of writes committed to the Realm. */
    fun version(): Long = store.writeCount

    /** The configuration the Realm was opened with, in [Configuration.holder]. */
    fun configuration(): Configuration = Configuration(store.configuration)

    class Configuration(@JvmField val holder: RealmConfiguration)

    companion object {
        private val live = HashMap<ObjectStore, RealmHandle>()

        /** The live Realm of [store]; one handle a store, so handles of one Realm are equal. */
        @JvmStatic
        fun of(store: ObjectStore): RealmHandle = synchronized(live) {
            live.getOrPut(store) {
                object : RealmHandle {
                    override val dbPointer = LongPointerWrapper<Any>(NativeHeap.handle(store), false)

                    override fun thaw(): RealmHandle = this
                }
            }
        }
    }
}

/** The in-memory store the Realm's database pointer points at. */
val RealmHandle.store: ObjectStore
    get() = NativeHeap.get((dbPointer as LongPointerWrapper<*>).ptr) as ObjectStore
