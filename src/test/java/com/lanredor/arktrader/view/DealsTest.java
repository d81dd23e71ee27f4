package com.lanredor.arktrader.view;

import static com.lanredor.arktrader.testing.AppDriver.listening;
import static com.lanredor.arktrader.testing.AppDriver.waitFor;
import static com.lanredor.arktrader.testing.Trading.answer;
import static com.lanredor.arktrader.testing.Trading.dialog;
import static com.lanredor.arktrader.testing.Trading.leave;
import static com.lanredor.arktrader.testing.Trading.newest;
import static com.lanredor.arktrader.testing.Trading.openMain;
import static com.lanredor.arktrader.testing.Trading.records;
import static com.lanredor.arktrader.testing.Trading.said;
import static com.lanredor.arktrader.testing.Trading.tap;
import static com.lanredor.arktrader.testing.Trading.tapRow;
import static com.lanredor.arktrader.testing.Trading.tapText;
import static com.lanredor.arktrader.testing.Trading.tradeScreen;
import static com.lanredor.arktrader.testing.Trading.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Spinner;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.google.gson.JsonObject;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.testing.AppDriver;
import com.lanredor.arktrader.testing.ListRows;
import com.lanredor.arktrader.testing.QuotesScreen;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.Standins;
import com.lanredor.arktrader.testing.Trading;
import java.time.Duration;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The deals screens from the app's start: each position's and order's options reach the stand-in. */
@RunWith(StandinRunner.class)
public class DealsTest {
    // A phone's screen, where the deals list has room and keeps its rows.
    private static final String PHONE = "w411dp-h1600dp";
    // Each test trades its own symbols where the stand-in's positions (shared by all tests) could pair up.
    private static final int EURUSD = 11, GBPUSD = 12, AUDUSD = 13, XAUUSD = 21, XAGUSD = 22, US30 = 31;

    private static RecyclerView deals(ActivityController<MainActivity> main) {
        return Trading.list(main, "Deals", R.id.rv_deals);
    }

    /** Opens a position as the broker's dealing desk would, for the app's account; its ticket. */
    private static long open(int symbol, boolean buy, double amount) throws Exception {
        return Standins.server().openPosition(AppState.instance.getUserId(), symbol, buy, amount);
    }

    /** The stand-in's open position of the ticket, or null once it is closed. */
    private static JsonObject position(long ticket) {
        for (JsonObject p : records("positions")) if (p.get("ticketID").getAsLong() == ticket) return p;
        return null;
    }

    @After
    public void closeAll() throws Exception {
        Trading.closeAll();
    }

    /** The expiry's date picker offers today, and no day before it: a sell limit is placed to expire today. */
    @Test
    @Config(qualifiers = PHONE)
    public void pendingOrderExpiringToday() throws Exception {
        ActivityController<MainActivity> main = openMain();
        int before = records("orders").size();
        ActivityController<DoTradeActivity> trade = sellLimit(main, "1.25", "0.1");
        DoTradeActivity screen = trade.get();
        LocalDate today = LocalDate.now();
        String expiry = today.getDayOfMonth() > 1 ? pickExpiry(screen, today, today.minusDays(1)) : pickExpiry(screen, today);
        assertTrue(expiry, expiry.startsWith(today.toString()));
        tap(screen.findViewById(R.id.bPlace));
        JsonObject order = newest("orders", AppState.instance.getUserId(), before + 1);
        assertTrue(order + " expires " + expiry, order.get("expiryDate").getAsString().startsWith(expiry));
        answer("OK");
        leave(trade, main);
    }

