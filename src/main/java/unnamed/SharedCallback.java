/*
 * Handles the reply to one alert request. On a 200 or 201 it rebuilds AlertRepository's shared
 * alert lists and posts an event. Any other code leaves the lists as they were, and a failed call
 * goes to the app's error handler.
 */
package unnamed;

import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.model.Alert;
import com.lanredor.arktrader.data.model.response.GetPriceAlertsResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply callbacks of the alert calls. Kind 9: the frequency alerts, fetched after the price alerts
 * (MultiCallback kind 10); they replace otherAlerts and join the combined list, and "GetAlerts" is
 * posted.
 */
public final class SharedCallback implements Callback {
    public final int kind;

    public SharedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResponse(Call call, Response response) {
        int code = SharedHelpers.responseCode(call, "call", response, "response");
        if (code != 200 && code != 201) {
            return;
        }
        // The list is cleared before the body is read, so a missing or empty body leaves
        // otherAlerts empty instead of keeping the previous reply.
        AlertRepository.otherAlerts.clear();
        GetPriceAlertsResponse body = (GetPriceAlertsResponse) response.body();
        List<Alert> data = body != null ? body.getData() : null;
        if (data != null) {
            AlertRepository.otherAlerts.addAll(data);
        }
        for (Alert alert : AlertRepository.otherAlerts) {
            alert.setCurrency();
            alert.setAlertType();
        }
        // The combined list is rebuilt whole on every reply: the frequency alerts first, then the
        // price alerts already held. A repeated reply therefore adds no duplicates.
        AlertRepository.alerts.clear();
        AlertRepository.alerts.addAll(AlertRepository.otherAlerts);
        AlertRepository.alerts.addAll(AlertRepository.priceAlerts);
        EventBus.instance.post("", "com.lanredor.arktrader.GetAlerts");
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        AppState.instance.handleError(t, null);
    }
}
