package unnamed

/**
 * What a value converter made for one native call (values, query arguments, value arrays), kept
 * until MultiTypeHandler.cleanupRealmValues releases them.
 */
class AllocationScope {
    @JvmField
    val allocations = LinkedHashSet<Any?>()
}
