/*
 * Checks biometric login end to end through the real screens. enrolAs makes the biometric manager
 * report that it can authenticate, logs in, accepts the main screen's offer and touches the
 * sensor; the app then stores the password encrypted with a key from the device keystore. One test
 * decrypts that stored password itself with the same key. The other logs out and logs back in
 * through the login screen's biometric link. The Sensor shadow passes the app's crypto object back
 * on success, which both the enrolment and the biometric login need. Each test starts from a reset
 * store, so the offer after the first login appears again.
 */
package com.lanredor.arktrader.view;

import static com.lanredor.arktrader.testing.AppDriver.logOut;
import static com.lanredor.arktrader.testing.AppDriver.open;
import static com.lanredor.arktrader.testing.AppDriver.openMainAs;
import static com.lanredor.arktrader.testing.AppDriver.startedScreen;
import static com.lanredor.arktrader.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.google.gson.Gson;
import com.lanredor.arktrader.testing.FreshStore;
import com.lanredor.arktrader.testing.StandinRunner;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.Executor;
import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import unnamed.AppUtils;
import unnamed.CiphertextWrapper;

/**
 * Biometric enrolment, offered after the first login, and the biometric login from the login screen's link; the
 * device's keystore is the stand-in the runner registers, and Robolectric's biometric shadows play the sensor.
 */
@RunWith(StandinRunner.class)
@Config(shadows = BiometricTest.Sensor.class)
public class BiometricTest {
    @Before
    public void freshStore() {
        // A fresh store makes each login count as the first, which is when the biometric offer is
        // shown.
        FreshStore.reset();
    }

    /**
     * Robolectric's prompt, answering a successful touch with the crypto object the app handed in, as a device does
     * (Robolectric's own answer carries none, and the app stores the password with that cipher).
     */
    @Implements(BiometricPrompt.class)
    public static class Sensor extends ShadowBiometricPrompt {
        @Implementation
        @Override
        protected void authenticate(BiometricPrompt.CryptoObject crypto, CancellationSignal cancel, Executor executor,
                                    BiometricPrompt.AuthenticationCallback callback) {
            // The app's callback is wrapped, so success goes through the override below and errors
            // pass through unchanged.
            super.authenticate(crypto, cancel, executor, new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    // The result is built by reflection with the app's own crypto object, so the
                    // app receives the cipher it initialised and can encrypt or decrypt with it.
                    callback.onAuthenticationSucceeded(ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult.class,
                            ClassParameter.from(BiometricPrompt.CryptoObject.class, crypto),
                            ClassParameter.from(int.class, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)));
                }

                @Override
                public void onAuthenticationError(int code, CharSequence message) {
                    callback.onAuthenticationError(code, message);
                }
            });
        }
    }

    @Test
    public void enrolsFromTheOfferAfterTheFirstLogin() throws Exception {
        ActivityController<MainActivity> main = enrolAs("demo", "demo123");
        // The enrolment leaves the isBiometricEnabled preference set to true.
        assertTrue(AppUtils.getPrefs().pull("isBiometricEnabled", false));
        // The password is stored encrypted with the device's key.
        CiphertextWrapper stored = new Gson().fromJson(main.get().getSharedPreferences("biometric_prefs", 0)
                .getString("ciphertext_wrapper", null), CiphertextWrapper.class);
        // Loading with null opens the Android keystore, which holds the app's key under
        // biometric_ark_encryption_key.
        KeyStore keys = KeyStore.getInstance("AndroidKeyStore");
        keys.load(null);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // AES/GCM with a 128-bit tag and the stored IV; decryption fails if the key, IV or
        // ciphertext do not match, so getting back demo123 proves all three.
        cipher.init(Cipher.DECRYPT_MODE, (SecretKey) keys.getKey("biometric_ark_encryption_key", null),
                new GCMParameterSpec(128, stored.initializationVector));
        assertEquals("demo123", new String(cipher.doFinal(stored.ciphertext), StandardCharsets.UTF_8));
        main.pause().stop().destroy();
    }

    @Test
    public void logsInByTheLoginScreensBiometricLink() {
        ActivityController<LoginActivity> login = logOut(enrolAs("demo", "demo123"));
        View link = login.get().getLoginBinding().biometricsView;
        assertTrue(link.isShown());
        // The username is kept after logout while the password field is empty, so only the
        // biometric path can supply the password.
        assertEquals("demo", login.get().getLoginBinding().usernameInput.getText().toString());
        assertEquals("", login.get().getLoginBinding().passwordInput.getText().toString());
        // The link starts the prompt; touchTheSensor answers it, and the app decrypts the stored
        // password and logs in.
        link.performClick();
        touchTheSensor();
        // The login counts as done only if the login screen starts MainActivity.
        open(MainActivity.class, startedScreen(login.get(), MainActivity.class));
        login.pause().stop().destroy();
    }

    /** Logs in, accepts the main screen's biometric offer and touches the sensor. */
    private static ActivityController<MainActivity> enrolAs(String user, String password) {
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class)))
                .setCanAuthenticate(true);
        ActivityController<MainActivity> main = openMainAs(user, password);
        // The offer is the latest dialog once the main screen opens; its message identifies it as
        // the biometric confirmation.
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.get().getString(R.string.biometric_confirm_content),
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        touchTheSensor();
        // The preference is set only after the sensor's success has gone through the app's
        // callback.
        waitFor("the enrolment", () -> AppUtils.getPrefs().pull("isBiometricEnabled", false));
        return main;
    }

    private static void touchTheSensor() {
        // The prompt appears asynchronously after the tap, so the test waits for it before
        // answering.
        waitFor("the prompt", () -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        // The success goes through the Sensor override, which carries the app's crypto object.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // Runs the callbacks the success posted to the main looper, so the app has acted on it
        // before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
