package unnamed;

import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.model.DataModel;
import com.lanredor.arktrader.data.model.response.DeleteFreqAlertResponse;
import com.lanredor.arktrader.data.model.response.DeletePriceAlertResponse;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for an alert delete, of price or frequency alerts. On failure AppState shows
 * the throwable and hands it to the handler; on any response the handler's onSuccess receives text.
 */
public final class DeleteAlertCallback<T> implements Callback<T> {
    public final StringCallback callback;

    public DeleteAlertCallback(StringCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        AppState.instance.handleError(t, this.callback);
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        int code = response.code();
        StringCallback callback = this.callback;
        // Only 200 and 201 count as success; every other status takes the error-body path.
        if (code != 200 && code != 201) {
            try {
                ResponseBody errorBody = response.errorBody();
                // The body can be read once, so the same text goes to AppState and the handler.
                String error = errorBody != null ? errorBody.string() : "";
                AppState.instance.showErrorMessage(error);
                callback.onSuccess(error);
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
        } else {
            // Stays empty when the body is null or has no forms, so the handler still gets
            // onSuccess with "".
            String result = "";
            Object alertResponse = response.body();
            if (alertResponse != null) {
                List<DataModel.DeleteAlertForm> data = alertResponse instanceof DeletePriceAlertResponse
                    ? ((DeletePriceAlertResponse) alertResponse).getData() : ((DeleteFreqAlertResponse) alertResponse).getData();
                if (data != null && !data.isEmpty()) {
                    for (DataModel.DeleteAlertForm form : data) {
                        long id = form.getId();
                        String message = form.getMessage();
                        // Each form adds text starting "Ticket <id> : ", so id 42 gives "Ticket 42
                        // : " followed by its message.
                        result = result + "Ticket " + id + " : " + message + "\n";
                    }
                }
            }

            callback.onSuccess(result);
        }

    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
