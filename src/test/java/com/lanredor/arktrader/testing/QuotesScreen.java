package com.lanredor.arktrader.testing;

import static com.lanredor.arktrader.testing.AppDriver.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.lanredor.arktrader.data.model.Symbol;
import com.lanredor.arktrader.data.repository.UnPwRepository;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.lanredor.arktrader.view.AddSymbolActivity;
import com.lanredor.arktrader.view.MainActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observer;
import org.robolectric.android.controller.ActivityController;
import unnamed.EventBus;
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
            names.add(symbolName(row));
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

    /**
     * Logs in as demo and returns the main screen once its quotes list shows at least two rows: the list shows the
     * selected group's symbols (the stand-in's broker groups its quotes), so one more is added from the tree if needed.
     */
    public static ActivityController<MainActivity> openWithTwoRows() {
        ActivityController<MainActivity> main = AppDriver.openMainAs("demo", "demo123");
        waitFor("the watchlist", () -> !ListRows.of(list(main)).isEmpty());
        if (ListRows.of(list(main)).size() < 2) addFromTree(main, "Forex");
        return main;
    }

    /** Adds the first symbol that the symbol tree offers in `group` (menu, tree, symbol) and returns to the list. */
    public static String addFromTree(ActivityController<MainActivity> main, String group) {
        AppDriver.tapMenuItem(main.get(), R.id.add_symbol);
        ActivityController<AddSymbolActivity> add = AppDriver.open(AddSymbolActivity.class,
                AppDriver.started(main.get(), AddSymbolActivity.class));
        RecyclerView tree = add.get().findViewById(R.id.rv_groups);
        AppDriver.tapRow(tree, rowShowing(tree, group));
        String picked = symbolName(ListRows.of(tree).get(0));
        int saved = savedIds().size();
        AppDriver.tapRow(tree, 0);
        waitFor(picked + " saved to the watchlist", () -> savedIds().size() == saved + 1);
        add.pause().stop().destroy();
        returnTo(main);
        waitFor(picked + " on the quotes list", () -> names(main).contains(picked));
        return picked;
    }

    /** Picks a sticky symbol for a slot of the main screen (tap, the symbol tree's group, the symbol) and returns. */
    public static void pickSticky(ActivityController<MainActivity> main, View slot, String group, String name) {
        slot.performClick();
        ActivityController<AddSymbolActivity> add = AppDriver.open(AddSymbolActivity.class,
                AppDriver.started(main.get(), AddSymbolActivity.class));
        RecyclerView tree = add.get().findViewById(R.id.rv_groups);
        AppDriver.tapRow(tree, rowShowing(tree, group));
        AppDriver.tapRow(tree, rowShowing(tree, name));
        assertTrue(add.get().isFinishing());
        add.pause().stop().destroy();
        backTo(main);
    }

    /**
     * Back on the main screen after another screen, once it has reloaded: it checks the login again and reloads the
     * symbols, the standing and the positions, rebuilding the list at each; the positions come last (the screen's
     * check ends there), so the list is settled, for a drag too, once they have come.
     */
    public static void returnTo(ActivityController<MainActivity> main) {
        boolean[] reloaded = {false};
        Observer positions = (bus, payload) -> reloaded[0] = true;
        EventBus.register("com.lanredor.arktrader.GetOpenPositions", positions);
        backTo(main);
        waitFor("the positions reloaded", () -> reloaded[0]);
        EventBus.removeObserver("com.lanredor.arktrader.GetOpenPositions", positions);
    }

    /** A finger's tap on row `position` of a list (a touch down and up on it). */
    public static void touchRow(RecyclerView list, int position) {
        ListRows.of(list);
        touch(list, list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** A finger's tap on the middle of a shown view of a list's laid-out row (a touch down and up on the list there). */
    public static void touch(RecyclerView list, View view) {
        assertTrue(view + " shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2], origin = new int[2];
        view.getLocationOnScreen(at);
        list.getLocationOnScreen(origin);
        float x = at[0] - origin[0] + view.getWidth() / 2f, y = at[1] - origin[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The index of the first row that shows `text` as one of its words, once there is one. */
    public static int rowShowing(RecyclerView list, String text) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            List<String> rows = ListRows.of(list);
            for (int i = 0; i < rows.size(); i++) if (Arrays.asList(rows.get(i).split(" ")).contains(text)) return i;
            if (System.currentTimeMillis() > end) throw new AssertionError(text + " not in " + rows);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The symbol name a row shows (its first word of capitals and digits). */
    public static String symbolName(String row) {
        for (String word : row.split(" ")) if (word.matches("[A-Z][A-Z0-9]{3,}")) return word;
        throw new AssertionError("no symbol in " + row);
    }
}
