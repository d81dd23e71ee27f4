package com.lanredor.arktrader.testing;

import static com.lanredor.arktrader.testing.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.lanredor.arktrader.data.model.Symbol;
import com.lanredor.arktrader.data.repository.UnPwRepository;
import com.lanredor.arktrader.view.MainActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.android.controller.ActivityController;
import unnamed.QuotesFragment;

/** The main screen's quotes list as a user sees and touches it. */
public final class QuotesScreen {
    private QuotesScreen() {}

    public static RecyclerView list(ActivityController<MainActivity> main) {
        return main.get().getQuotesFragment().binding.rvSymbols;
    }

    /** The symbols the list holds, in its order. */
    public static List<Symbol> shown(ActivityController<MainActivity> main) {
        QuotesFragment quotes = main.get().getQuotesFragment();
        return new ArrayList<>(quotes.isAdvanced() ? quotes.mAdapter.getFilteredSymbols()
                : quotes.mSimpleAdapter.getFilteredSymbols());
    }

    /** The symbol names the rows show, in their order. */
    public static List<String> names(ActivityController<MainActivity> main) {
        List<String> names = new ArrayList<>();
        for (String row : ListRows.of(list(main))) {
            for (String word : row.split(" ")) if (word.matches("[A-Z][A-Z0-9]{3,}")) names.add(word);
        }
        return names;
    }

    /** The watchlist as saved for the account. */
    public static List<String> savedIds() {
        return Arrays.asList(UnPwRepository.readSymbolIds().split("\\|"));
    }

    /** Back on the main screen after another screen, as Android stops and restarts it. */
    public static void backTo(ActivityController<MainActivity> main) {
        main.pause().stop().restart().start().resume();
    }

    /** A finger's tap on row `position` of a list (a touch down and up on it). */
    public static void touchRow(RecyclerView list, int position) {
        ListRows.of(list);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The index of the first row whose texts start with `text`, once there is one. */
    public static int rowStarting(RecyclerView list, String text) {
        waitFor("a row " + text, () -> ListRows.of(list).stream().anyMatch(r -> r.startsWith(text)));
        List<String> rows = ListRows.of(list);
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).startsWith(text)) return i;
        throw new AssertionError(text + " not in " + rows);
    }
}
