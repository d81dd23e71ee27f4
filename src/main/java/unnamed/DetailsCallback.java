/*
 * Bundles several unrelated callbacks into one class, where the integer kind fixed at construction
 * decides how each method reads target, the object it acts on. As a Retrofit Callback it refills
 * the shared ChartDefaults.candles list from a chart response, posts an EventBus event and then
 * calls the target back. As a StringCallback, onSuccess and onFailure branch on kind: 23 fills the
 * symbol details screen of a DetailsActivity, 22 and 18 publish cached history and deals into view
 * models, 11 closes a cash request in progress, and the default sets up a SoukFragment list. As a
 * SearchView listener, kind 4 filters the symbols of an AddSymbolActivity and any other kind
 * passes the text to an AlertListFragment adapter. No method checks that target has the type its
 * kind expects, so a mismatched pair fails with ClassCastException inside the chosen branch.
 */
package unnamed;

import android.animation.Animator;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.view.ContentInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.model.Candle;
import com.lanredor.arktrader.data.model.CurrencyPolicy;
import com.lanredor.arktrader.data.model.Symbol;
import com.lanredor.arktrader.data.model.response.GetChartResponse;
import com.lanredor.arktrader.data.repository.SymbolsRepository;
import com.lanredor.arktrader.view.AddSymbolActivity;
import com.lanredor.arktrader.view.DetailsActivity;
import com.lanredor.arktrader.view.viewmodel.AddSymbolViewModel;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.viewbinding.ViewBindings;

