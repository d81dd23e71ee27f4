package unnamed

import androidx.lifecycle.Observer

/** Hands each value a LiveData publishes to a function; the kind names the screen (3 history). */
class LiveDataObserver(private val function: (Any?) -> Unit, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) = function(value)
}
