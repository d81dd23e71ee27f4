package com.lanredor.arktrader.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanredor.arktrader.data.model.DataModel;
import com.lanredor.arktrader.data.model.Symbol;
import com.lanredor.arktrader.data.repository.SymbolsRepository;
import com.lanredor.arktrader.data.repository.UserRepository;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.Standins;
import com.lanredor.arktrader.view.viewmodel.QuotesViewModel;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;
import unnamed.ApiClient;
import unnamed.HedgeMarginCalculator;
import unnamed.ServerRepository;
import unnamed.StringCallback;

/**
 * Live prices and account events over Redis, from the stand-in's server-list entry (its Redis is the local one): the
 * broker is chosen (selectServer: DataEventBus.startRedisConnection), demo logs in, its accounts and symbols load, and
 * setting the account (AppState.userId) reconnects: RedisConnectionManager.initialize opens both connections.
 */
@RunWith(StandinRunner.class)
public class RedisConnectionManagerTest {
    private static final StringCallback QUIET = new StringCallback() {
        @Override public void onFailure(Throwable t) {}
        @Override public void onSuccess(String s) {}
    };
    private final List<Object> seen = new ArrayList<>();
    private final Observer observer = (o, arg) -> seen.add(arg);

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static boolean up(RedisConnection connection) {
        return connection != null && connection.getConnected().get();
    }

    private void connect() throws Exception {
        RedisConnectionManager.disconnectAll();
        UserRepository.loginResponse.setValue(null);
        HedgeMarginCalculator.INSTANCE.getStandingStore().setValue(null);
        ServerRepository servers = ServerRepository.getInstance();
        servers.fetchServers(QUIET);
        waitFor("the server list", () -> !servers.getServersState().getValue().isEmpty());
        servers.selectServer(servers.getServersState().getValue().get(0));
        UserRepository.INSTANCE.login("demo", "demo123", QUIET);
        // The standing is asked for once the accounts and then the symbols have loaded.
        waitFor("the login", () -> UserRepository.loginResponse.getValue() != null
                && HedgeMarginCalculator.INSTANCE.getStandingStore().getValue() != null);
        waitFor("the connections", () -> up(RedisConnectionManager.INSTANCE.getPriceConnection())
                && up(RedisConnectionManager.INSTANCE.getClientConnection()));
        DataEventBus.instance.addObserver(observer);
    }

    @After
    public void disconnect() {
        DataEventBus.instance.deleteObserver(observer);
        RedisConnectionManager.disconnectAll();
    }

    @Test
    public void ticksMoveTheSymbolsAndReachTheObserversAlsoAfterADrop() throws Exception {
        connect();
        List<Symbol> symbols = new ArrayList<>(RedisConnectionManager.INSTANCE.getPriceListeners().values());
        Symbol a = SymbolsRepository.findSymbolById(symbols.get(0).getId());
        Symbol b = SymbolsRepository.findSymbolById(symbols.get(1).getId());
        double bidA = a.getBid(), bidB = b.getBid(), askA = a.getAsk();
        // The quotes list's model, as the quotes screen registers it: it republishes its symbols on each notice.
        QuotesViewModel quotes = new QuotesViewModel();
        List<List<Symbol>> published = new ArrayList<>();
        quotes.symbols.observeForever(published::add);
        DataEventBus.instance.addObserver(quotes);
        published.clear();
        Standins.server().publishTick();
        waitFor("the tick", () -> a.getBid() != bidA && b.getBid() != bidB && a.getAsk() != askA
                && seen.stream().anyMatch(x -> x instanceof List && ((List<?>) x).contains(a) && ((List<?>) x).contains(b))
                && published.stream().anyMatch(l -> l.contains(a)));
        DataEventBus.instance.deleteObserver(quotes);

        Standins.killRedisClients();
        waitFor("the drop", () -> !up(RedisConnectionManager.INSTANCE.getPriceConnection()));
        waitFor("the connection back", () -> up(RedisConnectionManager.INSTANCE.getPriceConnection()));
        double bidA2 = a.getBid();
        seen.clear();
        Standins.server().publishTick();
        waitFor("a tick after the drop", () -> a.getBid() != bidA2 && !seen.isEmpty());
    }

    @Test
    public void aTransferEventMovesTheBalanceAndReachesTheObservers() throws Exception {
        connect();
        String me = AppState.instance.getUserId();
        double balance = HedgeMarginCalculator.standing.getBalance();
        String other = UserRepository.users.stream().map(u -> u.getId()).filter(id -> !id.equals(me)).findFirst().get();
        DataModel.TransferMoneyForm form =
                new DataModel.TransferMoneyForm(Long.parseLong(other), Long.parseLong(me), "demo123", 1, 250.0, "");
        assertTrue(ApiClient.apiService.transferMoney(form).execute().isSuccessful());
        waitFor("the account event", () -> seen.stream().anyMatch(x -> x instanceof String && ((String) x).contains("trxAmount")));
        assertEquals(balance - 250.0, HedgeMarginCalculator.standing.getBalance(), 1e-9);
    }
}
