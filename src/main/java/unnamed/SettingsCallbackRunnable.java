/*
 * Runnable that hands a captured settings object to a SettingsHandler when run, so the call can be
 * posted to an executor or thread. The variant selects a branch, but each branch makes the same
 * onSettings call.
 */
package unnamed;

public final class SettingsCallbackRunnable implements Runnable {

    public final int variant;

    public final SettingsHandler handler;

    public final com.google.firebase.crashlytics.internal.settings.a settings;

    public SettingsCallbackRunnable(SettingsHandler handler, com.google.firebase.crashlytics.internal.settings.a settings, int variant) {
        this.variant = variant;
        this.handler = handler;
        this.settings = settings;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                this.handler.onSettings(this.settings);
                break;
            default:
                this.handler.onSettings(this.settings);
                break;
        }
    }
}
