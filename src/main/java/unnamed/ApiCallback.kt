package unnamed

import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.ResetPasswordResponse
import com.lanredor.arktrader.data.model.response.BaseResponse
import com.lanredor.arktrader.data.model.response.CancelOrderResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A request's reply told to a StringCallback. A 200 or 201 reply gives onSuccess with the reply's
 * message ("" when it has none); any other code goes to AppState.showError, which tells the
 * callback's onFailure; a failed request goes to AppState.handleError. With a kind, the reply is
 * handled by the MultiTypeHandler of that kind instead (1: the account's histories).
 */
class ApiCallback<T>(private val callback: StringCallback, private val kind: Int = 0) : Callback<T> {

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (kind != 0) {
            MultiTypeHandler(callback, kind).onResponse(call as Call<Any>, response as Response<Any>)
            return
        }
        if (response.code() == 200 || response.code() == 201) {
            callback.onSuccess(messageOf(response.body()))
        } else {
            AppState.instance.showError(response.errorBody()?.string(), callback)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFailure(call: Call<T>, t: Throwable) {
        if (kind != 0) {
            MultiTypeHandler(callback, kind).onFailure(call as Call<Any>, t)
            return
        }
        AppState.instance.handleError(t, callback)
    }

    private fun messageOf(body: T?): String = when (body) {
        is BaseResponse -> body.message
        is ResetPasswordResponse -> body.message
        is CancelOrderResponse -> body.message
        else -> ""
    }
}
