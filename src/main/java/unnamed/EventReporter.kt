package unnamed

import com.lanredor.arktrader.data.model.response.BaseResponse
import com.lanredor.arktrader.data.repository.UserRepository
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The reply of deleting the user's account (kind 14), handed on as ApiCallback hands a reply to
 * UserRepository.deleteUserCallback, which the settings screen sets before the call.
 */
class EventReporter(private val kind: Int) : Callback<BaseResponse> {
    private fun listener(): Callback<BaseResponse>? = UserRepository.deleteUserCallback?.let { ApiCallback(it) }

    override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
        listener()?.onResponse(call, response)
    }

    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
        listener()?.onFailure(call, t)
    }
}
