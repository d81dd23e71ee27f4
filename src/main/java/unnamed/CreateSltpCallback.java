package unnamed;

import com.lanredor.arktrader.data.model.response.CreateSltpResponse;

import java.util.List;

/** Retrofit callback for a create-SL/TP request; the result goes to TradeManager.callback. */
public final class CreateSltpCallback extends TradeReplyCallback<CreateSltpResponse> {
    public CreateSltpCallback() {
        super("newupdateorder");
    }

    @Override
    protected List<?> forms(CreateSltpResponse body) {
        return body.getData();
    }

    @Override
    protected void replied() {
        TradeManager.getManageOrders();
    }
}
