package unnamed;

import android.content.Context;

import com.lanredor.arktrader.view.MainActivity;

/** AppUtils' night mode, context and main screen, under the names the list click handler calls. */
public final class AppHelper {
    private AppHelper() {
    }

    public static boolean isNightMode() {
        return AppUtils.isDarkMode();
    }

    public static Context appContext() {
        return AppUtils.getAppContext();
    }

    /** The screen that hosts the lists and shows the progress. */
    public static MainActivity host() {
        return AppUtils.getMainActivity();
    }
}
