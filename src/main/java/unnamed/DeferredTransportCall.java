/*
 * Captures the arguments of one handleCall invocation on a MediaDeviceWatcherWorker, so that the
 * call can run later on whichever thread executes this Runnable.
 */
package unnamed;

import android.os.Bundle;

public final class DeferredTransportCall implements Runnable {
    public final String mediaId;
    public final String parentId;
    public final long timestamp;
    public final Bundle params;
    public final boolean resolve;
    public final boolean success;
    public final boolean retry;
    public final MediaDeviceWatcherWorker worker;

    public DeferredTransportCall(MediaDeviceWatcherWorker mediaDeviceWatcherWorker, String str, String str2, long j, Bundle bundle, boolean z, boolean z2, boolean z3) {
        this.mediaId = str;
        this.parentId = str2;
        this.timestamp = j;
        this.params = bundle;
        this.resolve = z;
        this.success = z2;
        this.retry = z3;
        this.worker = mediaDeviceWatcherWorker;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MediaDeviceWatcherWorker mediaDeviceWatcherWorker = this.worker;
        String str = this.mediaId;
        Bundle bundle = this.params;
        boolean z = this.resolve;
        boolean z2 = this.success;
        // All fields are final, so the call gets the same strings, timestamp, flags and Bundle
        // reference that the constructor received, in the same argument order.
        mediaDeviceWatcherWorker.handleCall(str, this.parentId, this.timestamp, bundle, z, z2, this.retry);
    }
}
