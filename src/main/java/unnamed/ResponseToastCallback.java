/*
 * Retrofit callback that reports the outcome of a BaseResponse request to an AnalyticsTracker.
 * Transport failures go to the tracker's onFailure. A 200 or 201 reply shows the body's message as
 * a short toast when there is one, then reports an empty string. Any other code extracts the
 * message from the JSON error body, falling back to the app's generic request error text.
 */
package unnamed;

import android.widget.Toast;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.model.response.BaseResponse;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResponseToastCallback implements Callback<BaseResponse> {
    public final AnalyticsTracker callback;

    public ResponseToastCallback(AnalyticsTracker callback) {
        this.callback = callback;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<BaseResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        this.callback.onFailure(t);
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        AnalyticsTracker taggedCallback = this.callback;
        if (response.code() != 200 && response.code() != 201) {
            ATraderApp app = ATraderApp.instance;
            // The fallback text is loaded before parsing, so it is ready for any error body that
            // yields no message.
            String fallbackText = AppUtils.getAppContext().getString(R.string.request_error_msg);
            Intrinsics.checkNotNullExpressionValue(fallbackText, "getString(...)");
            ResponseBody errorBody = response.errorBody();
            String errorText;
            try {
                // A null error body gives null text, which makes the parse below throw and selects
                // the fallback.
                errorText = errorBody != null ? errorBody.string() : null;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // The error body's "message" string, or the generic error text when the body has none,
            // is delivered through onSuccess, not onFailure.
            String errorMessage;
            try {
                // Example: a body of {"message":"Bad token"} yields Bad token. A body that is not
                // a JSON object, or that has no message key, throws a RuntimeException and uses
                // the fallback.
                errorMessage = new JsonParser().parse(errorText).getAsJsonObject().get("message").getAsString();
            } catch (RuntimeException e) {
                errorMessage = fallbackText;
            }
            taggedCallback.onSuccess(errorMessage);
            return;
        }
        BaseResponse baseResponse = response.body();
        String message = baseResponse != null ? baseResponse.getMessage() : null;
        if (message != null) {
            ATraderApp app = ATraderApp.instance;
            // The duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(AppUtils.getAppContext(), message, 0).show();
        }
        // A successful reply always reports an empty string, whether or not a toast was shown.
        taggedCallback.onSuccess("");
    }
}
