package com.lanredor.arktrader.view;

import com.lanredor.arktrader.testing.AppDriver;
import static com.lanredor.arktrader.testing.AppDriver.capture;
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
import com.lanredor.arktrader.data.repository.UnPwRepository;
import com.lanredor.arktrader.testing.ListRows;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.Standins;
import com.lanredor.arktrader.testing.Trading;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The favourites filter of the quotes list. */
@RunWith(StandinRunner.class)
public class QuotesFavouritesTest {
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
}
