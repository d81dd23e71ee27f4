package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/** Coroutine helpers under the names the Java callers use. */
object CommonUtils {
    /** A scope over [context], as kotlinx.coroutines' CoroutineScope(context) makes it. */
    @JvmStatic
    fun scopeOf(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
