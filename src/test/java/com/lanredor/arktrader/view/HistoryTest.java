package com.lanredor.arktrader.view;

import static com.lanredor.arktrader.testing.AppDriver.capture;
import static com.lanredor.arktrader.testing.AppDriver.fromDrawer;
import static com.lanredor.arktrader.testing.AppDriver.openMainAs;
import static com.lanredor.arktrader.testing.AppDriver.tapDrawerItem;
import static com.lanredor.arktrader.testing.AppDriver.tapRow;
import static com.lanredor.arktrader.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.lanredor.arktrader.testing.AppDriver;
import com.lanredor.arktrader.testing.FreshStore;
import com.lanredor.arktrader.testing.ListRows;
import com.lanredor.arktrader.testing.QuotesScreen;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.Standins;
import com.lanredor.arktrader.testing.Trading;
import com.lanredor.arktrader.view.custom.NavigationTabStrip;
import com.lanredor.arktrader.view.fragment.HistoryFragment;
import com.lanredor.arktrader.view.fragment.SettingsFragment;
import java.util.ArrayList;
import java.util.List;
import com.lanredor.arktrader.data.model.History;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import standin.server.StandinServer;
import unnamed.ActionBarCompat;

/** The history screen, opened from the drawer: the account's rows by mode and range, with the summary's totals. */
@RunWith(StandinRunner.class)
public class HistoryTest {
    private static final int EURUSD = 11;

    @Before
    public void freshStore() {
        FreshStore.reset();
    }

    @Test
    public void historyByModeAndRange() throws Exception {
        // The login opens the session on the last account of demo's tree, demo.b.
        Standins.server().deposit("demo.b", 125.5, "History test deposit");
        ActivityController<MainActivity> main = openMainAs("demo", "demo123");
        MainActivity activity = main.get();
        tapDrawerItem(activity, ActionBarCompat.historyId);
        HistoryFragment history = activity.getHistoryFragment();
        assertTrue(history.isVisible());

        // The range "all", from the toolbar's period menu.
        range(activity, R.id.item_history_all);
        waitFor("the history rows", () -> history.getAdapter().getItemCount() > 1);
        List<String> texts = capture(activity, "history-classic");
        assertTrue(rows(history).toString(), rows(history).contains("Deposit 125.5 History test deposit"));
        assertEquals(depositTotal(history), texts.get(texts.indexOf("Deposit") + 1));

        // The orders mode lists no money rows (other tests' orders may stand there), its deposit total at zero.
        ((NavigationTabStrip) history.binding.tabStrip).selectTab(2, false);
        waitFor("the orders mode's list", () -> "ORDERS_MODE".equals(history.historyMode)
                && rows(history).stream().noneMatch(r -> r.startsWith("Deposit ")));
        texts = capture(activity, "history-orders");
        assertEquals("0.00", texts.get(texts.indexOf("Deposit") + 1));

        // The deals mode lists them again.
        ((NavigationTabStrip) history.binding.tabStrip).selectTab(3, false);
        waitFor("the deals rows", () -> history.getAdapter().getItemCount() > 1);
        assertTrue(rows(history).toString(), rows(history).contains("Deposit 125.5 History test deposit"));
        texts = capture(activity, "history-deals");
        assertEquals(depositTotal(history), texts.get(texts.indexOf("Deposit") + 1));
        main.pause().stop().destroy();
    }

