/*
 * Retrofit callback for a new-market request that reports the outcome through the static
 * TradeManager.callback, and skips the report when that callback is null. A 200 or 201 reply
 * builds message text from the response's market list, plays the newposition sound through a
 * lazily created AnalyticsTracker, and passes the text to onSuccess. Any other code reads the
 * error body as a string and passes it, wrapped in a Throwable, to AppState's error handler.
 * Transport failures go straight to onFailure.
 */
package unnamed;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.model.DataModel;
import com.lanredor.arktrader.data.model.response.NewMarketResponse;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class NewMarketCallback implements Callback {
    
    @Override
    public final void onFailure(Call call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        StringCallback stringCallback = TradeManager.callback;
        if (stringCallback != null) {
            stringCallback.onFailure(t);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Stays empty when the body or its data list is null, so the sound still plays and
        // onSuccess still fires, with an empty string.
        String msg = "";
        if (response.code() == 200 || response.code() == 201) {
            NewMarketResponse newMarketResponse = (NewMarketResponse) response.body();
            if (newMarketResponse != null) {
                List<DataModel.MarketForm> data = newMarketResponse.getData();
                if (data != null) {
                    Call activeCall = TradeManager.mNewMarketCall;
                    msg = TradeManager.buildMessageText(data);
                }
            }
            // Creates the shared tracker with argument 25 on first use and reuses it on later
            // responses.
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = new AnalyticsTracker(25);
            }
            AnalyticsTracker taggedCallback = AnalyticsTracker.instance;
            Intrinsics.checkNotNull(taggedCallback);
            ATraderApp app = ATraderApp.instance;
            taggedCallback.playSound(AppUtils.getCurrentActivity(), "newposition");
            StringCallback stringCallback = TradeManager.callback;
            if (stringCallback != null) {
                stringCallback.onSuccess(msg);
                return;
            }
            return;
        }
        AppState state = AppState.instance;
        ResponseBody errorBody = response.errorBody();
        String string;
        try {
            // A null error body yields a null message. A read failure is rethrown unchecked and is
            // not reported through the callback.
            string = errorBody != null ? errorBody.string() : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        StringCallback stringCallback2 = TradeManager.callback;
        state.getClass();
        // The error handler receives TradeManager.callback as it is, which may be null.
        AppState.instance.handleError(new Throwable(string), stringCallback2);
    }
}
