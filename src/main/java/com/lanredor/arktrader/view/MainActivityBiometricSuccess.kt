package com.lanredor.arktrader.view

import unnamed.AppUtils
import unnamed.AuthResult
import unnamed.CallbackHelper

private fun MainActivity.onBiometricSuccess(result: AuthResult) {
    AppUtils.getPrefs().push("isBiometricEnabled", true)
    // The stored password is encrypted and saved only when a cipher is returned; otherwise only
    // the flag changes.
    result.cryptoHolder?.let {
        it.cipher?.let { cipher ->
            val password =
                AppUtils.getPrefs().pull("password", "")
            val encryptedPassword = CallbackHelper.encrypt(password, cipher)
            CallbackHelper.saveCiphertext(encryptedPassword, this.applicationContext)
        }

    }
}
