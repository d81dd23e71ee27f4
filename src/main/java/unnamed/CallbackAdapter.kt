package unnamed

import com.lanredor.arktrader.data.model.response.GetMailBodyResponse
import com.lanredor.arktrader.data.model.response.TwoFactorAuthResponse
import com.lanredor.arktrader.data.repository.TwoFactorRepository
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands the server's answer to a two-factor change on as a StringCallback: the reply is kept in
 * TwoFactorRepository and an empty text reports success; a refused request passes the server's
 * error text, a failed one its throwable. Kind 8: a mail's body (ClickHandler), whose text is
 * passed on success; a refused or failed request goes to onFailure.
 */
class CallbackAdapter(private val callback: StringCallback) : Callback<TwoFactorAuthResponse> {
    private var kind = 0

    constructor(callback: StringCallback, kind: Int) : this(callback) {
        this.kind = kind
    }

    override fun onResponse(call: Call<TwoFactorAuthResponse>, response: Response<TwoFactorAuthResponse>) {
        if (kind == 8) {
            onMailBody(response)
            return
        }
        if (response.code() == 200 || response.code() == 201) {
            TwoFactorRepository.twoFactorResponse.value = response.body()
            callback.onSuccess("")
        } else {
            callback.onSuccess(response.errorBody()?.string().orEmpty().ifEmpty { response.message() })
        }
    }

    private fun onMailBody(response: Response<*>) {
        val body = response.body() as? GetMailBodyResponse
        if ((response.code() == 200 || response.code() == 201) && body != null) {
            callback.onSuccess(body.data.mailBody)
        } else {
            callback.onFailure(Throwable(response.errorBody()?.string().orEmpty().ifEmpty { response.message() }))
        }
    }

    override fun onFailure(call: Call<TwoFactorAuthResponse>, t: Throwable) {
        callback.onFailure(t)
    }
}
