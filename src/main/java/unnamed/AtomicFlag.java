/*
 * Holds an int flag that other code changes atomically through the shared flagUpdater; toString
 * prints true for any nonzero value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class AtomicFlag {

    public static final AtomicIntegerFieldUpdater<AtomicFlag> flagUpdater =
            AtomicIntegerFieldUpdater.newUpdater(AtomicFlag.class, "a");
    // looked up by name through flagUpdater
    public volatile int a;

    @Override
    public final String toString() {
        return String.valueOf(this.a != 0);
    }

}
