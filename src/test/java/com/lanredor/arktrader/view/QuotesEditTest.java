/*
 * Drives edit mode of the quotes list on a running main screen. The test records the shown names
 * and the saved ids, enters edit mode and unchecks the last row. It expects that symbol to leave
 * the saved ids before Done is tapped, and to be gone from the list afterwards.
 */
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

/** Edit mode of the quotes list: an unchecked symbol leaves the saved watchlist and the list, the others stay. */
@RunWith(StandinRunner.class)
public class QuotesEditTest {
    @Test
    public void editModeUncheckedSymbolLeavesTheSavedWatchlistAlone() throws Exception {
        ActivityController<MainActivity> main = openWithTwoRows();
        // With fewer than three rows listed, one more is added from the "Forex" branch first, so
        // rows remain after one is unchecked.
        if (ListRows.of(list(main)).size() < 3) addFromTree(main, "Forex");
        List<String> kept = names(main);
        // A mutable copy, because an id is removed from it below while savedIds() is read again
        // for comparison.
        List<String> keptIds = new ArrayList<>(savedIds());
        AppDriver.tapMenuItem(main.get(), R.id.edit);
        // The last adapter position, for example 2 when three rows are listed.
        int last = ListRows.of(list(main)).size() - 1;
        Symbol symbol = shown(main).get(last);
        View check = list(main).findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.ib_check);
        assertTrue(check.isShown());
        check.performClick();
        kept.remove(symbol.getName());
        // Ids are held as strings, so this calls remove(Object) and matches by equality; an int
        // argument would remove by index instead.
        keptIds.remove(String.valueOf(symbol.getId()));
        // The saved ids must lose the symbol while edit mode is still on, before Done is tapped.
        waitFor("the saved watchlist without " + symbol.getName(), () -> savedIds().equals(keptIds));

        AppDriver.tapMenuItem(main.get(), R.id.done);
        waitFor("the list showing " + kept, () -> names(main).equals(kept));
        // Leaving edit mode saves nothing more: the ids stay as they were after the click.
        assertEquals(keptIds, savedIds());
        main.pause().stop().destroy();
    }
}