    /**
     * A sell limit with SL, TP and an expiry from the trade screen, then its price modified (its Modify screen offers no
     * Place) and the order cancelled from the deals list; on a phone's screen, where the list keeps its rows, the orders header's label follows the ticks.
     */
    @Test
    @Config(qualifiers = PHONE)
    public void pendingOrderWithExpiryModifiedAndCancelled() throws Exception {
        ActivityController<MainActivity> main = openMain();
        // The market below the limit (other test classes move the shared stand-in's EURUSD).
        listening();
        Standins.server().publishTick(EURUSD, 1.09, 1.09012);
        waitFor("EURUSD at 1.09", () -> com.lanredor.arktrader.data.repository.SymbolsRepository.INSTANCE.findSymbolById(EURUSD).getBid() == 1.09);
        int before = records("orders").size();
        ActivityController<DoTradeActivity> trade = sellLimit(main, "1.15", "0.2");
        DoTradeActivity screen = trade.get();
        type(screen.findViewById(R.id.etSl), "1.2");
        type(screen.findViewById(R.id.etTp), "1.1");
        String expiry = pickExpiry(screen, LocalDate.now().plusDays(1));
        tap(screen.findViewById(R.id.bPlace));
        JsonObject order = newest("orders", AppState.instance.getUserId(), before + 1);
        assertEquals(3, order.get("orderType").getAsInt());
        assertEquals(1.15, order.get("orderPrice").getAsDouble(), 1e-9);
        assertEquals(1.2, order.get("orderSLPrice").getAsDouble(), 1e-9);
        assertEquals(1.1, order.get("orderTPPrice").getAsDouble(), 1e-9);
        assertTrue(order + " expires " + expiry, order.get("expiryDate").getAsString().startsWith(expiry));
        answer("OK");
        // A second one at 1.17, which the orders header's Close cancels once ticked.
        type(screen.findViewById(R.id.etAtPrice), "1.17");
        tap(screen.findViewById(R.id.bPlace));
        long second = newest("orders", AppState.instance.getUserId(), before + 2).get("orderId").getAsLong();
        answer("OK");
        leave(trade, main);

        tapRow(deals(main), "Sell limit", "1.15000");
        tapText(dialog().getWindow().getDecorView(), "Modify");
        trade = tradeScreen(main);
        // The Modify screen offers Modify, not Place (which would place a new order beside the one modified).
        assertFalse("Place on the Modify screen", trade.get().findViewById(R.id.bPlace).isShown());
        type(trade.get().findViewById(R.id.etAtPrice), "1.16");
        tap(trade.get().findViewById(R.id.bModifyPending));
        long id = order.get("orderId").getAsLong();
        waitFor("the new price", () -> records("orders").stream().anyMatch(o -> o.get("orderId").getAsLong() == id
                && o.get("orderPrice").getAsDouble() == 1.16));
        assertEquals("no new order", before + 2, records("orders").size());
        answer("OK");
        leave(trade, main);

        tapRow(deals(main), "Sell limit", "1.16000");
        tapText(dialog().getWindow().getDecorView(), "Cancel order");
        answer("Yes");
        waitFor("the order gone", () -> records("orders").stream().noneMatch(o -> o.get("orderId").getAsLong() == id));

        // Ticked by the orders header's Select all, whose label then reads Unselect all, a price tick included (ticked
        // anew, as a user would, should the orders be fetched again meanwhile); cancelled through its Close, after which,
        // with nothing ticked, it offers Select all again.
        RecyclerView list = deals(main);
        var server = Standins.server();
        double[] bid = {1.09};
        waitFor("the confirmation naming the ticked order", () -> {
            if (ordersLabel(list).equals("Select all")) tapText(header(list, R.id.tv_order), "Select all");
            String untouched = Trading.rowShowing(list, " " + second + " ");
            bid[0] -= 0.0001;
            server.publishTick(EURUSD, bid[0], bid[0] + 0.00012);
            waitFor("the tick in the order's row", () -> !Trading.rowShowing(list, " " + second + " ").equals(untouched));
            if (!ordersLabel(list).equals("Unselect all")) return false;
            tapText(header(list, R.id.tv_order), "Close");
            return ShadowDialog.getLatestDialog().isShowing() && String.join(" ", said()).contains("#" + second);
        });
        answer("Yes");
        waitFor("the ticked order gone", () -> records("orders").stream().noneMatch(o -> o.get("orderId").getAsLong() == second));
        waitFor("the order's row gone", () -> Trading.rowShowing(list, " " + second + " ") == null);
        assertEquals("Select all", ordersLabel(list));
    }

