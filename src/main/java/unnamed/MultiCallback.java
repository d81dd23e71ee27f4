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

/**
 * One class serves many callback and helper roles. Methods that switch on kind behave according to
 * the value passed at construction, and any value without its own case takes the default branch.
 */
public final class MultiCallback implements TypeParamResolver, StringCallback, MessageInfoProvider, ByteRangeCopier, Callback, SettingsParser, Continuation, Preference.SummaryProvider, TypeSource {
    public static MultiCallback sharedInstance;
    // Selects which of the shared behaviours this instance performs.
    public final int kind;
    /**
     * Shared instances for kinds that carry no state. Reuse these rather than allocating new ones.
     */
    public static final MultiCallback ofZero = new MultiCallback(0);
    public static final MultiCallback ofOne = new MultiCallback(1);
    public static final MultiCallback ofTwo = new MultiCallback(2);
    public static final MultiCallback ofFour = new MultiCallback(4);
    public static final MultiCallback ofFive = new MultiCallback(5);

    @Override
    public void onFailure(Call call, Throwable e) {
        // Both arguments must be non-null in every branch. Only kind 11 reports the raw message
        // and logs it; the other kinds hand the throwable to the app state.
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
                String message = e.getMessage();
                // A throwable with a null message fails here before anything is reported.
                Intrinsics.checkNotNull(message);
                AppState.instance.showErrorMessage(message);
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
        Toast.makeText(AppContextProvider.getContext(), AppContextProvider.getContext().getString(R.string.check_network), 0).show();
    }

    public MultiCallback(int kind) {
        this.kind = kind;
    }

    /**
     * Reads the 14-bit exponent field of a decimal128 value in binary integer encoding from its
     * high 64 bits. Raw values up to 6111 are returned unchanged, and larger ones are shifted
     * negative: raw 12287 gives -1, and raw 6112 gives -6176.
     */
    public static int getExponent(long bits) {
        int flags = Decimal128Bits.flags;
        int exponent;
        // The two bits after the sign are not both 1, so the exponent sits in bits 62 to 49.
        if (Long.compareUnsigned(bits & 0x6000000000000000L, 4611686018427387904L) <= 0) {
            exponent = (int) ((bits & 0x7ffe000000000000L) >>> 49);
            if (exponent <= 6111) {
                return exponent;
            }
        } else {
            // Both bits are 1, so bits 62 to 59 must be 1100, 1101 or 1110. The pattern 1111 marks
            // Infinity or NaN, which has no exponent.
            if (!((Long.compareUnsigned(bits & 0x7800000000000000L, 6917529027641081856L) >= 0) & (Long.compareUnsigned(bits & 0x7800000000000000L, 8070450532247928832L) <= 0))) {
                throw new IllegalStateException("getExponent cannot be called for Infinity or NaN.");
            }
            // In this form the exponent is two bits lower, in bits 60 to 47.
            exponent = (int) ((bits & 0x1fff800000000000L) >>> 47);
            if (exponent <= 6111) {
                return exponent;
            }
        }
        return exponent - 12288;
    }

    public static void setOnEditorAction(TextView textView, Function1 action) {
        textView.setOnEditorActionListener(new EditorActionAdapter(action));
    }

    @Override
    public byte[] copyBytes(byte[] source, int offset, int length) {
        // Both branches return a new array of the given length. Kind 14 zero-pads a range that
        // runs past the end of the source; the default branch throws instead.
        switch (this.kind) {
            case 14:
                return Arrays.copyOfRange(source, offset, offset + length);
            default:
                byte[] copy = new byte[length];
                System.arraycopy(source, offset, copy, 0, length);
                return copy;
        }
    }

    /**
     * The handler is ignored, so every caller gets the same fixed policy. It expires one hour
     * after the call (3,600,000 ms).
     */
    public static AppSettings createBackoffPolicy(ResponseHandler responseHandler) {
        return new AppSettings(System.currentTimeMillis() + 3600000, new ExceptionEventSettings(8), new FeatureFlags(true, false, false), 10.0d, 1.2d, 60);
    }

