/*
 * Saves the biometric switch state to preferences on every toggle. When the switch is turned on in
 * mode 0, it puts a CallbackHelper presenter on the settings fragment and runs a biometric prompt
 * with the cipher from CallbackHelper.getEncryptCipher(), with the fragment's error and success
 * handlers as callbacks.
 */
package com.lanredor.arktrader.view.fragment

import android.widget.CompoundButton
import unnamed.AppUtils
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import unnamed.BiometricPromptFactory
import unnamed.CallbackHelper

class BiometricSwitchListener(val mode :Int, val fragment: SettingsFragment) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Lưu trạng thái của công tắc
        AppUtils.getPrefs().push("isBiometricEnabled", isChecked)
        // Turning the switch off, or using any mode other than 0, only saves the preference and
        // shows no prompt.
        if (isChecked && mode == 0) {
            fragment.presenter = CallbackHelper(19)
            val cipher = CallbackHelper.getEncryptCipher()

            (fragment.activity)?.let { activity ->
                val biometricActivity = activity as FragmentActivity
                // If the fragment has no activity, no prompt appears, but the preference and the
                // presenter are already set by this point.
                val prompt = BiometricPromptFactory.create(
                    biometricActivity,
                    fragment::onBiometricError,
                    fragment::onBiometricSuccess
                )
                prompt.authenticate(
                    BiometricPromptFactory.promptInfo(biometricActivity),
                    BiometricPrompt.CryptoObject(cipher)
                )
            }
        }
    }
}
