/*
 * Base for service components that must be initialized exactly once before use. The constructor
 * counts the component on the shared service, initialize runs the subclass hook and counts a
 * completed initialization, and checkInitialized guards later calls.
 */
package unnamed;

public abstract class DeferredInitComponent extends ServiceComponent {
    public boolean initialized;

    public DeferredInitComponent(final com.google.android.gms.measurement.internal.b measurement) {
        super(measurement);
        // Adds one to the service's D counter for each component created; E counts the components
        // that finished initializing.
        this.service.D++;
    }

    public final void checkInitialized() {
        final boolean initialized = this.initialized;
        if (initialized) {
            return;
        }
        throw new IllegalStateException("Not initialized");
    }

    public final void initialize() {
        if (!this.initialized) {
            this.onInitialize();
            // The flag is set only after onInitialize returns, so a hook that throws leaves the
            // component uninitialized and able to be retried. The hook's boolean result is
            // ignored.
            this.service.E++;
            this.initialized = true;
            return;
        }
        throw new IllegalStateException("Can't initialize twice");
    }

    public abstract boolean onInitialize();
}
