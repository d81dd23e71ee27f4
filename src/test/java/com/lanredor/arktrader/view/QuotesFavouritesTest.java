package com.lanredor.arktrader.view;

import com.lanredor.arktrader.testing.AppDriver;
import com.lanredor.arktrader.testing.FreshStore;
import static com.lanredor.arktrader.testing.AppDriver.capture;
import static com.lanredor.arktrader.testing.AppDriver.listening;
import static com.lanredor.arktrader.testing.AppDriver.open;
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
import androidx.recyclerview.widget.RecyclerView;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.lanredor.arktrader.data.model.Symbol;
import com.lanredor.arktrader.data.repository.SymbolsRepository;
import com.lanredor.arktrader.data.repository.UnPwRepository;
import com.lanredor.arktrader.testing.ListRows;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.Standins;
import com.lanredor.arktrader.testing.Trading;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The favourites filter of the quotes list. */
@RunWith(StandinRunner.class)
public class QuotesFavouritesTest {
    @Before
    public void freshStore() {
        FreshStore.reset();
    }

    @Test
    public void favouritesFilterListsTheWatchedSymbolOnly() throws Exception {
        ActivityController<MainActivity> main = openWithTwoRows();
        Trading.tap(main.get().getQuotesFragment().binding.swAdvanced);
        Symbol symbol = shown(main).get(1);
        // On the simple list a tap on the row's name opens one sheet.
        RecyclerView rows = list(main);
        int sheets = ShadowDialog.getShownDialogs().size();
        touch(rows, rows.findViewHolderForAdapterPosition(rowShowing(rows, symbol.getName())).itemView.findViewById(R.id.tv_symbol));
        assertEquals(sheets + 1, ShadowDialog.getShownDialogs().size());
        Trading.tapText(Trading.dialog().getWindow().getDecorView(), "Add to watchlist");

        AppDriver.tapMenuItem(main.get(), R.id.favFilter);
        waitFor("only " + symbol.getName(), () -> names(main).equals(List.of(symbol.getName())));
        AppDriver.tapMenuItem(main.get(), R.id.favFilter);
        waitFor("the whole watchlist again", () -> names(main).size() >= 2);
        main.pause().stop().destroy();
    }

    /**
     * With the filter on, every update of the list lists the watchlist only, in the advanced and the simple list: a
     * tick, a symbol added from its sheet (listed at once), a return to the app, a symbol removed (gone at once).
     */
    @Test
    public void favouritesFilterHoldsThroughListUpdates() throws Exception {
        ActivityController<MainActivity> main = openWithTwoRows();
        String first = names(main).get(0), second = names(main).get(1);
        Symbol other = SymbolsRepository.INSTANCE.findSymbolByName(second);
        pickSticky(main, main.get().getMainBinding().clAddScript1,
                SymbolsRepository.findSymbolById(other.getParentId()).getName(), second);
        RecyclerView rows = list(main);
        touchRow(rows, rowShowing(rows, first));
        Trading.tapText(Trading.dialog().getWindow().getDecorView(), "Add to watchlist");
        AppDriver.tapMenuItem(main.get(), R.id.favFilter);
        waitFor("only " + first, () -> names(main).equals(List.of(first)));
        tick(main, first);
        assertEquals(List.of(first), names(main));

        // The sticky symbol's sheet adds the other one.
        Trading.tap(main.get().getMainBinding().clAddScript1);
        Trading.tapText(Trading.dialog().getWindow().getDecorView(), "Add to watchlist");
        assertEquals(List.of(first, second), names(main));
        returnTo(main);
        assertEquals(List.of(first, second), names(main));

        Trading.tap(main.get().getQuotesFragment().binding.swAdvanced);
        assertFalse(main.get().getQuotesFragment().isAdvanced());
        assertEquals(List.of(first, second), names(main));
        rows = list(main);
        touch(rows, rows.findViewHolderForAdapterPosition(rowShowing(rows, first)).itemView.findViewById(R.id.tv_symbol));
        Trading.tapText(Trading.dialog().getWindow().getDecorView(), "Remove from watchlist");
        assertEquals(List.of(second), names(main));
        tick(main, second);
        assertEquals(List.of(second), names(main));
        main.pause().stop().destroy();
    }

    /** A price tick for a listed symbol, once its row shows the new bid (sent again if the app has not had it in 5 s). */
    private static void tick(ActivityController<MainActivity> main, String name) throws Exception {
        Symbol symbol = SymbolsRepository.INSTANCE.findSymbolByName(name);
        int id = symbol.getId();
        double bid = Math.round(symbol.getBid() * 99) / 100.0;
        // The symbol's own spread stays: the stand-in is shared, and later tests trade this symbol at it.
        double spread = symbol.getAsk() - symbol.getBid();
        long[] published = {0};
        var server = Standins.server();
        listening();
        waitFor("the tick on " + name, () -> {
            if (System.currentTimeMillis() - published[0] > 5000) {
                server.publishTick(id, bid, bid + spread);
                published[0] = System.currentTimeMillis();
            }
            Symbol now = shown(main).stream().filter(s -> s.getId() == id).findFirst().get();
            return now.getBid() == bid
                    && ListRows.of(list(main)).get(rowShowing(list(main), name)).contains(now.formatPrice(now.getBidWithSpread()));
        });
    }
}
