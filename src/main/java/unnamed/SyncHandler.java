/*
 * Measures spans of screen use and records them as engagement. startTime marks the start of the
 * current span and lastEventTime the last reported point, both set from
 * SystemClock.elapsedRealtime at construction. recordEvent takes the current time as j, so j must
 * come from the same clock. When it reports, it starts a new span at j and reschedules the
 * DelayedTask.
 */
package unnamed;

import android.os.Bundle;
import android.os.SystemClock;

public final class SyncHandler {
    public long lastEventTime;
    public final SessionService service;
    public long startTime;
    public final DelayedTask task;

    public SyncHandler(SessionService sessionService) {
        this.service = sessionService;
        this.task = new DelayedTask(this, (AnalyticsSession) sessionService.host, 0);
        ((AnalyticsSession) sessionService.host).clock.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        this.lastEventTime = elapsedRealtime;
        this.startTime = elapsedRealtime;
    }

    // Sends the engagement time as an "_e" event unless it is too short, then reschedules the task.
    public final boolean recordEvent(boolean z, boolean z2, long j) {
        SessionService sessionService = this.service;
        sessionService.checkThread();
        sessionService.checkInitialized();
        if (((AnalyticsSession) sessionService.host).isEnabled()) {
            StateStore store = sessionService.getStateStore();
            ((AnalyticsSession) sessionService.host).clock.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            // While the host is enabled, the wall-clock time, not j, is saved as the engagement
            // time, even when the span is then dropped.
            store.engagementTime.set(currentTimeMillis);
        }
        long j2 = j - this.startTime;
        // Unless z forces it, a span under one second is dropped: start 10000 and j 10600 give 600
        // ms, which is only logged, and neither time nor the task changes.
        if (!z && j2 < 1000) {
            sessionService.getLogger().verbose.log(Long.valueOf(j2), "Screen exposed for less than 1000 ms. Event not sent. time");
            return false;
        }
        if (!z2) {
            // When z2 is false, the time reported is counted from the last report instead of from
            // the span start.
            j2 = j - this.lastEventTime;
            this.lastEventTime = j;
        }
        sessionService.getLogger().verbose.log(Long.valueOf(j2), "Recording user engagement, ms");
        Bundle bundle = new Bundle();
        bundle.putLong("_et", j2);
        boolean z3 = !((AnalyticsSession) sessionService.host).settings.isFlagSet();
        EventUtils.putScreenParams(sessionService.getScreenService().getCurrentScreen(z3), bundle, true);
        if (!z2) {
            // With z2 true no "_e" event is sent, though the bundle is built and the task is still
            // rescheduled.
            sessionService.getEventLogger().logEvent("auto", "_e", bundle);
        }
        this.startTime = j;
        this.task.cancel();
        // Cancelling first means only one delayed run, at the ENGAGEMENT_DELAY value, is ever
        // pending.
        this.task.schedule(((Long) ConfigFlags.ENGAGEMENT_DELAY.get(null)).longValue());
        return true;
    }
}
