package unnamed

import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.response.NewFrequentAlertResponse
import com.lanredor.arktrader.data.model.response.NewPriceAlertResponse
import com.lanredor.arktrader.data.model.response.UpdatePriceAlertResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reply of an alert add or update: on 200 or 201 the callback gets the server's message for each
 * alert sent, one a line; any other reply or a failure reaches it as an error through AppState.
 */
abstract class AlertRequestCallback<T>(private val callback: StringCallback) : Callback<T> {
    abstract fun messages(body: T): List<String>

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.code() == 200 || response.code() == 201) {
            callback.onSuccess(response.body()?.let { messages(it) }.orEmpty().joinToString("\n"))
        } else {
            AppState.instance.showError(response.errorBody()?.string(), callback)
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        AppState.instance.handleError(t, callback)
    }
}

class NewPriceAlertCallback(callback: StringCallback) : AlertRequestCallback<NewPriceAlertResponse>(callback) {
    override fun messages(body: NewPriceAlertResponse) = body.data.map { it.message }
}

open class NewFreqAlertCallback(callback: StringCallback) : AlertRequestCallback<NewFrequentAlertResponse>(callback) {
    override fun messages(body: NewFrequentAlertResponse) = body.data.orEmpty().map { it.message }
}

class UpdatePriceAlertCallback(callback: StringCallback) : AlertRequestCallback<UpdatePriceAlertResponse>(callback) {
    override fun messages(body: UpdatePriceAlertResponse) = body.data.map { it.message }
}

/** The update of frequency alerts answers in the form of their creation. */
class UpdateFreqAlertCallback(callback: StringCallback) : NewFreqAlertCallback(callback)
