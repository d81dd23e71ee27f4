package unnamed

import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.capitalbazaar500app.capitalbazaar500.R

/**
 * Builds the biometric prompt of the login screen and what it shows.
 */
object BiometricPromptFactory {

    /** The callbacks run on the main thread: onError with the error text, onSuccess with the result. */
    fun create(
        activity: FragmentActivity,
        onError: (String) -> Unit,
        onSuccess: (BiometricPrompt.AuthenticationResult) -> Unit
    ): BiometricPrompt =
        BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), BiometricCallbackAdapter(onError, onSuccess))

    /** With no authenticators named, the prompt takes those the crypto object allows (strong biometrics). */
    fun promptInfo(activity: FragmentActivity): BiometricPrompt.PromptInfo =
        BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.getString(R.string.app_name))
            .setSubtitle(activity.getString(R.string.biometric_confirm_content))
            .setNegativeButtonText(activity.getString(R.string.btn_cancel))
            .build()
}
