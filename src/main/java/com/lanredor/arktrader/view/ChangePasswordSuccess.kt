package com.lanredor.arktrader.view

import android.widget.Toast
import com.lanredor.arktrader.data.AppState
import com.capitalbazaar500app.capitalbazaar500.R
import unnamed.AppUtils

/**
 * For a login password, loginRequired is set to false and the saved credentials and biometric flag
 * are cleared. The screen always finishes.
 */
fun ChangePasswordActivity.onPasswordChanged(isLoginPassword: Boolean) {
    Toast.makeText(this, getString(R.string.password_change_successfully), Toast.LENGTH_SHORT).show()
    if (isLoginPassword) {
        AppState.instance.forceChangePassword = false
        AppUtils.getPrefs().push("username", "")
        AppUtils.getPrefs().push("password", "")
        AppUtils.getPrefs().push("isBiometricEnabled", false)
    }
    finish()
}
