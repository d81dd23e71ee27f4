package unnamed

/** Helpers of the price feed. */
object AppServices {
    /** The number a price text stands for, or 0.0 when it is null or not a number. */
    @JvmStatic
    fun parseDouble(text: String?): Double = text?.trim()?.toDoubleOrNull() ?: 0.0

    /** A caught exception goes to the log (NumberParser.reportException). */
    @JvmStatic
    fun reportException(e: Throwable) = NumberParser.reportException(e)
}
