package unnamed

import android.util.Log

/** Reports an error that was caught and not rethrown; with no crash-report service here, to the log. */
fun Throwable.reportError() {
    Log.e("ATrader", message ?: javaClass.name, this)
}

/** Logs an error that was caught and not rethrown, as reportError does. */
fun Throwable.logException() = reportError()
