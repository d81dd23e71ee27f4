package unnamed

import android.widget.Button
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of the 2FA code dialog (dialog_2fa_auth) that the login screen looks up.
 */
class CodeDialogBinding(val layout: ConstraintLayout, val verifyButton: Button, val codeInput: EditText)
