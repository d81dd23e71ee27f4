package unnamed

/** Where a stored object is found: the key of its class and its own key. */
data class ObjectLookupKey(val classKey: Long, val objectKey: Long)
