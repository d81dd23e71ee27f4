package unnamed

import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.response.NewMailResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Answer to changing the read state of the mails [mailIds]: once the server has it, the stored mails
 * count as [read] and the list is announced again with the new unread count. The stored mails stay
 * the same objects, so the mail screen still finds its mail in the list (to delete it).
 */
class MailUpdateCallback(val mailIds: List<Int>, val read: Boolean = true) : Callback<NewMailResponse> {
    /** One mail marked read. */
    constructor(mailId: Int) : this(listOf(mailId))

    override fun onResponse(call: Call<NewMailResponse>, response: Response<NewMailResponse>) {
        if (response.isSuccessful) {
            for (id in mailIds) MailRepository.getMail(id)?.mailRead = read
            MailRepository.publish(ArrayList(MailRepository.mailStore.value ?: emptyList()))
        } else AppState.instance.showErrorMessage(response.errorBody()?.string())
    }

    override fun onFailure(call: Call<NewMailResponse>, t: Throwable) {
        t.reportError()
    }
}
