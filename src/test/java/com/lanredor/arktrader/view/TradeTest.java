package com.lanredor.arktrader.view;

import static com.lanredor.arktrader.testing.AppDriver.waitFor;
import static com.lanredor.arktrader.testing.Trading.answer;
import static com.lanredor.arktrader.testing.Trading.newest;
import static com.lanredor.arktrader.testing.Trading.openMain;
import static com.lanredor.arktrader.testing.Trading.openTrade;
import static com.lanredor.arktrader.testing.Trading.records;
import static com.lanredor.arktrader.testing.Trading.said;
import static com.lanredor.arktrader.testing.Trading.tap;
import static com.lanredor.arktrader.testing.Trading.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.google.gson.JsonObject;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.Standins;
import com.lanredor.arktrader.view.fragment.ChartViewFragment;
import com.lanredor.arktrader.testing.Trading;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** New orders from the app's start: the quotes menu's trade screen and the chart's one-click panel reach the stand-in. */
@RunWith(StandinRunner.class)
public class TradeTest {
    @After
    public void closeAll() throws Exception {
        Trading.closeAll();
    }

    /** The typed amount (also ".5", typed from its ".") is what a market buy and a market sell carry; the broker's reply is shown. */
    @Test
    public void marketBuyAndSellFromTheQuotesMenu() throws Exception {
        ActivityController<MainActivity> main = openMain();
        int before = records("positions").size();
        DoTradeActivity screen = openTrade(main, "EURUSD").get();

        type(screen.findViewById(R.id.etAmount), "0.3");
        tap(screen.findViewById(R.id.bBuy));
        answer("Yes");
        JsonObject buy = newest("positions", AppState.instance.getUserId(), before + 1);
        assertEquals(11, buy.get("posCurrencyId").getAsInt());
        assertEquals(1, buy.get("posType").getAsInt());
        assertEquals(0.3, buy.get("posOpenAmount").getAsDouble(), 1e-9);
        waitFor("the broker's reply", () -> String.join(" ", said()).contains("Your deal has been placed"));
        answer("OK");

        // ".5" typed key by key: the lone "." first.
        type(screen.findViewById(R.id.etAmount), ".");
        type(screen.findViewById(R.id.etAmount), ".5");
        tap(screen.findViewById(R.id.bSell));
        answer("Yes");
        JsonObject sell = newest("positions", AppState.instance.getUserId(), before + 2);
        assertEquals(2, sell.get("posType").getAsInt());
        assertEquals(0.5, sell.get("posOpenAmount").getAsDouble(), 1e-9);
    }

