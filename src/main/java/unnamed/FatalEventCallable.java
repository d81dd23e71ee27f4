/*
 * When called, puts a fatal flag of 1 and the stored timestamp into a new Bundle, passes it to F
 * on the controller's k field, and always returns null.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class FatalEventCallable implements Callable {
    public final com.google.firebase.crashlytics.internal.common.a controller;
    public final long timestamp;

    public FatalEventCallable(com.google.firebase.crashlytics.internal.common.a controller, long timestamp) {
        this.controller = controller;
        this.timestamp = timestamp;
    }

    @Override
    public final Object call() {
        Bundle bundle = new Bundle();
        bundle.putInt("fatal", 1);
        bundle.putLong("timestamp", this.timestamp);
        this.controller.k.F(bundle);
        return null;
    }
}
