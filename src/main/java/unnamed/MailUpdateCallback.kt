package unnamed

import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.response.NewMailResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Answer to changing the read state of the mail [mailId]: once the server has it, the mails are
 * reloaded, so the stored mail and the unread count follow the server's state.
 */
class MailUpdateCallback(val mailId: Int) : Callback<NewMailResponse> {
    override fun onResponse(call: Call<NewMailResponse>, response: Response<NewMailResponse>) {
        if (response.isSuccessful) MailRepository.fetchMails()
        else AppState.instance.showErrorMessage(response.errorBody()?.string())
    }

    override fun onFailure(call: Call<NewMailResponse>, t: Throwable) {
        t.reportError()
    }
}
