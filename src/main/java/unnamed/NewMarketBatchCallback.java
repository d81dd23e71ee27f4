package unnamed;

import com.lanredor.arktrader.data.model.response.NewMarketResponse;

import java.util.List;

/** Retrofit callback for a market order on several accounts; the result goes to TradeManager.callback. */
public final class NewMarketBatchCallback extends TradeReplyCallback<NewMarketResponse> {
    public NewMarketBatchCallback() {
        super("newposition");
    }

    @Override
    protected List<?> forms(NewMarketResponse body) {
        return body.getData();
    }
}
