package unnamed

/** A native value array; its holder's target is the first value, freed with the allocation scope. */
class ValueArray(@JvmField val holder: MultiTypeHandler)
