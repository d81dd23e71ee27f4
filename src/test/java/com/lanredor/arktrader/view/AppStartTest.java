package com.lanredor.arktrader.view;

import static com.lanredor.arktrader.testing.AppDriver.open;
import static com.lanredor.arktrader.testing.AppDriver.started;
import static com.lanredor.arktrader.testing.AppDriver.tapRow;
import static com.lanredor.arktrader.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.lanredor.arktrader.testing.StandinRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import unnamed.ServerRepository;

@RunWith(StandinRunner.class)
public class AppStartTest {
    @Test
    public void freshStoreLogsInToTheMainScreen() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toLogin = started(start.get(), LoginActivity.class);
        assertTrue(start.get().isFinishing());
        start.destroy();
        ActivityController<LoginActivity> loginScreen = open(LoginActivity.class, toLogin);
        LoginActivity login = loginScreen.get();

        waitFor("the server list", () -> !ServerRepository.getInstance().getServers().isEmpty());
        login.getLoginBinding().serverInput.performClick();
        ActivityController<ServerListActivity> list = open(ServerListActivity.class, started(login, ServerListActivity.class));
        java.util.List<?> rows = list.get().getServerViewModel().combinedServers;
        int broker = 0;
        while (((com.lanredor.arktrader.data.model.Server) rows.get(broker)).getCompanyName().isEmpty()) broker++;
        tapRow(list.get().getBinding().getNewsRV(), broker);
        assertEquals("Stand-in Markets", ServerRepository.currentServer.getCompanyName());
        list.pause().stop().destroy();
        loginScreen.pause().resume();

        login.getLoginBinding().usernameInput.setText("demo");
        login.getLoginBinding().passwordInput.setText("demo123");
        System.out.println("DBG serverUrl=" + com.lanredor.arktrader.data.AppState.instance.serverUrl + " current=" + ServerRepository.currentServer.getCompanyName());
        login.getLoginBinding().loginButton.performClick();
        for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100); }
        System.out.println("DBG toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " dialog=" + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        ActivityController<MainActivity> main = open(MainActivity.class, started(login, MainActivity.class));
    }
}