public final class DetailsCallback
        implements StringCallback, Callback, SearchView.OnQueryTextListener
{
    // selects which of the merged callback behaviours this instance provides
    public final int kind;
    /**
     * Holds the object the chosen behaviour works on. The two-argument and three-argument
     * constructors set it, and the (int, boolean) constructor leaves it null, so an instance made
     * that way throws NullPointerException in any branch that uses target.
     */
    public Object target;
    /**
     * Stores only kind; the boolean argument is not kept anywhere.
     */
    public DetailsCallback(int switchValue, boolean b){
        kind = switchValue;
    }

    /**
     * Shared instance created on first use by getInstance with kind 0 and no target.
     */
    public static DetailsCallback instance;
    /**
     * Synchronized so that two threads calling this for the first time at once still create only
     * one instance; later calls return the stored one.
     */
    public static synchronized DetailsCallback getInstance() {
        if (instance == null) {
            instance = new DetailsCallback(0, false);
        }
        return instance;
    }

    /**
     * Built once when the class is loaded, with zero and false for every argument.
     */
    public static final RootTelemetryConfiguration telemetryConfig = new RootTelemetryConfiguration(0, false, false, 0, 0);
    /**
     * Main constructor: the caller pairs an object with the kind that knows how to cast and use
     * it.
     */
    public  DetailsCallback(Object mTarget, int switchValue){
        target = mTarget;
        kind = switchValue;
    }

    /**
     * Stores the view as target with the given kind; the layout argument is not stored.
     */
    public DetailsCallback(ConstraintLayout constraintLayout, View view, int switchValue) {
        target = view;
        kind = switchValue;
    }

    /**
     * Inflates deals_empty_item without attaching it to parent (attachToRoot is false), so the
     * caller still has to add the returned view. The tv_empty child is checked before any instance
     * is built, so a layout without it never produces a callback. In that case a
     * NullPointerException carrying the resource name of the missing id is thrown. The root view
     * is cast to ConstraintLayout, which throws ClassCastException if the layout root is any other
     * type. It is then wrapped with kind 19.
     */
    public static DetailsCallback inflateEmptyDeals(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.deals_empty_item, parent, false);
        if ((TextView) ViewFinder.findChildViewById(R.id.tv_empty, view) == null) {
            String resourceName = view.getResources().getResourceName(R.id.tv_empty);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new DetailsCallback((ConstraintLayout) view, 19);
    }

    /**
     * Wraps a non-hierarchical CollectionInfo with kind 2. For example, (3, 1, 0) describes three
     * rows in one column with selection mode 0, which is SELECTION_MODE_NONE.
     */
    public static DetailsCallback obtainCollectionInfo(int rowCount, int columnCount, int selectionMode) {
        return new DetailsCallback(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode), 2);
    }

    /**
     * Retrofit calls this when the request fails before any HTTP response arrives. The Intrinsics
     * checks throw at once if either argument is null. The error goes to AppState together with
     * target as the listener, and kind is not consulted, so target must be a StringCallback for
     * every kind used with a Retrofit call.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        AppState.instance.handleError(t, (StringCallback) target);
    }

    /**
     * StringCallback failure path. Kind 23 and every kind without its own case report the error to
     * AppState with no listener. Kind 11 also hides the main activity's progress first. Kinds 18
     * and 22 only clear their view model's loading flag and report nothing to AppState.
     */
    @Override
    public void onFailure(Throwable e) {
        switch(kind) {
            default:
                AppState.instance.handleError(e, null);
                break;
            case 23:
                AppState.instance.handleError(e, null);
                break;
            case 11: {
                ATraderApp app = ATraderApp.instance;
                AppUtils.getMainActivity().hideProgress();
                AppState.instance.handleError(e, null);
                break;
            }
            case 18: {
                // Target must be a DealsViewModel; setting loading to false lets its observers see
                // that the request has ended.
                DealsViewModel holder1 = (DealsViewModel) target;
                holder1.loading.setValue(Boolean.FALSE);
                break;
            }
            case 22: {
                // Target must be a FilterState; only its isLoading flag is cleared, and its
                // results are left as they were.
                FilterState historyViewModel = (FilterState) target;
                historyViewModel.isLoading.setValue(Boolean.FALSE);
                break;
            }
        }
    }

    /**
     * Handles the chart request response. The status code comes from CallChecks.responseCode. Only
     * 200 and 201 count as success, so any other code, including other 2xx codes, takes the error
     * path.
     */
    @Override
    public void onResponse(Call call, Response response) {
        int code = CallChecks.responseCode(call, "call", response, "response");
        if (code == 200 || code == 201) {
            // ChartDefaults.candles is a static list shared with its readers. It is cleared first
            // so that a successful response with a null body or null data leaves it empty instead
            // of still holding the previous chart.
            ArrayList destination = ChartDefaults.candles;
            destination.clear();

            GetChartResponse body = (GetChartResponse) response.body();
            if (body != null) {
                List<Candle> items = body.getData();
                if (items != null) {
                    // The candles are appended in the order the response lists them.
                    destination.addAll((Collection) items);
                }
            }

            EventBus broadcaster = EventBus.instance;
            // The event is posted only after the list has been refilled, so receivers that read
            // ChartDefaults.candles see the new data. The target's onSuccess then runs with an
            // empty message.
            EventBus.instance.post("", "com.lanredor.arktrader.GetChartData");
            ((StringCallback) target).onSuccess("");
        } else {
            AppState appState = AppState.instance;
            // The error body is null when the response carries none; in that case showError
            // receives a null message.
            ResponseBody errorBody = response.errorBody();
            String str;
            try {
                str = errorBody != null ? errorBody.string() : null;
            } catch (IOException e) {
                // An IOException while reading the error body is rethrown unchecked, so it leaves
                // onResponse and showError is not reached.
                throw new RuntimeException(e);
            }

            StringCallback listener = (StringCallback) target;
            appState.getClass();
            // The error text is shown with the target as listener, so that listener is called back
            // by AppState rather than by this method.
            AppState.instance.showError(str, listener);

        }
    }

    /**
     * StringCallback success path. The Intrinsics check throws on a null message before any branch
     * runs, and kind then selects which object target is cast to.
     */
    @Override
    public void onSuccess(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        switch(kind) {
            // Kind 23 fills every row of a DetailsActivity from the symbol whose id arrived in the
            // intent. Each use of activity.binding and activity.mSymbol re-reads the field and
            // throws UninitializedPropertyAccessException if it is null. This branch must
            // therefore run after the activity has set binding. mSymbol is assigned below before
            // its first use.
            case 23: {
                int flags = DetailsActivity.flags;
                DetailsActivity activity = (DetailsActivity) target;
                SettingsSnapshot current = TradingSettings.current;
                DetailsBinding binding;
                Symbol symbol;

                // When the trading options treat commission as a premium, the open and closed
                // commission labels switch to their premium strings. Otherwise they keep the text
                // the layout gave them.
                if (TradingSettings.options.getCommissionAsPremium()) {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String openLabel = activity.getString(R.string.open_premium_no_colon);
                    binding.tvOpenCommissionLabel.setText(openLabel);
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String closedLabel = activity.getString(R.string.closed_premium_no_colon);
                    binding.tvClosedCommissionLabel.setText(closedLabel);
                }
                AppState provider = AppState.instance;
                // When LocaleUtils.isLanguage reports Arabic for the app state, the toolbar uses
                // the forward icon as its navigation icon.
                if (LocaleUtils.isLanguage(provider, "ar", true)) {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.toolbar.setNavigationIcon(R.drawable.ic_forward);
                }

                // The symbol id comes from the "SymbolId" extra and defaults to 2 when the extra
                // is absent. It is stored on the activity for its own later use.
                int intExtra = activity.getIntent().getIntExtra("SymbolId", 2);
                activity.symbolId = intExtra;

                Call activeCall = SymbolsRepository.symbolsCall;
                Symbol symbolResult = SymbolsRepository.findSymbolById(intExtra);
                // When no symbol has that id, a freshly built Symbol stands in, so the rows below
                // are filled from its default values instead of the method failing.
                if (symbolResult == null) {
                    symbolResult = new Symbol();
                }
                activity.mSymbol = symbolResult;

                // Looks up the symbol for the reference currency. It is used only for the
                // reference currency label; the pip value further down uses the symbol's own
                // getRefSymbol instead.
                Symbol refSymbol = SymbolsRepository.findSymbolById(symbolResult.getReferenceCurrencyId());

                symbol = activity.mSymbol;
                if (symbol == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                    throw null;
                }
                CurrencyPolicy policy = symbol.getCurrencyPolicy();
                // A symbol without a currency policy gets a default one, so none of the policy
                // getters below can be reached through a null policy.
                if (policy == null) {
                    policy = new CurrencyPolicy();
                }

                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                symbol = activity.mSymbol;
                if (symbol == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                    throw null;
                }
                String name = symbol.getName();
                binding.tvSymbolName.setText(name);

                symbol = activity.mSymbol;
                if (symbol == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                    throw null;
                }
                // Chooses the reference currency label. Id 1 shows the "base" string, and an id
                // with no matching symbol shows the raw number; for example, id 7 with no symbol
                // shows "7". Any other id shows the reference symbol's name.
                if (symbol.getReferenceCurrencyId() == 1) {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String base = activity.getString(R.string.base);
                    binding.tvReferenceCurrency.setText(base);
                } else if (refSymbol == null) {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    symbol = activity.mSymbol;
                    if (symbol == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                        throw null;
                    }
                    String referenceId = String.valueOf(symbol.getReferenceCurrencyId());
                    binding.tvReferenceCurrency.setText(referenceId);
                } else {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.tvReferenceCurrency.setText(refSymbol.getName());
                }

                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Locale.US is used for the numeric rows so grouping commas and the decimal point
                // do not change with the device locale. For example, a contract size of 100000.0
                // formatted with "%,.2f" shows as "100,000.00".
                Locale locale = Locale.US;
                Intrinsics.checkNotNullExpressionValue(locale, "US");
                symbol = activity.mSymbol;
                if (symbol == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                    throw null;
                }
                String contractSizeText = CoreUtils.safeFormatWithLocale(locale, "%,.2f", symbol.getContractSize());
                binding.tvContractSize.setText(contractSizeText);

                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The minimum and maximum amount per deal and the maximum quantity are formatted
                // by the app state's formatAmount with a null second argument, not by the fixed US
                // patterns used for the other rows.
                String minPerTradeStr = provider.get().formatAmount(policy.getMinimumAmountPerDeal(), null);
                binding.tvMinAmountPerDeal.setText(minPerTradeStr);

                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String maxPerTradeStr = provider.get().formatAmount(policy.getMaximumAmountPerDeal(), null);
                binding.tvMaxAmountPerDeal.setText(maxPerTradeStr);

                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String maxAllowedQuantityStr = provider.get().formatAmount(policy.getMaximumQuantity(), null);
                binding.tvMaxQuantity.setText(maxAllowedQuantityStr);

                // Commission type 1 is formatted by formatCommission with -1.0 as the second
                // argument. Any other type id shows the bare value with four decimals, so 0.0025
                // shows as "0.0025". The closed and intraday commissions below follow the same
                // rule, each with its own type id.
                if (policy.getOpenCommissionTypeId() == 1) {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String openCommValStr = provider.get().formatCommission(policy.getOpenCommissionValue(), -1.0);
                    binding.tvOpenCommission.setText(openCommValStr);
                } else {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String openCommValStr = CoreUtils.safeFormatWithLocale(locale, "%,.4f", policy.getOpenCommissionValue());
                    binding.tvOpenCommission.setText(openCommValStr);
                }

                if (policy.getClosedCommissionTypeId() == 1) {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String closedCommValStr = provider.get().formatCommission(policy.getClosedCommissionValue(), -1.0);
                    binding.tvClosedCommission.setText(closedCommValStr);
                } else {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String closedCommValStr = CoreUtils.safeFormatWithLocale(locale, "%,.4f", policy.getClosedCommissionValue());
                    binding.tvClosedCommission.setText(closedCommValStr);
                }

                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String limitOffset = CoreUtils.safeFormatWithLocale(locale, "%,.2f", policy.getLimitOffset());
                binding.tvLimitOffset.setText(limitOffset);

                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String stopOffset = CoreUtils.safeFormatWithLocale(locale, "%,.2f", policy.getStopOffset());
                binding.tvStopOffset.setText(stopOffset);

                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                symbol = activity.mSymbol;
                if (symbol == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                    throw null;
                }
                // "%,d" shows the digit count as a grouped integer; 5 shows as "5".
                String decimalDigits = CoreUtils.safeFormatWithLocale(locale, "%,d", symbol.getDecimalDigits());
                binding.tvDecimalDigits.setText(decimalDigits);

                if (policy.getIntraDayCommissionTypeId() == 1) {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String intraDay = provider.get().formatCommission(policy.getIntraDayCommissionValue(), -1.0);
                    binding.tvIntraDayCommission.setText(intraDay);
                } else {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String intraDay = CoreUtils.safeFormatWithLocale(locale, "%,.4f", policy.getIntraDayCommissionValue());
                    binding.tvIntraDayCommission.setText(intraDay);
                }

                // Margin type 2 is a percentage. The value is formatted with four decimals, so
                // 12.5 becomes "12.5000", and passed with "%" to LocaleUtils.concat. Any other
                // type shows the bare four-decimal number.
                if (policy.getRequiredMarginTypeId() == 2) {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String requiredMargin = LocaleUtils.concat(CoreUtils.safeFormatWithLocale(locale, "%,.4f", policy.getRequiredMargin()), "%");
                    binding.tvRequiredMargin.setText(requiredMargin);
                } else {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String requiredMargin = CoreUtils.safeFormatWithLocale(locale, "%,.4f", policy.getRequiredMargin());
                    binding.tvRequiredMargin.setText(requiredMargin);
                }

                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // boolLabels is keyed by the symbol's flag values. A value absent from the map
                // yields null, which the TextView shows as empty text.
                HashMap boolLabels = activity.boolLabels;
                symbol = activity.mSymbol;
                if (symbol == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                    throw null;
                }
                CharSequence entryOrders = (CharSequence) boolLabels.get(symbol.getAutoCancelEntryOrders());
                binding.tvAutoCancelEntryOrders.setText(entryOrders);

                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                symbol = activity.mSymbol;
                if (symbol == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                    throw null;
                }
                CharSequence sltpOrders = (CharSequence) boolLabels.get(symbol.getAutoCancelSltpOrders());
                binding.tvAutoCancelSltpOrders.setText(sltpOrders);

                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                symbol = activity.mSymbol;
                if (symbol == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                    throw null;
                }
                CharSequence cancelOnExpiry = (CharSequence) boolLabels.get(symbol.getCloseCancelAllOnExpiry());
                binding.tvCloseCancelAllOnExpiry.setText(cancelOnExpiry);

                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                symbol = activity.mSymbol;
                if (symbol == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                    throw null;
                }
                int openDate = symbol.getOpenDay();
                symbol = activity.mSymbol;
                if (symbol == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                    throw null;
                }
                // The open day and open time are combined by the activity's formatDayTime; the
                // close row below does the same with the close day and close time.
                String openResult = activity.formatDayTime(openDate, symbol.getOpenTime());
                binding.tvOpenTime.setText(openResult);

                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                symbol = activity.mSymbol;
                if (symbol == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                    throw null;
                }
                int closeDate = symbol.getCloseDay();
                symbol = activity.mSymbol;
                if (symbol == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                    throw null;
                }
                String closeResult = activity.formatDayTime(closeDate, symbol.getCloseTime());
                binding.tvCloseTime.setText(closeResult);

                Locale englishLocale = Locale.ENGLISH;
                // Parses the three daily close ranges as 24-hour "HH:mm:ss" times with English
                // digits. Each from and to time is reformatted by formatSystemDateTime(date, 1, 2,
                // true) and inserted into close_time_format as its two arguments. All three ranges
                // share one try, so a ParseException in the first or second range leaves the later
                // rows with whatever text they already had.
                DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", englishLocale);
                try {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextView closeTime1 = binding.tvDailyClose1;
                    String format1 = activity.getString(R.string.close_time_format);
                    Intrinsics.checkNotNullExpressionValue(format1, "getString(...)");
                    symbol = activity.mSymbol;
                    if (symbol == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                        throw null;
                    }
                    Date from1 = timeFormat.parse(symbol.getDailyCloseTimeFrom1());
                    String fromText1 = from1 != null ? provider.get().formatSystemDateTime(from1, 1, 2, true) : null;
                    symbol = activity.mSymbol;
                    if (symbol == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                        throw null;
                    }
                    Date to1 = timeFormat.parse(symbol.getDailyCloseTimeTo1());
                    String toText1;
                    if (to1 != null) {
                        toText1 = provider.get().formatSystemDateTime(to1, 1, 2, true);
                    } else {
                        toText1 = null;
                    }
                    // A null from or to text is passed to the format as null rather than being
                    // skipped.
                    closeTime1.setText(CoreUtils.safeFormatWithLocale(locale, format1, fromText1, toText1));

                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextView closeTime2 = binding.tvDailyClose2;
                    String format2 = activity.getString(R.string.close_time_format);
                    Intrinsics.checkNotNullExpressionValue(format2, "getString(...)");
                    symbol = activity.mSymbol;
                    if (symbol == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                        throw null;
                    }
                    Date from2 = timeFormat.parse(symbol.getDailyCloseTimeFrom2());
                    String fromText2 = from2 != null ? provider.get().formatSystemDateTime(from2, 1, 2, true) : null;
                    symbol = activity.mSymbol;
                    if (symbol == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                        throw null;
                    }
                    Date to2 = timeFormat.parse(symbol.getDailyCloseTimeTo2());
                    closeTime2.setText(CoreUtils.safeFormatWithLocale(locale, format2, fromText2,
                            to2 != null ? provider.get().formatSystemDateTime(to2, 1, 2, true) : null));

                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextView closeTime3 = binding.tvDailyClose3;
                    String format3 = activity.getString(R.string.close_time_format);
                    Intrinsics.checkNotNullExpressionValue(format3, "getString(...)");
                    symbol = activity.mSymbol;
                    if (symbol == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                        throw null;
                    }
                    Date from3 = timeFormat.parse(symbol.getDailyCloseTimeFrom3());
                    String fromText3 = from3 != null ? provider.get().formatSystemDateTime(from3, 1, 2, true) : null;
                    symbol = activity.mSymbol;
                    if (symbol == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                        throw null;
                    }
                    Date to3 = timeFormat.parse(symbol.getDailyCloseTimeTo3());
                    closeTime3.setText(CoreUtils.safeFormatWithLocale(locale, format3, fromText3,
                            to3 != null ? provider.get().formatSystemDateTime(to3, 1, 2, true) : null));
                } catch (ParseException throwable) {
                    // A parse failure is printed and recorded through NumberParser, and the method
                    // goes on to the expiry row instead of stopping.
                    throwable.printStackTrace();
                    NumberParser.recordException(throwable);
                }

                // The expiry date is handled in its own try, so a bad expiry string cannot undo
                // the rows already set, and the rows after it are still filled.
                try {
                    symbol = activity.mSymbol;
                    if (symbol == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                        throw null;
                    }
                    // When the expiry string contains "9999", the row shows
                    // "N/A" and no date parsing happens.
                    if (StringsKt.contains(symbol.getExpiryDate(), "9999", false)) {
                        binding = activity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding.tvExpiryDate.setText("N/A");
                    } else {
                        symbol = activity.mSymbol;
                        if (symbol == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                            throw null;
                        }
                        String expiry;
                        // When the expiry string contains ":", it is parsed with hours and
                        // minutes. Otherwise it is parsed as a date only, and the two branches
                        // pass different arguments to formatSystemDateTime.
                        if (StringsKt.contains(symbol.getExpiryDate(), ":", false)) {
                            Locale expiryLocale = Locale.ENGLISH;
                            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", expiryLocale);
                            symbol = activity.mSymbol;
                            if (symbol == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                                throw null;
                            }
                            Date date = sdf.parse(symbol.getExpiryDate());
                            // A date with hours and minutes is formatted with arguments (1, 3);
                            // the date-only branch below uses (3, 1).
                            expiry = AppState.instance.formatSystemDateTime(date, 1, 3, true);
                        } else {
                            Locale expiryLocale = Locale.ENGLISH;
                            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", expiryLocale);
                            symbol = activity.mSymbol;
                            if (symbol == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                                throw null;
                            }
                            Date date = sdf.parse(symbol.getExpiryDate());
                            expiry = AppState.instance.formatSystemDateTime(date, 3, 1, true);
                        }
                        binding = activity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding.tvExpiryDate.setText(expiry);
                    }
                } catch (ParseException throwable) {
                    // As with the close times, a ParseException leaves tvExpiryDate unchanged and
                    // the method continues.
                    throwable.printStackTrace();
                    NumberParser.recordException(throwable);
                }

                if (LocaleUtils.isLanguage(AppState.instance, "ar", true)) {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Gravity 3 is Gravity.LEFT, which pins the expiry text to the left edge when
                    // the app state reports Arabic.
                    binding.tvExpiryDate.setGravity(3);
                }

                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                symbol = activity.mSymbol;
                if (symbol == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                    throw null;
                }
                String text = symbol.getDescription();
                binding.tvDescription.setText(text);

                // Spread type 1 shows the number through String.valueOf, so 2.0 shows as "2.0",
                // while type 2 shows the details_source string. Any other type leaves tvSpread
                // with its existing text.
                if (policy.getSpreadTypeId() == 1) {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String spread = String.valueOf(policy.getSpread());
                    binding.tvSpread.setText(spread);
                } else if (policy.getSpreadTypeId() == 2) {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String source = activity.getString(R.string.details_source);
                    binding.tvSpread.setText(source);
                }

                ATraderApp app = ATraderApp.instance;
                // This Arabic check reads the "selectedLanguage" preference directly, treating a
                // missing value as "en". Kotlin's equals with ignoreCase true matches "AR" as well
                // as "ar".
                if (StringsKt.equals(AppUtils.getPrefs().pull("selectedLanguage", "en"), "ar", true)) {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.tvReferenceCurrency.setGravity(3);
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.tvSpread.setGravity(3);
                }

                // The buy required margin uses the same value and type test as tvRequiredMargin
                // above but with two decimals, so 12.5 of type 2 becomes "12.50", passed with "%"
                // to LocaleUtils.concat.
                if (policy.getRequiredMarginTypeId() == 2) {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Locale usLocale = Locale.US;
                    Intrinsics.checkNotNullExpressionValue(usLocale, "US");
                    String margin = LocaleUtils.concat(CoreUtils.safeFormatWithLocale(usLocale, "%,.2f", policy.getRequiredMargin()), "%");
                    binding.tvBuyRequiredMargin.setText(margin);
                } else {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Locale usLocale = Locale.US;
                    Intrinsics.checkNotNullExpressionValue(usLocale, "US");
                    String margin = CoreUtils.safeFormatWithLocale(usLocale, "%,.2f", policy.getRequiredMargin());
                    binding.tvBuyRequiredMargin.setText(margin);
                }

                // The sell side has its own margin type. Only type 2 gets the percent treatment,
                // and any other type shows the two-decimal number.
                if (policy.getSellRequiredMarginType() == 2) {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Locale usLocale = Locale.US;
                    Intrinsics.checkNotNullExpressionValue(usLocale, "US");
                    String margin = LocaleUtils.concat(CoreUtils.safeFormatWithLocale(usLocale, "%,.2f", policy.getSellRequiredMargin()), "%");
                    binding.tvSellRequiredMargin.setText(margin);
                } else {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Locale usLocale = Locale.US;
                    Intrinsics.checkNotNullExpressionValue(usLocale, "US");
                    String margin = CoreUtils.safeFormatWithLocale(usLocale, "%,.2f", policy.getSellRequiredMargin());
                    binding.tvSellRequiredMargin.setText(margin);
                }

                // A holding margin of exactly -1.0 shows "N/A". It is tested before the margin
                // type, so a percentage type with value -1.0 still shows "N/A".
                if (policy.getBuyHoldingMargin() == -1.0D) {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.tvBuyHoldingMargin.setText("N/A");
                } else if (policy.getBuyHoldingMarginType() == 2) {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Locale usLocale = Locale.US;
                    Intrinsics.checkNotNullExpressionValue(usLocale, "US");
                    String margin = LocaleUtils.concat(CoreUtils.safeFormatWithLocale(usLocale, "%,.2f", policy.getBuyHoldingMargin()), "%");
                    binding.tvBuyHoldingMargin.setText(margin);
                } else {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Locale usLocale = Locale.US;
                    Intrinsics.checkNotNullExpressionValue(usLocale, "US");
                    String margin = CoreUtils.safeFormatWithLocale(usLocale, "%,.2f", policy.getBuyHoldingMargin());
                    binding.tvBuyHoldingMargin.setText(margin);
                }

                // Sell holding margin follows the same order: the -1.0 check first, then type 2 as
                // a percentage, then the plain number.
                if (policy.getSellHoldingMargin() == -1.0D){
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.tvSellHoldingMargin.setText("N/A");
                } else if (policy.getSellHoldingMarginType() == 2) {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Locale usLocale = Locale.US;
                    Intrinsics.checkNotNullExpressionValue(usLocale, "US");
                    String margin = LocaleUtils.concat(CoreUtils.safeFormatWithLocale(usLocale, "%,.2f", policy.getSellHoldingMargin()), "%");
                    binding.tvSellHoldingMargin.setText(margin);
                } else {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Locale usLocale = Locale.US;
                    Intrinsics.checkNotNullExpressionValue(usLocale, "US");
                    String margin = CoreUtils.safeFormatWithLocale(usLocale, "%,.2f", policy.getSellHoldingMargin());
                    binding.tvSellHoldingMargin.setText(margin);
                }

                symbol = activity.mSymbol;
                if (symbol == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                    throw null;
                }
                // The policy is read again from the symbol rather than taken from the local
                // default. When the symbol has no policy, both flags count as true, and the rows
                // then depend only on the symbol's own flags.
                CurrencyPolicy symbolPolicy = symbol.getCurrencyPolicy();
                boolean buyOnly;
                boolean sellOnly;
                if (symbolPolicy != null) {
                    buyOnly = symbolPolicy.getBuyOnly();
                    sellOnly = symbolPolicy.getSellOnly();
                } else {
                    sellOnly = true;
                    buyOnly = true;
                }

                symbol = activity.mSymbol;
                if (symbol == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                    throw null;
                }
                // Shows yes only when both the symbol and its policy mark it buy-only; either one
                // being false shows no.
                if (symbol.getBuyOnly() && buyOnly) {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.tvBuyOnly.setText(activity.getString(R.string.btn_yes));
                } else {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.tvBuyOnly.setText(activity.getString(R.string.btn_no));
                }

                symbol = activity.mSymbol;
                if (symbol == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                    throw null;
                }
                // Same rule for sell-only: yes needs both the symbol and its policy to agree.
                if (symbol.getSellOnly() && sellOnly) {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.tvSellOnly.setText(activity.getString(R.string.btn_yes));
                } else {
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.tvSellOnly.setText(activity.getString(R.string.btn_no));
                }

                // value of one price step for one contract, converted through the reference symbol
                symbol = activity.mSymbol;
                if (symbol == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                    throw null;
                }
                double bid = symbol.getBid();
                symbol = activity.mSymbol;
                if (symbol == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                    throw null;
                }
                // Adds one price step to the bid. With 4 decimal digits the step is 10^-4 =
                // 0.0001, so a bid of 1.2345 becomes 1.2346.
                double steppedBid = Math.pow(10.0, -symbol.getDecimalDigits()) + bid;
                symbol = activity.mSymbol;
                if (symbol == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                    throw null;
                }
                double contractSize = symbol.getContractSize();
                symbol = activity.mSymbol;
                if (symbol == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                    throw null;
                }
                boolean directCalculation = symbol.getDirectCalculation();
                symbol = activity.mSymbol;
                if (symbol == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                    throw null;
                }
                boolean refDirectCalculation = symbol.getRefDirectCalculation();
                symbol = activity.mSymbol;
                if (symbol == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                    throw null;
                }
                double refSymbolBid;
                // Reference currency 1 uses a rate of 1.0. Otherwise the rate is the reference
                // symbol's bid with spread, or 0.0 when the symbol has no reference symbol; a rate
                // of 0.0 makes the pip value 0 and shows "0.00".
                if (symbol.getReferenceCurrencyId() != 1) {
                    symbol = activity.mSymbol;
                    if (symbol == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                        throw null;
                    }
                    Symbol reference = symbol.getRefSymbol();
                    if (reference != null) {
                        refSymbolBid = reference.getBidWithSpread();
                    } else {
                        refSymbolBid = 0.0;
                    }
                } else {
                    refSymbolBid = 1.0;
                }

                // Prices quoted inversely are flipped before the difference is taken, and zero
                // prices are skipped to avoid dividing by zero. For example, a bid of 100 with 2
                // digits gives 1/100.01 - 1/100, about -0.0000999, so the step value comes out
                // negative.
                if (!directCalculation && steppedBid != 0.0 && bid != 0.0) {
                    double one = 1;
                    steppedBid = one / steppedBid;
                    bid = one / bid;
                }

                // The step difference is multiplied by the contract size and converted by the
                // reference rate. It divides by the rate unless refDirectCalculation is set or the
                // rate is 0. For example, with bid 1.2345, 4 digits, contract size 100000, direct
                // calculation and reference id 1, the result is 0.0001 × 100000 × 1 = 10, shown as
                // "10.00".
                double finalProfit = (steppedBid - bid) * (1.0 * contractSize)
                        * (!refDirectCalculation && refSymbolBid != 0.0 ? 1 / refSymbolBid : refSymbolBid);
                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Locale usLocale = Locale.US;
                Intrinsics.checkNotNullExpressionValue(usLocale, "US");
                String profitText = CoreUtils.safeFormatWithLocale(usLocale, "%,.2f", finalProfit);
                binding.tvPipValue.setText(profitText);
                break;
            }
            // Clears loading before publishing. The view model's list is replaced with a copy of
            // HistoryCache.histories, not the store list itself.
            case 22: {
                FilterState historyViewModel = (FilterState) target;
                historyViewModel.isLoading.setValue(Boolean.FALSE);
                historyViewModel.results.clear();
                historyViewModel.results.addAll(HistoryCache.histories);
                // The same results list object is posted on every call, so observers receive that
                // one list after it has been refilled in place.
                historyViewModel.resultsLive.setValue(historyViewModel.results);
                break;
            }
            // Target must be a DealsViewModel. Its items are cleared before loading is set to
            // false, so an observer of loading that reads items at that moment sees an empty list.
            // The list is then refilled from DealsStore.items and posted.
            case 18: {
                DealsViewModel holder = (DealsViewModel) target;
                holder.items.clear();
                holder.loading.setValue(Boolean.FALSE);

                holder.items.addAll(DealsStore.items);

                // Posts the view model's own items list; the deals store's list is not shared with
                // observers.
                holder.itemsData.setValue(holder.items);
                break;
            }
            // Kind 11 always hides the main activity's progress. An empty message means success
            // and nothing more happens.
            case 11: {
                ATraderApp app = ATraderApp.instance;
                AppUtils.getMainActivity().hideProgress();
                if (message.length() > 0) {
                    CashRequestFragment fragment = (CashRequestFragment) target;
                    // The dialog is shown only while the fragment is still attached to an
                    // activity. It is built from AppState's accountName and the message, and
                    // checkNotNull throws if the main activity returns no dialog.
                    if (fragment.getActivity() != null) {
                        Dialog dialog = AppUtils.getMainActivity().createErrorDialog(AppState.instance.accountName, message);
                        Intrinsics.checkNotNull(dialog);
                        dialog.show();
                    }
                }
                break;
            }
            // Any other kind treats target as a SoukFragment and wires its list. It needs the
            // fragment's binding and viewModel to be set, and getViewLifecycleOwner throws
            // IllegalStateException if the fragment's view has not been created yet.
            default: {
                SoukFragment fragment = (SoukFragment) target;
                ArrayList list = new ArrayList<>();
                ItemsBinding itemsBinding = fragment.binding;
                if (itemsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                RecyclerView recyclerView = itemsBinding.recyclerView;
                // The adapter starts with an empty list; items arrive later through the itemsData
                // observer registered below.
                fragment.mAdapter = new SoukItemAdapter(list, recyclerView, fragment);
                ItemsBinding itemsBinding2 = fragment.binding;
                if (itemsBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                RecyclerView recycler = itemsBinding2.recyclerView;
                recycler.setHasFixedSize(true);
                FragmentActivity fragmentActivity = fragment.getActivity();
                recycler.setLayoutManager(new LinearLayoutManager(fragmentActivity));
                SoukItemAdapter adapter = fragment.mAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
                recycler.setAdapter(adapter);
                recycler.addItemDecoration(new DividerDecoration(recycler.getContext(), 1));
                // A null item animator turns off the RecyclerView's change and move animations for
                // this list.
                recycler.setItemAnimator(null);
                SoukViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                MutableLiveData itemsData = viewModel.itemsData;
                LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                ActionFunction callback = new ActionFunction(fragment, 6);
                // Observing with the view's lifecycle owner makes LiveData drop the observer when
                // the fragment's view is destroyed, so a recreated view does not keep observers
                // from the old one.
                itemsData.observe(viewLifecycleOwner, new ObserverWrapper(callback, 4));
                ATraderApp app = ATraderApp.instance;
                // The cart badge is refreshed once the list has been set up.
                AppUtils.getMainActivity().updateCartBadge();
                break;
            }
        }
    }

    /**
     * Returning false for every kind lets SearchView carry out its default submit action.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Called on every edit of the search text. Kind 4 filters the symbol list of an
     * AddSymbolActivity, and every other kind hands the text to an AlertListFragment.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        switch (kind) {
            case 4 : {
                // Null text leaves the symbol list untouched and only returns false.
                if (newText != null) {
                    AddSymbolViewModel viewModelLocal = ((AddSymbolActivity) target).addSymbolViewModel;
                    if (viewModelLocal == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("addSymbolViewModel");
                        throw null;
                    }

                    // The previous filter result is cleared first. An empty query then restores
                    // the list stored for the selected tab.
                    viewModelLocal.filteredSymbols.clear();
                    int length = newText.length();
                    MutableLiveData symbolsData = viewModelLocal.symbolsData;
                    if (length == 0) {
                        symbolsData.setValue(viewModelLocal.symbolsByTab.get(viewModelLocal.selectedTab));
                    } else {
                        // Each symbol is kept only if its name, lowercased with Locale.ROOT,
                        // contains the lowercased query and its currency type id is 1. For
                        // example, "eur" matches "EURUSD". When neither showChecked nor showAll is
                        // set, symbols already checked are also left out.
                        ArrayList list = new ArrayList<>();
                        Iterable allSymbols = viewModelLocal.allSymbols;
                        for (Object item : allSymbols) {
                            Symbol symbol = (Symbol) item;
                            if (!viewModelLocal.showChecked && !viewModelLocal.showAll) {
                                String name = symbol.getName();
                                Locale locale = Locale.ROOT;
                                String lowerName = name.toLowerCase(locale);
                                String lowerQuery = newText.toLowerCase(locale);
                                Intrinsics.checkNotNullExpressionValue(lowerQuery, "toLowerCase(...)");
                                if (!StringsKt.contains(lowerName, lowerQuery, false) || symbol.getCurrencyTypeId() != 1
                                        || symbol.isChecked()) {
                                    continue;
                                }
                            } else {
                                String name = symbol.getName();
                                Locale locale = Locale.ROOT;
                                String lowerName = name.toLowerCase(locale);
                                String lowerQuery = newText.toLowerCase(locale);
                                Intrinsics.checkNotNullExpressionValue(lowerQuery, "toLowerCase(...)");
                                if (!StringsKt.contains(lowerName, lowerQuery, false) || symbol.getCurrencyTypeId() != 1) {
                                    continue;
                                }
                            }
                            list.add(item);
                        }
                        // The field is replaced by the new list, so each non-empty query posts a
                        // fresh list object instead of the one cleared above.
                        viewModelLocal.filteredSymbols = list;
                        for (Symbol symbol : (Iterable<Symbol>) allSymbols) {
                        }
                        symbolsData.setValue(viewModelLocal.filteredSymbols);
                    }
                }
                // Returns false whether or not the list was filtered.
                return false;
            }

            default: {
                // Target must be an AlertListFragment whose adapter is already set, or the
                // Intrinsics check throws.
                AlertListFragment fragment = (AlertListFragment) target;

                if (newText != null) {
                    ItemsAdapter adapter = fragment.mAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                        throw null;
                    }
                    // Only non-null text is stored on the adapter, so a null change keeps the
                    // previous filterText.
                    adapter.filterText = newText;
                }

                ItemsAdapter adapter2 = fragment.mAdapter;
                if (adapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
                // A new AccountFilter is built for each change and run with the raw text, which
                // may be null, after filterText has been updated.
                new AccountFilter(adapter2, 1).filter(newText);
                return false;
            }
        }
    }
}
