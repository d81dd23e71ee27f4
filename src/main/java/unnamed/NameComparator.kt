package unnamed

/** Orders names alphabetically, ignoring case (kind 19: the trade screen's script list). */
class NameComparator(val kind: Int) : Comparator<String> {
    override fun compare(a: String, b: String): Int = a.compareTo(b, ignoreCase = true)
}
