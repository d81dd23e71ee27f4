package unnamed;

import com.lanredor.arktrader.data.model.response.CancelOrderResponse;

/** Retrofit callback for cancelling SL/TP orders; the result goes to the given callback, not TradeManager.callback. */
public final class CancelSltpCallback extends TradeReplyCallback<CancelOrderResponse> {
    public CancelSltpCallback(StringCallback callback) {
        super(callback, "cancelorder");
    }

    @Override
    protected void replied() {
        TradeManager.getManageOrders();
    }
}
