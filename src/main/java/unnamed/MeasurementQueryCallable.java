/*
 * Runs one measurement-service query when called, so it can be submitted to an executor and its
 * result read back through a Future. Every branch works the same way: it makes sure the host's
 * delegate is initialized, reads the delegate's service, and passes the stored event name, origin
 * and payload to it. The queryType fixed at construction chooses the query. Values 0 and 1 call
 * queryAll, while 2 and any other value call queryFiltered. The callable returns the service's
 * result unchanged.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class MeasurementQueryCallable implements Callable {

    /**
     * Read only by call(). Any value other than 0, 1 or 2 falls through to the default branch.
     */
    public final int queryType;
    public final String eventName;
    public final String origin;
    public final String payload;

    public final AppMeasurementHolder host;

    public MeasurementQueryCallable(AppMeasurementHolder host, String eventName, String origin, String payload, int queryType) {
        this.queryType = queryType;
        this.eventName = eventName;
        this.origin = origin;
        this.payload = payload;
        this.host = host;
    }

    @Override
    public final Object call() {
        // For example, queryType 1 takes the same path as 0, and 7 takes the same path as 2.
        switch (queryType) {
            case 0: {
                AppMeasurementHolder dynamiteSink = this.host;
                // Initialization runs before the service field is read, so the read happens only
                // after the delegate's setup.
                dynamiteSink.delegate.ensureInitialized();
                MeasurementService2 measurementService = dynamiteSink.delegate.service;
                com.google.android.gms.measurement.internal.b.z(measurementService);
                String payload = this.payload;
                return measurementService.queryAll(this.eventName, this.origin, payload);
            }
            case 1: {
                AppMeasurementHolder dynamiteSink2 = this.host;
                dynamiteSink2.delegate.ensureInitialized();
                MeasurementService2 measurementService2 = dynamiteSink2.delegate.service;
                com.google.android.gms.measurement.internal.b.z(measurementService2);
                String payload = this.payload;
                return measurementService2.queryAll(this.eventName, this.origin, payload);
            }
            case 2: {
                AppMeasurementHolder dynamiteSink3 = this.host;
                dynamiteSink3.delegate.ensureInitialized();
                MeasurementService2 measurementService3 = dynamiteSink3.delegate.service;
                com.google.android.gms.measurement.internal.b.z(measurementService3);
                String payload = this.payload;
                // Case 2 and the default both use the filtered query and differ only in which
                // value leads to them.
                return measurementService3.queryFiltered(this.eventName, this.origin, payload);
            }
            default: {
                AppMeasurementHolder dynamiteSink4 = this.host;
                dynamiteSink4.delegate.ensureInitialized();
                MeasurementService2 measurementService4 = dynamiteSink4.delegate.service;
                com.google.android.gms.measurement.internal.b.z(measurementService4);
                String payload = this.payload;
                return measurementService4.queryFiltered(this.eventName, this.origin, payload);
            }
        }
    }
}
