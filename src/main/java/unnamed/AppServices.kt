package unnamed

/** Helpers of the price feed. */
object AppServices {
    /** The number a price text stands for, or 0.0 when it is null or not a number. */
    @JvmStatic
    fun parseDouble(text: String?): Double = text?.trim()?.toDoubleOrNull() ?: 0.0

    /** A caught exception goes to the log with its stack trace, as NumberParser.reportException logs it. */
    @JvmStatic
    fun reportException(e: Throwable) {
        android.util.Log.e("AppServices", e.toString(), e)
    }
}
