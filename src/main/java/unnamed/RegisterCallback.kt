package unnamed

import android.app.AlertDialog
import android.view.View
import com.lanredor.arktrader.view.RegisterActivity

/**
 * The answer to the e-mail verification sent from the register screen's form (kind 28). The
 * form's progress bar goes either way; on success the form closes and the server's message, if
 * any, is shown; on failure the error is shown and the form stays open for another try.
 */
class RegisterCallback(
    private val form: FormBinding,
    private val dialog: AlertDialog,
    private val screen: RegisterActivity,
    private val kind: Int
) : StringCallback {

    override fun onSuccess(message: String) {
        form.progressBar.visibility = View.GONE
        dialog.dismiss()
        if (message.isNotEmpty()) screen.showErrorMessage(message)
    }

    override fun onFailure(e: Throwable) {
        form.progressBar.visibility = View.GONE
        screen.showErrorMessage(e.message.orEmpty())
    }
}
