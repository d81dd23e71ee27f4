package unnamed

import android.widget.Button
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of the password dialog (dialog_confirm_password) that confirms deleting the user.
 */
class PasswordDialogBinding(val root: ConstraintLayout, val verifyButton: Button, val passwordInput: EditText)
