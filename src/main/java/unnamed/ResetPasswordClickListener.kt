package unnamed

import android.view.View
import com.lanredor.arktrader.data.model.DataModel
import com.lanredor.arktrader.view.ResetPasswordActivity
import com.capitalbazaar500app.capitalbazaar500.R

/**
 * The clicks of the password reset screen, by kind: 0 the toolbar's back arrow, 1 reset (token and
 * new password), 2 verify (asks the server to mail a token to the email).
 */
class ResetPasswordClickListener(private val activity: ResetPasswordActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        val binding = activity.resetPasswordBinding
        when (kind) {
            0 -> activity.onBackPressed()
            1 -> {
                val token = binding.etToken.text.toString()
                val password = binding.etPassword.text.toString()
                when {
                    token.isEmpty() -> binding.tokenLayout.error = activity.getString(R.string.error_req_Token)
                    password.isEmpty() -> binding.passwordLayout.error = activity.getString(R.string.error_req_Password)
                    else -> {
                        binding.progressBar.visibility = View.VISIBLE
                        val form = DataModel.ConfirmPasswordData(token, password, binding.etConfirmPassword.text.toString())
                        // On "succeed" the login screen opens again.
                        ApiClient.apiService.resetPassword(form).enqueue(ApiCallback(TypedHandler(activity, 22)))
                    }
                }
            }
            else -> {
                val email = binding.etEmail.text.toString()
                if (!activity.emailPattern.matcher(email).matches()) {
                    binding.emailLayout.error = activity.getString(R.string.error_req_Email)
                    return
                }
                binding.progressBar.visibility = View.VISIBLE
                // On "succeed" the token and new-password step is shown.
                ApiClient.apiService.requestPasswordReset(email).enqueue(ApiCallback(MultiTypeHandler(activity, 0)))
            }
        }
    }
}
