package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine dispatcher that runs its tasks one at a time on a thread of its own, named [name];
 * the thread starts with the first task. [priority] is the thread's priority, 0 for the default.
 */
class NamedDispatcher(val name: String, val priority: Int) : CoroutineDispatcher() {
    private val delegate by lazy {
        Executors.newSingleThreadExecutor { task ->
            Thread(task, name).apply {
                isDaemon = true
                if (priority != 0) this.priority = priority
            }
        }.asCoroutineDispatcher()
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) = delegate.dispatch(context, block)
}
