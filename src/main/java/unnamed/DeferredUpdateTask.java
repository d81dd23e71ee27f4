/*
 * Runnable that updates one bucket record on a MediaBrowserConnection. It prepares the first
 * record, loads flags, records the start time only when the deferred-update flag is off, schedules
 * the update at the end time with the stored flag, and then applies the second record against the
 * first.
 */
package unnamed;

public final class DeferredUpdateTask implements Runnable {
    public final BucketRecord model;
    public final long startTime;
    public final long endTime;
    public final boolean flag;
    public final BucketRecord secondModel;
    public final MediaBrowserConnection owner;

    public DeferredUpdateTask(MediaBrowserConnection owner, BucketRecord firstBucket, long startTime, long endTime, boolean numBuckets, BucketRecord secondBucket) {
        this.model = firstBucket;
        this.startTime = startTime;
        this.endTime = endTime;
        this.flag = numBuckets;
        this.secondModel = secondBucket;
        this.owner = owner;
    }

    @Override
    public final void run() {
        BucketRecord model = this.model;
        MediaBrowserConnection owner = this.owner;
        owner.prepare(model);
        FlagLoader.load();
        // Flags are loaded immediately before this check reads the deferred-update setting.
        if (!((MeasurementConfig) owner.service).config.isEnabled(null, Flags.DEFERRED_UPDATE)) {
            owner.recordTime(startTime, false);
        }
        // The boolean passed to the constructor as numBuckets is forwarded here as the last
        // argument.
        MediaBrowserConnection.scheduleUpdate(owner, model, endTime, true, flag);
        MediaBrowserConnection.applyUpdate(owner, model, secondModel);
    }
}
