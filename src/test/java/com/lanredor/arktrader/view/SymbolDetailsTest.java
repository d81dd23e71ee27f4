/*
 * One test opens the first symbol of the quotes list through its sheet's Details entry and checks
 * that the intent carries that symbol's id. It then reads the details screen as a flat list of
 * captured texts. The test first waits for the screen to fill, then checks the three daily close
 * windows and their order. Last, it checks each title against the text captured right after it.
 */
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

/** A symbol's details, opened from its sheet on the quotes list. */
@RunWith(StandinRunner.class)
public class SymbolDetailsTest {
    @Test
    public void symbolDetailsShowItsSpecification() throws Exception {
        ActivityController<MainActivity> main = openMainAs("demo", "demo123");
        // The test waits for at least one row, since the next line takes the first shown symbol.
        waitFor("the watchlist", () -> !ListRows.of(list(main)).isEmpty());
        Symbol symbol = shown(main).get(0);
        touchRow(list(main), 0);
        Trading.tapText(Trading.dialog().getWindow().getDecorView(), "Details");
        Intent toDetails = started(main.get(), DetailsActivity.class);
        assertEquals(symbol.getId(), toDetails.getIntExtra("SymbolId", 0));
        ActivityController<DetailsActivity> details = open(DetailsActivity.class, toDetails);
        // capture throws checked exceptions, so the lambda rethrows them as an AssertionError. The
        // wait then ends on the failure instead of swallowing it. "50.00" and "500.00" are the
        // per-deal maximum and the maximum quantity that the table below expects.
        waitFor("the specification", () -> {
            try {
                List<String> texts = capture(details.get(), "quotes-details");
                return texts.contains(symbol.getDescription()) && texts.contains("50.00") && texts.contains("500.00");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The symbol's three daily close windows as the stand-in keeps them (its server time is the app's), in order.
        List<String> texts = capture(details.get(), "quotes-details");
        List<String> windows = List.of("00:00:00 - 00:05:00", "12:00:00 - 12:10:00", "21:58:00 - 22:05:00");
        // Filtering keeps only the window texts, in screen order. The list matches only if each
        // window appears once and in this order. Two windows swapped on the screen, or one shown
        // twice, makes the lists differ.
        assertEquals(texts.toString(), windows, texts.stream().filter(windows::contains).toList());
        // Each title reads beside its value: the value is the text that follows it.
        String[][] rows = {{"Digits", "5"}, {"Contract size", "100,000.00"}, {"Reference currency", "Base"},
                {"Pip value", "1.00"}, {"Min. amount per deal", "0.01"}, {"Max. amount per deal", "50.00"},
                {"Max. quantity", "500.00"}, {"Limit offset", "0.00"}, {"Open commission", "2.00"},
                {"Closed commission", "2.00"}, {"Can buy", "Yes"}, {"Auto-cancel entry orders", "No"},
                {"Close all on expiry", "No"}, {"Required margin", "1.0000%"}, {"Sell holding margin", "1.00%"},
                {"Daily close 1", windows.get(0)}, {"Daily close 3", windows.get(2)}};
        // indexOf finds a title's first occurrence, so the value checked is the text right after
        // the first place that title appears.
        for (String[] row : rows) assertEquals(texts.toString(), row[1], texts.get(texts.indexOf(row[0]) + 1));
        details.pause().stop().destroy();
        // The details screen is torn down before the main screen that started it.
        main.pause().stop().destroy();
    }
}