    /** Rows dated as they happened fall in the day, week or month range: closed positions, filled and cancelled entry orders. */
    @Test
    public void rangesHoldTheRowsOfTheirDates() throws Exception {
        ActivityController<MainActivity> main = openMainAs("other", "other123");
        MainActivity activity = main.get();
        HistoryFragment history = fromDrawer(activity, ActionBarCompat.historyId, HistoryFragment.class);
        // other's positions closed three and twelve days ago.
        String news = "Sell 0.27 News trade", carry = "Buy 0.13 Carry trade";
        ((NavigationTabStrip) history.binding.tabStrip).selectTab(1, false);
        range(activity, R.id.item_history_week);
        waitFor("the week's positions", () -> rows(history).contains(news) && !rows(history).contains(carry));
        range(activity, R.id.item_history_month);
        waitFor("the month's positions", () -> rows(history).containsAll(List.of(news, carry)));
        assertEquals("POSITION_MODE", history.historyMode);
        // The symbol filter keeps the mode's rows: the GBPUSD position alone, with its own prices, times and
        // commissions (opened at 1.2750 four days ago, closed at 1.2720 three days ago, 0.54 each way).
        symbol(activity, "GBPUSD");
        waitFor("the GBPUSD position alone", () -> rows(history).equals(List.of(news)));
        List<String> texts = capture(activity, "history-positions-gbpusd");
        assertEquals("-1.08", texts.get(texts.indexOf("Commission") + 1));
        assertEquals("81.00", texts.get(texts.indexOf("Profit") + 1));
        String row = ListRows.of((RecyclerView) history.binding.recyclerView).get(1);
        assertTrue(row, row.contains("1.27500") && row.contains("1.27200"));
        assertNotEquals(row, time(row, "Open time: "), time(row, "Close time: "));
        symbol(activity, "All");

        // Its entry orders filled two hours ago and cancelled three days ago.
        String filled = "Sell Limit 0.11 Filled", cancelled = "Buy Limit 0.07 Cancelled";
        ((NavigationTabStrip) history.binding.tabStrip).selectTab(2, false);
        range(activity, R.id.item_history_day);
        waitFor("the day's orders", () -> rows(history).contains(filled) && !rows(history).contains(cancelled));
        range(activity, R.id.item_history_week);
        waitFor("the week's orders", () -> rows(history).containsAll(List.of(filled, cancelled)));
        assertEquals("ORDERS_MODE", history.historyMode);
        main.pause().stop().destroy();
    }

    /** In Arabic, the currency filter's first row ("all" in the language) keeps every row: then a week, then the classic mode. */
    @Test
    public void firstCurrencyRowKeepsTheRowsInArabic() throws Exception {
        ActivityController<MainActivity> main = openMainAs("other", "other123");
        SettingsFragment settings = fromDrawer(main.get(), ActionBarCompat.settingsId, SettingsFragment.class);
        AppDriver.pick(settings.binding.getSpLanguage(), "العربية");
        MainActivity activity = main.get();
        try {
            HistoryFragment history = fromDrawer(activity, ActionBarCompat.historyId, HistoryFragment.class);
            String news = "Sell 0.27 News trade";
            ((NavigationTabStrip) history.binding.tabStrip).selectTab(1, false);
            range(activity, R.id.item_history_all);
            waitFor("the positions", () -> rows(history).contains(news));
            symbol(activity, "الكل");
            range(activity, R.id.item_history_week);
            waitFor("the week's positions", () -> rows(history).contains(news));
            ((NavigationTabStrip) history.binding.tabStrip).selectTab(0, false);
            waitFor("the classic mode's rows", () -> "CLASSIC_MODE".equals(history.historyMode) && rows(history).contains(news));
            main.pause().stop().destroy();
        } finally {
            AppDriver.resetLanguage();
        }
    }

    /**
     * A buy limit with SL and TP placed then cancelled from the deals list, another placed then filled by the market:
     * the orders mode lists both, and other's past entry orders, with their kind, SL, TP and end, in English and in Arabic.
     */
    @Test
    public void pendingOrdersShowTheirKindStopsAndEnd() throws Exception {
        ActivityController<MainActivity> main = otherWithBuyLimit("1.08");
        Trading.tapRow(Trading.list(main, "Deals", R.id.rv_deals), "Buy limit", "1.08000");
        Trading.tapText(Trading.dialog().getWindow().getDecorView(), "Cancel order");
        Trading.answer("Yes");
        waitFor("the order cancelled", () -> Trading.records("orders").isEmpty());
        placeBuyLimit(main, "1.085");
        Standins.server().publishTick(EURUSD, 1.0845, 1.08462);
        waitFor("the order filled", () -> !Trading.records("positions").isEmpty());
        MainActivity activity = main.get();
        String[][] english = {{"EURUSD, Buy limit 0.09 @1.08000", "1.07000", "1.10000", "Cancelled"},
                {"EURUSD, Buy limit 0.09 @1.08500", "1.07000", "1.10000", "Filled"},
                {"XAUUSD, Buy limit 0.07 @2300.00", "2250.00", "2400.00", "Cancelled"},
                {"EURUSD, Sell limit 0.11 @1.09000", "1.09500", "1.08000", "Filled"}};
        ordersShow(activity, english);
        SettingsFragment settings = fromDrawer(activity, ActionBarCompat.settingsId, SettingsFragment.class);
        AppDriver.pick(settings.binding.getSpLanguage(), "العربية");
        try {
            for (String[] row : english) {
                row[0] = row[0].replace("Buy limit", "شراء بحد").replace("Sell limit", "بيع بحد");
                row[3] = row[3].equals("Filled") ? "منفّذ" : "ملغى";
            }
            ordersShow(main.get(), english);
            Trading.closeAll();
            main.pause().stop().destroy();
        } finally {
            AppDriver.resetLanguage();
        }
    }

