/*
 * An okio Timeout that never expires: deadline and timeout settings are ignored, the same instance
 * is returned for chaining, and throwIfReached does nothing.
 */
package unnamed;

import okio.Timeout;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;

public final class NoopTimeout extends Timeout {
    @Override
    public final Timeout deadlineNanoTime(long deadlineNanoTime) {
        return this;
    }

    @Override
    public final void throwIfReached() {
    }

    @Override
    public final Timeout timeout(long timeout, TimeUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        return this;
    }
}
