package unnamed

/** The Realm a version tracker logs for: the SDK's Realm. */
typealias RealmInstance = io.realm.kotlin.Realm
