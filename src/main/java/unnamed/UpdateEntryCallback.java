package unnamed;

/** Retrofit callback for a pending-order update (BaseResponse, no forms); the result goes to TradeManager.callback. */
public final class UpdateEntryCallback extends TradeReplyCallback {
    public UpdateEntryCallback() {
        super("updateentry");
    }
}
