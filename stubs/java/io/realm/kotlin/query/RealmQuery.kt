// Stand-in for the Realm Kotlin SDK (io.realm.kotlin): queries and their live results, evaluated
// by the in-memory engine in internal/ObjectStore.kt.
package io.realm.kotlin.query

import io.realm.kotlin.Deleteable
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow

interface RealmQuery<T> {
    fun find(): RealmResults<T>

    fun first(): RealmSingleQuery<T>
}

interface RealmSingleQuery<T> {
    /** The first match, or null when nothing matches. */
    fun find(): T?
}

/** The matches of a query; live: each read sees the last committed write. */
interface RealmResults<T> : List<T>, Deleteable {
    /** Emits the results now and again after each write. */
    fun asFlow(): Flow<ResultsChange<T>>
}
