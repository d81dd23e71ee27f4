package com.lanredor.arktrader.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.model.Server;
import com.lanredor.arktrader.data.model.User;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.Standins;
import com.lanredor.arktrader.testing.WorkJobs;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import com.lanredor.arktrader.data.model.realm.ServerRealm;
import com.lanredor.arktrader.data.workmanager.ServersListWorker;
import io.realm.kotlin.Realm;
import java.util.List;
import java.util.function.BooleanSupplier;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;
import unnamed.AppUtils;
import unnamed.HedgeMarginCalculator;
import unnamed.ServerRepository;
import unnamed.StringCallback;

/** The broker's API through the app's repositories, against the stand-in trading server. */
@RunWith(StandinRunner.class)
public class BrokerApiTest {

    /** What a repository reports to the StringCallback it is handed. */
    static final class Outcome implements StringCallback {
        /**
         * The fields are volatile because a repository may call back on another thread while await
         * polls them from the test thread.
         */
        volatile boolean done;
        volatile Throwable failure;

        @Override
        public void onSuccess(String message) {
            done = true;
        }

        @Override
        public void onFailure(Throwable t) {
            // failure is set before done, so once await sees done, any failure is already visible.
            failure = t;
            done = true;
        }
    }

    /**
     * Polls every 20 ms for up to 20 seconds and fails on timeout. Each pass idles the main
     * looper, because callbacks posted there run only when the test idles it.
     */
    static void await(BooleanSupplier condition, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Fetches the server list and picks the stand-in broker, as the server list screen does. */
    static Server selectStandinBroker() throws Exception {
        ServerRepository repository = ServerRepository.getInstance();
        Outcome list = new Outcome();
        repository.fetchServers(list);
        await(() -> list.done, "the server list");
        assertNull(list.failure);
        Server standin = null;
        // If several servers share the name, the last one wins; assertNotNull below fails if none
        // matches.
        for (Server s : repository.getServersState().getValue()) {
            if (s.getCompanyName().equals("Stand-in Markets")) standin = s;
        }
        assertNotNull(standin);
        repository.selectServer(standin);
        return standin;
    }

    @Test
    public void loginWithTheRightPasswordLoadsAccountsSymbolsAndStanding() throws Exception {
        Server standin = selectStandinBroker();
        assertEquals(Standins.server().baseUrl(), standin.getServerUrl());
        // Selecting a server also stored its URL in prefs under SELECTED_SERVER_URL.
        assertEquals(Standins.server().baseUrl(), AppUtils.getPrefs().pull("SELECTED_SERVER_URL", ""));

        Outcome wrong = new Outcome();
        UserRepository.INSTANCE.login("demo", "wrong-password", wrong);
        await(() -> wrong.done, "the refused login");
        assertNotNull(wrong.failure);
        // The failure message doubles as the assertion message, so a mismatch shows it;
        // lowercasing makes the word check case-insensitive.
        assertTrue(wrong.failure.getMessage(), wrong.failure.getMessage().toLowerCase().contains("password"));

        Outcome right = new Outcome();
        UserRepository.INSTANCE.login("demo", "demo123", right);
        await(() -> right.done, "the login");
        // String.valueOf puts the failure, or null, into the assertion message.
        assertNull(String.valueOf(right.failure), right.failure);
        assertFalse(UserRepository.loginPending);
        boolean subAccount = false;
        // The |= keeps subAccount true once any loaded user named demo.a turns up.
        for (User u : UserRepository.users) subAccount |= u.getUserName().equals("demo.a");
        assertTrue(subAccount);
        assertFalse(SymbolsRepository.symbols.isEmpty());
        assertNotNull(SymbolsRepository.findSymbolById(11));
        // The standing of the selected account: demo's own 10,000 or a sub-account's.
        assertEquals(AppState.instance.getUserId(), String.valueOf(HedgeMarginCalculator.standing.getUserId()));
        assertTrue(HedgeMarginCalculator.standing.getBalance() > 0);
    }

    @Test
    public void scheduledServerListSyncStoresTheServers() throws Exception {
        // The app schedules the sync at start.
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication());
        // The app's start must already have enqueued unique work named servers_list_sync, and
        // exactly one entry is expected.
        List<WorkInfo> scheduled = workManager.getWorkInfosForUniqueWork("servers_list_sync").get();
        assertEquals(1, scheduled.size());
        // WorkManager tags work with its worker's class name, which ties this entry to
        // ServersListWorker.
        assertTrue(scheduled.get(0).getTags().contains(ServersListWorker.class.getName()));

        Realm realm = Realm.Companion.open(AppUtils.INSTANCE.getRealmConfig());
        KClass<ServerRealm> type = JvmClassMappingKt.getKotlinClass(ServerRealm.class);
        // Deleting every ServerRealm first means any row found afterwards was written by the job's
        // run.
        realm.writeBlocking(r -> {
            r.delete(r.query(type, "TRUEPREDICATE").find());
            return null;
        });

        // The run that Android starts for the job WorkManager scheduled.
        assertEquals("SUCCESS", WorkJobs.run(scheduled.get(0).getId()));
        // The stored rows are polled for, since the write may land after the run returns.
        await(() -> realm.query(type, "companyName == $0", "Stand-in Markets").first().find() != null, "the stored servers");
        ServerRealm stored = realm.query(type, "companyName == $0", "Stand-in Markets").first().find();
        assertEquals(Standins.server().baseUrl(), stored.getServerUrl());
        assertEquals("127.0.0.1:" + Standins.redisPort(), stored.getRedisUrl());
        // Four rows in total shows the job stored the whole list, not only this broker.
        assertEquals(4, realm.query(type, "TRUEPREDICATE").find().size());
    }
}
