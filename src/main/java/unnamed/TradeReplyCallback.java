package unnamed;

import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.model.response.BaseResponse;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The reply of one trade request (SL/TP, entry, batch market, close by hedge), handled as
 * NewMarketCallback and CloseMarketCallback handle theirs: on 200/201 the forms' messages are
 * joined by TradeManager.buildMessageText (a reply without forms gives its own message), the
 * sound plays and the listener gets onSuccess; any
 * other code goes to AppState.handleError, which hands the refusal to the listener to say (each listener shows
 * its failures) or, with none, says it. The listener is TradeManager.callback unless one is given.
 */
public abstract class TradeReplyCallback<T> implements Callback<T> {
    private final StringCallback listener;
    private final boolean ownListener;
    private final String sound;

    protected TradeReplyCallback(String sound) {
        this.listener = null;
        this.ownListener = false;
        this.sound = sound;
    }

    protected TradeReplyCallback(StringCallback listener, String sound) {
        this.listener = listener;
        this.ownListener = true;
        this.sound = sound;
    }

    /** The forms of the reply body whose messages are shown; null for replies without forms. */
    protected List<?> forms(T body) {
        return null;
    }

    /**
     * What the listener is told: the forms' messages, joined by TradeManager.buildMessageText; a reply without forms
     * (a BaseResponse, the pending-order and SL/TP updates) gives its own message.
     */
    private String message(T body) {
        List<?> data = body != null ? forms(body) : null;
        if (data != null) return TradeManager.buildMessageText(data);
        return body instanceof BaseResponse ? ((BaseResponse) body).getMessage() : "";
    }

    /** What a successful reply changes in the app before the listener hears of it (the SL/TP replies fetch the SL/TP orders again). */
    protected void replied() {
    }

    private StringCallback listener() {
        return ownListener ? listener : TradeManager.callback;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        StringCallback callback = listener();
        if (callback != null) {
            callback.onFailure(t);
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.code() == 200 || response.code() == 201) {
            String message = message(response.body());
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = new AnalyticsTracker(25);
            }
            AnalyticsTracker.instance.playSound(AppUtils.getCurrentActivity(), sound);
            replied();
            StringCallback callback = listener();
            if (callback != null) {
                callback.onSuccess(message);
            }
            return;
        }
        ResponseBody errorBody = response.errorBody();
        String error;
        try {
            error = errorBody != null ? errorBody.string() : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        AppState.instance.handleError(new Throwable(error), listener());
    }
}
