/*
 * One class fills two callback roles, and kind selects the behaviour. As a Firebase
 * ComponentFactory, kind 1 runs a wrapped component's factory inside a trace section. As a task
 * OnCompleteListener, kind 0 handles the result of an FCM token fetch. The meaning of first and
 * second depends on kind: a section name and a Component for kind 1, or a string reference and
 * AppState for kind 0. For any other kind, create returns null and onComplete does nothing.
 */
package unnamed

import android.os.Trace
import android.util.Log
import com.lanredor.arktrader.data.AppState
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import kotlin.jvm.internal.Ref

class EventTaskRunner(
        @JvmField val kind: Int,
        @JvmField val first: Any,
        @JvmField val second: Any
) : ComponentFactory<Any?>, OnCompleteListener<Any?> {

    /**
     * Kind 1 wraps another factory in a trace section. The version-entry kinds went to
     * EventTaskRunner.library.kt; they build nothing here.
     */
    override fun create(s: ComponentContainer): Any? {
        return when (kind) {
            1 -> createValue1(s)
            else -> null
        }
    }

    private fun createValue1(s: ComponentContainer): Any? {
        val sectionName = first as String
        val entry = second as Component<*>
        // The finally block pairs every beginSection with an endSection, even if the wrapped
        // factory throws.
        return try {
            Trace.beginSection(sectionName)
            entry.factory.create(s)
        } finally {
            Trace.endSection()
        }
    }

    /**
     * Kind 0 stores the FCM token.
     */
    override fun onComplete(ve: Task<Any?>) {
        when (kind) {
            0 -> onComplete0(ve)
        }
    }

    private fun onComplete0(ve: Task<Any?>) {
        // On failure the exception is logged and the method returns. The shared reference and the
        // server are left untouched.
        if (!ve.isSuccessful) {
            Log.w("ContentValues", "Fetching FCM registration token failed", ve.exception)
            return

        }

        // The result must be a non-null String, or the cast throws. The token is stored in the
        // caller's reference before it is sent through AppState.
        val token = (ve.result as String).toString()
        (first as Ref.ObjectRef<String>).element = token

        (second as AppState).sendDeviceToken(token)
    }
}
