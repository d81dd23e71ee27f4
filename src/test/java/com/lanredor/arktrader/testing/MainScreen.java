package com.lanredor.arktrader.testing;

import com.lanredor.arktrader.view.MainActivity;
import org.robolectric.android.controller.ActivityController;
import unnamed.ServerUrls;

/** The main screen after a login, with the logo and calendar hosts the code names pointed at the stand-in first. */
public final class MainScreen {
    private MainScreen() {}

    /** Points the hosts at the stand-in, then logs in from the app's start (AppDriver.openMainAs). */
    public static ActivityController<MainActivity> openAs(String user, String password) throws Exception {
        String base = Standins.server().baseUrl();
        ServerUrls.vendorLogos = base + "serials/mobilelogos/";
        ServerUrls.cdnLogos = base + "serials/mobilelogos/";
        ServerUrls.calendarPages = base;
        return AppDriver.openMainAs(user, password);
    }
}
