package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.lanredor.arktrader.view.ResetPasswordActivity

/**
 * Typing in a field of the password reset screen clears the error shown on it: kind 0 the email,
 * 1 and 2 the new password and its confirmation.
 */
class ResetPasswordTextWatcher(private val activity: ResetPasswordActivity, private val kind: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val binding = activity.resetPasswordBinding
        if (kind == 0) binding.emailLayout.error = null else binding.passwordLayout.error = null
    }
}
