package unnamed;

import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.model.DataModel;
import com.lanredor.arktrader.data.model.response.DeleteFreqAlertResponse;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for an alert delete. On failure the throwable reaches both AppState and the
 * handler; on any response the handler's onSuccess receives text.
 */
public final class DeleteAlertCallback implements Callback {
    public final MultiModeHandler callback;

    public DeleteAlertCallback(MultiModeHandler callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        AppState appState = AppState.instance;
        MultiModeHandler callback = this.callback;
        // AppState handles the failure before the handler's own onFailure runs.
        appState.handleFailure(t, callback);
        callback.onFailure(t);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int code = Helpers.responseCode(call, "call", response, "response");
        MultiModeHandler callback = this.callback;
        // Only 200 and 201 count as success; every other status takes the error-body path.
        if (code != 200 && code != 201) {
            try {
                AppState appState = AppState.instance;
                ResponseBody errorBody = response.errorBody();
                String error = errorBody != null ? errorBody.string() : null;
                appState.getClass();
                AppState.handleError(error, callback);
                ResponseBody body = response.errorBody();
                Intrinsics.checkNotNull(body);
                callback.onSuccess(body.string());
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
        } else {
            // Stays empty when the body is null or has no forms, so the handler still gets
            // onSuccess with "".
            String result = "";
            DeleteFreqAlertResponse alertResponse = (DeleteFreqAlertResponse) response.body();
            if (alertResponse != null) {
                List<DataModel.DeleteAlertForm> data = alertResponse.getData();
                if (data != null && !data.isEmpty()) {
                    for (DataModel.DeleteAlertForm form : data) {
                        long id = form.getId();
                        String message = form.getMessage();
                        // Each form adds text starting "Ticket <id> : ", so id 42 gives "Ticket 42
                        // : " followed by its message.
                        result = StringHelpers.appendAll(new StringBuilder().append(result).append("Ticket ").append(id).append(" : "), message, "\n");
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
