package com.lanredor.arktrader.view.fragment

import android.widget.CompoundButton
import unnamed.AppUtils
import unnamed.BiometricActivity
import unnamed.BiometricHelper
import unnamed.CallbackHelper
import unnamed.pk

class BiometricSwitchListener(val mode :Int, val fragment: SettingsFragment) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Lưu trạng thái của công tắc
        AppUtils.getPrefs().push("isBiometricEnabled", isChecked)
        // Enrolment runs only when switching on with mode 0. Switching off just stores the flag.
        if (isChecked && mode == 0) {
            fragment.presenter = CallbackHelper(19)
            val cipher = CallbackHelper.getEncryptCipher()

            (fragment.activity)?.let { activity ->
                val biometricActivity = activity as BiometricActivity
                val prompt = BiometricHelper.createPrompt(
                    biometricActivity,
                    fragment::disableBiometricChb,
                    fragment::encryptAndStorePassword
                )
                prompt.a(
                    BiometricHelper.createPromptInfo(biometricActivity),
                    pk(cipher)
                )
            }
        }
    }
}
