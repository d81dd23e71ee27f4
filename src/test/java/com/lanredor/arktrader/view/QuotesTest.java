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

/** The quotes list: the saved watchlist, each row following the price feed. */
@RunWith(StandinRunner.class)
public class QuotesTest {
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

        List<String> before = ListRows.of(list(main));
        Standins.server().publishTick();
        waitFor("every row's new price", () -> {
            List<String> now = ListRows.of(list(main));
            for (int i = 0; i < before.size(); i++) if (now.get(i).equals(before.get(i))) return false;
            return true;
        });
        main.pause().stop().destroy();
    }
}
