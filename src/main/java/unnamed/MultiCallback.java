/*
 * Serves as a Retrofit callback, a Play services task continuation, an EditTextPreference summary
 * provider and an Observer, with the kind field choosing the branch that the callback and observer
 * methods take. Successful Retrofit responses of kind 10 refill price alerts and then chain a
 * frequent-alerts request, kind 11 stores amount units, and every other kind refills currency
 * policies and posts an event. Failed calls and non-success codes go to AppState.instance for
 * display or handling. The static helpers for editor actions, screen hit tests and log-level
 * lookup use no instance state.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.model.Alert;
import com.lanredor.arktrader.data.model.CurrencyPolicy;
import com.lanredor.arktrader.data.model.GetAmountUnitsResponse;
import com.lanredor.arktrader.data.model.Unit;
import com.lanredor.arktrader.data.model.response.CurrencyPolicyResponse;
import com.lanredor.arktrader.data.model.response.GetPriceAlertsResponse;
import com.lanredor.arktrader.data.repository.CurrencyPolicyRepository;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.components.ComponentRegistrar;

import io.realm.kotlin.internal.interop.CoreLogLevel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MultiCallback implements StringCallback, Callback, Continuation, Preference.SummaryProvider, java.util.Observer {
    public static MultiCallback sharedInstance;
    // Selects which of the shared behaviours this instance performs.
    public final int kind;
    /**
     * Kinds 0, 1, 2, 4 and 5 all take the default branches in onFailure and onResponse; kinds 10
     * and 11 are reached only through the constructors.
     */
    public static final MultiCallback ofZero = new MultiCallback(0);
    public static final MultiCallback ofOne = new MultiCallback(1);
    public static final MultiCallback ofTwo = new MultiCallback(2);
    public static final MultiCallback ofFour = new MultiCallback(4);
    public static final MultiCallback ofFive = new MultiCallback(5);

    @Override
    public void onFailure(Call call, Throwable e) {
        // Kind 10 and the default both pass the throwable to AppState.handleError with a null
        // second argument; only kind 11 shows a message directly and logs it.
        switch (this.kind) {
            case 10:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(e, "t");
                AppState.instance.handleError(e, null);
                return;
            case 11: {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(e, "t");
                AppState state = AppState.instance;
                String message = e.getMessage() != null ? e.getMessage() : e.toString();
                // A throwable with a null message is reported by its string form.
                AppState.instance.showErrorMessage(message);
                // The log uses getMessage, which can print null even when the shown text came from
                // toString.
                Log.e("amountUnitList", "onFailure: " + e.getMessage());
                return;
            }
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(e, "t");
                AppState.instance.handleError(e, null);
                return;
        }
    }

    @Override
    public void onFailure(Throwable e) {
        ATraderApp app = ATraderApp.instance;
        // Ignores the throwable and shows the check-network string as a short toast, since
        // duration 0 is Toast.LENGTH_SHORT, using the context from AppContextProvider.
        Toast.makeText(AppContextProvider.getContext(), AppContextProvider.getContext().getString(R.string.check_network), 0).show();
    }

    /**
     * Leaves owner null, so update does nothing for instances built this way.
     */
    public MultiCallback(int kind) {
        this.kind = kind;
    }

    // The owner of a listener kind: the NetDealsViewModel whose positions kind 10 refreshes.
    public Object owner;

    /**
     * For update to act, owner must be a NetDealsViewModel and kind must be 10.
     */
    public MultiCallback(Object owner, int kind) {
        this(kind);
        this.owner = owner;
    }

    /** Kind 10, registered for the "GetOpenPositions" event: rebuilds the owner's open positions. */
    @Override
    public void update(java.util.Observable observable, Object arg) {
        // Any other kind or owner makes this a no-op; the observable and the argument are ignored.
        if (this.kind == 10 && this.owner instanceof com.lanredor.arktrader.view.viewmodel.NetDealsViewModel) {
            ((com.lanredor.arktrader.view.viewmodel.NetDealsViewModel) this.owner).refreshPositions();
        }
    }

    /**
     * Replaces any editor-action listener already on the text view with an adapter around action.
     */
    public static void setOnEditorAction(TextView textView, Function1 action) {
        textView.setOnEditorActionListener(new EditorActionAdapter(action));
    }

    public static boolean isInsideView(View view, float x, float y) {
        Intrinsics.checkNotNullParameter(view, "view");
        int[] location = new int[2];
        // Location and size are in screen pixels, so x and y must also be screen coordinates, not
        // positions relative to the view.
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int width = view.getWidth();
        int height = view.getHeight();
        // Edges are inclusive: a 50 by 40 view at (100, 200) accepts x from 100 to 150 and y from
        // 200 to 240, so x = 150 hits and x = 150.5 misses.
        return !(x < left) && !(x > left + width) && !(y < top) && !(y > top + height);
    }

    /**
     * Checks levels in the order ALL, TRACE, DEBUG, DETAIL, INFO, WARNING, ERROR, FATAL, OFF and
     * returns the first whose a() equals value; if none matches, it throws
     * IllegalArgumentException with a message built by SharedHelpers.appendNumber.
     */
    public static CoreLogLevel logLevelOf(short value) {
        CoreLogLevel level = CoreLogLevel.RLM_LOG_LEVEL_ALL;
        if (value != level.a()) {
            level = CoreLogLevel.RLM_LOG_LEVEL_TRACE;
            if (value != level.a()) {
                level = CoreLogLevel.RLM_LOG_LEVEL_DEBUG;
                if (value != level.a()) {
                    level = CoreLogLevel.RLM_LOG_LEVEL_DETAIL;
                    if (value != level.a()) {
                        level = CoreLogLevel.RLM_LOG_LEVEL_INFO;
                        if (value != level.a()) {
                            level = CoreLogLevel.RLM_LOG_LEVEL_WARNING;
                            if (value != level.a()) {
                                level = CoreLogLevel.RLM_LOG_LEVEL_ERROR;
                                if (value != level.a()) {
                                    level = CoreLogLevel.RLM_LOG_LEVEL_FATAL;
                                    if (value != level.a()) {
                                        level = CoreLogLevel.RLM_LOG_LEVEL_OFF;
                                        if (value != level.a()) {
                                            throw new IllegalArgumentException(SharedHelpers.appendNumber(value, "Invalid log level: "));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return level;
    }

    @Override
    public Object then(Task task) throws IOException {
        // A successful task returns its result cast to Bundle, which may be null; a result that is
        // not a Bundle throws ClassCastException.
        if (task.isSuccessful()) {
            return (Bundle) task.getResult();
        }
        if (Log.isLoggable("Rpc", 3)) {
            "Error making request: ".concat(String.valueOf(task.getException()));
        }
        // Failure always surfaces as an IOException with the message SERVICE_NOT_AVAILABLE,
        // keeping the task's exception as the cause.
        throw new IOException("SERVICE_NOT_AVAILABLE", task.getException());
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        // Because the cast is unchecked, this provider may only be attached to an
        // EditTextPreference.
        EditTextPreference editTextPreference = (EditTextPreference) preference;
        editTextPreference.getClass();
        String text = editTextPreference.getText();
        // TextUtils.isEmpty treats null and empty text alike, so an unset preference shows the
        // not_set string.
        return TextUtils.isEmpty(text) ? editTextPreference.getContext().getString(R.string.not_set) : text;
    }

    /**
     * Locks only this object and returns the shared AppState.instance, not per-instance state.
     */
    public synchronized AppState getInstance() {
        return AppState.instance;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Every kind treats only HTTP 200 and 201 as success; other codes read the error body and
        // show its text through AppState.
        switch (this.kind) {
            case 10: {
                int code = SharedHelpers.responseCode(call, "call", response, "response");
                if (code != 200 && code != 201) {
                    AppState state = AppState.instance;
                    ResponseBody body = response.errorBody();
                    // A non-success response without an error body fails here with a
                    // NullPointerException.
                    Intrinsics.checkNotNull(body);
                    String errorText;
                    try {
                        // string() reads the whole body and closes it, so it can be read only
                        // once; an IOException becomes an unchecked RuntimeException thrown from
                        // onResponse.
                        errorText = body.string();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                    AppState.instance.showErrorMessage(errorText);
                } else {
                    ArrayList priceAlerts = AlertRepository.priceAlerts;
                    // Clearing first means a response with no body or null data leaves the
                    // price-alert list empty.
                    priceAlerts.clear();
                    GetPriceAlertsResponse alertsResponse = (GetPriceAlertsResponse) response.body();
                    if (alertsResponse != null) {
                        List<Alert> data = alertsResponse.getData();
                        if (data != null) {
                            priceAlerts.addAll((Collection) data);
                        }
                    }
                    // Each alert gets setCurrency and setAlertType before it is copied to the
                    // combined list.
                    for (Alert alert : (ArrayList<Alert>) priceAlerts) {
                        alert.setCurrency();
                        alert.setAlertType();
                    }
                    // AlertRepository.alerts is not cleared in this method; the price alerts are
                    // appended after whatever it already holds.
                    AlertRepository.alerts.addAll(AlertRepository.priceAlerts);
                    String accountId = AppState.instance.getUserId();
                    // The frequent-alerts request for the current user starts only after the price
                    // alerts are stored, and its call is kept in
                    // AlertRepository.mGetFreqAlertsCall.
                    Call freqAlertsCall = ApiClient.apiService.getFrequentAlerts(accountId);
                    AlertRepository.mGetFreqAlertsCall = freqAlertsCall;
                    // Keeps Kotlin lateinit semantics: a null call throws
                    // UninitializedPropertyAccessException naming mGetFreqAlertsCall.
                    if (freqAlertsCall == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mGetFreqAlertsCall");
                        throw null;
                    }
                    // A SharedCallback of kind 9 handles the result of this chained call.
                    freqAlertsCall.enqueue(new SharedCallback(9));
                }
                return;
            }
            case 11: {
                int code = SharedHelpers.responseCode(call, "call", response, "response");
                if (code != 200 && code != 201) {
                    AppState state = AppState.instance;
                    ResponseBody body = response.errorBody();
                    Intrinsics.checkNotNull(body);
                    String errorText;
                    try {
                        errorText = body.string();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                    AppState.instance.showErrorMessage(errorText);
                } else {
                    GetAmountUnitsResponse unitsResponse = (GetAmountUnitsResponse) response.body();
                    if (unitsResponse != null) {
                        ArrayList<Unit> data = unitsResponse.getData();
                        if (data != null) {
                            // Units are replaced only when the body and its data are non-null;
                            // otherwise the previous list stays, unlike the alert and policy
                            // branches, which clear first.
                            AmountUnitRepository.units = data;
                        }
                    }
                }
                return;
            }
            default: {
                int code = SharedHelpers.responseCode(call, "call", response, "response");
                if (code != 200 && code != 201) {
                    AppState state = AppState.instance;
                    ResponseBody body = response.errorBody();
                    Intrinsics.checkNotNull(body);
                    String errorText;
                    try {
                        errorText = body.string();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                    AppState.instance.showErrorMessage(errorText);
                } else {
                    ArrayList policies = CurrencyPolicyRepository.policies;
                    // As in the alert branch, clearing first means missing data leaves an empty
                    // policy list before attachPoliciesToSymbols runs.
                    policies.clear();
                    CurrencyPolicyResponse policyResponse = (CurrencyPolicyResponse) response.body();
                    if (policyResponse != null) {
                        List<CurrencyPolicy> data = policyResponse.getData();
                        if (data != null) {
                            policies.addAll((Collection) data);
                        }
                    }
                    CurrencyPolicyRepository.attachPoliciesToSymbols();
                    EventBus notifier = EventBus.instance;
                    // Observers of the currency-policies event get an empty payload, and only
                    // after the policies are attached to symbols.
                    EventBus.instance.post("", "com.lanredor.arktrader.GetCurrencyPolicies");
                }
                return;
            }
        }
    }

    @Override
    public void onSuccess(String message) {
        // Only rejects a null message; a successful callback has no other effect.
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
