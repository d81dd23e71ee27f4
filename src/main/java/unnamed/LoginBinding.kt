package unnamed

import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The views of the login screen (activity_login) that LoginActivity looks up and keeps; parent is
 * the layout's root.
 */
class LoginBinding(
    @JvmField val parent: ConstraintLayout,
    @JvmField val loginButton: Button,
    @JvmField val realButton: Button,
    @JvmField val rememberCheckBox: CheckBox,
    @JvmField val passwordInput: TextInputEditText,
    @JvmField val usernameInput: MaterialAutoCompleteTextView,
    @JvmField val imageView: ImageView,
    @JvmField val registerButton: Button,
    @JvmField val serverLayout: TextInputLayout,
    @JvmField val serversSpinner: AppCompatSpinner,
    @JvmField val serverInput: TextInputEditText,
    @JvmField val forgotPasswordView: AppCompatTextView,
    @JvmField val orText: TextView,
    @JvmField val biometricsView: AppCompatTextView,
)
