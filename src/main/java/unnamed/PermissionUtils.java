package unnamed;

import android.app.Activity;

public abstract class PermissionUtils {
    /**
     * Delegates to the platform, which returns false until the permission has been denied once.
     */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
