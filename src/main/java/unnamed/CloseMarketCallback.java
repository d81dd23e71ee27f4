/*
 * Handles the Retrofit result of a close-market request and reports it through the shared
 * TradeManager.callback. A 200 or 201 reply becomes a message text built from the returned close
 * forms. A close-position sound is played, and the callback's onSuccess receives the text. Any
 * other status, or a transport failure, is passed on as an error instead.
 */
package unnamed;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.model.DataModel;
import com.lanredor.arktrader.data.model.response.CloseMarketResponse;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CloseMarketCallback implements Callback {
    @Override
    public final void onFailure(Call call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // The callback is read when the failure arrives, not when the request was made; if it is
        // null the failure is dropped here.
        StringCallback callback = TradeManager.callback;
        if (callback != null) {
            callback.onFailure(t);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        int code = response.code();
        // Only these two codes count as success, so a 204 reply, for example, takes the error
        // branch below.
        if (code == 200 || code == 201) {
            CloseMarketResponse body = (CloseMarketResponse) response.body();
            // Stays empty when the body or its data list is null, so onSuccess still fires, with
            // "".
            String message = "";
            if (body != null) {
                List<DataModel.CloseMarketForm> forms = body.getData();
                if (forms != null) {
                    Call positionsCall = TradeManager.getPositionsCall;
                    message = TradeManager.buildMessageText(forms);
                }
            }
            // The shared tracker is created on the first successful close and reused afterwards.
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = new AnalyticsTracker(25);
            }
            AnalyticsTracker player = AnalyticsTracker.instance;
            Intrinsics.checkNotNull(player);
            ATraderApp app = ATraderApp.instance;
            player.playSound(AppUtils.getCurrentActivity(), "closeposition");
            StringCallback callback = TradeManager.callback;
            if (callback != null) {
                callback.onSuccess(message);
            }
        } else {
            AppState helper = AppState.instance;
            ResponseBody errorBody = response.errorBody();
            String errorMessage;
            try {
                // With no error body the message is null, and the Throwable below carries a null
                // message.
                errorMessage = errorBody != null ? errorBody.string() : null;
            } catch (IOException e) {
                // A failed read of the error body escapes as an unchecked exception instead of
                // reaching the callback.
                throw new RuntimeException(e);
            }
            StringCallback callback = TradeManager.callback;
            helper.getClass();
            // The callback may be null here, and AppState receives it as it is.
            AppState.instance.handleError(new Throwable(errorMessage), callback);
        }
    }
}
