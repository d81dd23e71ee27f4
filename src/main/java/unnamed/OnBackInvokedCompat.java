/*
 * Static helpers for predictive back on the platform dispatcher. They fetch an activity's
 * dispatcher, register a ReceiverOwner wrapped in a BackInvokedCallbackAdapter, and later
 * unregister that callback.
 */
package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class OnBackInvokedCompat {
    /**
     * getOnBackInvokedDispatcher exists from API level 33, so callers must guard older devices.
     */
    public static OnBackInvokedDispatcher dispatcherOf(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback registerCallback(Object dispatcher, ReceiverOwner predictive) {
        Objects.requireNonNull(predictive);
        BackInvokedCallbackAdapter callback = new BackInvokedCallbackAdapter(predictive, 0);
        BackDispatcherHelper.register((OnBackInvokedDispatcher) dispatcher, callback);
        // Keep this returned callback: unregisterCallback needs the same instance.
        return callback;
    }

    /**
     * Both arguments are cast, so wrong types throw ClassCastException.
     */
    public static void unregisterCallback(Object obj, Object obj2) {
        OnBackInvokedDispatcher dispatcher = (OnBackInvokedDispatcher) obj;
        OnBackInvokedCallback callback = (OnBackInvokedCallback) obj2;
        dispatcher.unregisterOnBackInvokedCallback(callback);
    }
}
