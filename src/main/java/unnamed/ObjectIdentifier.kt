package unnamed

/** A stored object's identity: class key, object key, the Realm's version and its file path. */
data class ObjectIdentifier(val classKey: Long, val objectKey: Long, val version: Long, val path: String)
