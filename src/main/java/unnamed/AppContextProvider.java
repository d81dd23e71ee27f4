package unnamed;

import android.content.Context;

import com.lanredor.arktrader.ATraderApp;

/** The application's context, for code that holds no context of its own. */
public final class AppContextProvider {
    private AppContextProvider() {
    }

    public static Context getContext() {
        return ATraderApp.getAppContext();
    }
}
