/*
 * Drives the add-symbol flow end to end through the real screens after a demo login. The main
 * screen's add_symbol menu item starts AddSymbolActivity, which is built from the intent the main
 * screen started. One test taps a group and then a symbol, and checks that the stored watchlist
 * and the quotes list both gain it. The other checks that a search typed at the tree's top level
 * reaches symbols a level down. Helpers from QuotesScreen read the quotes list and the stored ids,
 * and AppDriver opens screens and waits.
 */
package com.lanredor.arktrader.view;

import com.lanredor.arktrader.testing.AppDriver;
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

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.lanredor.arktrader.data.model.Symbol;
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

/** A symbol picked from the symbol tree joins the watchlist. */
@RunWith(StandinRunner.class)
public class AddSymbolTest {
    /**
     * Runs before each test, so both tests begin from the same store; otherwise the baseline count
     * and the "not yet listed" check could depend on what an earlier test saved.
     */
    @Before
    public void freshStore() {
        FreshStore.reset();
    }

    @Test
    public void symbolFromTheTreeJoinsTheWatchlist() throws Exception {
        ActivityController<MainActivity> main = openMainAs("demo", "demo123");
        // The watchlist must have loaded before its saved count is taken, or a late load would
        // shift the baseline.
        waitFor("the watchlist", () -> !ListRows.of(list(main)).isEmpty());
        // Baseline for the single addition: with 5 ids saved now, the wait below needs exactly 6.
        int before = savedIds().size();
        AppDriver.tapMenuItem(main.get(), R.id.add_symbol);
        // Tapping the menu item only records the started intent; open builds and runs
        // AddSymbolActivity from that intent.
        ActivityController<AddSymbolActivity> add = open(AddSymbolActivity.class, started(main.get(), AddSymbolActivity.class));
        RecyclerView tree = add.get().findViewById(R.id.rv_groups);
        // Opening the Forex group replaces the tree's rows with that group's symbols, which
        // ListRows reads next.
        tapRow(tree, rowShowing(tree, "Forex"));
        List<String> offered = ListRows.of(tree);
        String picked = symbolName(offered.get(0));
        // The picked symbol must be absent from the quotes list now, or the final wait would pass
        // without the add doing anything.
        assertFalse(offered.toString(), names(main).contains(picked));
        // Row 0 is the same first offered symbol whose name was taken above.
        tapRow(tree, 0);
        waitFor(picked + " saved to the watchlist", () -> savedIds().size() == before + 1);
        add.pause().stop().destroy();

        // Back on the main screen, the quotes list must come to show the name saved from the tree.
        backTo(main);
        waitFor(picked + " on the quotes list", () -> names(main).contains(picked));
        main.pause().stop().destroy();
    }

    /** "aud" typed at the top level of the symbol tree finds AUDUSD, which stands a level down. */
    @Test
    public void searchAtTheTopLevelFindsSymbolsOfEveryLevel() throws Exception {
        ActivityController<MainActivity> main = openMainAs("demo", "demo123");
        AppDriver.tapMenuItem(main.get(), R.id.add_symbol);
        ActivityController<AddSymbolActivity> add = open(AddSymbolActivity.class, started(main.get(), AddSymbolActivity.class));
        RecyclerView tree = add.get().findViewById(R.id.rv_groups);
        // Confirms the top level, with its Forex group, has loaded before the search, so the next
        // check looks at a filled tree.
        rowShowing(tree, "Forex");
        // AUDUSD is not on the top level, so finding it after the query shows the search looks
        // below the top level.
        assertFalse(ListRows.of(tree).toString(), ListRows.of(tree).toString().contains("AUDUSD"));
        SearchView search = add.get().findViewById(R.id.search_symbol);
        assertTrue(search.isShown());
        // Passing false only sets the text without submitting, so the filtering happens as the
        // text changes.
        search.setQuery("aud", false);
        rowShowing(tree, "AUDUSD");
        add.pause().stop().destroy();
        main.pause().stop().destroy();
    }
}
