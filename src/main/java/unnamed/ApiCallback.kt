package unnamed

import com.google.gson.Gson
import com.lanredor.arktrader.data.AppState
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands a request's answer to the listener the caller gives, by kind: 0 a StringCallback, which
 * hears the server's message on a 200/201 answer (the body's "message") and the error through
 * AppState's error handling otherwise; 1 a handler that reads the answer itself (a retrofit
 * Callback, e.g. the history list's), which gets it as it came.
 */
class ApiCallback<T>(private val listener: Any?, private val kind: Int = 0) : Callback<T> {

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call<T>, response: Response<T>) {
        val target = listener
        if (kind == 1 || target !is StringCallback) {
            (target as Callback<T>).onResponse(call, response)
        } else if (response.code() == 200 || response.code() == 201) {
            target.onSuccess(messageOf(response.body()))
        } else {
            AppState.instance.showError(response.errorBody()?.string(), target)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFailure(call: Call<T>, t: Throwable) {
        val target = listener
        if (kind == 1 || target !is StringCallback) (target as Callback<T>).onFailure(call, t)
        else AppState.instance.handleError(t, target)
    }

    // The "message" field of the answer's JSON, or "" when it has none.
    private fun messageOf(body: T?): String {
        if (body == null) return ""
        val json = Gson().toJsonTree(body)
        val message = if (json.isJsonObject) json.asJsonObject.get("message") else null
        return if (message == null || message.isJsonNull) "" else message.asString
    }
}
