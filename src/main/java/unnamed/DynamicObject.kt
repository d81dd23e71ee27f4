package unnamed

/** A Realm object read through the dynamic API, whose class name comes from its table. */
interface DynamicObject
