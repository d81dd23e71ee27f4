package unnamed

import android.widget.Button
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker

/**
 * The views of the profile screen (activity_profile) that ProfileActivity keeps; logoutSwitch is
 * the quotes-only switch, after which the update logs the user out.
 */
class ProfileBinding(
    val root: ConstraintLayout,
    val btnUpdate: Button,
    val ccp: CountryCodePicker,
    val logoutSwitch: SwitchCompat,
    val emailLayout: TextInputLayout,
    val etAddress: TextInputEditText,
    val etEmail: TextInputEditText,
    val etFirstName: TextInputEditText,
    val etLastName: TextInputEditText,
    val etPhone: TextInputEditText,
    val etTelephonePwd: TextInputEditText,
    val etUsername: TextInputEditText,
    val telephonePwdLayout: TextInputLayout,
    val toolbar: Toolbar,
)
