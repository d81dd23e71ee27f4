package unnamed;

import android.os.Build;

/**
 * The flag value is fixed once, when the class loads.
 */
public abstract class SdkFlags {
    // PendingIntent.FLAG_MUTABLE from Android 12 (API 31) on, otherwise no flag
    public static final int MUTABLE_FLAG = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? 33554432 : 0;
}
