package unnamed

/** Collection helpers that the Java callers name. */
object CollectionUtils {
    /** The size of [iterable] when it is a collection, else 10: a capacity hint for a list built from it. */
    @JvmStatic
    fun sizeOrDefault(iterable: Iterable<*>): Int = if (iterable is Collection<*>) iterable.size else 10
}
