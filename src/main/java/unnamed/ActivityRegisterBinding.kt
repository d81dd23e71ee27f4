package unnamed

import android.widget.Button
import android.widget.Spinner
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker

/**
 * The views of activity_register (RegisterActivity), looked up by the activity.
 */
class ActivityRegisterBinding(
    val root: ConstraintLayout,
    val btnRegister: Button,
    val btnVerify: Button,
    val countryPicker: CountryCodePicker,
    val clDeposit: ConstraintLayout,
    val emailLayout: TextInputLayout,
    val email: TextInputEditText,
    val firstName: TextInputEditText,
    val lastName: TextInputEditText,
    val password: TextInputEditText,
    val phone: TextInputEditText,
    val username: TextInputEditText,
    val firstNameLayout: TextInputLayout,
    val lastNameLayout: TextInputLayout,
    val phoneLayout: TextInputLayout,
    val depositSpinner: Spinner,
    val toolbar: Toolbar,
)
