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
        Symbol symbol = shown(main).get(1);
        touchRow(list(main), 1);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.llSplit).performClick();

        AppDriver.tapMenuItem(main.get(), R.id.favFilter);
        waitFor("only " + symbol.getName(), () -> names(main).equals(List.of(symbol.getName())));
        AppDriver.tapMenuItem(main.get(), R.id.favFilter);
        waitFor("the whole watchlist again", () -> names(main).size() >= 2);
        main.pause().stop().destroy();
    }
}
