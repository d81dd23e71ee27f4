package unnamed

import android.os.Handler
import android.os.Looper
import java.util.Observer

/**
 * The app-wide bus of named events ("com.lanredor.arktrader.GetFS", ...): listeners register under
 * an event name and each post of that name hands its payload to them on the main thread. A
 * listener is a java.util.Observer or a function of the payload.
 */
object EventBus {
    @JvmField
    val instance: EventBus = this

    private val listeners = HashMap<String, MutableList<Any>>()

    @JvmStatic
    fun register(name: String, listener: Any) {
        synchronized(listeners) {
            val list = listeners.getOrPut(name) { ArrayList() }
            if (!list.contains(listener)) list.add(listener)
        }
    }

    @JvmStatic
    fun removeObserver(name: String, listener: Any) {
        synchronized(listeners) { listeners[name]?.remove(listener) }
    }

    @JvmStatic
    fun post(payload: Any?, tag: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(payload, tag)
        } else {
            Handler(Looper.getMainLooper()).post { deliver(payload, tag) }
        }
    }

    @JvmStatic
    fun send(payload: Any?, tag: String) = post(payload, tag)

    @Suppress("UNCHECKED_CAST")
    private fun deliver(payload: Any?, name: String) {
        val targets = synchronized(listeners) { listeners[name]?.toList() } ?: return
        for (listener in targets) {
            when (listener) {
                is Observer -> listener.update(null, payload)
                is Function1<*, *> -> (listener as (Any?) -> Any?).invoke(payload)
            }
        }
    }
}

typealias AppEventBus = EventBus
typealias EventNotifier = EventBus
