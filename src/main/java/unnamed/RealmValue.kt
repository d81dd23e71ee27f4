package unnamed

/** A value handed to a Realm property setter. */
interface RealmValue
