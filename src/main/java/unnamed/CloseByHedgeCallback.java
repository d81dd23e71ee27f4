package unnamed;

import com.lanredor.arktrader.data.model.response.CloseByHedgeResponse;

import java.util.List;

/** Retrofit callback for a close-by-hedge request; the result goes to TradeManager.callback. */
public final class CloseByHedgeCallback extends TradeReplyCallback<CloseByHedgeResponse> {
    public CloseByHedgeCallback() {
        super("closeposition");
    }

    @Override
    protected List<?> forms(CloseByHedgeResponse body) {
        return body.getData();
    }
}
