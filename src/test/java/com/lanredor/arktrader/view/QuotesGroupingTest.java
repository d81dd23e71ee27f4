package com.lanredor.arktrader.view;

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
import com.google.android.material.tabs.TabLayout;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.lanredor.arktrader.data.model.Symbol;
import com.lanredor.arktrader.data.repository.SymbolsRepository;
import com.lanredor.arktrader.data.repository.UnPwRepository;
import com.lanredor.arktrader.testing.ListRows;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.Standins;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Quotes grouping: a tab a group of the watchlist, each listing its group's symbols. */
@RunWith(StandinRunner.class)
public class QuotesGroupingTest {
    @Test
    public void groupTabsListTheirGroupsSymbols() throws Exception {
        // The demo account's watchlist must hold one symbol in each of the two groups for the
        // assertions below to pass.
        ActivityController<MainActivity> main = openMainAs("demo", "demo123");
        TabLayout tabs = main.get().getQuotesFragment().binding.tabQuoteGrouping;
        // Both conditions are polled together, since the tabs and the rows can fill at different
        // times and the test needs both before reading either.
        waitFor("a tab a group", () -> tabs.getTabCount() == 2 && !ListRows.of(list(main)).isEmpty());
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals("Forex", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("Metals", String.valueOf(tabs.getTabAt(1).getText()));
        // The first tab is selected on opening, so only its group's symbol is listed.
        assertEquals(List.of("EURUSD"), names(main));

        // Clicking the tab's own view selects it the way a user's tap does.
        tabs.getTabAt(1).view.performClick();
        waitFor("the Metals tab's symbols", () -> names(main).equals(List.of("XAUUSD")));
        main.pause().stop().destroy();
    }
}
