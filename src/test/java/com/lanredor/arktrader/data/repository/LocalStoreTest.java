/*
 * Checks the Realm-backed store of saved logins and of symbols. saveLogin writes an account
 * through UnPwRepository and pushes its user name to prefs. saveSymbolIds and readSymbolIds then
 * follow the name held in prefs under username. The first test saves two logins, saves one again,
 * removes it, and checks what remains. The second writes two symbols, empties the in-memory list
 * and reloads them.
 */
package com.lanredor.arktrader.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.model.Server;
import com.lanredor.arktrader.data.model.Symbol;
import com.lanredor.arktrader.data.model.realm.UnPwRealm;
import com.lanredor.arktrader.testing.StandinRunner;
import io.realm.kotlin.internal.b;
import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import unnamed.ActionFunction;
import unnamed.AppUtils;
import unnamed.ServerRepository;

/** The local store (Realm on the stand-in engine): saved logins with their watchlists, and the symbols. */
@RunWith(StandinRunner.class)
public class LocalStoreTest {

    /** Saves a login as the login screen's success does (LoginViewModel.succeedLogin2). */
    private static void saveLogin(String userName, String password) throws InterruptedException {
        // runBlocking drives the suspending setAccountToDb to completion, so the row exists before
        // the next step. The company name is read from ServerRepository.currentServer, which must
        // be set first.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> UnPwRepository.INSTANCE.setAccountToDb(
                userName, password, ServerRepository.currentServer.getCompanyName(), "", "", null, null, cont));
        // Pushing the name afterwards makes this the login that later watchlist calls use.
        AppUtils.getPrefs().push("username", userName);
    }

    @Test
    public void savedLoginsKeepTheirWatchlistsAndOneIsRemoved() throws Exception {
        Server server = new Server();
        server.setCompanyName("Stand-in Markets");
        ServerRepository.currentServer = server;
        UnPwRepository store = UnPwRepository.INSTANCE;

        saveLogin("Alice", "alice123");
        // The IDs are stored on Alice, the name last pushed.
        store.saveSymbolIds("11|21");
        saveLogin("Bob", "bob123");
        store.saveSymbolIds("31");

        assertTrue(store.getUserNamesWithServer().contains("Alice @ Stand-in Markets"));
        assertTrue(store.getUserNamesWithServer().contains("Bob @ Stand-in Markets"));
        UnPwRealm alice = UnPwRepository.findAccountByUserName("Alice");
        assertNotNull(alice);
        assertEquals("alice123", alice.getPassword());
        assertEquals("11|21", alice.getSymbolIds());
        // Prefs still name Bob, so his list comes back.
        assertEquals("31", store.readSymbolIds());
        AppUtils.getPrefs().push("username", "Alice");
        assertEquals("11|21", store.readSymbolIds());

        // Logging in again keeps the watchlist.
        saveLogin("Alice", "alice456");
        // Saving Alice again replaces the password in the same record and leaves its symbolIds in
        // place.
        assertEquals("alice456", UnPwRepository.findAccountByUserName("Alice").getPassword());
        assertEquals("11|21", store.readSymbolIds());

        // The login screen's dropdown removes a saved login by its id.
        new b(ATraderApp.Companion.getRealmConfiguration()).z(new ActionFunction(alice.getId(), 14));
        // The accounts are reloaded so that getUserNamesWithServer reflects the removal.
        store.refreshAccounts();
        assertNull(UnPwRepository.findAccountByUserName("Alice"));
        assertFalse(store.getUserNamesWithServer().contains("Alice @ Stand-in Markets"));
        // Bob's record and watchlist survive Alice's removal.
        assertEquals("31", UnPwRepository.findAccountByUserName("Bob").getSymbolIds());

        // A login that is not saved has no record, and its watchlist is the last one saved.
        assertNull(UnPwRepository.findAccountByUserName("Nobody"));
        AppUtils.getPrefs().push("username", "Nobody");
        assertEquals("31", store.readSymbolIds());
    }

    @Test
    public void symbolsAreStoredAndReloaded() throws Exception {
        List<Symbol> symbols = new ArrayList<>();
        // Builds IDs 901 and 902, with 5 and 6 decimal digits and with-spread bid/ask prices of
        // 1.5/1.51 and 3.0/3.01.
        for (int i = 1; i <= 2; i++) {
            Symbol s = new Symbol();
            s.setId(900 + i);
            s.setName("SYM" + i);
            s.setCurrencyTypeId(1);
            s.setDecimalDigits(4 + i);
            s.setBidWithSpread(1.5 * i);
            s.setAskWithSpread(1.5 * i + 0.01);
            symbols.add(s);
        }
        // saveSymbolsToRealm takes no list, so the static symbols list is set before it runs.
        SymbolsRepository.symbols = new ArrayList<>(symbols);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> SymbolsRepository.INSTANCE.saveSymbolsToRealm(cont));

        // With the in-memory list emptied, the lookups below pass only if loading restores the
        // symbols.
        SymbolsRepository.symbols = new ArrayList<>();
        List<Symbol> loaded = SymbolsRepository.loadSymbolsFromRealm();
        for (Symbol s : symbols) {
            Symbol r = SymbolsRepository.findSymbolById(s.getId());
            assertNotNull(r);
            assertEquals(s.getName(), r.getName());
            assertEquals(s.getDecimalDigits(), r.getDecimalDigits());
            // The stored with-spread prices come back as bid and ask, and a delta of 0 demands
            // exact equality.
            assertEquals(s.getBidWithSpread(), r.getBid(), 0);
            assertEquals(s.getAskWithSpread(), r.getAsk(), 0);
        }
        // This is only a lower bound, because the store is not cleared before saving.
        assertTrue(loaded.size() >= 2);
    }
}
