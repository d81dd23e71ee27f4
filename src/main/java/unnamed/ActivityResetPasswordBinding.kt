package unnamed

import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The views of activity_reset_password (ResetPasswordActivity), looked up by the activity:
 * clVerify asks for the email, clConfirmPassword for the token and the new password.
 */
class ActivityResetPasswordBinding(
    val root: ConstraintLayout,
    val btnReset: AppCompatButton,
    val btnVerify: AppCompatButton,
    val clConfirmPassword: ConstraintLayout,
    val clVerify: ConstraintLayout,
    val emailLayout: TextInputLayout,
    val etConfirmPassword: TextInputEditText,
    val etEmail: TextInputEditText,
    val etPassword: TextInputEditText,
    val etToken: TextInputEditText,
    val etUsername: TextInputEditText,
    val passwordLayout: TextInputLayout,
    val progressBar: ProgressBar,
    val tokenLayout: TextInputLayout,
    val toolbarResetPassword: Toolbar,
)