    /** The label of the orders header's select action. */
    private static String ordersLabel(RecyclerView list) {
        return ((TextView) header(list, R.id.tv_order).findViewById(R.id.tv_select)).getText().toString();
    }

    /** SL and TP typed on a new market order reach the stand-in with it and show in the position's row; its SL/TP order's Modify changes them. */
    @Test
    public void stopLossAndTakeProfitSetOnANewOrderAndModified() throws Exception {
        ActivityController<MainActivity> main = openMain();
        int before = records("positions").size();
        ActivityController<DoTradeActivity> trade = Trading.openTrade(main, "EURUSD");
        type(trade.get().findViewById(R.id.etAmount), "0.1");
        type(trade.get().findViewById(R.id.etSl), "1.0");
        type(trade.get().findViewById(R.id.etTp), "1.5");
        tap(trade.get().findViewById(R.id.bBuy));
        answer("Yes");
        JsonObject p = newest("positions", AppState.instance.getUserId(), before + 1);
        long ticket = p.get("ticketID").getAsLong();
        waitFor("the SL/TP", () -> position(ticket).has("orderTPPrice"));
        assertEquals(1.0, position(ticket).get("orderSLPrice").getAsDouble(), 1e-9);
        assertEquals(1.5, position(ticket).get("orderTPPrice").getAsDouble(), 1e-9);
        answer("OK");
        // Modify keeps the last prices through a second return to the main screen with no tick.
        leave(trade, main);
        listening();
        QuotesScreen.backTo(main);
        listening();

        RecyclerView list = deals(main);
        waitFor("the SL/TP in the position's row", () -> rowOf(list, ticket).contains(" 1.00000 ")
                && rowOf(list, ticket).contains(" 1.50000 "));
        tapRow(list, " at ticket " + ticket + " ");
        tapText(dialog().getWindow().getDecorView(), "Modify");
        trade = tradeScreen(main);
        assertEquals("1.00000", ((TextView) trade.get().findViewById(R.id.etSl)).getText().toString());
        assertEquals("1.50000", ((TextView) trade.get().findViewById(R.id.etTp)).getText().toString());
        type(trade.get().findViewById(R.id.etTp), "1.4");
        tap(trade.get().findViewById(R.id.bModifyPending));
        waitFor("the new TP", () -> position(ticket).get("orderTPPrice").getAsDouble() == 1.4);
        assertEquals(1.0, position(ticket).get("orderSLPrice").getAsDouble(), 1e-9);
        answer("OK");
        leave(trade, main);
        RecyclerView again = deals(main);
        waitFor("the new TP in the row", () -> rowOf(again, ticket).contains(" 1.40000 "));
    }

