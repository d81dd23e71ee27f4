/*
 * Processes the result of the financial-standing request and, on success, starts the loads that
 * depend on it. The returned standing is stored in HedgeMarginCalculator with its margin replaced
 * by the used margin. Then, depending on the two constructor flags, policy requests and settings
 * and amount-unit requests are enqueued, and each Call is kept in a static field of its
 * repository. Positions, entries and alerts are then fetched and a GetFS event is posted.
 * Non-success statuses and transport failures go to AppState error handling.
 */
package unnamed;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.model.FinancialStanding;
import com.lanredor.arktrader.data.model.User;
import com.lanredor.arktrader.data.model.response.FinancialStandingResponse;
import com.lanredor.arktrader.data.model.response.LoginResponse;
import com.lanredor.arktrader.data.repository.CurrencyPolicyRepository;
import com.lanredor.arktrader.data.repository.UserRepository;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FinancialStandingCallback implements Callback<FinancialStandingResponse> {
    /**
     * When true, a success also enqueues the currency-policy and generic-policy requests.
     */
    public final boolean loadPolicies;
    /**
     * Receives transport failures directly and is handed on to fetchPositions; this class never
     * calls its onSuccess itself.
     */
    public final StringCallback listener;
    /**
     * When true, a success also enqueues the public-settings and amount-unit requests.
     */
    public final boolean loadSettings;

    public FinancialStandingCallback(StringCallback callback, boolean loadPolicies, boolean loadSettings) {
        this.loadPolicies = loadPolicies;
        this.listener = callback;
        this.loadSettings = loadSettings;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // AppState gets no callback here, so the listener is informed by the direct call that
        // follows.
        AppState.instance.handleError(t, null);
        this.listener.onFailure(t);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        String currencyPolicyId;
        String policyUserType;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        int code = response.code();
        if (code == 200 || code == 201) {
            FinancialStandingResponse body = (FinancialStandingResponse) response.body();
            FinancialStanding data = body != null ? body.getData() : null;
            if (data != null) {
                // The margin is overwritten with the used margin before the standing is shared.
                data.setMargin(data.getUsedMargin());
                Call standingCall = HedgeMarginCalculator.pendingCall;
                // If the response had no data, the standing from an earlier call remains, and the
                // policy-id fallbacks below read that older value.
                HedgeMarginCalculator.INSTANCE.setStanding(data);
            }
            if (this.loadPolicies) {
                Call previousPolicyCall = CurrencyPolicyRepository.pendingCall;
                UserRepository userRepository = UserRepository.INSTANCE;
                ATraderApp app = ATraderApp.instance;
                // Uses the account id saved under SELECTED_ACCOUNT_ID, or "" if none was saved. If
                // no user matches or the user has no currency policy id, the standing's client
                // currency policy id is used as a string.
                User policyUser = UserRepository.findUserById(AppUtils.getPrefs().pull("SELECTED_ACCOUNT_ID", ""));
                if (policyUser == null || (currencyPolicyId = policyUser.getCurrencyPolicyId()) == null) {
                    currencyPolicyId = String.valueOf(HedgeMarginCalculator.standing.getClientCurrencyPolicyId());
                }
                User typeUser = UserRepository.findUserById(AppUtils.getPrefs().pull("SELECTED_ACCOUNT_ID", ""));
                if (typeUser == null || (policyUserType = typeUser.getUserType()) == null) {
                    // If the user has no type, the login response must already be loaded;
                    // otherwise checkNotNull throws.
                    Object value = UserRepository.INSTANCE.getLoginResponse().getValue();
                    Intrinsics.checkNotNull(value);
                    policyUserType = ((LoginResponse) value).getData().getUserTypeId();
                }
                // Replaces any earlier currency-policy call. The null check that follows trips
                // only if the service returned no Call.
                CurrencyPolicyRepository.pendingCall = ApiClient.apiService.getCurrencyPolicy(currencyPolicyId, policyUserType);
                Call call2 = CurrencyPolicyRepository.pendingCall;
                if (call2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCurPolicyCall");
                    throw null;
                }
                // The request runs asynchronously, and MultiCallback handles its result.
                call2.enqueue(new MultiCallback(20));
                PolicyStore genericPolicyRepository = PolicyStore.INSTANCE;
                User genericTypeUser = UserRepository.findUserById(AppUtils.getPrefs().pull("SELECTED_ACCOUNT_ID", ""));
                String genericPolicyId = null;
                String userType = genericTypeUser != null ? genericTypeUser.getUserType() : null;
                if (userType == null) {
                    Object value2 = UserRepository.INSTANCE.getLoginResponse().getValue();
                    Intrinsics.checkNotNull(value2);
                    userType = ((LoginResponse) value2).getData().getUserTypeId();
                }
                User genericPolicyUser = UserRepository.findUserById(AppUtils.getPrefs().pull("SELECTED_ACCOUNT_ID", ""));
                if (genericPolicyUser == null || (genericPolicyId = genericPolicyUser.getGenericPolicyId()) == null) {
                    genericPolicyId = String.valueOf(HedgeMarginCalculator.standing.getClientGenericPolicyId());
                }
                // The argument order differs from the currency-policy call: user type comes first,
                // then policy id.
                PolicyStore.genericPolicyCall = ApiClient.apiService.getGenericPolicy(userType, genericPolicyId);
                Call call3 = PolicyStore.genericPolicyCall;
                if (call3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mGenPolicyCall");
                    throw null;
                }
                call3.enqueue(new ConfigResponseHandler(6));
            }
            if (this.loadSettings) {
                PublicSettingsCache publicSettingsCache = PublicSettingsCache.INSTANCE;
                Call call4 = ApiClient.apiService.getPublicSettings();
                PublicSettingsCache.pendingCall = call4;
                if (call4 != null) {
                    // The amount-unit request is created only after a settings Call was obtained;
                    // a missing Call throws instead.
                    call4.enqueue(new ConfigResponseHandler(22));
                    Call previousAmountUnitCall = AmountUnitRepository.call;
                    Call call5 = ApiClient.apiService.getAmountUnits();
                    AmountUnitRepository.call = call5;
                    if (call5 != null) {
                        call5.enqueue(new MultiCallback(11));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mAmountUnitCall");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mPublicSettingsCall");
                    throw null;
                }
            }
            Call call6 = TradeManager.getPositionsCall;
            // These steps run after every successful response, whatever the two flags are.
            TradeManager.fetchPositions(this.listener);
            TradeManager.getEntries();
            AlertRepository.load();
            EventBus.instance.post("", "com.lanredor.arktrader.GetFS");
            // Returning here keeps a successful response out of the error handling below.
            return;
        }
        AppState helper = AppState.instance;
        ResponseBody errorBody = response.errorBody();
        // A non-success response without an error body throws here.
        Intrinsics.checkNotNull(errorBody);
        String errorMessage;
        try {
            errorMessage = errorBody.string();
        } catch (IOException e) {
            // A failed read of the error body escapes as an unchecked exception.
            throw new RuntimeException(e);
        }
        StringCallback listener = this.listener;
        helper.getClass();
        // Unlike the failure path, the raw error text goes to showError, together with the
        // listener.
        AppState.instance.showError(errorMessage, listener);
    }
}
