package unnamed

import io.realm.kotlin.internal.interop.LongPointerWrapper

/** Takes the Realm handed on by a change notification. */
interface RealmChangeSink {
    fun send(realm: LongPointerWrapper<*>)
}
