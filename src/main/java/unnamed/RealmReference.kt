package unnamed

/** A reference to an open Realm, as the version tracker names it. */
typealias RealmReference = RealmHandle
