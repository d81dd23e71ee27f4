/*
 * Forwards a boolean result to the owner's Handler as a message with what 1 and the boxed value as
 * obj, so it is handled on that Handler's thread.
 */
package unnamed;

import android.os.Handler;

public final class HandlerCallback
        implements BooleanCallback {
    public final HandlerHost owner;

    public HandlerCallback(HandlerHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(boolean value) {
        Handler handler = owner.handler;
        handler.sendMessage(handler.obtainMessage(1, Boolean.valueOf(value)));
    }
}
