/*
 * Gathers unrelated callbacks and helpers in one class. The six shared instances differ only in
 * kind, which only then(Object) reads. The Retrofit onResponse rebuilds the alert lists kept in
 * AlertRepository and then posts an event, while the failure callbacks pass errors to AppState.
 * The static crypto methods share one AES-GCM key in the Android Keystore: getEncryptCipher feeds
 * encrypt, whose CiphertextWrapper of ciphertext plus IV is stored by saveCiphertext, and
 * getDecryptCipher rebuilds a cipher from that IV. The remaining helpers build okio ByteStrings
 * from text, Base64 or byte arrays.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.model.Alert;
import com.lanredor.arktrader.data.model.response.GetPriceAlertsResponse;
import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import okio.ByteString;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallbackHelper implements MenuPresenter.Callback, Callback, StringCallback, SuccessContinuation, Continuation {
    public static final CallbackHelper HANDLER_0 = new CallbackHelper(0);
    public static final CallbackHelper HANDLER_1 = new CallbackHelper(1);
    public static final CallbackHelper HANDLER_2 = new CallbackHelper(2);
    public static final CallbackHelper HANDLER_3 = new CallbackHelper(3);
    public static final CallbackHelper HANDLER_4 = new CallbackHelper(4);
    public static final CallbackHelper HANDLER_5 = new CallbackHelper(5);
    /**
     * Chooses the branch in then(Object): 5 selects the Bundle branch and any other value the TRUE
     * branch.
     */
    public final int kind;

    public CallbackHelper(int kind) {
        this.kind = kind;
    }

    /**
     * Flag 64 asks for signing signatures, which fills the signatures field. A package that isn't
     * installed raises NameNotFoundException.
     */
    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, 64).signatures;
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menuBuilder) {
        // Returning false declines to handle the submenu itself.
        return false;
    }

    @Override
    public void onCloseMenu(MenuBuilder menuBuilder, boolean closing) {
    }

    @Override
    public void onFailure(Throwable throwable) {
        // Both progress callbacks hide the main activity's progress indicator. Only this failure
        // path also passes the error to AppState, with no extra context.
        AppUtils.getMainActivity().dismissProgress();
        AppState.instance.handleError(throwable, null);
    }

    @Override
    public void onSuccess(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        AppUtils.getMainActivity().dismissProgress();
    }

    @Override
    public Task then(Object obj) {
        switch (this.kind) {
            case 5:
                Bundle bundle = (Bundle) obj;
                // A null bundle, or one without the google.messenger key, passes through
                // unchanged. A bundle carrying that key becomes a null result.
                if (bundle == null || !bundle.containsKey("google.messenger")) {
                    return com.google.android.gms.tasks.Tasks.forResult(bundle);
                }
                return com.google.android.gms.tasks.Tasks.forResult(null);
            default:
                // The Void input is ignored and the new task just completes with TRUE.
                Void unused = (Void) obj;
                return com.google.android.gms.tasks.Tasks.forResult(Boolean.TRUE);
        }
    }

    @Override
    public Object then(Task task) {
        // If the preceding task failed, getResult rethrows its failure. Otherwise the result must
        // be a Bundle, and its notification_data Intent is wrapped in a CloudMessage or the
        // continuation yields null.
        Intent intent = (Intent) ((Bundle) task.getResult()).getParcelable("notification_data");
        if (intent != null) {
            return new CloudMessage(intent);
        }
        return null;
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(throwable, "t");
        AppState.instance.handleError(throwable, null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Only 200 and 201 count as success. Any other code returns early and leaves both lists as
        // they were.
        if (response.code() != 200 && response.code() != 201) {
            return;
        }
        // Both lists are cleared first so a repeated response doesn't duplicate entries. A missing
        // body or null data leaves priceAlerts empty.
        AlertRepository.alerts.clear();
        ArrayList priceAlerts = AlertRepository.priceAlerts;
        priceAlerts.clear();
        GetPriceAlertsResponse body = (GetPriceAlertsResponse) response.body();
        if (body != null) {
            List<Alert> data = body.getData();
            if (data != null) {
                priceAlerts.addAll(data);
            }
        }
        // Each fetched alert sets its currency and alert type before the lists are merged.
        for (Alert alert : (ArrayList<Alert>) priceAlerts) {
            alert.setCurrency();
            alert.setAlertType();
        }
        // alerts is rebuilt as otherAlerts followed by priceAlerts. For example, 2 other alerts
        // and 3 price alerts give 5 entries in that order. The event is posted only after the
        // merge is finished.
        ArrayList alerts = AlertRepository.alerts;
        alerts.addAll(AlertRepository.otherAlerts);
        alerts.addAll(AlertRepository.priceAlerts);
        EventBus.INSTANCE.post("", "com.lanredor.arktrader.GetAlerts");
    }

    /**
     * Expects a cipher from getEncryptCipher that is already in encrypt mode. The plaintext is
     * UTF-8 encoded and doFinal returns the GCM ciphertext with its tag. getIV returns the IV
     * chosen at init, and both go into the wrapper because decryption needs that same IV. Checked
     * exceptions escape unchanged through sneakyThrow.
     */
    public static CiphertextWrapper encrypt(String str, Cipher cipher) {
        try {
            Intrinsics.checkNotNullParameter(str, "plaintext");
            Intrinsics.checkNotNullParameter(cipher, "cipher");
            byte[] bytes = str.getBytes(Charset.forName("UTF-8"));
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            byte[] encrypted = cipher.doFinal(bytes);
            Intrinsics.checkNotNull(encrypted);
            byte[] iv = cipher.getIV();
            Intrinsics.checkNotNullExpressionValue(iv, "getIV(...)");
            return new CiphertextWrapper(encrypted, iv);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static Cipher getDecryptCipher(byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            Intrinsics.checkNotNullExpressionValue(cipher, "getInstance(...)");
            SecretKey secretKey = getOrCreateSecretKey();
            try {
                // Mode 2 is decrypt mode. The IV must be the one stored with the ciphertext, and
                // the 128-bit tag length must match the one used at encryption.
                cipher.init(2, secretKey, new GCMParameterSpec(128, iv));
                return cipher;
            } catch (KeyPermanentlyInvalidatedException e) {
                // The stored key is no longer usable: drop it and start over with a new one.
                KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
                // A failed delete is logged and recorded but not thrown. If the old entry then
                // remains, getOrCreateSecretKey returns it again and the second init throws out of
                // the method.
                try {
                    instance.load(null);
                    instance.deleteEntry("biometric_ark_encryption_key");
                } catch (Exception exc) {
                    exc.printStackTrace();
                    NumberParser.recordException(exc);
                }
                secretKey = getOrCreateSecretKey();
                cipher.init(2, secretKey, new GCMParameterSpec(128, iv));
                return cipher;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static Cipher getEncryptCipher() {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            Intrinsics.checkNotNullExpressionValue(cipher, "getInstance(...)");
            SecretKey secretKey = getOrCreateSecretKey();
            try {
                // Mode 1 is given no IV, so the provider picks a fresh one at each init, which
                // encrypt later reads back with getIV.
                cipher.init(1, secretKey);
            } catch (KeyPermanentlyInvalidatedException e) {
                // Unlike the decrypt path, errors while deleting the invalidated key aren't caught
                // here and go to the caller.
                NumberParser.recordException(e);
                KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
                instance.load(null);
                instance.deleteEntry("biometric_ark_encryption_key");
                secretKey = getOrCreateSecretKey();
                cipher.init(1, secretKey);
            }
            return cipher;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static SecretKey getOrCreateSecretKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        // Loading with null opens the Android Keystore, which takes no stream or password. An
        // existing key under the alias is reused, so every cipher shares one key until that entry
        // is deleted.
        KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
        instance.load(null);
        SecretKey secretKey = (SecretKey) instance.getKey("biometric_ark_encryption_key", null);
        if (secretKey != null) {
            return secretKey;
        }
        // Otherwise a 256-bit AES key is generated inside the keystore for encrypt and decrypt
        // (purposes 3). It is limited to GCM without padding and needs no user authentication.
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("biometric_ark_encryption_key", 3);
        builder.setBlockModes("GCM");
        builder.setEncryptionPaddings("NoPadding");
        builder.setKeySize(256);
        builder.setUserAuthenticationRequired(false);
        KeyGenParameterSpec spec = builder.build();
        Intrinsics.checkNotNullExpressionValue(spec, "build(...)");
        keyGenerator.init(spec);
        secretKey = keyGenerator.generateKey();
        Intrinsics.checkNotNullExpressionValue(secretKey, "generateKey(...)");
        return secretKey;
    }

    public static void saveCiphertext(CiphertextWrapper ciphertextWrapper, Context context) {
        Gson gson = new Gson();
        String json = gson.toJson(ciphertextWrapper);
        // The wrapper is stored as Gson JSON under one fixed key, so each save replaces the last
        // one. apply writes in the background.
        context.getSharedPreferences("biometric_prefs", 0).edit().putString("ciphertext_wrapper", json).apply();
    }

    public static ByteString encodeUtf8(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        byte[] bytes = str.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        ByteString byteString = new ByteString(bytes);
        // Keeps the source string with the bytes, so a later UTF-8 read of this ByteString can
        // return it without decoding again.
        byteString.setUtf8$okio(str);
        return byteString;
    }

    // Returns null when the input is not valid Base64.
    public static ByteString decodeBase64(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        int length = str.length();
        // Trailing padding and whitespace are dropped before sizing, so "TWE=" leaves length 3.
        while (length > 0) {
            char last = str.charAt(length - 1);
            if (last != '=' && last != '\n' && last != '\r' && last != ' ' && last != '\t') {
                break;
            }
            length--;
        }
        // Upper bound on the output, 6 bits per character: 3 characters give 3*6/8 = 2 bytes.
        // Whitespace inside the text makes the bound too large, and the final copy trims it.
        int outSize = (int) (length * 6L / 8L);
        byte[] out = new byte[outSize];
        int inCount = 0;
        int outCount = 0;
        int word = 0;
        for (int pos = 0; pos < length; pos++) {
            char c = str.charAt(pos);
            int bits;
            // Both the standard (+ /) and URL-safe (- _) alphabets are accepted. Lowercase maps by
            // c-71 to 26..51 and digits by c+4 to 52..61.
            if ('A' <= c && c < '[') {
                bits = c - 'A';
            } else if ('a' <= c && c < '{') {
                bits = c - 71;
            } else if ('0' <= c && c < ':') {
                bits = c + 4;
            } else if (c == '+' || c == '-') {
                bits = 62;
            } else if (c == '/' || c == '_') {
                bits = 63;
            } else if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
                continue;
            } else {
                return null;
            }
            // Each character adds 6 bits. Older bits shift out of the int harmlessly because only
            // the low 24 are ever read.
            word = word << 6 | bits;
            inCount++;
            // Every 4th character completes 24 bits, which are written as 3 bytes from high to
            // low.
            if (inCount % 4 == 0) {
                out[outCount] = (byte) (word >> 16);
                out[outCount + 1] = (byte) (word >> 8);
                out[outCount + 2] = (byte) word;
                outCount += 3;
            }
        }
        int remainder = inCount % 4;
        // A single leftover character holds just 6 bits, too few for a byte, so the input is
        // rejected.
        if (remainder == 1) {
            return null;
        }
        // Two leftover characters carry 12 bits, which give one byte. For "TQ", 19 and 16 are
        // 010011 010000, whose top 8 bits are 0x4D.
        if (remainder == 2) {
            out[outCount] = (byte) ((word << 12) >> 16);
            outCount++;
        } else if (remainder == 3) {
            // Three leftover characters carry 18 bits, and shifting by 6 aligns them to 24 bits
            // for two bytes. "TWE" gives 0x4D and 0x61.
            int shifted = word << 6;
            out[outCount] = (byte) (shifted >> 16);
            out[outCount + 1] = (byte) (shifted >> 8);
            outCount += 2;
        }
        // Shrinks the buffer when skipped whitespace made the size estimate too large.
        if (outCount != outSize) {
            out = Arrays.copyOf(out, outCount);
            Intrinsics.checkNotNullExpressionValue(out, "copyOf(...)");
        }
        return new ByteString(out);
    }

    public static ByteString fromBytes(byte[] bytes) {
        int length = bytes.length;
        ActionBarCompat.checkOffsetAndCount(bytes.length, 0, length);
        // Copies the whole array, so later writes to the caller's array don't change the
        // ByteString.
        return new ByteString(ArraysKt.copyOfRange(bytes, 0, length));
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets the original exception escape unchanged. The RuntimeException
        // return type only lets callers write throw sneakyThrow(e), so the compiler sees that the
        // branch ends.
        throw (T) thrown;
    }
}
