package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The coroutine dispatchers under the names the Java callers use. */
object DispatcherHolder {
    /** Dispatchers.IO: blocking work off the main thread. */
    @JvmField
    val io: CoroutineDispatcher = Dispatchers.IO
}
