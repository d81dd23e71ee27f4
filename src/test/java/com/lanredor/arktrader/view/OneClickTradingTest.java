package com.lanredor.arktrader.view;

import static com.lanredor.arktrader.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.google.gson.JsonObject;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.testing.AppDriver;
import com.lanredor.arktrader.testing.ListRows;
import com.lanredor.arktrader.testing.QuotesScreen;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.Trading;
import com.lanredor.arktrader.view.fragment.SettingsFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import unnamed.QuotesFragment;

/** One-click trading from the quotes list, on a phone. */
@RunWith(StandinRunner.class)
public class OneClickTradingTest {
    /**
     * With the Settings amount typed and the quotes screen's one-click switch turned on, a tap on a row's ask buys and
     * on its bid sells that amount, in the advanced and the simple view, each said in one plain message; the next
     * start with the switch stored on shows the list.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void tapOnAskBuysAndOnBidSells() throws Exception {
        ActivityController<MainActivity> main = Trading.openMain();
        EditText amount = AppDriver.fromDrawer(main.get(), 20L, SettingsFragment.class).binding.getEtOneClickAmount();
        Trading.type(amount, "");
        for (char key : "0.06".toCharArray()) Trading.type(amount, amount.getText().toString() + key);
        Trading.tapText(main.get().getWindow().getDecorView(), main.get().getString(R.string.quotes));
        QuotesFragment quotes = main.get().getQuotesFragment();
        int count = Trading.records("positions").size();
        try {
            // The list shows its rows before the switch is turned.
            QuotesScreen.rowShowing(QuotesScreen.list(main), "EURUSD");
            Trading.tap(quotes.binding.swOneClick);
            trade(main, R.id.tv_ask, 1, ++count);
            trade(main, R.id.tv_bid, 2, ++count);
            Trading.tap(quotes.binding.swAdvanced);
            trade(main, R.id.tv_ask, 1, ++count);
            trade(main, R.id.tv_bid, 2, ++count);
            Trading.tap(quotes.binding.swAdvanced);
        } finally {
            Trading.closeAll();
        }

        main.pause().stop().destroy();
        ActivityController<MainActivity> again =
                AppDriver.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitFor("the quotes list", () -> !ListRows.of(QuotesScreen.list(again)).isEmpty());
        again.pause().stop().destroy();
    }

    /** Taps the price view of EURUSD's row and checks the position it opens at the stand-in and the message said. */
    private static void trade(ActivityController<MainActivity> main, int price, int posType, int count) {
        RecyclerView list = QuotesScreen.list(main);
        int row = QuotesScreen.rowShowing(list, "EURUSD");
        ShadowToast.reset();
        QuotesScreen.touch(list, list.findViewHolderForAdapterPosition(row).itemView.findViewById(price));
        JsonObject position = Trading.newest("positions", AppState.instance.getUserId(), count);
        assertEquals(posType, position.get("posType").getAsInt());
        assertEquals(0.06, position.get("posOpenAmount").getAsDouble(), 0);
        waitFor("the broker's message", () -> ShadowToast.shownToastCount() > 0);
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Your deal has been placed"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse("a dialog over the list", dialog != null && dialog.isShowing());
    }
}
