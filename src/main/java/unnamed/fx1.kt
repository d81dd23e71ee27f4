package unnamed

import io.realm.kotlin.internal.ObjectStore

/** The Realm a stored object belongs to; p() gives it as the live Realm that writes go to. */
data class fx1(val store: ObjectStore) {
    fun p(): fx1 = this
}
