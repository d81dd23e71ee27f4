package unnamed

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.Mail
import com.lanredor.arktrader.data.model.response.GetMailBodyResponse
import com.lanredor.arktrader.data.model.response.GetMailResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The user's mails as the server last sent them, with the unread count that the drawer badge and
 * the new-mail snackbar show. Each reload is announced as "com.lanredor.arktrader.GetAllMails"
 * with the unread count.
 */
object MailRepository {
    /** The mail list; its value is always an ArrayList. */
    @JvmField
    val mailStore = MutableLiveData<List<Mail>>(ArrayList())

    @JvmField
    var unreadCount = 0

    /** Set when the server pushed a new mail, until the reload it causes has been announced. */
    @JvmField
    var newMailArrived = false

    /** The latest mail-body request, replaced on each mail opened. */
    lateinit var mGetMailBodyCall: Call<GetMailBodyResponse>

    /** Loads every mail up to today. */
    fun fetchMails() = fetchMails(false)

    /** [pushed]: the reload that a pushed mail causes, the one that announces it. */
    private fun fetchMails(pushed: Boolean) {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())
        ApiClient.apiService.getMail("2000-01-01", today).enqueue(object : Callback<GetMailResponse> {
            override fun onResponse(call: Call<GetMailResponse>, response: Response<GetMailResponse>) {
                val body = response.body()
                if (response.isSuccessful && body != null) publish(ArrayList(body.data), pushed)
                else AppState.instance.showErrorMessage(response.errorBody()?.string())
            }

            override fun onFailure(call: Call<GetMailResponse>, t: Throwable) {
                t.reportError()
            }
        })
    }

    /** A pushed mail (its JSON, as the client event carries it): the list is reloaded and the arrival shown. */
    @JvmStatic
    fun onNewMail(json: String) {
        val mail = Gson().fromJson(json, Mail::class.java)
        if (mail != null) {
            newMailArrived = true
            fetchMails(true)
        }
    }

    fun getMail(mailId: Int): Mail? = mailStore.value?.find { it.mailId == mailId }

    /** The mails the user received, without those the user sent (the list holds both). */
    fun received(mails: List<Mail>): List<Mail> {
        val me = AppUtils.getPrefs().pull("username", "")
        return mails.filter { !it.senderUsername.equals(me, true) }
    }

    /**
     * Stores the list, recounts the unread mails received and announces them (on the main thread, where the listeners run at
     * once); only the reload a pushed mail caused announces it as new: another one that comes back meanwhile doesn't.
     */
    fun publish(mails: ArrayList<Mail>, pushed: Boolean = false) {
        mailStore.value = mails
        // The list holds the user's sent mails too, unread until their receiver reads them: only received ones count.
        unreadCount = received(mails).count { !it.mailRead }
        val arrived = newMailArrived
        newMailArrived = pushed
        EventBus.instance.post(unreadCount, "com.lanredor.arktrader.GetAllMails")
        newMailArrived = arrived && !pushed
    }
}
