/*
 * Declares one static boolean flag, defaulting to true, created under a package-scoped URI when
 * the class loads.
 */
package unnamed;

import android.net.Uri;

public final class FixOriginFlags implements FixOriginFlagsApi {
    public static final FlagValue FIX_ORIGIN_FLAG;

    static {
        Uri uri = FlagUris.forPackage("com.google.android.gms.measurement");
        FIX_ORIGIN_FLAG = new MapHolder(uri, "", "", true, true).booleanFlag("measurement.fix_origin_in_upload_utils.service", true);
    }
}
