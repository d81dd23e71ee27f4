package unnamed

import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.capitalbazaar500app.capitalbazaar500.R

/** The result of a matched biometric prompt, under the name the app's callbacks use. */
typealias AuthResult = BiometricPrompt.AuthenticationResult

/**
 * Builds the biometric prompt that unlocks the password cipher, and the text it shows.
 */
object BiometricHelper {

    /** The prompt reports a failure or a cancel to onError and a match to onSuccess. */
    @JvmStatic
    fun createBiometricPrompt(
        activity: FragmentActivity,
        onError: (String) -> Unit,
        onSuccess: (BiometricPrompt.AuthenticationResult) -> Unit
    ): BiometricPrompt = BiometricPrompt(
        activity,
        ContextCompat.getMainExecutor(activity),
        BiometricCallbackAdapter(onError, onSuccess)
    )

    @JvmStatic
    fun createPromptInfo(activity: FragmentActivity): BiometricPrompt.PromptInfo =
        BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.getString(R.string.app_name))
            .setSubtitle(activity.getString(R.string.biometric_confirm_content))
            .setNegativeButtonText(activity.getString(android.R.string.cancel))
            .build()
}
