// Stand-in for the Realm Kotlin SDK (io.realm.kotlin): opening a Realm, queries and write
// transactions, run by the in-memory engine in internal/ObjectStore.kt.
package io.realm.kotlin

import io.realm.kotlin.internal.ObjectStore
import io.realm.kotlin.internal.RealmImpl
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.TypedRealmObject
import kotlin.reflect.KClass

/** Something that can be deleted in a write: a stored object or query results. */
interface Deleteable

interface TypedRealm {
    fun <T : TypedRealmObject> query(clazz: KClass<T>, query: String = "TRUEPREDICATE", vararg args: Any?): RealmQuery<T>
}

interface Realm : TypedRealm {
    /** Runs [block] as one write transaction, after any other write on this Realm has finished. */
    suspend fun <R> write(block: MutableRealm.() -> R): R

    fun <R> writeBlocking(block: MutableRealm.() -> R): R

    /** Closes this instance: it takes no more queries or writes; the stored objects stay for other instances. */
    fun close()

    companion object {
        fun open(configuration: RealmConfiguration): Realm = RealmImpl(ObjectStore.of(configuration))
    }
}

/** The receiver of a write transaction. */
interface MutableRealm : TypedRealm {
    /**
     * Stores [instance] and the objects it links to, and returns the stored object. An instance
     * whose primary key is stored already throws with [UpdatePolicy.ERROR] and overwrites the
     * stored object with [UpdatePolicy.ALL].
     */
    fun <T : RealmObject> copyToRealm(instance: T, updatePolicy: UpdatePolicy = UpdatePolicy.ERROR): T

    fun delete(deleteable: Deleteable)
}
