/*
 * Holds one shared, lazily created value in PUBLICATION mode. Concurrent first accesses may each
 * run LazyInitializer, but all of them see one published result.
 */
package unnamed;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class LazyHolder {
    public static final LazyHolder INSTANCE = new LazyHolder();
    public static final Object lazyValue = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, LazyInitializer.INSTANCE);
}