    /**
     * A buy limit with SL and TP, then a tick that jumps past the limit and its SL: the app has the tick, and the order,
     * filled, keeps its SL, which closes the position at once (history's "SL hit"), no order left.
     */
    @Test
    public void pendingOrderFilledPastItsStopLossClosesThere() throws Exception {
        ActivityController<MainActivity> main = otherWithBuyLimit("1.075");
        Standins.server().publishTick(EURUSD, 1.065, 1.06512);
        QuotesScreen.rowShowing(QuotesScreen.list(main), "1.06500");
        assertTrue(Trading.records("positions").isEmpty());
        assertTrue(Trading.records("orders").isEmpty());
        HistoryFragment history = fromDrawer(main.get(), ActionBarCompat.historyId, HistoryFragment.class);
        range(main.get(), R.id.item_history_week);
        RecyclerView list = (RecyclerView) history.binding.recyclerView;
        waitFor("the close at the SL", () -> Trading.rowShowing(list, "EURUSD, Close Buy 0.09", "1.06500", "Comment: SL hit") != null);
        // The shared stand-in's EURUSD back at its first price, which other test classes trade at.
        Standins.server().publishTick(EURUSD, 1.085, 1.08512);
        main.pause().stop().destroy();
    }

    /** Rows without a comment shown, then a row with one: the list shows the new row's comment. */
    @Test
    public void rowWithACommentShowsItAfterRowsWithout() throws Exception {
        StandinServer server = Standins.server();
        server.addAccount("remarks", "remarks1");
        server.deposit("remarks", 10, "");
        server.deposit("remarks", 11, "");
        ActivityController<MainActivity> main = openMainAs("remarks", "remarks1");
        HistoryFragment history = fromDrawer(main.get(), ActionBarCompat.historyId, HistoryFragment.class);
        range(main.get(), R.id.item_history_all);
        RecyclerView list = (RecyclerView) history.binding.recyclerView;
        waitFor("the deposits", () -> Trading.rowShowing(list, "Deposit", "11.00") != null);
        assertTrue(Trading.rows(list).toString(), Trading.rows(list).values().stream().noneMatch(r -> r.contains("Comment:")));
        server.deposit("remarks", 12, "Welcome bonus");
        range(main.get(), R.id.item_history_all);
        waitFor("the bonus with its comment", () -> Trading.rowShowing(list, "Deposit", "12.00", "Comment: Welcome bonus") != null);
        main.pause().stop().destroy();
    }

    /** Logs in as other, with EURUSD's market at 1.09, and places a buy limit at the price (placeBuyLimit). */
    private static ActivityController<MainActivity> otherWithBuyLimit(String price) throws Exception {
        ActivityController<MainActivity> main = openMainAs("other", "other123");
        AppDriver.listening();
        Standins.server().publishTick(EURUSD, 1.09, 1.09012);
        placeBuyLimit(main, price);
        return main;
    }

    /** Places a EURUSD buy limit of 0.09 at the price, SL 1.07 and TP 1.10, from the trade screen. */
    private static void placeBuyLimit(ActivityController<MainActivity> main, String price) {
        ActivityController<DoTradeActivity> trade = Trading.openTrade(main, "EURUSD");
        DoTradeActivity screen = trade.get();
        Trading.tap(screen.findViewById(R.id.rPending));
        Trading.tap(screen.findViewById(R.id.rBuyLimit));
        Trading.type(screen.findViewById(R.id.etAtPrice), price);
        Trading.type(screen.findViewById(R.id.etAmount), "0.09");
        Trading.type(screen.findViewById(R.id.etSl), "1.07");
        Trading.type(screen.findViewById(R.id.etTp), "1.10");
        Trading.tap(screen.findViewById(R.id.bPlace));
        Trading.answer("OK");
        Trading.leave(trade, main);
    }

