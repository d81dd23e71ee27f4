package com.lanredor.arktrader.testing;

import static org.robolectric.Shadows.shadowOf;

import com.lanredor.arktrader.view.LoginActivity;
import com.lanredor.arktrader.view.MainActivity;
import org.robolectric.android.controller.ActivityController;
import unnamed.ServerUrls;

/**
 * The main screen after a login that succeeds (AppDriver.logIn returns as soon as the login's progress shows), with
 * the logo and calendar hosts the code names pointed at the stand-in first.
 */
public final class MainScreen {
    private MainScreen() {}

    /** Logs in from the app's start and opens the main screen once the login's reply has started it. */
    public static ActivityController<MainActivity> openAs(String user, String password) throws Exception {
        String base = Standins.server().baseUrl();
        ServerUrls.vendorLogos = base + "serials/mobilelogos/";
        ServerUrls.cdnLogos = base + "serials/mobilelogos/";
        ServerUrls.calendarPages = base;
        ActivityController<LoginActivity> login = AppDriver.logIn(user, password);
        AppDriver.waitFor("the main screen started by the login",
                () -> shadowOf(login.get()).peekNextStartedActivity() != null);
        ActivityController<MainActivity> main = AppDriver.open(MainActivity.class,
                AppDriver.started(login.get(), MainActivity.class));
        login.pause().stop().destroy();
        return main;
    }
}
