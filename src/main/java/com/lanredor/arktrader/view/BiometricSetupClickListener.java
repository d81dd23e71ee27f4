package com.lanredor.arktrader.view;

import android.content.DialogInterface;

import javax.crypto.Cipher;

import unnamed.BiometricHelper;
import unnamed.CallbackHelper;
import unnamed.pk;

public final class BiometricSetupClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public BiometricSetupClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity = this.activity;
        // Each click replaces the activity's previous CallbackHelper.
        activity.callbackHelper = new CallbackHelper(19);
        Cipher cipher = CallbackHelper.getEncryptCipher();
        // The encrypt cipher is fetched before the prompt is built and is passed with it. A
        // failure goes to authFailed and a success to encryptAndStorePassword.
        BiometricHelper.createBiometricPrompt(activity, new MainActivity$showBiometricPrompt$biometricPrompt$1(1, activity, MainActivity.class, "authFailed", "authFailed(Ljava/lang/String;)V", 0), new MainActivity$showBiometricPrompt$biometricPrompt$2(1, activity, MainActivity.class, "encryptAndStorePassword", "encryptAndStorePassword(Landroidx/biometric/BiometricPrompt$AuthenticationResult;)V", 0)).a(BiometricHelper.createPromptInfo(this.activity), new pk(cipher));
    }
}
