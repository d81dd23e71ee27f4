/*
 * Adapts the biometric prompt's callback to two lambdas: a successful result goes to
 * resultCallback unchanged, while errors and rejected attempts both go to errorCallback as text.
 */
package unnamed

import androidx.biometric.BiometricPrompt

class BiometricCallbackAdapter(val errorCallback: (String) -> Unit, val resultCallback: (BiometricPrompt.AuthenticationResult) -> Unit) :
    BiometricPrompt.AuthenticationCallback() {


    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        // Handle error
        errorCallback.invoke(errString.toString())
    }

    override fun onAuthenticationSucceeded( result : BiometricPrompt.AuthenticationResult ) {
        // Handle success
        resultCallback.invoke(result)
    }

    /**
     * A rejected attempt sends a fixed message through errorCallback, the same lambda used for
     * errors.
     */
    override fun onAuthenticationFailed() {
        // Handle failure
        errorCallback.invoke("User biometric rejected.")
    }
}
