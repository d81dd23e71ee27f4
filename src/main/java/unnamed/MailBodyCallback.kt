package unnamed

import android.app.AlertDialog
import com.lanredor.arktrader.view.BaseActivity

/**
 * The answer of a request made from a dialog, told to the dialog's screen. Kind 5: the email
 * verification asked for at login; kind 26: deleting the user's account from the settings, after
 * which the session ends on the login screen. On success the progress and the dialog go and the
 * server's message, if any, is shown; on failure the progress goes and the error is shown, the
 * dialog staying open for another try.
 */
class MailBodyCallback(
    @JvmField val kind: Int,
    @JvmField val activity: BaseActivity,
    @JvmField val dialog: AlertDialog?
) : StringCallback {

    override fun onSuccess(message: String) {
        activity.dismissProgress()
        dialog?.dismiss()
        if (message.isNotEmpty()) activity.showErrorMessage(message)
        if (kind == 26) AppUtils.getMainActivity().logout2()
    }

    override fun onFailure(e: Throwable) {
        activity.dismissProgress()
        activity.showErrorMessage(e.message.orEmpty())
    }
}
