package com.lanredor.arktrader.view;

import static com.lanredor.arktrader.testing.AppDriver.logOut;
import static com.lanredor.arktrader.testing.AppDriver.logInOn;
import static com.lanredor.arktrader.testing.AppDriver.open;
import static com.lanredor.arktrader.testing.AppDriver.openMainAs;
import static com.lanredor.arktrader.testing.AppDriver.started;
import static com.lanredor.arktrader.testing.AppDriver.startedScreen;
import static com.lanredor.arktrader.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.lanredor.arktrader.data.model.Symbol;
import com.lanredor.arktrader.testing.AppDriver;
import com.lanredor.arktrader.testing.FreshStore;
import com.lanredor.arktrader.testing.ListRows;
import com.lanredor.arktrader.testing.QuotesScreen;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.Standins;
import com.lanredor.arktrader.testing.Trading;
import com.lanredor.arktrader.view.fragment.SettingsFragment;
import java.util.List;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

/** Quotes-only users: one the broker names in its quotesOnlyUsers, and one who switched quotes-only on in the profile. */
@RunWith(StandinRunner.class)
public class QuotesOnlyTest {
    /** The broker names viewer a quotes-only user before the app loads its list (JUnit runs this before the app is made). */
    @BeforeClass
    public static void nameAQuotesOnlyUser() throws Exception {
        Standins.server().addAccount("viewer", "viewer1");
        // Set before any test of the class runs, so viewer's first login already sees it.
        Standins.server().setting("quotesOnlyUsers", "viewer");
    }

    @AfterClass
    public static void nameNone() throws Exception {
        // Put back after the class, so later classes in the run do not start with viewer named.
        Standins.server().setting("quotesOnlyUsers", "");
    }

    @Before
    public void freshStore() {
        FreshStore.reset();
    }

    /** viewer sees the prices, and a quote's menu offers it no trade; demo, on the same broker, is offered the trade screen. */
    @Test
    public void namedUserSeesPricesWithoutTradingAnotherTrades() throws Exception {
        ActivityController<MainActivity> main = openMainAs("viewer", "viewer1");
        pricesListed(main);
        Dialog menu = Trading.quoteMenu(main, "EURUSD");
        // The buy area exists in the quote's menu but is hidden for viewer.
        assertFalse("no trade offered", menu.findViewById(R.id.llBuy).isShown());
        menu.dismiss();
        assertFalse("no one-click trading", main.get().getQuotesFragment().binding.swOneClick.isShown());

        ActivityController<LoginActivity> login = logOut(main);
        logInOn(login, "demo", "demo123");
        // Main is opened from the intent the login screen started, and the login controller is
        // torn down only after that.
        main = open(MainActivity.class, startedScreen(login.get(), MainActivity.class));
        login.pause().stop().destroy();
        pricesListed(main);
        ActivityController<DoTradeActivity> trade = Trading.openTrade(main, "EURUSD");
        // demo, under the same broker setting, reaches the trade screen with Buy showing, so the
        // restriction follows the named user only.
        assertTrue(trade.get().findViewById(R.id.bBuy).isShown());
        trade.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    /** Quotes-only switched on in the profile logs out; the next login opens the quotes-only main screen with the prices. */
    @Test
    public void quotesOnlyFromTheProfileOpensTheQuotesOnlyScreen() throws Exception {
        Standins.server().addAccount("switcher", "switcher1");
        ActivityController<MainActivity> main = openMainAs("switcher", "switcher1");
        SettingsFragment settings = AppDriver.fromDrawer(main.get(), 20L, SettingsFragment.class);
        Trading.tap(settings.binding.getLlProfile());
        ActivityController<ProfileActivity> profile = open(ProfileActivity.class, started(main.get(), ProfileActivity.class));
        EditText firstName = profile.get().findViewById(R.id.et_firstName);
        // The box is ticked only once the profile shows the saved first name, so the form is
        // filled before it is changed and sent.
        waitFor("the profile", () -> "Switcher".equals(firstName.getText().toString()));
        Trading.tap(profile.get().findViewById(R.id.chb_quotesOnly));
        Trading.tap(profile.get().findViewById(R.id.btn_update));
        // The update starts a main screen, which in turn starts the login screen below.
        ActivityController<MainActivity> loggingOut = open(MainActivity.class, startedScreen(profile.get(), MainActivity.class));
        assertEquals("true", Standins.server().profile("switcher").get("quotesOnly"));
        profile.pause().stop().destroy();
        main.pause().stop().destroy();

        ActivityController<LoginActivity> login = open(LoginActivity.class, startedScreen(loggingOut.get(), LoginActivity.class));
        loggingOut.pause().stop().destroy();
        logInOn(login, "switcher", "switcher1");
        main = open(MainActivity.class, startedScreen(login.get(), MainActivity.class));
        login.pause().stop().destroy();
        pricesListed(main);
        assertTrue(main.get().binding.quotesBottomNavigation.isShown());
        AppDriver.openDrawer(main.get());
        List<String> drawer = AppDriver.capture(main.get(), "quotes-only-drawer");
        // The drawer's texts serve as the failure message; Quotes must be offered and Deals must
        // not.
        assertTrue(drawer.toString(), drawer.contains("Quotes") && !drawer.contains("Deals"));
        main.pause().stop().destroy();
    }

    /** The quotes list shows rows, each with its symbol's price. */
    private static void pricesListed(ActivityController<MainActivity> main) {
        waitFor("the prices listed", () -> {
            List<String> rows = ListRows.of(QuotesScreen.list(main));
            List<Symbol> symbols = QuotesScreen.shown(main);
            // An empty list, or a row count that differs from the shown symbols, means loading is
            // not done, so polling continues.
            if (rows.isEmpty() || rows.size() != symbols.size()) return false;
            for (int i = 0; i < rows.size(); i++) {
                Symbol s = symbols.get(i);
                // A bid of zero or less counts as no price yet. For example, with two symbols, row
                // 0 must contain symbol 0's formatted bid with spread, and row 1 symbol 1's.
                if (s.getBid() <= 0 || !rows.get(i).contains(s.formatPrice(s.getBidWithSpread()))) return false;
            }
            return true;
        });
    }
}
