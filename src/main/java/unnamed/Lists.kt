package unnamed

/** List helpers of the Java callers. */
object Lists {
    /** The items as a read-only list, in their order. */
    @JvmStatic
    fun <T> listOf(items: Array<T>): List<T> = items.asList()
}
