/*
 * Callable whose work is chosen by the kind its constructor sets: 0 runs an AsyncJob's task and
 * posts its result, 1 wraps a MeasurementState's value in a StateSnapshot, and 2 checks the
 * measurement service and worker and then throws. The target's type must match the kind, because
 * call casts it unchecked.
 */
package unnamed;

import android.os.Binder;

import com.google.android.gms.measurement.internal.zzbf;

import java.util.concurrent.Callable;

public final class BackgroundTask implements Callable {
    public final int kind;
    public Object target;

    /**
     * Leaves target null, so it must be set to a MeasurementState before call runs.
     */
    public BackgroundTask() {
        kind = 1;
    }

    public BackgroundTask(AsyncJob job) {
        kind = 0;
        target = job;
    }

    /**
     * Only the holder is kept; the payload and string are not stored.
     */
    public BackgroundTask(AppMeasurementHolder appMeasurementHolder, zzbf payload, String str) {
        kind = 2;
        target = appMeasurementHolder;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                AsyncJob job = (AsyncJob) target;
                job.invoked.set(true);
                try {
                    // 10 is Android's background thread priority.
                    android.os.Process.setThreadPriority(10);
                    job.task.execute();
                    Binder.flushPendingCommands();
                } catch (Throwable th) {
                    // On failure the job is marked cancelled and a null result is still posted
                    // before the throwable propagates.
                    try {
                        job.cancelled.set(true);
                        throw th;
                    } finally {
                        job.postResult(null);
                    }
                }
                job.postResult(null);
                return null;
            case 1:
                return new StateSnapshot(((MeasurementState) target).value);
            default:
                AppMeasurementHolder appMeasurementHolder = (AppMeasurementHolder) target;
                appMeasurementHolder.service.ensureReady();
                MeasurementWorker worker = appMeasurementHolder.service.worker;
                com.google.android.gms.measurement.internal.b.z(worker);
                worker.checkState();
                ((MeasurementConfig) worker.config).getClass();
                throw new IllegalStateException("Unexpected call on client side");
        }
    }
}
