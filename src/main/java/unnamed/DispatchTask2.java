package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.lifecycle.Lifecycle;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.DataEventBus;
import com.lanredor.arktrader.data.RedisConnectionManager;
import com.lanredor.arktrader.data.model.Trade;
import com.lanredor.arktrader.view.LoginActivity;
import com.lanredor.arktrader.view.MainActivity;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Runs one of several actions chosen by code. The target must be of the type that code's branch
 * casts it to, or run throws ClassCastException.
 */
public final class DispatchTask2 implements Runnable {
    public final int code;
    public final Object target;
    public DispatchTask2(Object target, int code) { this.code = code; this.target = target; }

    @Override
    public final void run() {
        Object outer = this.target;
        switch (this.code) {
            case 7: {
                LoginActivity login = (LoginActivity) outer;
                LoginBinding binding = login.loginBinding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loginBinding");
                    throw null;
                }
                AppCompatSpinner spinner = binding.serversSpinner;
                spinner.clearFocus();
                LoginBinding binding2 = login.loginBinding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loginBinding");
                    throw null;
                }
                binding2.imageView.performClick();
                break;
            }

            case 11: {
                // The message is forwarded only while RedisConnectionManager has a pending client.
                if (RedisConnectionManager.pendingClient != null) {
                    DataEventBus.notifyMessage((String) outer);
                }
                break;
            }
        }
    }
}
