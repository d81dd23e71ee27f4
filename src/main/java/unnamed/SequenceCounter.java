/*
 * CounterBase whose lastSequence starts at -2 and is an AtomicLong, so it can be read and updated
 * atomically from several threads.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class SequenceCounter extends CounterBase {
    public final AtomicLong lastSequence;

    public SequenceCounter() {
        super();
        this.lastSequence = new AtomicLong(-2L);
    }
}
