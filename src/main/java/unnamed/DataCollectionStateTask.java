/*
 * Runnable that sets the analytics session's default data-collection flag to a requested value and
 * then always calls the owner's onCollectionStateChanged. Before notifying, it logs when the
 * default already held that value, and warns when the outcome is not a clean switch to the new
 * default.
 */
package unnamed;

public final class DataCollectionStateTask
        implements Runnable {

    public final boolean enabled;
    public final PrivacyConsentManager owner;

    public DataCollectionStateTask(PrivacyConsentManager pcm, boolean enable) {
        super();
        this.enabled = enable;
        this.owner = pcm;
    }

    @Override
    public final void run() {

        PrivacyConsentManager pcm = this.owner;
        boolean enabled = this.enabled;
        // This is the effective state before the update; it is compared afterwards to see whether
        // the new default changed it.
        boolean v = ((AnalyticsSession) pcm.session).isCollectionEnabled();
        AnalyticsSession analyticsSession = ((AnalyticsSession) pcm.session);
        // A null default counts as false, so setting false on an unset default is logged as
        // already set.
        boolean isBoolean = (analyticsSession.defaultCollectionEnabled != null && analyticsSession.defaultCollectionEnabled.booleanValue()) ? true : false;

        ((AnalyticsSession) pcm.session).defaultCollectionEnabled = enabled;
        if(isBoolean == enabled) {

            AnalyticsLog log = ((AnalyticsSession) pcm.session).log;
            AnalyticsSession.checkInitialized(log);
            log.debugLog.logValue(enabled, "Default data collection state already set to");
        }

        // Only a change in the effective state that also lands on the new default skips the
        // warning. Every other outcome logs the requested default and the earlier state before
        // notifying.
        if(((AnalyticsSession) pcm.session).isCollectionEnabled() != v) {

            if(((AnalyticsSession) pcm.session).isCollectionEnabled() == (((AnalyticsSession) pcm.session).defaultCollectionEnabled != null &&
                    ((AnalyticsSession) pcm.session).defaultCollectionEnabled.booleanValue())) {
                pcm.onCollectionStateChanged();
                return;
            }
        }

        AnalyticsLog log = ((AnalyticsSession) pcm.session).log;
        AnalyticsSession.checkInitialized(log);
        log.warningLog.logValues("Default data collection is different than actual status", enabled, v);
        pcm.onCollectionStateChanged();
    }
}