    /**
     * Through returns to the main screen with no tick (each reloads the symbols) the quotes, a position's row and its
     * close screen keep the last price, and the row shows its P/L as soon as it is loaded; the close screen closes part
     * of the position, then no more than is left, and exactly what is left (0.7 - 0.25, and 0.3 - 0.1 - 0.19, whose
     * plain subtractions come out just below 0.45 and 0.01). On a phone's screen, where the list keeps its rows and
     * redraws them in place, each row keeps its side and amount.
     */
    @Test
    @Config(qualifiers = PHONE)
    public void closeAPosition() throws Exception {
        ActivityController<MainActivity> main = openMain();
        listening();
        Standins.server().publishTick(EURUSD, 1.09978, 1.0999);
        QuotesScreen.rowShowing(QuotesScreen.list(main), "1.09978");
        long ticket = open(EURUSD, true, 0.7), small = open(EURUSD, true, 0.3);
        for (int i = 0; i < 2; i++) {
            QuotesScreen.backTo(main);
            listening();
        }
        QuotesScreen.rowShowing(QuotesScreen.list(main), "1.09978");
        RecyclerView list = deals(main);
        // 0.7 lot of 100000 valued 0.00012 below the buy's price: 8.40 down.
        waitFor("the price and P/L in the row", () -> String.valueOf(rowOf(list, ticket)).contains(" Buy 0.70 -8.40 1.09990 ⇢ 1.09978 "));
        ActivityController<DoTradeActivity> trade = closeScreen(main, ticket);
        String button = ((TextView) trade.get().findViewById(R.id.bClose)).getText().toString();
        assertTrue(button, button.contains(" at 1.09978,"));
        type(trade.get().findViewById(R.id.etAmount), "0.25");
        tap(trade.get().findViewById(R.id.bClose));
        leave(trade, main);
        waitFor("0.45 left in the row, priced", () -> String.valueOf(rowOf(list, ticket)).contains(" Buy 0.45 -5.40 "));

        trade = closeScreen(main, ticket);
        type(trade.get().findViewById(R.id.etAmount), "0.8");
        assertFalse("Close over the 0.45 left", trade.get().findViewById(R.id.bClose).isEnabled());
        type(trade.get().findViewById(R.id.etAmount), "0.45");
        tap(trade.get().findViewById(R.id.bClose));
        waitFor("the position closed", () -> position(ticket) == null);
        leave(trade, main);

        for (String[] step : new String[][] {{"0.1", "0.20"}, {"0.19", "0.01"}}) {
            trade = closeScreen(main, small);
            type(trade.get().findViewById(R.id.etAmount), step[0]);
            tap(trade.get().findViewById(R.id.bClose));
            leave(trade, main);
            waitFor(step[1] + " left in the row", () -> String.valueOf(rowOf(list, small)).contains(" Buy " + step[1] + " "));
        }
        trade = closeScreen(main, small);
        assertEquals("the last 0.01 offered", "0.01", ((TextView) trade.get().findViewById(R.id.etAmount)).getText().toString());
        tap(trade.get().findViewById(R.id.bClose));
        waitFor("the last 0.01 closed", () -> position(small) == null);
    }

    /** The close screen that a position's row opens through its Close option. */
    private static ActivityController<DoTradeActivity> closeScreen(ActivityController<MainActivity> main, long ticket) {
        tapRow(deals(main), " " + ticket + " ");
        tapText(dialog().getWindow().getDecorView(), "Close");
        return tradeScreen(main);
    }

    /** The header row of the positions (tv_position) or of the pending orders (tv_order). */
    private static View header(RecyclerView list, int id) {
        return Trading.rows(list).keySet().stream().filter(row -> row.findViewById(id) != null).findFirst().get();
    }

    /** How many rows show a ticked box. */
    private static long ticked(RecyclerView list) {
        return Trading.rows(list).keySet().stream().map(row -> (CheckBox) row.findViewById(R.id.cb_position))
                .filter(box -> box != null && box.isShown() && box.isChecked()).count();
    }

