/*
 * Service task that, when run, calls one of five MeasurementService queries, chosen by taskType,
 * and passes the receiver so that the result arrives there. If the task fails, the same receiver
 * gets a null bundle instead. The connection's service is read and null-checked when the task
 * runs, not when it is constructed.
 */
package unnamed;

public final class MeasurementCallbackTask extends ServiceTask {
    public final int taskType;
    public final BundleReceiver receiver;
    public final MeasurementConnection connection;

    public MeasurementCallbackTask(MeasurementConnection connection, BundleReceiver receiver, int taskType) {
        super(connection, true);
        this.taskType = taskType;
        this.receiver = receiver;
        this.connection = connection;
    }

    @Override
    public final void run() {
        // taskType 0 to 3 select the cached app instance id, GMP app id, current screen name and
        // event id queries; any other value, for example 4 or -1, falls through to the screen
        // class query.
        switch (this.taskType) {
            case 0:
                MeasurementService service = this.connection.service;
                Preconditions.checkNotNull(service);
                service.getCachedAppInstanceId(this.receiver);
                return;
            case 1:
                MeasurementService service2 = this.connection.service;
                Preconditions.checkNotNull(service2);
                service2.getGmpAppId(this.receiver);
                return;
            case 2:
                MeasurementService service3 = this.connection.service;
                Preconditions.checkNotNull(service3);
                service3.getCurrentScreenName(this.receiver);
                return;
            case 3:
                MeasurementService service4 = this.connection.service;
                Preconditions.checkNotNull(service4);
                service4.generateEventId(this.receiver);
                return;
            default:
                MeasurementService service5 = this.connection.service;
                Preconditions.checkNotNull(service5);
                service5.getCurrentScreenClass(this.receiver);
                return;
        }
    }

    @Override
    public final void fail() {
        // Every task type reports the same null bundle, so the receiver sees a failure as a null
        // result, whichever query was asked for.
        switch (this.taskType) {
            case 0:
                this.receiver.onBundleReceived(null);
                return;
            case 1:
                this.receiver.onBundleReceived(null);
                return;
            case 2:
                this.receiver.onBundleReceived(null);
                return;
            case 3:
                this.receiver.onBundleReceived(null);
                return;
            default:
                this.receiver.onBundleReceived(null);
                return;
        }
    }
}
