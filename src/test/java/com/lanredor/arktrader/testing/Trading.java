package com.lanredor.arktrader.testing;

import static com.lanredor.arktrader.testing.AppDriver.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.model.User;
import com.lanredor.arktrader.data.repository.UserRepository;
import com.lanredor.arktrader.data.repository.SymbolsRepository;
import com.lanredor.arktrader.view.DoTradeActivity;
import com.lanredor.arktrader.view.MainActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The trading screens as a user sees and touches them: only views that are shown are tapped or typed in. */
public final class Trading {
    private Trading() {}

    /** Logs in as demo from a fresh store; the market then moves once the app listens, so the screens have prices to trade at. */
    public static ActivityController<MainActivity> openMain() throws Exception {
        return openMain("demo", "demo123");
    }

    /** As openMain(), logged in as the given user. */
    public static ActivityController<MainActivity> openMain(String user, String password) throws Exception {
        FreshStore.reset();
        ActivityController<MainActivity> main = AppDriver.openMainAs(user, password);
        AppDriver.listening();
        Standins.server().publishTick();
        waitFor("the quotes", () -> SymbolsRepository.findSymbolById(11) != null
                && SymbolsRepository.findSymbolById(11).getAskWithSpread() > 0);
        return main;
    }

    /** Closes what the session's accounts hold at the stand-in (shared by all tests), so no later test sees it. */
    public static void closeAll() throws Exception {
        for (User u : UserRepository.users) Standins.server().closeAll(u.getId());
        // The app takes in the dealer's closes (events, then reloads) while this test stands: a reply handed to the
        // main thread after the test ended would lay out this test's screens in the next test's start.
        long until = System.currentTimeMillis() + 500;
        waitFor("the closes taken in", () -> System.currentTimeMillis() >= until);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap: the view is shown and enabled. */
    public static void tap(View view) {
        assertTrue(view + " shown", view.isShown());
        assertTrue(view + " enabled", view.isEnabled());
        view.performClick();
        idle();
    }

    public static void type(View field, String text) {
        assertTrue(field + " shown", field.isShown());
        ((EditText) field).setText(text);
        idle();
    }

    /** Taps the last clickable view (or the clickable parent of a text) that shows the text under root. */
    public static void tapText(View root, String text) {
        View[] hit = {null};
        find(root, text, hit);
        assertTrue("a view showing " + text, hit[0] != null);
        tap(hit[0]);
    }

    private static void find(View view, String text, View[] hit) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View v = view;
            while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
            if (v != null) hit[0] = v;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), text, hit);
        }
    }

    /** The dialog on screen. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a dialog shows", dialog != null && dialog.isShowing());
        return dialog;
    }

    /** The texts the dialog on screen shows. */
    public static List<String> said() {
        List<String> out = new ArrayList<>();
        texts(dialog().getWindow().getDecorView(), out);
        return out;
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString().trim());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Taps the button that shows the text (Yes, OK) once a dialog on screen shows it. */
    public static void answer(String button) {
        View[] hit = {null};
        waitFor("a dialog with " + button, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            hit[0] = null;
            if (dialog != null && dialog.isShowing()) find(dialog.getWindow().getDecorView(), button, hit);
            return hit[0] != null;
        });
        tap(hit[0]);
    }

    /** An account's records of a kind ("positions", "orders") as the stand-in holds them. */
    public static List<JsonObject> records(String kind, String accountId) {
        try {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString(Standins.server().records(kind, accountId)).getAsJsonArray()) {
                out.add(e.getAsJsonObject());
            }
            return out;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The records of the account the app trades on. */
    public static List<JsonObject> records(String kind) {
        return records(kind, AppState.instance.getUserId());
    }

    /** The id of one of the session's accounts, by user name. */
    public static String accountId(String userName) {
        for (User u : UserRepository.users) if (u.getUserName().equals(userName)) return u.getId();
        throw new AssertionError("no account " + userName);
    }

    /** Waits until the account has `count` records of the kind and returns the newest. */
    public static JsonObject newest(String kind, String accountId, int count) {
        waitFor(count + " " + kind, () -> records(kind, accountId).size() == count);
        List<JsonObject> all = records(kind, accountId);
        return all.get(all.size() - 1);
    }

    /** Taps the quotes row showing the symbol and returns the menu it shows. */
    public static Dialog quoteMenu(ActivityController<MainActivity> main, String symbol) {
        tapText(main.get().getWindow().getDecorView(), main.get().getString(R.string.quotes));
        RecyclerView list = QuotesScreen.list(main);
        QuotesScreen.touchRow(list, QuotesScreen.rowShowing(list, symbol));
        return dialog();
    }

    /** The quotes menu's trade row, then the trade screen it opens. */
    public static ActivityController<DoTradeActivity> openTrade(ActivityController<MainActivity> main, String symbol) {
        tap(quoteMenu(main, symbol).findViewById(R.id.llBuy));
        return tradeScreen(main);
    }

    /** The trade screen the main screen has started. */
    public static ActivityController<DoTradeActivity> tradeScreen(ActivityController<MainActivity> main) {
        return AppDriver.open(DoTradeActivity.class, AppDriver.started(main.get(), DoTradeActivity.class));
    }

    /** Leaves the trade screen (back) for the main screen. */
    public static void leave(ActivityController<DoTradeActivity> trade, ActivityController<MainActivity> main) {
        trade.pause().stop().destroy();
        QuotesScreen.backTo(main);
    }

    /** The bottom bar's item with the title, then the list of the fragment it shows. */
    public static RecyclerView list(ActivityController<MainActivity> main, String item, int listId) {
        tapText(main.get().getWindow().getDecorView(), item);
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView() != null && f.getView().findViewById(listId) != null) {
                return f.getView().findViewById(listId);
            }
        }
        throw new AssertionError(item + " shows no list");
    }

    /**
     * The rows of a list, laid out as its layout sizes it (the deals lists wrap their rows, so each is laid out; the
     * screen scrolls them), each with the texts it shows.
     */
    public static Map<View, String> rows(RecyclerView list) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        Map<View, String> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(list.getChildAt(i), texts);
            rows.put(list.getChildAt(i), " " + String.join(" ", texts).replaceAll("\\s+", " ") + " ");
        }
        return rows;
    }

    /** The texts of the row that shows all the words, or null. */
    public static String rowShowing(RecyclerView list, String... words) {
        for (String row : rows(list).values()) if (Arrays.stream(words).allMatch(row::contains)) return row;
        return null;
    }

    /** Taps the row of the list that shows all the words, once there is one. */
    public static void tapRow(RecyclerView list, String... words) {
        View[] row = {null};
        waitFor("a row showing " + Arrays.toString(words), () -> {
            rows(list).forEach((view, text) -> {
                if (Arrays.stream(words).allMatch(text::contains)) row[0] = view;
            });
            return row[0] != null;
        });
        tap(row[0]);
    }
}
