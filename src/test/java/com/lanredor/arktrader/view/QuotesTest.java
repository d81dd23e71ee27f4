package com.lanredor.arktrader.view;

import static com.lanredor.arktrader.testing.AppDriver.listening;
import static com.lanredor.arktrader.testing.AppDriver.capture;
import static com.lanredor.arktrader.testing.AppDriver.open;
import static com.lanredor.arktrader.testing.AppDriver.openMainAs;
import static com.lanredor.arktrader.testing.AppDriver.started;
import static com.lanredor.arktrader.testing.AppDriver.tapRow;
import static com.lanredor.arktrader.testing.AppDriver.waitFor;
import static com.lanredor.arktrader.testing.QuotesScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.google.android.material.tabs.TabLayout;
import com.lanredor.arktrader.data.model.Symbol;
import com.lanredor.arktrader.data.repository.SymbolsRepository;
import com.lanredor.arktrader.data.repository.UnPwRepository;
import com.lanredor.arktrader.testing.AppDriver;
import com.lanredor.arktrader.testing.FreshStore;
import com.lanredor.arktrader.testing.ListRows;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.Standins;
import com.lanredor.arktrader.testing.Trading;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The quotes list: the saved watchlist, each row following the price feed. */
@RunWith(StandinRunner.class)
public class QuotesTest {
    @Before
    public void freshStore() {
        FreshStore.reset();
    }

    @Test
    public void watchlistFollowsThePriceFeed() throws Exception {
        ActivityController<MainActivity> main = openMainAs("demo", "demo123");
        waitFor("the watchlist", () -> !ListRows.of(list(main)).isEmpty());
        List<String> ids = new ArrayList<>();
        for (Symbol s : shown(main)) ids.add(String.valueOf(s.getId()));
        // The saved watchlist, of the selected tab's group where the broker groups its quotes.
        List<String> expected = new ArrayList<>();
        for (String id : savedIds()) {
            if (main.get().getQuotesFragment().inSelectedGroup(List.of(SymbolsRepository.findSymbolById(Integer.parseInt(id)))).size() == 1) expected.add(id);
        }
        assertEquals(expected, ids);

        waitFor("the rows' prices", () -> dayFigures(main).stream().allMatch(r -> r.contains("Last: ") && !Pattern.compile("Last: [0.,]+ ").matcher(r).find()));
        List<String> before = dayFigures(main);
        listening();
        // A tick published while the app opens its price connection again is lost: another goes out when the rows
        // have not moved for 5 s.
        var server = Standins.server();
        long[] published = {0};
        waitFor("every row's new figures", () -> {
            if (System.currentTimeMillis() - published[0] > 5000) {
                server.publishTick();
                published[0] = System.currentTimeMillis();
            }
            List<String> now = dayFigures(main);
            for (int i = 0; i < before.size(); i++) if (now.get(i).equals(before.get(i))) return false;
            return true;
        });
        // A return to the app fetches the symbols again: the rows keep the day figures the tick brought.
        List<String> ticked = dayFigures(main);
        returnTo(main);
        assertEquals(ticked, dayFigures(main));
        main.pause().stop().destroy();
    }

    /** The day figures each row shows: change, Open, Close, Last, High and Low. */
    private static List<String> dayFigures(ActivityController<MainActivity> main) {
        List<String> out = new ArrayList<>();
        for (String row : ListRows.of(list(main))) {
            Matcher figure = Pattern.compile("\\S+ \\(\\S+%\\)|(Open|Close|Last|High|Low): \\S+").matcher(row);
            StringBuilder figures = new StringBuilder();
            while (figure.find()) figures.append(figure.group()).append(' ');
            out.add(figures.toString());
        }
        return out;
    }