    /** A sell far over demo.b's free margin (40 lots of EURUSD, some 43000 of margin) is refused: the broker's message is said once. */
    @Test
    public void refusedMarketOrderIsSaidOnce() throws Exception {
        DoTradeActivity screen = openTrade(openMain(), "EURUSD").get();
        type(screen.findViewById(R.id.etAmount), "40");
        ShadowToast.reset();
        tap(screen.findViewById(R.id.bSell));
        answer("Yes");
        waitFor("the refusal", () -> ShadowToast.showedToast("Not enough money"));
        Trading.idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** A stop loss typed for a refused buy and then cleared goes with no later buy: that buy opens without an SL/TP order. */
    @Test
    public void clearedStopLossIsNotSent() throws Exception {
        DoTradeActivity screen = openTrade(openMain(), "EURUSD").get();
        int positions = records("positions").size(), orders = records("orders").size();
        type(screen.findViewById(R.id.etAmount), "40");
        type(screen.findViewById(R.id.etSl), "1.0");
        ShadowToast.reset();
        tap(screen.findViewById(R.id.bBuy));
        answer("Yes");
        waitFor("the refusal", () -> ShadowToast.showedToast("Not enough money"));
        type(screen.findViewById(R.id.etSl), "");
        type(screen.findViewById(R.id.etAmount), "0.01");
        tap(screen.findViewById(R.id.bBuy));
        answer("Yes");
        newest("positions", AppState.instance.getUserId(), positions + 1);
        assertEquals("SL/TP orders", orders, records("orders").size());
    }

    /** The add-accounts dialog adds demo.a beside the session's account: one buy opens a position on each. */
    @Test
    public void marketBuyOnSeveralAccounts() throws Exception {
        ActivityController<MainActivity> main = openMain();
        String me = AppState.instance.getUserId();
        String other = Trading.accountId("demo.a");
        int mine = records("positions", me).size(), theirs = records("positions", other).size();
        DoTradeActivity screen = openTrade(main, "EURUSD").get();

        tap(screen.findViewById(R.id.bAddUser));
        DialogFragment accounts = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) accounts = (DialogFragment) f;
        }
        RecyclerView list = accounts.getDialog().findViewById(R.id.rv_users);
        Trading.tapRow(list, "Demo.a");
        accounts.getDialog().onBackPressed();
        Trading.idle();
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_listCounter)).getText().toString());

        type(screen.findViewById(R.id.etAmount), "0.01");
        tap(screen.findViewById(R.id.bBuy));
        answer("Yes");
        assertEquals(11, newest("positions", me, mine + 1).get("posCurrencyId").getAsInt());
        assertEquals(11, newest("positions", other, theirs + 1).get("posCurrencyId").getAsInt());
    }

    /** An amount of 0 or above the policy's 50 lots a deal leaves Buy and Sell disabled; a good one enables them. */
    /** Tapping an emptied amount field fills in the smallest deal the symbol's policy allows (0.01 lot at the stand-in). */
    @Test
    public void tappingTheEmptyAmountFillsTheSmallestDeal() throws Exception {
        DoTradeActivity screen = openTrade(openMain(), "EURUSD").get();
        type(screen.findViewById(R.id.etAmount), "");
        tap(screen.findViewById(R.id.etAmount));
        assertEquals(0.01, Double.parseDouble(((TextView) screen.findViewById(R.id.etAmount)).getText().toString()), 1e-9);
    }

    @Test
    public void badAmountDisablesBuyAndSell() throws Exception {
        DoTradeActivity screen = openTrade(openMain(), "EURUSD").get();
        for (String bad : new String[] {"0", "60"}) {
            type(screen.findViewById(R.id.etAmount), bad);
            assertFalse(bad, screen.findViewById(R.id.bBuy).isEnabled());
            assertFalse(bad, screen.findViewById(R.id.bSell).isEnabled());
        }
        type(screen.findViewById(R.id.etAmount), "0.5");
        assertTrue(screen.findViewById(R.id.bBuy).isEnabled());
        assertTrue(screen.findViewById(R.id.bSell).isEnabled());
    }

    /** The quotes menu's chart shows the broker's chart page with a one-click panel whose Buy and Sell reach the stand-in. */
    @Test
    public void chartOneClickBuyAndSell() throws Exception {
        ActivityController<MainActivity> main = openMain();
        int before = records("positions").size();
        tap(Trading.quoteMenu(main, "EURUSD").findViewById(R.id.btnChart));
        ChartViewFragment chart = null;
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ChartViewFragment && f.isVisible()) chart = (ChartViewFragment) f;
        }
        View panel = chart.getView();
        // The device's WebView loads the page at the server's pricesChartURL (the stand-in's plain page).
        WebView page = panel.findViewById(R.id.webView_chart);
        assertEquals(Standins.server().baseUrl() + "web/prices", shadowOf(page).getLastLoadedUrl());
        // Robolectric's WebView fetches nothing: it reports the page finished, as the device's WebView does.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        Trading.idle();
        assertEquals("0.01", ((TextView) panel.findViewById(R.id.etAmount)).getText().toString());

        tap(panel.findViewById(R.id.buyBtn));
        JsonObject buy = newest("positions", AppState.instance.getUserId(), before + 1);
        assertEquals(11, buy.get("posCurrencyId").getAsInt());
        assertEquals(1, buy.get("posType").getAsInt());
        tap(panel.findViewById(R.id.sellBtn));
        assertEquals(2, newest("positions", AppState.instance.getUserId(), before + 2).get("posType").getAsInt());

        // An emptied amount greys Buy and Sell out; the next price brings them back for a typed amount.
        type(panel.findViewById(R.id.etAmount), "");
        tap(panel.findViewById(R.id.buyBtn));
        assertFalse(panel.findViewById(R.id.buyBtn).isEnabled());
        type(panel.findViewById(R.id.etAmount), "0.01");
        Standins.server().publishTick();
        waitFor("Buy enabled by the next price", () -> panel.findViewById(R.id.buyBtn).isEnabled());
        tap(panel.findViewById(R.id.buyBtn));
        assertEquals(1, newest("positions", AppState.instance.getUserId(), before + 3).get("posType").getAsInt());
    }
}
