package unnamed

object TextUtil {
    // Appends the value's string form to the prefix; a null value prints as "null".
    @JvmStatic
    fun join(prefix: String, value: Any?): String = prefix + value
}
