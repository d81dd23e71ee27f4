package unnamed

import android.util.Log

/**
 * The app's crash log: breadcrumb messages, caught exceptions and the signed-in user, kept in the device
 * log.
 */
object CrashLog {
    private const val TAG = "CrashLog"

    /** The user later reports belong to ("name @ server"); set when a login succeeds. */
    @JvmStatic
    var userId: String? = null

    @JvmStatic
    fun log(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun recordException(e: Throwable) {
        Log.e(TAG, e.toString(), e)
    }
}
