package unnamed

import android.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import com.capitalbazaar500app.capitalbazaar500.R
import com.lanredor.arktrader.view.BaseActivity

/**
 * The e-mail verification form (dialog_verify_email) of the login and register screens: the
 * e-mail and token fields, the verify and resend buttons and the progress bar.
 */
class FormBinding(
    val root: View,
    val emailField: EditText,
    val tokenField: EditText,
    val verifyButton: Button,
    val progressBar: ProgressBar
) {
    companion object {
        /**
         * Shows the form over [screen] with [email] filled in; its button sends the e-mail and the
         * token through ClickDispatcher's case [case] (2 on the login screen, 7 on the register
         * screen).
         */
        @JvmStatic
        fun show(screen: BaseActivity, case: Int, email: String): AlertDialog {
            val root = screen.layoutInflater.inflate(R.layout.dialog_verify_email, null, false)
            val form = FormBinding(
                root, root.requireViewById(R.id.et_email), root.requireViewById(R.id.et_token),
                root.requireViewById(R.id.btn_verify), root.requireViewById(R.id.progressBar)
            )
            form.emailField.setText(email)
            val dialog = AlertDialog.Builder(screen).setView(root).create()
            form.verifyButton.setOnClickListener(ClickDispatcher(form, screen, dialog, case))
            // Resend asks for the token again (ActionClickListener kind 9 on the login screen, 13 on the register screen).
            root.requireViewById<Button>(R.id.btn_resend).setOnClickListener(ActionClickListener(if (case == 2) 9 else 13, form, screen))
            dialog.show()
            return dialog
        }
    }
}
