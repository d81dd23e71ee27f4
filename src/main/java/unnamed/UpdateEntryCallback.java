package unnamed;

import com.lanredor.arktrader.data.model.response.BaseResponse;

/** Retrofit callback for a pending-order update (BaseResponse, no forms: its message is shown); the result goes to TradeManager.callback. */
public final class UpdateEntryCallback extends TradeReplyCallback<BaseResponse> {
    public UpdateEntryCallback() {
        super("updateentry");
    }
}
