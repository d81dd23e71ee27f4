package unnamed;

import android.os.StrictMode;

/** The priority and strict-mode policy a worker thread runs with (DispatchTask3 kind 9). */
public final class ThreadSettings {
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public ThreadSettings(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }
}
