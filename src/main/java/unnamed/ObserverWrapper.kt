package unnamed

import androidx.lifecycle.Observer

/**
 * Hands each value a LiveData publishes to a function; kind only tells the call sites apart.
 */
class ObserverWrapper<T>(private val callback: (T) -> Any?, private val kind: Int) : Observer<T> {

    override fun onChanged(value: T) {
        callback(value)
    }
}