    /** A price that falls shows the new bid in red on its row; one that rises, in blue. */
    @Test
    public void fallingPriceShowsRed() throws Exception {
        ActivityController<MainActivity> main = openMainAs("demo", "demo123");
        waitFor("the watchlist", () -> !ListRows.of(list(main)).isEmpty());
        int id = shown(main).get(0).getId();
        double[] bids = {1.2, 1.25, 1.2};
        // The first tick only sets the price the next ones move from (the list came with the stand-in's own).
        int[] colours = {0, 0xFF1976D2, 0xFFD32F2F};
        listening();
        for (int i = 0; i < 3; i++) {
            double bid = bids[i];
            Standins.server().publishTick(id, bid, bid + 0.01);
            // The symbol the list shows now: the symbols fetched at the login replace those first shown from the store.
            waitFor("the tick", () -> shown(main).get(0).getBid() == bid);
            Symbol s = shown(main).get(0);
            String text = s.formatPrice(s.getBidWithSpread());
            TextView shownBid = list(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_bid);
            waitFor("the row's new bid " + text, () -> ListRows.of(list(main)).get(0).contains(text) && shownBid.getText().toString().equals(text));
            if (i > 0) assertEquals(Integer.toHexString(colours[i]), Integer.toHexString(shownBid.getCurrentTextColor()));
        }
        main.pause().stop().destroy();
    }

    /** Turned to landscape, a simple list's row: its Trade opens the trade screen of its symbol; no e-shop button for an account that is not physical. */
    @Test
    public void landscapeSimpleRowTrades() throws Exception {
        ActivityController<MainActivity> main = openMainAs("demo", "demo123");
        waitFor("the watchlist", () -> !ListRows.of(list(main)).isEmpty());
        Trading.tap(main.get().getQuotesFragment().binding.swAdvanced);
        assertFalse(main.get().getQuotesFragment().isAdvanced());
        AppDriver.turnTo(main, "+land");
        assertTrue("the landscape header", main.get().getQuotesFragment().binding.headerLandscape.isShown());
        RecyclerView rows = list(main);
        String name = names(main).get(0);
        View row = rows.findViewHolderForAdapterPosition(rowShowing(rows, name)).itemView;
        assertTrue("a landscape row", row.findViewById(R.id.tv_high).isShown());
        assertFalse("the e-shop button", row.findViewById(R.id.btn_esouk).isShown());
        int sheets = ShadowDialog.getShownDialogs().size();
        touch(rows, row.findViewById(R.id.btn_trade));
        assertEquals("no sheet", sheets, ShadowDialog.getShownDialogs().size());
        ActivityController<DoTradeActivity> trade = Trading.tradeScreen(main);
        assertEquals(name, ((TextView) trade.get().findViewById(R.id.atv_symbol)).getText().toString());
        Trading.leave(trade, main);
        main.pause().stop().destroy();
    }

    /** The spread in points is the nearest whole point: XAUUSD at 2352.60/2352.95 shows 35, in the advanced and the one-click row. */
    @Test
    public void spreadShowsTheNearestWholePoint() throws Exception {
        ActivityController<MainActivity> main = openMainAs("demo", "demo123");
        TabLayout tabs = main.get().getQuotesFragment().binding.tabQuoteGrouping;
        waitFor("the group tabs", () -> tabs.getTabCount() == 2 && !ListRows.of(list(main)).isEmpty());
        tabs.getTabAt(1).view.performClick();
        listening();
        Standins.server().publishTick(21, 2352.60, 2352.95);
        waitFor("the tick", () -> ListRows.of(list(main)).get(rowShowing(list(main), "XAUUSD")).contains("2352.95"));
        assertEquals("35", spread(main, false));
        Trading.tap(main.get().getQuotesFragment().binding.swOneClick);
        assertEquals("35", spread(main, true));
        main.pause().stop().destroy();
    }

    /** The spread XAUUSD's row shows, the row of the one-click kind (its Sell and Buy boxes) or not. */
    private static String spread(ActivityController<MainActivity> main, boolean oneClick) {
        RecyclerView rows = list(main);
        View row = rows.findViewHolderForAdapterPosition(rowShowing(rows, "XAUUSD")).itemView;
        assertEquals("a one-click row", oneClick, row.findViewById(R.id.cl_buy) != null);
        return ((TextView) row.findViewById(R.id.tv_spread)).getText().toString();
    }
}
