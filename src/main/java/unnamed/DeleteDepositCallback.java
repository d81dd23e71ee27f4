/*
 * Adapts a Retrofit deposit-deletion call to a StringCallback. HTTP 200 or 201 responses become
 * one text line per returned entry. Other status codes show the error body through AppState and
 * also pass its text to onSuccess. Transport failures go to AppState error handling and then to
 * onFailure.
 */
package unnamed;

import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.model.DataModel;
import com.lanredor.arktrader.data.model.response.DeleteDepositRequestResponse;

import java.io.IOException;
import java.io.UncheckedIOException;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//delete deposit callback
public final class DeleteDepositCallback implements Callback<DeleteDepositRequestResponse> {
    public final StringCallback callback;

    public DeleteDepositCallback(StringCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call<DeleteDepositRequestResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // AppState handles the error before the caller's onFailure runs, so the callback sees
        // both, in that order.
        AppState.instance.handleError(t, this.callback);
        this.callback.onFailure(t);
    }

    @Override
    public final void onResponse(Call<DeleteDepositRequestResponse> call, Response<DeleteDepositRequestResponse> response) {
        // Only these two codes count as success; any other code, including 204, takes the error
        // branch.
        if (response.code() == 200 || response.code() == 201) {
            var obj = (DeleteDepositRequestResponse) response.body();
            // Starts empty, so a null body or a null or empty data list still reports success with
            // an empty string.
            var str = "";
            if (obj != null) {
                var list = obj.getData();
                if (list != null && !list.isEmpty()) {
                    for (DataModel.DeleteDepositRequestResponseForm it : list) {
                        // Each entry adds "Ticket ", its request ID and " : " to the text so far,
                        // then hands that with the message and a newline to LocaleUtils.concat.
                        str = LocaleUtils.concat(new StringBuilder().append(str).append("Ticket ").append(it.getRequestId()).append(" : "), it.getMessage(), "\n");
                    }
                }
            }
            this.callback.onSuccess(str);
        } else {
            try {
                AppState.instance.getClass();
                ResponseBody errorBody = response.errorBody();
                AppState.instance.showError(errorBody != null ? errorBody.string() : null, this.callback);
                ResponseBody body = response.errorBody();
                // Throws if the response carries no error body.
                Intrinsics.checkNotNull(body);
                this.callback.onSuccess(body.string());
            } catch (IOException e) {
                // onResponse cannot declare IOException, so a failed body read is rethrown
                // unchecked.
                throw new UncheckedIOException(e);
            }
        }
    }
}
