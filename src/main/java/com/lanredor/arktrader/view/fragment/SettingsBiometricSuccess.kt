/*
 * Success handler for the biometric prompt, the counterpart of onBiometricError, which clears the
 * same preference.
 */
package com.lanredor.arktrader.view.fragment

import unnamed.AppUtils
import androidx.biometric.BiometricPrompt
import unnamed.CallbackHelper

// Enables biometric login and stores the password encrypted with the prompt's cipher.
fun SettingsFragment.onBiometricSuccess(result: BiometricPrompt.AuthenticationResult) {
    // The flag is set before the cipher check, so it stays on even when the result carries no
    // cipher and nothing is saved.
    AppUtils.getPrefs().push("isBiometricEnabled", true)
    val crypto = result.cryptoObject
    val cipher2 = crypto?.cipher
    if (cipher2 != null) {
        val storedPassword: String = AppUtils.getPrefs().pull("password", "")
        val ciphertextWrapper = CallbackHelper.encrypt(storedPassword, cipher2)
        CallbackHelper.saveCiphertext(ciphertextWrapper, AppUtils.getAppContext())
    }
}
