/*
 * Combines the RealmObjectHolder base with Realm's dynamic mutable object interface and adds no
 * members of its own.
 */
package unnamed

import io.realm.kotlin.dynamic.DynamicMutableRealmObject

class DynamicRealmObjectImpl : RealmObjectHolder(), DynamicMutableRealmObject
