package unnamed

import androidx.lifecycle.Observer

/** Hands each value a LiveData publishes to a function; the kind names the screen (0 accounts, 3 history). */
class LiveDataObserver<T>(private val function: (T) -> Unit, private val kind: Int) : Observer<T> {
    /** Hands each value on to another observer (the main screen's ActivityCallback). */
    constructor(observer: Observer<T>, kind: Int) : this({ value: T -> observer.onChanged(value) }, kind)

    override fun onChanged(value: T) = function(value)
}
