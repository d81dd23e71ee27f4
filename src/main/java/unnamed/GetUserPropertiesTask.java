/*
 * Task asking the connected measurement service for user properties, with the result sent to a
 * BundleReceiver. execute passes the origin, property name, internal flag and receiver through to
 * the service. cancel delivers null, so a thread in waitForBundle wakes at once and gets null
 * instead of waiting out its timeout.
 */
package unnamed;

public final class GetUserPropertiesTask extends MeasurementTask {
    public final String appOrigin;
    public final MeasurementConnection service;
    public final String propertyName;
    public final BundleReceiver resultHolder;
    public final boolean includeInternal;

    public GetUserPropertiesTask(MeasurementConnection firebaseAnalytics, String str, String str2, boolean z, BundleReceiver measurementService) {
        super(firebaseAnalytics, true);
        this.appOrigin = str;
        this.propertyName = str2;
        this.includeInternal = z;
        this.resultHolder = measurementService;
        this.service = firebaseAnalytics;
    }

    @Override
    public final void execute() {
        MeasurementService serviceApi = this.service.measurementService;
        ServiceChecks.requireNonNull(serviceApi);
        serviceApi.getUserProperties(this.appOrigin, this.propertyName, this.includeInternal, this.resultHolder);
    }

    @Override
    public final void cancel() {
        this.resultHolder.deliverBundle(null);
    }
}
