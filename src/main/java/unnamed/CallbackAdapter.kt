package unnamed

import com.lanredor.arktrader.data.model.response.TwoFactorAuthResponse
import com.lanredor.arktrader.data.repository.TwoFactorRepository
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands the server's answer to a two-factor change on as a StringCallback: the reply is kept in
 * TwoFactorRepository and an empty text reports success; a refused request passes the server's
 * error text, a failed one its throwable.
 */
class CallbackAdapter(private val callback: StringCallback) : Callback<TwoFactorAuthResponse> {

    override fun onResponse(call: Call<TwoFactorAuthResponse>, response: Response<TwoFactorAuthResponse>) {
        if (response.code() == 200 || response.code() == 201) {
            TwoFactorRepository.twoFactorResponse.value = response.body()
            callback.onSuccess("")
        } else {
            callback.onSuccess(response.errorBody()?.string().orEmpty().ifEmpty { response.message() })
        }
    }

    override fun onFailure(call: Call<TwoFactorAuthResponse>, t: Throwable) {
        callback.onFailure(t)
    }
}
