package com.lanredor.arktrader.view.fragment

import unnamed.AppUtils

// Turns biometric login off again when the prompt fails.
fun SettingsFragment.onBiometricError(message: String) {
    // The switch and the pref are reset together so the UI matches the stored state; the message
    // is not shown.
    binding.chbBiometric.isChecked = false
    AppUtils.getPrefs().push("isBiometricEnabled", false)
}
