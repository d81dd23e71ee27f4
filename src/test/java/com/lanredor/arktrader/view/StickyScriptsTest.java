/*
 * Both tests sign in as the demo account and drive the main screen's two sticky slots through the
 * quotes helpers' pickSticky, each given a slot view, a tree group and a symbol name. The first
 * fills both slots, then checks the names, the captured screen and a published tick's price. The
 * second reaches the e-shop through ShopTest.openShop before it fills the first slot with gold. It
 * then taps that slot and follows its sheet's Buy to the trade screen.
 */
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
import androidx.recyclerview.widget.RecyclerView;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.lanredor.arktrader.data.model.Symbol;
import com.lanredor.arktrader.data.repository.SymbolsRepository;
import com.lanredor.arktrader.data.repository.UnPwRepository;
import com.lanredor.arktrader.testing.FreshStore;
import com.lanredor.arktrader.testing.ListRows;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.Standins;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's two sticky symbols, picked from the symbol tree, with their prices. */
@RunWith(StandinRunner.class)
public class StickyScriptsTest {
    /**
     * JUnit runs this before each of the two tests, so each starts from the state that
     * FreshStore.reset leaves.
     */
    @Before
    public void freshStore() {
        FreshStore.reset();
    }

    @Test
    public void stickySymbolsArePickedFromTheTree() throws Exception {
        ActivityController<MainActivity> main = openMainAs("demo", "demo123");
        // The slots are filled one after the other, and each slot's tree group matches the symbol
        // picked from it.
        pickSticky(main, main.get().getMainBinding().clAddScript1, "Forex", "EURUSD");
        pickSticky(main, main.get().getMainBinding().clAddScript2, "Metals", "XAUUSD");
        List<String> texts = capture(main.get(), "quotes-sticky");
        assertEquals("EURUSD", main.get().getMainBinding().tvScript1Name.getText().toString());
        assertEquals("XAUUSD", main.get().getMainBinding().tvScript2Name.getText().toString());
        // With both slots filled, neither placeholder text may remain anywhere among the captured
        // texts.
        assertFalse(texts.toString(), texts.contains("Sticky symbol 1") || texts.contains("Sticky symbol 2"));
        // Their prices follow the ticks.
        listening();
        // The id is looked up by name, so no fixed number ties the tick to EURUSD.
        Standins.server().publishTick(SymbolsRepository.INSTANCE.findSymbolByName("EURUSD").getId(), 1.09321, 1.09333);
        // The slot shows the tick's first price, 1.09321, not its second, 1.09333. The test polls
        // because the tick reaches the screen asynchronously.
        waitFor("the sticky price of the tick", () -> "1.09321".equals(main.get().getMainBinding().tvScript1Value.getText().toString()));
        main.pause().stop().destroy();
    }

    /** A sticky symbol's sheet offers Buy for a metal the e-shop sells; it opens a new trade on the symbol. */
    @Test
    public void stickySheetBuyOpensATrade() throws Exception {
        ActivityController<MainActivity> main = openMainAs("demo", "demo123");
        ShopTest.openShop(main.get(), "Gold bar 10 g");
        pickSticky(main, main.get().getMainBinding().clAddScript1, "Metals", "XAUUSD");
        // Tapping the filled slot itself opens the sheet, and the sheet is read as the latest
        // dialog.
        main.get().getMainBinding().clAddScript1.performClick();
        View buy = ShadowDialog.getLatestDialog().findViewById(R.id.buy_button);
        assertTrue(buy.isShown());
        buy.performClick();
        Intent trade = started(main.get(), DoTradeActivity.class);
        // A missing SymbolId extra reads as 0 here.
        assertEquals(SymbolsRepository.INSTANCE.findSymbolByName("XAUUSD").getId(), trade.getIntExtra("SymbolId", 0));
        main.pause().stop().destroy();
    }
}
