/*
 * Checks that a drag in edit mode changes the saved watchlist order. The test synthesises a finger
 * drag on the first row's sort handle down past the second row, then lets the main looper run. It
 * expects the saved ids to have the dragged id in the place the second row's id held, and the two
 * names swapped on screen.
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A row of the quotes list dragged below the next: the new order is saved. */
@RunWith(StandinRunner.class)
public class QuotesReorderTest {
    @Test
    public void reorderedWatchlistIsSaved() throws Exception {
        ActivityController<MainActivity> main = openWithTwoRows();
        AppDriver.tapMenuItem(main.get(), R.id.edit);
        RecyclerView list = list(main);
        List<String> before = names(main);
        List<String> idsBefore = savedIds();
        List<Symbol> shownBefore = shown(main);
        // The first row dragged by its handle below the second, as a finger does.
        View row = list.getChildAt(0);
        View handle = row.findViewById(R.id.img_sort);
        assertEquals(View.VISIBLE, handle.getVisibility());
        // The handle's centre in the list's coordinates: the left and top of each view up to the
        // list are added in. For example, a 40-wide handle at left 8 in a row at left 0 gives x =
        // 20 + 8 = 28.
        float x = handle.getWidth() / 2f, y = handle.getHeight() / 2f;
        for (View v = handle; v != list; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 16 ms apart, each 15% of a row height further, end 1.5 row heights below the
        // start, where the finger is then lifted.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, y + row.getHeight() * 0.15f * i, 0));
            ListRows.of(list);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + row.getHeight() * 1.5f, 0));
        // Two seconds of main-looper time let the drop's posted work run before the saved order is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The dragged symbol's id takes the saved place of the one it was dropped on.
        String moved = String.valueOf(shownBefore.get(0).getId());
        List<String> expected = new ArrayList<>(idsBefore);
        expected.remove(moved);
        // Worked example: saved [5, 9, 3] with 5 and 9 shown first. Removing 5 gives [9, 3], and
        // 9's index in the old list, 1, puts 5 after it: [9, 5, 3].
        expected.add(idsBefore.indexOf(String.valueOf(shownBefore.get(1).getId())), moved);
        waitFor("the new order saved", () -> savedIds().equals(expected));
        assertEquals(before.get(0), names(main).get(1));
        assertEquals(before.get(1), names(main).get(0));
        main.pause().stop().destroy();
    }
}
