package com.lanredor.arktrader.view;

import static com.lanredor.arktrader.testing.AppDriver.capture;
import static com.lanredor.arktrader.testing.AppDriver.openMainAs;
import static com.lanredor.arktrader.testing.AppDriver.started;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.lanredor.arktrader.testing.StandinRunner;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The app's start: a fresh store shows the login screen; a login against the stand-in shows the main screen. */
@RunWith(StandinRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void freshStoreLogsInToTheMainScreen() throws Exception {
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                started(start.get(), LoginActivity.class)).setup();
        start.destroy();
        List<String> loginTexts = capture(login.get(), "login");
        assertTrue(loginTexts.toString(), loginTexts.contains("Log in"));
        login.pause().stop().destroy();

        ActivityController<MainActivity> main = openMainAs("demo", "demo123");
        List<String> texts = capture(main.get(), "main");
        assertTrue(texts.toString(), texts.contains("Equity($):") && texts.contains("2500.00"));
    }
}
