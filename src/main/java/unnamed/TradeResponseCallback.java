package unnamed;

import com.lanredor.arktrader.data.model.response.NewEntryResponse;

import java.util.List;

/** Retrofit callback for new pending (entry) orders; the result goes to TradeManager.callback. */
public final class TradeResponseCallback extends TradeReplyCallback<NewEntryResponse> {
    public TradeResponseCallback() {
        super("newupdateorder");
    }

    @Override
    protected List<?> forms(NewEntryResponse body) {
        return body.getData();
    }
}
