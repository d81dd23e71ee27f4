package unnamed;

import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.global.DealStatus;
import com.lanredor.arktrader.data.model.Trade;
import com.lanredor.arktrader.data.model.response.GetTradesResponse;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for the open positions of the current account (TradeManager.fetchPositions).
 * A reply with data replaces TradeManager.positions, prices them as the price feed does (their
 * P/L shows before the next tick), links the manage orders once the orders have been fetched,
 * rebuilds the net deals and tells the listeners of GetOpenPositions; then
 * the given listener (null: none) gets onSuccess. The kind is the request's kind; its one caller passes 1 (positions) and nothing else reads it.
 */
public final class PositionsCallback implements Callback {
    private final StringCallback listener;

    public PositionsCallback(StringCallback listener, int kind) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        AppState.instance.handleError(t, listener);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.code() != 200 && response.code() != 201) {
            ResponseBody errorBody = response.errorBody();
            try {
                AppState.instance.showError(errorBody != null ? errorBody.string() : null, listener);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return;
        }
        GetTradesResponse body = (GetTradesResponse) response.body();
        List<Trade> data = body != null ? body.getData() : null;
        if (data != null) {
            TradeManager.positions.clear();
            TradeManager.positions.addAll(data);
            AppState.instance.updatePositionTotals(false);
            TradeManager.mPositionsLiveData.postValue(TradeManager.positions);
            if (TradeManager.dealStatus == DealStatus.FETCHED_ONE) {
                TradeManager.linkManageOrders();
            } else if (TradeManager.dealStatus == DealStatus.FETCHED_NOTHING) {
                TradeManager.dealStatus = DealStatus.FETCHED_ONE;
            }
            AppState.instance.initNetDeals();
            AppState.instance.setLoaded();
            EventBus.instance.post("", "com.lanredor.arktrader.GetOpenPositions");
        }
        if (listener != null) {
            listener.onSuccess("");
        }
    }
}
