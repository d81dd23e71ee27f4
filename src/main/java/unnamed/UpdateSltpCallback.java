package unnamed;

import com.lanredor.arktrader.data.model.response.BaseResponse;

/** Retrofit callback for an SL/TP update (BaseResponse, no forms: its message is shown); the result goes to TradeManager.callback. */
public final class UpdateSltpCallback extends TradeReplyCallback<BaseResponse> {
    public UpdateSltpCallback() {
        super("newupdateorder");
    }

    @Override
    protected void replied() {
        TradeManager.getManageOrders();
    }
}