    /** The week's orders mode, from the drawer, shows a row with all the words of each of the rows. */
    private static void ordersShow(MainActivity activity, String[][] rows) {
        HistoryFragment history = fromDrawer(activity, ActionBarCompat.historyId, HistoryFragment.class);
        ((NavigationTabStrip) history.binding.tabStrip).selectTab(2, false);
        range(activity, R.id.item_history_week);
        RecyclerView list = (RecyclerView) history.binding.recyclerView;
        for (String[] row : rows) waitFor(String.join(" ", row), () -> Trading.rowShowing(list, row) != null);
    }

    /** The type filter: a row picked by a tap on its word filters the classic mode's rows; Cancel closes it, the filter unchanged. */
    @Test
    public void typeFilterRowsPickByTheirWords() throws Exception {
        ActivityController<MainActivity> main = openMainAs("other", "other123");
        MainActivity activity = main.get();
        HistoryFragment history = fromDrawer(activity, ActionBarCompat.historyId, HistoryFragment.class);
        range(activity, R.id.item_history_all);
        waitFor("the deposit and the positions", () -> rows(history).containsAll(List.of("Deposit 500.0 Opening deposit", "Sell 0.27 News trade")));
        Dialog types = filter(activity, R.id.item_type);
        Trading.tapText(types.getWindow().getDecorView(), "All");
        Trading.tapText(types.getWindow().getDecorView(), "O position");
        Trading.tap(types.findViewById(R.id.btn_done));
        waitFor("the opened positions alone", () -> rows(history).contains("Sell 0.27 News trade")
                && history.getAdapter().displayedItems.stream().allMatch(r -> ((History) r).getHistoryType() == 1));
        List<String> opened = rows(history);

        types = filter(activity, R.id.item_type);
        Trading.tapText(types.getWindow().getDecorView(), "Money");
        Trading.tap(types.findViewById(R.id.btn_cancel));
        assertFalse(types.isShowing());
        range(activity, R.id.item_history_all);
        waitFor("the opened positions again", () -> rows(history).equals(opened));
        main.pause().stop().destroy();
    }

    /** Picks a range from the toolbar's period menu. */
    private static void range(MainActivity activity, int item) {
        // As a user, once the list's loading has ended (an earlier range's answer arriving later would replace it).
        HistoryFragment history = (HistoryFragment) activity.getCurrentFragment();
        waitFor("the list loaded", () -> !Boolean.TRUE.equals(history.viewModel.isLoading.getValue()));
        tapOnBar(activity.customTimeItem, R.id.btn_history_period);
        PopupMenu period = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(period).getOnMenuItemClickListener().onMenuItemClick(period.getMenu().findItem(item));
    }

    /** Picks a symbol from the toolbar filter's symbol list. */
    private static void symbol(MainActivity activity, String name) {
        RecyclerView symbols = filter(activity, R.id.item_script_filter).findViewById(R.id.rv_script);
        tapRow(symbols, ListRows.of(symbols).indexOf(name));
    }

    /** Picks an item of the toolbar filter's menu; returns the dialog it shows. */
    private static Dialog filter(MainActivity activity, int item) {
        tapOnBar(activity.filterItem, R.id.btn_history_filter);
        PopupMenu filter = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(filter).getOnMenuItemClickListener().onMenuItemClick(filter.getMenu().findItem(item));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the button of a toolbar item, which the bar shows (not its overflow). */
    private static void tapOnBar(MenuItem item, int button) {
        View view = item.getActionView().findViewById(button);
        assertTrue(view.isShown());
        view.performClick();
    }

    /** The date and time a row shows after the label. */
    private static String time(String row, String label) {
        String[] words = row.substring(row.indexOf(label) + label.length()).split(" ");
        return words[0] + " " + words[1];
    }

    /** The sum of the deposit rows the list shows (other tests' transfers may have added some), as the summary shows it. */
    private static String depositTotal(HistoryFragment history) {
        double total = 0;
        for (Object row : history.getAdapter().displayedItems) {
            if (((History) row).getType().equals("Deposit")) total += ((History) row).getAmount();
        }
        return String.format(java.util.Locale.US, "%.2f", total);
    }

    /** The rows the list shows under its summary: type, amount and comment. */
    private static List<String> rows(HistoryFragment history) {
        List<String> out = new ArrayList<>();
        for (Object row : history.getAdapter().displayedItems) {
            History h = (History) row;
            out.add(h.getType() + " " + h.getAmount() + " " + h.getComment());
        }
        return out;
    }
}
