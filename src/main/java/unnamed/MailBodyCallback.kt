package unnamed

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanredor.arktrader.view.BaseActivity

/**
 * Two roles under one name. As a callback: the answer of a request made from a dialog, told to
 * the dialog's screen. Kind 5: the email verification asked for at login; kind 26: deleting the
 * user's account from the settings, after which the session ends on the login screen. On success
 * the progress and the dialog go and the server's message, if any, is shown; on failure the
 * progress goes and the error is shown, the dialog staying open for another try.
 * As the views of a history popup: the custom date range's (root, OK button, end and start date
 * fields; kind -1) or a row of the symbol filter (kind 23: root and the symbol's text, content).
 */
class MailBodyCallback private constructor(
    @JvmField val kind: Int,
    @JvmField val activity: BaseActivity?,
    @JvmField val dialog: AlertDialog?,
    @JvmField val root: View?,
    @JvmField val okButton: AppCompatButton?,
    @JvmField val endDateField: EditText?,
    @JvmField val startDateField: EditText?,
    @JvmField val content: View?,
) : StringCallback {

    constructor(kind: Int, activity: BaseActivity, dialog: AlertDialog?) :
        this(kind, activity, dialog, null, null, null, null, null)

    constructor(root: ConstraintLayout, okButton: AppCompatButton, endDateField: EditText, startDateField: EditText) :
        this(-1, null, null, root, okButton, endDateField, startDateField, null)

    constructor(kind: Int, root: ConstraintLayout, content: AppCompatTextView) :
        this(kind, null, null, root, null, null, null, content)

    override fun onSuccess(message: String) {
        activity?.dismissProgress()
        dialog?.dismiss()
        if (message.isNotEmpty()) activity?.showErrorMessage(message)
        if (kind == 26) AppUtils.getMainActivity().logout2()
    }

    override fun onFailure(e: Throwable) {
        activity?.dismissProgress()
        activity?.showErrorMessage(e.message.orEmpty())
    }
}
