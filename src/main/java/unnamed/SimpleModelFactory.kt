package unnamed

import androidx.lifecycle.ViewModelProvider

/**
 * The shared factory of view models for owners that offer none: makes each model through its
 * no-argument constructor. [kind] names the role that made it.
 */
class SimpleModelFactory(val kind: Int) : ViewModelProvider.NewInstanceFactory() {
    companion object {
        @JvmStatic
        var instance: SimpleModelFactory? = null
    }
}
