/*
 * Declares a Realm object that holds its own object reference.
 */
package unnamed

import io.realm.kotlin.types.BaseRealmObject

public interface ManagedRealmObject : BaseRealmObject {
    var `io_realm_kotlin_objectReference`: RealmObjectReference?
}
