/*
 * Hands MyFirebaseMessagingService what Android would hand it, under Robolectric. One test builds
 * a RemoteMessage from a Bundle of notification keys and checks the posted notification's title,
 * its text and the activity a tap opens. The other logs in through the repositories, passes the
 * service a new token and checks that it is kept in prefs under FCM_TOKEN and reaches the server
 * for demo.
 */
package com.lanredor.arktrader.data.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import com.google.firebase.messaging.RemoteMessage;
import com.lanredor.arktrader.data.repository.UserRepository;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.Standins;
import com.lanredor.arktrader.view.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import standin.server.StandinServer;
import java.util.function.BooleanSupplier;
import unnamed.AppUtils;
import unnamed.ServerRepository;
import unnamed.StringCallback;

/** Push messages and messaging tokens, as Android hands them to the app's messaging service. */
@RunWith(StandinRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void notificationMessageShowsNotificationOpeningMainScreen() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Bundle data = new Bundle();
        // With "gcm.n.e" set, the message counts as a notification message, so its title and body
        // come from gcm.n.title and gcm.n.body.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Margin call");
        data.putString("gcm.n.body", "Equity below 50%");
        service.onMessageReceived(new RemoteMessage(data));

        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Expects the service to post with id 0; if nothing was posted under that id, the result
        // is null and assertNotNull fails.
        Notification shown = shadowOf(manager).getNotification(0);
        assertNotNull(shown);
        assertEquals("Margin call", shadowOf(shown).getContentTitle().toString());
        assertEquals("Equity below 50%", shadowOf(shown).getContentText().toString());
        // The saved Intent of the notification's content intent shows which component a tap
        // starts.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void newTokenIsStoredAndSentToTheServer() throws Exception {
        // Logged in through the app's repositories (the server list, then the login call), not its screens.
        ServerRepository servers = ServerRepository.getInstance();
        // Waits for a non-empty server list, since get(0) on an empty list would throw.
        waitFor("server list", () -> !servers.getServersState().getValue().isEmpty());
        servers.selectServer(servers.getServersState().getValue().get(0));
        UserRepository.INSTANCE.login("demo", "demo123", new StringCallback() {
            @Override public void onSuccess(String message) {}
            @Override public void onFailure(Throwable th) {}
        });
        // loginPending turns false whether the login succeeded or failed; after a failed login,
        // the token wait below times out.
        waitFor("login", () -> !UserRepository.loginPending);

        StandinServer server = Standins.server();
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-7");
        // Checked at once, so the token must be stored in prefs before onNewToken returns, while
        // the upload to the server is awaited below.
        assertEquals("token-7", AppUtils.getPrefs().pull("FCM_TOKEN", ""));
        waitFor("token sent", () -> "token-7".equals(server.deviceToken("demo")));
    }

    /**
     * Works like the Redis test's waiter but gives up after 20 seconds, fails through fail(), and
     * idles the main looper through its shadow.
     */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
