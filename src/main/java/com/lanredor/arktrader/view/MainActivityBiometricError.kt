/*
 * Shows the biometric error as a short toast and turns the biometric-enabled preference off.
 */
package com.lanredor.arktrader.view

import android.widget.Toast
import unnamed.AppUtils

fun MainActivity.onBiometricError(error: String) {

    Toast.makeText(
        this, error,
        Toast.LENGTH_SHORT
    ).show()
    AppUtils.getPrefs().push("isBiometricEnabled", false)
}
