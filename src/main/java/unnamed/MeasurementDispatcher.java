/*
 * Passes its owner to MeasurementComponent and adds no behavior.
 */
package unnamed;

public final class MeasurementDispatcher extends MeasurementComponent {
    public MeasurementDispatcher(com.google.android.gms.internal.measurement.o0 owner) {
        super(owner);
    }
}
