package unnamed

import io.realm.kotlin.MutableRealm

/** The receiver of a Realm write transaction, under the name part of the app uses. */
typealias RealmWriteScope = MutableRealm
