package unnamed;

import android.app.Activity;

/** The app's session helpers under the names the observers call; AppUtils holds them. */
public final class AppSession {
    private AppSession() {
    }

    public static Activity getCurrentActivity() {
        return AppUtils.getCurrentActivity();
    }

    public static void initServerSettings() {
        AppUtils.INSTANCE.initServerSettings();
    }
}
