package unnamed

import androidx.lifecycle.MutableLiveData

/** A value that screens observe (androidx MutableLiveData), as the net deals model publishes its deals. */
class LiveValue<T> : MutableLiveData<T>()
