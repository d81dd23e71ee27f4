package unnamed

/** In-place sorting of a list, for the Java callers (the standard library's sortWith). */
object ListSorter {
    @JvmStatic
    fun <T> sortWith(list: MutableList<T>, comparator: Comparator<in T>) = list.sortWith(comparator)
}
