package unnamed

import io.realm.kotlin.internal.ObjectStore

/** The Realm a stored object belongs to; asLiveRealm() gives it as the live Realm that writes go to. */
data class fx1(val store: ObjectStore) {
    fun asLiveRealm(): fx1 = this
}