    @Override
    public AppSettings newRetryPolicy(ResponseHandler responseHandler, JSONObject json) {
        return createBackoffPolicy(responseHandler);
    }

    public static Decimal128Bits newTimeSpan(long high, long low) {
        return new Decimal128Bits(high, low);
    }

    /**
     * Deletes the text around a collapsed cursor, widened to cover every GlyphSpan that touches
     * the range. Returns false for null text, negative lengths, a selection that is not a single
     * caret, or no spans found.
     */
    public static boolean removeSpansAround(BatchEditConnection connection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        GlyphSpan[] spans;
        int end;
        if (editable == null || beforeLength < 0 || afterLength < 0) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
            return false;
        }
        // In code-point mode, "ab😀c" with the caret at 4 and beforeLength 1 moves the start to 2.
        // The step covers the low surrogate at 3 and then the high one at 2.
        if (inCodePoints) {
            // Step back over whole code points; a broken surrogate pair makes the range invalid.
            int remainingBefore = Math.max(beforeLength, 0);
            int length = editable.length();
            int foundEnd = -1;
            if (selectionStart < 0 || length < selectionStart || remainingBefore < 0) {
                selectionStart = -1;
            } else {
                boolean pendingLow = false;
                while (true) {
                    if (remainingBefore == 0) {
                        break;
                    }
                    int index = selectionStart - 1;
                    if (index >= 0) {
                        char previous = editable.charAt(index);
                        if (pendingLow) {
                            if (!Character.isHighSurrogate(previous)) {
                                selectionStart = -1;
                                break;
                            }
                            remainingBefore--;
                            pendingLow = false;
                        } else if (!Character.isSurrogate(previous)) {
                            remainingBefore--;
                        } else if (Character.isHighSurrogate(previous)) {
                            selectionStart = -1;
                            break;
                        } else {
                            pendingLow = true;
                        }
                        selectionStart--;
                    } else if (!pendingLow) {
                        selectionStart = 0;
                        break;
                    } else {
                        selectionStart = -1;
                        break;
                    }
                }
            }
            // Step forward over whole code points in the same way.
            int remainingAfter = Math.max(afterLength, 0);
            int textLength = editable.length();
            if (selectionEnd >= 0 && textLength >= selectionEnd && remainingAfter >= 0) {
                boolean pendingHigh = false;
                while (true) {
                    if (remainingAfter == 0) {
                        foundEnd = selectionEnd;
                        break;
                    } else if (selectionEnd < textLength) {
                        char next = editable.charAt(selectionEnd);
                        if (pendingHigh) {
                            if (!Character.isLowSurrogate(next)) {
                                break;
                            }
                            remainingAfter--;
                            selectionEnd++;
                            pendingHigh = false;
                        } else if (!Character.isSurrogate(next)) {
                            remainingAfter--;
                            selectionEnd++;
                        } else if (Character.isLowSurrogate(next)) {
                            break;
                        } else {
                            selectionEnd++;
                            pendingHigh = true;
                        }
                    } else if (!pendingHigh) {
                        foundEnd = selectionEnd;
                        break;
                    } else {
                        break;
                    }
                }
            }
            if (selectionStart == -1 || foundEnd == -1) {
                return false;
            }
            end = foundEnd;
        } else {
            // In char mode the counts are only clamped to the text, and the range may split a
            // surrogate pair. The span widening below can still extend it.
            selectionStart = Math.max(selectionStart - beforeLength, 0);
            end = Math.min(selectionEnd + afterLength, editable.length());
        }
        spans = editable.getSpans(selectionStart, end, GlyphSpan.class);
        if (spans == null || spans.length <= 0) {
            return false;
        }
        // The range grows to the full extent of every span found, so a glyph is never left half
        // deleted.
        for (GlyphSpan span : spans) {
            selectionStart = Math.min(editable.getSpanStart(span), selectionStart);
            end = Math.max(editable.getSpanEnd(span), end);
        }
        // Clamp again so the delete range stays inside the text, whatever the span bounds were.
        int deleteStart = Math.max(selectionStart, 0);
        int deleteEnd = Math.min(end, editable.length());
        // Bracketing the delete with a batch edit groups it as one change on the connection.
        connection.beginBatchEdit();
        editable.delete(deleteStart, deleteEnd);
        connection.endBatchEdit();
        return true;
    }

    /**
     * Coordinates are screen-relative, and all four edges count as inside. With left 100 and width
     * 50, x from 100 to 150 passes.
     */
    public static boolean isInsideView(View view, float x, float y) {
        Intrinsics.checkNotNullParameter(view, "view");
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int width = view.getWidth();
        int height = view.getHeight();
        return !(x < left) && !(x > left + width) && !(y < top) && !(y > top + height);
    }

    /**
     * Maps a native log level code to its enum constant by comparing against each constant's code
     * in order. A code that matches none throws IllegalArgumentException.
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
        if (task.isSuccessful()) {
            return (Bundle) task.getResult();
        }
        if (Log.isLoggable("Rpc", 3)) {
            "Error making request: ".concat(String.valueOf(task.getException()));
        }
        throw new IOException("SERVICE_NOT_AVAILABLE", task.getException());
    }

    @Override
    public MessageLayout messageInfoFor(Class type) {
        if (!com.google.android.gms.internal.measurement.o0.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException("Unsupported message type: ".concat(type.getName()));
        }
        try {
            return (MessageLayout) com.google.android.gms.internal.measurement.o0.d(type.asSubclass(com.google.android.gms.internal.measurement.o0.class))
                    .e(3);
        } catch (Exception e) {
            throw new RuntimeException("Unable to get message info for ".concat(type.getName()), e);
        }
    }

    @Override
    public boolean isSupported(Class type) {
        return com.google.android.gms.internal.measurement.o0.class.isAssignableFrom(type);
    }

    @Override
    public ResolvedType getType() {
        // Throws for every kind, including 26.
        switch (this.kind) {
            case 26:
                throw new IllegalStateException("This method should not be called");
            default:
                throw new IllegalStateException("This method should not be called");
        }
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        Preference editTextPreference = (EditTextPreference) preference;
        editTextPreference.getClass();
        return TextUtils.isEmpty(null) ? editTextPreference.getContext().getString(R.string.not_set) : null;
    }

    @Override
    public TypeParamDescriptor resolveTypeParameter(JavaTypeParam javaTypeParameter) {
        // The parameter must be non-null even though the result is always null.
        Intrinsics.checkNotNullParameter(javaTypeParameter, "javaTypeParameter");
        return null;
    }

    public synchronized AppState getInstance() {
        return AppState.instance;
    }

    /**
     * Returns the registrar's components in their original order. Each named component is rebuilt
     * with the same interfaces, dependencies, instantiation, type and events, but its factory is
     * wrapped with the name. Unnamed components pass through unchanged.
     */
    public List processRegistrar(ComponentRegistrar registrar) {
        ArrayList list = new ArrayList<>();
        for (ComponentDefinition component : (List<ComponentDefinition>) registrar.getComponents()) {
            String name = component.name;
            if (name != null) {
                NamedComponentFactory factory = new NamedComponentFactory(1, name, component);
                int type = component.type;
                Set publishedEvents = component.publishedEvents;
                Set providedInterfaces = component.providedInterfaces;
                Set dependencies = component.dependencies;
                int instantiation = component.instantiation;
                component = new ComponentDefinition(name, providedInterfaces, dependencies, instantiation, type, factory, publishedEvents);
            }
            list.add(component);
        }
        return list;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Only 200 and 201 count as success for every kind. Any other code reads the error body
        // and reports it as text.
        switch (this.kind) {
            case 10: {
                int code = SharedHelpers.responseCode(call, "call", response, "response");
                if (code != 200 && code != 201) {
                    AppState state = AppState.instance;
                    ResponseBody body = response.errorBody();
                    // A failed response with no error body throws here.
                    Intrinsics.checkNotNull(body);
                    String errorText;
                    try {
                        errorText = body.string();
                    } catch (IOException e) {
                        // A failed read of the error body is rethrown unchecked and is not
                        // reported.
                        throw new RuntimeException(e);
                    }
                    AppState.instance.showErrorMessage(errorText);
                } else {
                    // The price alerts are replaced in full. allAlerts is only appended to here
                    // and is never cleared.
                    ArrayList priceAlerts = AlertRepository.priceAlerts;
                    priceAlerts.clear();
                    GetPriceAlertsResponse alertsResponse = (GetPriceAlertsResponse) response.body();
                    if (alertsResponse != null) {
                        List<Alert> data = alertsResponse.getData();
                        if (data != null) {
                            priceAlerts.addAll((Collection) data);
                        }
                    }
                    // Each alert's currency and alert type are set before it is copied into
                    // allAlerts.
                    for (Alert alert : (ArrayList<Alert>) priceAlerts) {
                        alert.setCurrency();
                        alert.setAlertType();
                    }
                    AlertRepository.alerts.addAll(AlertRepository.priceAlerts);
                    String accountId = AppState.instance.getUserId();
                    // The frequency alerts request starts only after the price alerts are stored.
                    // Its call is kept in AlertStore.
                    Call freqAlertsCall = ApiClient.apiService.getFrequentAlerts(accountId);
                    AlertRepository.mGetFreqAlertsCall = freqAlertsCall;
                    if (freqAlertsCall == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mGetFreqAlertsCall");
                        throw null;
                    }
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
                            // Units are replaced only when the response carries data. Otherwise
                            // the previous list is kept.
                            AmountUnitStore.units = data;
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
                    // The list is cleared even when the body or its data is null, so an empty
                    // reply leaves no policies.
                    policies.clear();
                    CurrencyPolicyResponse policyResponse = (CurrencyPolicyResponse) response.body();
                    if (policyResponse != null) {
                        List<CurrencyPolicy> data = policyResponse.getData();
                        if (data != null) {
                            policies.addAll((Collection) data);
                        }
                    }
                    // The policies are applied before the broadcast, so listeners see the updated
                    // state.
                    CurrencyPolicyRepository.attachPoliciesToSymbols();
                    EventBus notifier = EventBus.instance;
                    EventBus.instance.post("", "com.lanredor.arktrader.GetCurrencyPolicies");
                }
                return;
            }
        }
    }

    @Override
    public void onSuccess(String message) {
        // The message must be non-null but is otherwise unused.
        Intrinsics.checkNotNullParameter(message, "message");
    }

    public void setMaxElevation(CardDelegate delegate, float maxElevation) {
        RoundRectBackground background = (RoundRectBackground) (Drawable) delegate.background;
        CardView cardView = (CardView) delegate.cardView;
        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
        // The background is only updated and invalidated when padding or either flag has changed.
        // This avoids needless redraws.
        if (maxElevation != background.padding || background.insetForPadding != useCompatPadding || background.insetForRadius != preventCornerOverlap) {
            background.padding = maxElevation;
            background.insetForPadding = useCompatPadding;
            background.insetForRadius = preventCornerOverlap;
            background.updateBounds(null);
            background.invalidateSelf();
        }
        // Without compat padding there is no shadow inset. With it, the padding is rounded up, so
        // 2.3 gives 3.
        if (!cardView.getUseCompatPadding()) {
            delegate.setShadowPadding(0, 0, 0, 0);
        } else {
            RoundRectBackground current = (RoundRectBackground) (Drawable) delegate.background;
            float padding = current.padding;
            float radius = current.radius;
            int horizontal = (int) Math.ceil(ShadowPadding.calculateHorizontalPadding(padding, radius, cardView.getPreventCornerOverlap()));
            int vertical = (int) Math.ceil(ShadowPadding.calculateVerticalPadding(padding, radius, cardView.getPreventCornerOverlap()));
            delegate.setShadowPadding(horizontal, vertical, horizontal, vertical);
        }
    }
}
