package unnamed

/**
 * Entity whose managed-object reference is mutable and may be null.
 */
public interface ManagedRealmObject : RealmEntity {
    var `io_realm_kotlin_objectReference`: RealmObjectReference?
}
