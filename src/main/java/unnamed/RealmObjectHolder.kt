/*
 * Open base object carrying a nullable Realm object reference, which starts out null.
 */
package unnamed

public open class RealmObjectHolder() : Cacheable, ManagedRealmObject {
    public final override var io_realm_kotlin_objectReference: RealmObjectReference? = null
}
