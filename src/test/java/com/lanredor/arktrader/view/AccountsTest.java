package com.lanredor.arktrader.view;

import static com.lanredor.arktrader.testing.AppDriver.capture;
import static com.lanredor.arktrader.testing.AppDriver.openMainAs;
import static com.lanredor.arktrader.testing.AppDriver.tapDrawerItem;
import static com.lanredor.arktrader.testing.AppDriver.tapRow;
import static com.lanredor.arktrader.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.testing.ListRows;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.Standins;
import com.lanredor.arktrader.testing.Trading;
import com.lanredor.arktrader.view.fragment.AccountFragment;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import unnamed.ActionBarCompat;

/** The accounts screen, opened from the drawer: demo's tree of accounts, the search, and switching the session by each. */
@RunWith(StandinRunner.class)
public class AccountsTest {
    private static final int XAUUSD = 21;

    @Test
    public void searchTheTreeAndSwitchAccount() throws Exception {
        // Before the login the dealing desk opens gold positions on demo.b (account 4) and demo.a (account 3) at
        // 2338.25/2338.47; no tick follows: the app prices them from the symbols it fetches.
        Standins.server().publishTick(XAUUSD, 2338.25, 2338.47);
        Standins.server().openPosition("4", XAUUSD, true, 0.04);
        Standins.server().openPosition("3", XAUUSD, false, 0.04);
        ActivityController<MainActivity> main = openMainAs("demo", "demo123");
        MainActivity activity = main.get();
        // The login opens the session on demo.b (account 4).
        assertEquals("4", AppState.instance.getUserId());
        goldPriced(main, "demo.b", " Buy 0.04 -0.88 2338.47 ⇢ 2338.25 ");
        tapDrawerItem(activity, ActionBarCompat.accountId);
        AccountFragment accounts = activity.getCFragmentLazy().getValue();
        waitFor("demo's three accounts", () -> accounts.adapter.getItemCount() == 3);

        // In the tree, demo's branch opens and a tap on demo.a there switches to it.
        RecyclerView tree = accounts.binding.getTree();
        tapRow(tree, 0);
        waitFor("demo's branch open", () -> ListRows.of(tree).size() == 3);
        List<String> rows = ListRows.of(tree);
        tapRow(tree, rows.indexOf(rows.stream().filter(r -> r.contains(": Demo.a ")).findFirst().orElseThrow()));
        waitFor("the switch to demo.a", () -> "3".equals(AppState.instance.getUserId()));
        // The switch shows the quotes once demo.a's positions have come (SymbolDragListener.onSuccess).
        waitFor("the quotes after the switch", () -> activity.getQuotesFragment().isVisible());
        // demo.a's standing, from the stand-in, reaches the summary panel.
        // (Other test classes move money on the shared stand-in: its balance now is the one to show.)
        String balance = String.format(java.util.Locale.US, "%.2f", Standins.server().balance("demo.a"));
        waitForShown(activity, "demo.a's balance", "accounts-switched", balance);
        List<String> texts = capture(activity, "accounts-switched");
        assertEquals("3", texts.get(texts.indexOf("Account") + 1));
        RecyclerView deals = goldPriced(main, "demo.a", " Sell 0.04 -0.88 2338.25 ⇢ 2338.47 ");
        // Deals, tapped after the switch, stays: 3 s later it still shows.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue("Deals still shown", deals.isShown());

        // The search's one match switches back to demo.b (the switch left the accounts screen: it is opened again).
        tapDrawerItem(activity, ActionBarCompat.accountId);
        waitFor("the accounts screen shown", () -> accounts.getView().isShown());
        accounts.binding.getSearchAccounts().setQuery("demo.b", false);
        waitFor("the search's one match", () -> accounts.adapter.getItemCount() == 1);
        tapRow(accounts.binding.getRvAccount(), 0);
        waitFor("the switch to demo.b", () -> "4".equals(AppState.instance.getUserId()));
        // The dealing desk closes the positions while the main screen stands, which takes in the closes.
        Trading.closeAll();
        main.pause().stop().destroy();
    }

    /** The account's gold position in its deals row and in the summary panel's equity: 0.04 lot of 100 valued 0.22 against it, 0.88 down. */
    private static RecyclerView goldPriced(ActivityController<MainActivity> main, String user, String row) throws Exception {
        RecyclerView deals = Trading.list(main, "Deals", R.id.rv_deals);
        waitFor(user + "'s position priced in its row", () -> Trading.rowShowing(deals, row) != null);
        String equity = String.format(java.util.Locale.US, "%.2f", Standins.server().balance(user) - 0.88);
        waitForShown(main.get(), user + "'s equity " + equity, "accounts-" + user, equity);
        return deals;
    }

    /** Waits until the screen, captured as NAME at each look, shows the text. */
    private static void waitForShown(MainActivity activity, String what, String name, String text) {
        waitFor(what, () -> {
            try {
                return capture(activity, name).contains(text);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
    }
}
