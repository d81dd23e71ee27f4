package unnamed

import retrofit2.Callback

/**
 * A reply told to a StringCallback as ApiCallback tells it (kind 2: the 2FA code dialog's enabling
 * request): the reply's message on success, the error otherwise.
 */
class ResultCallbackAdapter<T>(callback: StringCallback, private val kind: Int) : Callback<T> by ApiCallback<T>(callback)
