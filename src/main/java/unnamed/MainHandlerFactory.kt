/*
 * Makes a Handler for a given Looper, choosing by API level: Handler.createAsync through
 * reflection on API 28 and up, otherwise the three-argument constructor with its async flag set,
 * or a plain Handler when that constructor is missing. Object initialization passes the
 * main-looper Handler to another call inside runCatching.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Builds the main-thread dispatcher; a failure leaves no dispatcher instead of throwing
        runCatching { kotlinx.coroutines.android.a(createMainHandler(Looper.getMainLooper()), false) }.getOrNull()
    }

    fun createMainHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= 28) {
            // Prefer Handler.createAsync on API 28+
            return Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }
        val constructor = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (ignored: NoSuchMethodException) {
            return Handler(looper)
        }
        // No callback; true asks for asynchronous messages.
        return constructor.newInstance(looper, null, true) as Handler
    }
}
