package unnamed

import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.response.NewMailResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Answer to changing the read state of the mail [mailId]: once the server has it, the stored mail
 * counts as read and the list is announced again with the new unread count. The stored mails stay
 * the same objects, so the mail screen still finds its mail in the list (to delete it).
 */
class MailUpdateCallback(val mailId: Int) : Callback<NewMailResponse> {
    override fun onResponse(call: Call<NewMailResponse>, response: Response<NewMailResponse>) {
        if (response.isSuccessful) {
            MailRepository.getMail(mailId)?.mailRead = true
            MailRepository.publish(ArrayList(MailRepository.mailStore.value ?: emptyList()))
        } else AppState.instance.showErrorMessage(response.errorBody()?.string())
    }

    override fun onFailure(call: Call<NewMailResponse>, t: Throwable) {
        t.reportError()
    }
}
