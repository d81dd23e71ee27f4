/*
 * Marks biometrics as enabled after a successful prompt and, when the result carries a cipher,
 * encrypts the stored password with it and saves the ciphertext.
 */
package com.lanredor.arktrader.view

import unnamed.AppUtils
import androidx.biometric.BiometricPrompt
import unnamed.CallbackHelper

fun MainActivity.onBiometricSuccess(result: BiometricPrompt.AuthenticationResult) {
    AppUtils.getPrefs().push("isBiometricEnabled", true)
    result.cryptoObject?.let {
        it.cipher?.let { cipher ->
            val password =
                AppUtils.getPrefs().pull("password", "")
            val encryptedPassword = CallbackHelper.encrypt(password, cipher)
            CallbackHelper.saveCiphertext(encryptedPassword, this.applicationContext)
        }

    }
}
