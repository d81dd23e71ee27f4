package unnamed;

/** Retrofit callback for an SL/TP update (BaseResponse, no forms); the result goes to TradeManager.callback. */
public final class UpdateSltpCallback extends TradeReplyCallback {
    public UpdateSltpCallback() {
        super("newupdateorder");
    }
}
