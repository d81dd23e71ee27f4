package unnamed

import android.view.View
import android.widget.Toast
import com.lanredor.arktrader.view.AddAlertActivity

/**
 * Outcome of an alert request of the alert editor (kind 0 new price, 1 new frequency, 2 price
 * update, 3 frequency update): the progress closes and the submit button works again; on success
 * the server's message is shown, the alerts are fetched anew and the editor closes. A failure has
 * been shown by AppState already.
 */
class ActionCallback(private val activity: AddAlertActivity, private val view: View, private val kind: Int) : StringCallback {
    override fun onSuccess(str: String) {
        activity.dismissProgress()
        view.isEnabled = true
        if (str.isNotBlank()) Toast.makeText(activity, str, Toast.LENGTH_SHORT).show()
        AlertRepository.reload()
        activity.finish()
    }

    override fun onFailure(th2: Throwable) {
        activity.dismissProgress()
        view.isEnabled = true
    }
}
