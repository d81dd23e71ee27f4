/*
 * Table from positions in the measurement library's zzgd$zzd$zza enum to case numbers 1 to 5,
 * sized to that enum's value count.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzgd$zzd$zza;

public abstract class MeasurementSwitchMap {
    public static final int[] $SwitchMap$com$google$android$gms$internal$measurement$zzgd$zzd$zza = new int[zzgd$zzd$zza.values().length];

    static {
        // Each entry is written in its own try, so a NoSuchFieldError on one entry leaves the
        // others filled. Positions 1 to 4 map to themselves, and position 0 maps to 5.
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzgd$zzd$zza[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzgd$zzd$zza[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzgd$zzd$zza[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzgd$zzd$zza[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzgd$zzd$zza[0] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
