package unnamed

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of the two-factor setup dialog (dialog_setup_2fa): the secret code with its QR image,
 * the code the user types back, and the copy and verify buttons.
 */
class Setup2faBinding(
    val root: ConstraintLayout,
    val btnCopy: Button,
    val btnVerify: Button,
    val codeInput: EditText,
    val qrImage: ImageView,
    val securityCode: TextView,
)
