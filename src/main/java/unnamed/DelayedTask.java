/*
 * Runs one of two jobs when the scheduler fires, chosen by kind. Kind 0 initializes the sync
 * handler's component, updates its state with the elapsed-realtime clock, and records a time in
 * the event store. Any other kind prepares the upload worker, logs a message, and starts the
 * engine's upload.
 */
package unnamed;

import android.os.SystemClock;

public final class DelayedTask extends BaseTask {
    public final int kind;
    /**
     * A SyncHandler when kind is 0 and an UploadWorker otherwise; runTask casts it to match.
     */
    public final Object target;

    public DelayedTask(Object target, Scheduler scheduler, int kind) {
        super(scheduler);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void runTask() {
        switch (this.kind) {
            case 0 -> {
                SyncHandler handler = (SyncHandler) this.target;
                // Initialization comes first, because the component's context and event store are
                // read right after.
                handler.component.ensureInitialized();
                ServiceComponent component = handler.component;
                ((ServiceContext) component.context).clock.getClass();
                handler.updateState(false, false, SystemClock.elapsedRealtime());
                ServiceContext context = (ServiceContext) component.context;
                EventStore store = context.eventStore();
                context.clock.getClass();
                // The clock is read a second time, so the recorded time can be slightly later than
                // the one passed to updateState.
                store.recordTime(SystemClock.elapsedRealtime());
            }
            default -> {
                UploadWorker worker = (UploadWorker) this.target;
                worker.prepare();
                worker.logger().verbose.log("Starting upload from DelayedRunnable");
                worker.engine.startUpload();
            }
        }
    }
}
