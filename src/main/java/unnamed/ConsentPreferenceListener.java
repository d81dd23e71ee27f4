/*
 * Listens for shared-preference changes and reacts only to the IABTCF_TCString key: it logs a
 * warning through the host's diagnostics, then schedules the host's pending task with a 500 delay.
 */
package unnamed;

import android.content.SharedPreferences;

public final class ConsentPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public PrivacyConsentManager host;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        PrivacyConsentManager privacyConsentManager = this.host;
        // Writes to any other key return here, so they neither log nor schedule anything.
        if (!"IABTCF_TCString".equals(key)) {
            return;
        }
        privacyConsentManager.getDiagnostics().warning.log("IABTCF_TCString change picked up in listener.");
        DelayedTask pendingTask = privacyConsentManager.pendingTask;
        ComponentChecks.verify(pendingTask);
        // Rescheduling on each change means several quick edits all pass through the same pending
        // task.
        pendingTask.schedule(500L);
    }
}
