/*
 * Extension functions on ChangePasswordActivity that send a password change to the server and
 * handle its success.
 */
package com.lanredor.arktrader.view

import android.widget.EditText
import android.widget.RadioButton
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.lanredor.arktrader.data.model.DataModel
import kotlin.jvm.internal.Ref
import unnamed.ApiClient
import com.lanredor.arktrader.data.AppState
import com.capitalbazaar500app.capitalbazaar500.R
import unnamed.AppUtils

/**
 * Sends the form's current and new passwords to the server; ChangePasswordCallback finishes the
 * screen once the server has changed it, told whether the login password (rLogin) was changed.
 */
fun ChangePasswordActivity.changePassword() {
    // The radio state is read once, when the button is tapped, and boxed in a Ref that is handed
    // to the callback with the request.
    val isLoginPassword = Ref.BooleanRef()
    isLoginPassword.element = ActivityCompat.requireViewById<RadioButton>(this, R.id.rLogin).isChecked
    // The three fields are sent as their current text, in the order current, new, confirm.
    val form = DataModel.ChangePasswordData(
        ActivityCompat.requireViewById<EditText>(this, R.id.etCurrentPassword).text.toString(),
        ActivityCompat.requireViewById<EditText>(this, R.id.etNewPassword).text.toString(),
        ActivityCompat.requireViewById<EditText>(this, R.id.etConfirmPassword).text.toString()
    )
    // Nothing here dismisses the progress indicator; onPasswordChanged ends in finish, and
    // BaseActivity.onDestroy dismisses it.
    showProgress()
    ApiClient.apiService.changePassword(form).enqueue(ChangePasswordCallback(this, isLoginPassword))
}

fun ChangePasswordActivity.onPasswordChanged(isLoginPassword: Boolean) {
    Toast.makeText(this, getString(R.string.password_change_successfully), Toast.LENGTH_SHORT).show()
    // Only a login-password change lifts forceChangePassword and clears the saved username,
    // password and biometric flag.
    if (isLoginPassword) {
        AppState.instance.forceChangePassword = false
        AppUtils.getPrefs().push("username", "")
        AppUtils.getPrefs().push("password", "")
        AppUtils.getPrefs().push("isBiometricEnabled", false)
    }
    finish()
}