    /** Close all hedged closes a buy against the sells of its symbol; close by hedge closes a sell against the ticket picked. */
    @Test
    public void hedgedPositionsCloseAgainstEachOther() throws Exception {
        ActivityController<MainActivity> main = openMain();
        long buy = open(US30, true, 0.1), sell = open(US30, false, 0.1);
        long silverBuy = open(XAGUSD, true, 0.1), silverSell = open(XAGUSD, false, 0.1);
        long lone = open(AUDUSD, true, 0.1);
        QuotesScreen.backTo(main);

        // A position with no opposite one of its symbol: close all hedged says so.
        tapRow(deals(main), " " + lone + " ");
        tapText(dialog().getWindow().getDecorView(), "Close all hedged");
        answer("Yes");
        assertEquals("There is no opposite position to hedge with", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        tapRow(deals(main), " " + buy + " ");
        tapText(dialog().getWindow().getDecorView(), "Close all hedged");
        answer("Yes");
        waitFor("both US30 positions closed", () -> position(buy) == null && position(sell) == null);

        tapRow(deals(main), " " + silverSell + " ");
        tapText(dialog().getWindow().getDecorView(), "Close by hedge");
        ActivityController<DoTradeActivity> trade = tradeScreen(main);
        Spinner tickets = trade.get().findViewById(R.id.sp_ticket_select);
        assertTrue(tickets.isShown());
        for (int i = 0; i < tickets.getCount(); i++) {
            if (String.valueOf(tickets.getItemAtPosition(i)).contains("#: " + silverBuy + " ")) tickets.setSelection(i);
        }
        Trading.idle();
        tap(trade.get().findViewById(R.id.bCloseByHedge));
        waitFor("both XAGUSD positions closed", () -> position(silverBuy) == null && position(silverSell) == null);
    }

    /**
     * A position's Transfer opens the transfer screen on it, offering what is left of it as the row shows it (0.6 - 0.45,
     * whose plain subtraction comes out just below 0.15); more is refused, and that amount moves to the receiver's account.
     */
    @Test
    public void transferAPosition() throws Exception {
        ActivityController<MainActivity> main = openMain();
        long ticket = open(GBPUSD, false, 0.6);
        QuotesScreen.backTo(main);
        ActivityController<DoTradeActivity> close = closeScreen(main, ticket);
        type(close.get().findViewById(R.id.etAmount), "0.45");
        tap(close.get().findViewById(R.id.bClose));
        leave(close, main);
        waitFor("0.15 left in the row", () -> String.valueOf(rowOf(deals(main), ticket)).contains(" Sell 0.15 "));
        String receiver = Trading.accountId("demo.a");
        int theirs = records("positions", receiver).size();
        unnamed.TransferFragment transfer = transferFrom(main, ticket);
        assertEquals("0.15", transfer.binding.getEtAmount().getText().toString());
        type(transfer.binding.getEtReceiver(), receiver);
        type(transfer.binding.getEtAmount(), "0.5");
        type(transfer.binding.getEtPassword(), "demo123");
        tap(transfer.binding.getBSubmit());
        // More than the position holds: the message gives what it holds.
        assertTrue(said().toString(), said().contains("The amount is bigger than the available amount, 0.15."));
        dialog().dismiss();
        type(transfer.binding.getEtAmount(), "0.15");
        tap(transfer.binding.getBSubmit());
        JsonObject moved = newest("positions", receiver, theirs + 1);
        assertEquals(GBPUSD, moved.get("posCurrencyId").getAsInt());
        assertEquals(2, moved.get("posType").getAsInt());
        assertEquals(0.15, moved.get("posOpenAmount").getAsDouble(), 1e-9);
        waitFor("the position moved whole", () -> position(ticket) == null);
    }

    /** The transfer screen, opened with a position row's Transfer. */
    private static unnamed.TransferFragment transferFrom(ActivityController<MainActivity> main, long ticket) {
        tapRow(deals(main), " " + ticket + " ");
        tapText(dialog().getWindow().getDecorView(), "Transfer");
        unnamed.TransferFragment transfer = null;
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof unnamed.TransferFragment && f.isVisible()) transfer = (unnamed.TransferFragment) f;
        }
        return transfer;
    }

    /** A EURUSD tick, sent once the app may draw prices again (at most every 100 ms), and its bid as the app shows it. */
    private static void tickShown(double bid, double ask) throws Exception {
        Thread.sleep(150);
        Standins.server().publishTick(EURUSD, bid, ask);
        waitFor("the bid " + bid + " shown", () -> Math.abs(
                com.lanredor.arktrader.data.repository.SymbolsRepository.findSymbolById(EURUSD).getBidShown() - bid) < 0.001);
    }

    /** A transfer from a symbol's several gaining buys takes the amount from the one that gained most first. */
    @Test
    public void positionTransferTakesTheLargestGainFirst() throws Exception {
        ActivityController<MainActivity> main = openMain();
        // The stand-in opens each buy at its ask: the dearer first.
        Standins.server().publishTick(EURUSD, 1.1000, 1.1002);
        long dear = open(EURUSD, true, 0.1);
        Standins.server().publishTick(EURUSD, 1.0950, 1.0952);
        long cheap = open(EURUSD, true, 0.1);
        QuotesScreen.returnTo(main);
        listening();
        tickShown(1.1050, 1.1052);
        unnamed.TransferFragment transfer = transferFrom(main, dear);
        type(transfer.binding.getEtReceiver(), Trading.accountId("demo.a"));
        type(transfer.binding.getEtAmount(), "0.1");
        type(transfer.binding.getEtPassword(), "demo123");
        tap(transfer.binding.getBSubmit());
        waitFor("the cheaper buy moved whole", () -> position(cheap) == null);
        assertTrue(position(dear) != null);
    }

    /**
     * The deals list follows the market: a tick changes a position's P/L, and on a phone's screen, where the rows are
     * redrawn in place, each keeps its side and amount; its search keeps the rows of a symbol; a turn of the device keeps
     * the deals shown.
     */
    @Test
    @Config(qualifiers = PHONE)
    public void dealsListShowsLiveProfitAndSearches() throws Exception {
        ActivityController<MainActivity> main = openMain();
        long eur = open(EURUSD, true, 0.1), gbp = open(GBPUSD, true, 0.1);
        QuotesScreen.backTo(main);
        RecyclerView list = deals(main);
        waitFor("the positions listed", () -> rowOf(list, eur) != null && rowOf(list, gbp) != null);
        // 0.1 lot of 100000 valued 0.005 above its open price: 50.00 up.
        double open = position(eur).get("posPrice").getAsDouble();
        listening();
        Standins.server().publishTick(EURUSD, open + 0.005, open + 0.00512);
        waitFor("the P/L after the tick", () -> rowOf(list, eur).contains(" 50.00 "));
        assertTrue(rowOf(list, eur), rowOf(list, eur).contains(" EURUSD, Buy 0.10 "));
        assertTrue(rowOf(list, gbp), rowOf(list, gbp).contains(" GBPUSD, Buy 0.10 "));

        SearchView search = main.get().findViewById(R.id.search_deals);
        assertTrue(search.isShown());
        search.setQuery("GBP", false);
        Trading.idle();
        waitFor("only GBPUSD rows", () -> rowOf(list, gbp) != null && rowOf(list, eur) == null);
        AppDriver.turn(main);
    }

    /** The trade screen of EURUSD with a sell limit at the price, for the amount, typed in. */
    private static ActivityController<DoTradeActivity> sellLimit(ActivityController<MainActivity> main, String price, String amount) {
        ActivityController<DoTradeActivity> trade = Trading.openTrade(main, "EURUSD");
        DoTradeActivity screen = trade.get();
        tap(screen.findViewById(R.id.rPending));
        tap(screen.findViewById(R.id.rSellLimit));
        type(screen.findViewById(R.id.etAtPrice), price);
        type(screen.findViewById(R.id.etAmount), amount);
        return trade;
    }

    /**
     * The expiry from the trade screen's pickers: the day in the date picker (after a tap on each refused day of this
     * month, which it does not offer), then the time picker's OK; returns the expiry shown.
     */
    private static String pickExpiry(DoTradeActivity screen, LocalDate day, LocalDate... refused) {
        tap(screen.findViewById(R.id.et_expiry));
        DialogFragment date = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Select Expiry");
        for (LocalDate no : refused) assertFalse(no + " offered", tapDay(date.getDialog(), no));
        if (day.getMonthValue() != LocalDate.now().getMonthValue()) {
            tap(date.getDialog().findViewById(R.id.month_navigation_next));
            // The calendar scrolls to that month.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(day + " offered", tapDay(date.getDialog(), day));
        tap(date.getDialog().findViewById(R.id.confirm_button));
        DialogFragment time = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f != date && f instanceof DialogFragment) time = (DialogFragment) f;
        tap(time.getDialog().findViewById(R.id.material_timepicker_ok_button));
        return ((TextView) screen.findViewById(R.id.et_expiry)).getText().toString();
    }

    /** Taps the day's cell in the month the date picker shows; false when the picker does not offer it. */
    private static boolean tapDay(android.app.Dialog picker, LocalDate day) {
        RecyclerView months = picker.findViewById(R.id.mtrl_calendar_months);
        ListRows.of(months);
        int shown = ((LinearLayoutManager) months.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        GridView days = months.findViewHolderForAdapterPosition(shown).itemView.findViewById(R.id.month_grid);
        for (int i = 0; i < days.getChildCount(); i++) {
            View cell = days.getChildAt(i);
            if (cell.isShown() && ((TextView) cell).getText().toString().equals(String.valueOf(day.getDayOfMonth()))) {
                boolean offered = cell.isEnabled();
                int position = days.getFirstVisiblePosition() + i;
                days.performItemClick(cell, position, days.getItemIdAtPosition(position));
                Trading.idle();
                return offered;
            }
        }
        throw new AssertionError(day + " not shown");
    }

    private static String rowOf(RecyclerView list, long ticket) {
        return Trading.rowShowing(list, " " + ticket + " ");
    }

    /**
     * A net buy's P/L follows the market; above the symbol's deal limit (0.2 lots) it closes in chunks: sells of at
     * most the limit, until the net is flat.
     */
    @Test
    public void netPositionClosesInChunks() throws Exception {
        ActivityController<MainActivity> main = openMain();
        long first = open(AUDUSD, true, 0.1);
        open(AUDUSD, true, 0.2);
        QuotesScreen.backTo(main);
        int before = records("positions").size();
        RecyclerView net = Trading.list(main, "Net deals", R.id.rv_netDeals);
        // 0.3 lot of 100000 valued 0.005 above the price both buys opened at: 150.00 up.
        double open = position(first).get("posPrice").getAsDouble();
        listening();
        Standins.server().publishTick(AUDUSD, open + 0.005, open + 0.00514);
        waitFor("the net P/L after the tick", () -> Trading.rowShowing(net, "AUDUSD,", "150.00") != null);
        int row = QuotesScreen.rowShowing(net, "AUDUSD,");
        QuotesScreen.touchRow(net, row);
        tapText(dialog().getWindow().getDecorView(), "Close");
        type(dialog().findViewById(R.id.etAmount), "0.3");
        tap(dialog().findViewById(R.id.bClose));
        newest("positions", AppState.instance.getUserId(), before + 2);
        List<JsonObject> all = records("positions");
        double sold = 0;
        for (JsonObject p : all.subList(before, all.size())) {
            assertEquals(2, p.get("posType").getAsInt());
            assertTrue(p.toString(), p.get("posOpenAmount").getAsDouble() <= 0.2 + 1e-9);
            sold += p.get("posOpenAmount").getAsDouble();
        }
        assertEquals(0.3, sold, 1e-9);
    }

    /** The positions header's Close offers hedge, duplicate and close for the ticked positions; each reaches the stand-in. */
    @Test
    public void tickedPositionsHedgedDuplicatedAndClosed() throws Exception {
        ActivityController<MainActivity> main = openMain();
        long buy = open(GBPUSD, true, 0.1), sell = open(XAUUSD, false, 0.2), other = open(EURUSD, true, 0.1);
        QuotesScreen.backTo(main);
        listening();
        RecyclerView list = deals(main);
        int before = records("positions").size();

        // The Select sheet's Unprofitable ticks the losing rows (all three, by the spread); while they stay ticked, a
        // price tick included, its select-all row reads Unselect all.
        waitFor("the rows", () -> rowOf(list, buy) != null && rowOf(list, sell) != null && rowOf(list, other) != null);
        tap(header(list, R.id.tv_position).findViewById(R.id.tv_select));
        tapText(dialog().getWindow().getDecorView(), "Unprofitable");
        assertEquals(3, ticked(list));
        String untouched = rowOf(list, buy);
        double bid = position(buy).get("posPrice").getAsDouble() - 0.001;
        Standins.server().publishTick(GBPUSD, bid, bid + 0.00015);
        waitFor("the tick in the rows", () -> !rowOf(list, buy).equals(untouched));
        tap(header(list, R.id.tv_position).findViewById(R.id.tv_select));
        tapText(dialog().getWindow().getDecorView(), "Unselect all");
        assertEquals(0, ticked(list));

        tickedOption(list, "Hedge", buy, sell);
        assertEquals(Set.of(GBPUSD + " 2 0.1", XAUUSD + " 1 0.2"), openedSince(before, 2));
        tickedOption(list, "Duplicate", buy, sell);
        assertEquals(Set.of(GBPUSD + " 1 0.1", XAUUSD + " 2 0.2"), openedSince(before + 2, 2));
        tickedOption(list, "Close", buy, sell);
        waitFor("the ticked positions closed", () -> position(buy) == null && position(sell) == null);
        assertTrue(position(other) != null);
        assertEquals(before + 2, records("positions").size());
    }

    /** Ticks the positions' boxes (those not ticked yet), then the header's Close, the option in its sheet, and Yes. */
    private static void tickedOption(RecyclerView list, String option, long... tickets) {
        tick(list, tickets);
        View header = Trading.rows(list).keySet().stream().filter(row -> row.findViewById(R.id.tv_position) != null).findFirst().get();
        tap(header.findViewById(R.id.tv_close));
        assertTrue(said().containsAll(List.of("Hedge", "Duplicate", "Close")));
        tapText(dialog().getWindow().getDecorView(), option);
        answer("Yes");
    }

    /** Ticks the boxes of the positions' rows, those not ticked yet. */
    private static void tick(RecyclerView list, long... tickets) {
        for (long ticket : tickets) {
            waitFor("the row of " + ticket, () -> rowOf(list, ticket) != null);
            Trading.rows(list).forEach((row, text) -> {
                CheckBox box = row.findViewById(R.id.cb_position);
                if (text.contains(" " + ticket + " ") && !box.isChecked()) tap(box);
            });
        }
    }

    /**
     * On a phone's screen, where the rows an update keeps are redrawn in place: the Select sheet's label follows a box at
     * once; a box ticked before the positions are fetched anew (on a position opened at the dealing desk) and one ticked
     * after are what Hedge acts on, and, still ticked once the hedges are listed, what Close acts on.
     */
    @Test
    @Config(qualifiers = PHONE)
    public void boxesTickedAroundUpdatesAct() throws Exception {
        ActivityController<MainActivity> main = openMain();
        RecyclerView list = deals(main);
        long gold = open(XAUUSD, true, 0.02), dow = open(US30, false, 0.4);
        waitFor("the rows", () -> rowOf(list, gold) != null && rowOf(list, dow) != null);
        tick(list, gold);
        waitFor("the Select sheet offering Unselect all", () -> {
            tap(header(list, R.id.tv_position).findViewById(R.id.tv_select));
            boolean unselect = said().contains("Unselect all");
            dialog().dismiss();
            return unselect;
        });
        long eur = open(EURUSD, false, 0.07);
        int before = records("positions").size();
        waitFor("the new position's row", () -> rowOf(list, eur) != null);
        tickedOption(list, "Hedge", dow);
        assertEquals(Set.of(XAUUSD + " 2 0.02", US30 + " 1 0.4"), openedSince(before, 2));
        for (JsonObject p : records("positions").subList(before, before + 2)) {
            waitFor("the hedge's row", () -> rowOf(list, p.get("ticketID").getAsLong()) != null);
        }
        assertEquals(2, ticked(list));
        tickedOption(list, "Close");
        waitFor("the ticked positions closed", () -> position(gold) == null && position(dow) == null);
        assertEquals(before, records("positions").size());
    }

    /** The symbol, side and amount of each of the `count` positions the stand-in holds past the first `from`. */
    private static Set<String> openedSince(int from, int count) {
        waitFor(count + " positions opened", () -> records("positions").size() == from + count);
        Set<String> out = new HashSet<>();
        for (JsonObject p : records("positions").subList(from, from + count)) {
            out.add(p.get("posCurrencyId").getAsInt() + " " + p.get("posType").getAsInt() + " " + p.get("posOpenAmount").getAsDouble());
        }
        return out;
    }
}
