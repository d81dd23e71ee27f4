/*
 * Starts biometric enrollment when the dialog button is pressed. It gets an encryption cipher and
 * shows a biometric prompt bound to it. A failure goes to the activity's authFailed, and a success
 * goes to encryptAndStorePassword.
 */
package com.lanredor.arktrader.view;

import android.content.DialogInterface;

import androidx.biometric.BiometricPrompt;

import javax.crypto.Cipher;

import kotlin.Unit;
import unnamed.BiometricPromptFactory;
import unnamed.CallbackHelper;

public final class BiometricSetupClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public BiometricSetupClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity = this.activity;
        activity.callbackHelper = new CallbackHelper(19);
        Cipher cipher = CallbackHelper.getEncryptCipher();
        BiometricPromptFactory.INSTANCE.create(activity, message -> {
            activity.authFailed(message);
            return Unit.INSTANCE;
        }, result -> {
            activity.encryptAndStorePassword(result);
            return Unit.INSTANCE;
        }).authenticate(BiometricPromptFactory.INSTANCE.promptInfo(this.activity), new BiometricPrompt.CryptoObject(cipher));
    }
}
