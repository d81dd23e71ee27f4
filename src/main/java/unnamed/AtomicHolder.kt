package unnamed

/** A value swapped whole by its owner; readers on other threads see the latest one. */
class AtomicHolder(@Volatile var value: Any?)
