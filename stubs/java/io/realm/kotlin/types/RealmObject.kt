// Stand-in for the Realm Kotlin SDK (io.realm.kotlin), whose served native engine runs on x86-64
// Linux only: the model interfaces and the list type. See internal/ObjectStore.kt for the engine.
package io.realm.kotlin.types

import io.realm.kotlin.Deleteable

/** Any object Realm can store. */
interface BaseRealmObject : Deleteable

/** A stored object with a class of its own in the schema. */
interface TypedRealmObject : BaseRealmObject

/** A top-level model class: stored on its own and looked up by class and primary key. */
interface RealmObject : TypedRealmObject

/** A list property of a model class; holds values or links to other stored objects. */
interface RealmList<E> : MutableList<E>
