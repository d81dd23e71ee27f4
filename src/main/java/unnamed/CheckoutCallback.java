package unnamed;

import com.google.gson.Gson;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.model.response.CheckoutResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to a cart checkout: the recorded order (as JSON) goes to the callback's onSuccess, the
 * server's error text to its onFailure, whose screen shows it (once: it is not toasted here too).
 */
public final class CheckoutCallback implements Callback<CheckoutResponse> {
    private final StringCallback callback;

    public CheckoutCallback(StringCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<CheckoutResponse> call, Response<CheckoutResponse> response) {
        CheckoutResponse body = response.body();
        if (response.isSuccessful() && body != null) {
            callback.onSuccess(new Gson().toJson(body.getData()));
            return;
        }
        String error = null;
        try {
            if (response.errorBody() != null) error = response.errorBody().string();
        } catch (IOException e) {
            error = e.getMessage();
        }
        AppState.instance.handleError(new Throwable(error), callback);
    }

    @Override
    public void onFailure(Call<CheckoutResponse> call, Throwable t) {
        AppState.instance.handleError(t, callback);
    }
}
