package unnamed

import android.util.Log

/**
 * The app's crash log: the messages that tell how a failure came about and the exceptions it
 * records. Messages go to the device log under the tag "CrashLog"; exceptions are recorded as
 * NumberParser records them.
 */
object CrashLogger {
    private const val TAG = "CrashLog"

    @JvmStatic
    fun instance(): CrashLogger = this

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun recordException(e: Throwable) = NumberParser.recordException(e)
}
