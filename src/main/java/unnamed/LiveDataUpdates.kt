package unnamed

import androidx.lifecycle.MutableLiveData

/** Publishes a request's state, as the settings and policy handlers do; posted, so any thread may call it. */
fun <T> MutableLiveData<T>.i(value: T) = postValue(value)
