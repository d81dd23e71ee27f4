package unnamed

import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of the change-password screen (activity_change_password) that ChangePasswordActivity
 * keeps.
 */
class ChangePasswordBinding(
    val root: ConstraintLayout,
    val button: Button,
    val etConfirmPassword: EditText,
    val etCurrentPassword: EditText,
    val etNewPassword: EditText,
    val rgPasswordType: RadioGroup,
    val toolbar: Toolbar,
)
