/*
 * Declares one boolean flag, measurement.persisted_config_defensive_copies, created with false on
 * the measurement content URI.
 */
package unnamed;

public final class MeasurementFlags implements FlagSource {
    public static final ConfigFlag PERSISTED_CONFIG_DEFENSIVE_COPIES = (new MapHolder(ConfigUris.contentUri("com.google.android.gms.measurement"), "", "", true, true))
            .createBoolean("measurement.persisted_config_defensive_copies", false);
}
