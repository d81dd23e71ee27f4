package unnamed

import androidx.lifecycle.Observer

/** A LiveData observer that hands each value to block (kind tells the callers' uses apart). */
class ObserverAdapter(private val block: (Any?) -> kotlin.Unit, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        block(value)
    }
}
