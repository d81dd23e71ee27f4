// Stand-in for the Realm Kotlin SDK (io.realm.kotlin): what a results flow emits.
package io.realm.kotlin.notifications

import io.realm.kotlin.query.RealmResults

interface ResultsChange<T> {
    val list: RealmResults<T>
}
