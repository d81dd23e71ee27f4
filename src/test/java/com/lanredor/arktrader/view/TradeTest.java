package com.lanredor.arktrader.view;

import static com.lanredor.arktrader.testing.AppDriver.capture;
import static com.lanredor.arktrader.testing.AppDriver.open;
import static com.lanredor.arktrader.testing.AppDriver.logIn;
import static com.lanredor.arktrader.testing.AppDriver.started;
import static com.lanredor.arktrader.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanredor.arktrader.data.model.Symbol;
import com.lanredor.arktrader.testing.FreshStore;
import com.lanredor.arktrader.testing.Standins;
import com.lanredor.arktrader.testing.StandinRunner;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import unnamed.QuotesFragment;

/** Trading from the app's start: the quotes row's menu opens the trade screen, whose orders reach the stand-in. */
@RunWith(StandinRunner.class)
public class TradeTest {
    @Before
    public void freshStore() {
        FreshStore.reset();
    }

    @Test
    public void marketBuyFromTheQuotesMenuOpensAPosition() throws Exception {
        ActivityController<MainActivity> main = openMain();
        int before = records("positions").size();
        ActivityController<DoTradeActivity> trade = openTrade(main, "EURUSD");
        DoTradeActivity screen = trade.get();
        List<String> texts = capture(screen, "trade-new");
        assertTrue(texts.toString(), texts.contains("EURUSD"));

        ((android.widget.EditText) screen.findViewById(R.id.etAmount)).setText("0.5");
        screen.findViewById(R.id.bBuy).performClick();
        confirm();
        waitFor("the position", () -> records("positions").size() == before + 1);
        JsonObject p = records("positions").get(before).getAsJsonObject();
        assertEquals(11, p.get("posCurrencyId").getAsInt());
        assertEquals(1, p.get("posType").getAsInt());
        assertEquals(0.5, p.get("posOpenAmount").getAsDouble(), 1e-9);
    }

    /** Tapping an emptied amount field fills in the smallest deal the symbol's policy allows (0.01 lot at the stand-in). */
    @Test
    public void tappingTheEmptyAmountFillsTheSmallestDeal() throws Exception {
        DoTradeActivity screen = openTrade(openMain(), "EURUSD").get();
        android.widget.EditText amount = screen.findViewById(R.id.etAmount);
        amount.setText("");
        assertTrue(amount.isShown());
        amount.performClick();
        assertEquals(0.01, Double.parseDouble(amount.getText().toString()), 1e-9);
    }

    /** A pending order's expiry: the expiry field opens the day picker, then the time picker, and shows the day and time picked. */
    @Test
    public void pendingOrderExpiryTakesTheDayAndTimePicked() throws Exception {
        DoTradeActivity screen = openTrade(openMain(), "EURUSD").get();
        screen.findViewById(R.id.rPending).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.EditText expiry = screen.findViewById(R.id.et_expiry);
        assertTrue(expiry.isShown());
        expiry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickerButton(screen, com.google.android.material.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickerButton(screen, com.google.android.material.R.id.material_timepicker_ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        java.text.SimpleDateFormat dayFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH);
        dayFormat.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        String day = dayFormat.format(new java.util.Date());
        assertTrue(expiry.getText().toString(), expiry.getText().toString().matches(day + " \\d\\d:\\d\\d"));
    }

    /** The button of the picker dialog on screen. */
    private static View pickerButton(DoTradeActivity screen, int id) {
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null
                    && ((androidx.fragment.app.DialogFragment) f).getDialog().isShowing()) {
                View button = ((androidx.fragment.app.DialogFragment) f).getDialog().findViewById(id);
                if (button != null && button.isShown()) return button;
            }
        }
        throw new AssertionError("no picker shows its button");
    }

    /**
     * Logs in as demo from the app's start (AppDriver.logIn) and opens the main screen once the login has started it
     * (the login's progress dialog shows before that).
     */
    static ActivityController<MainActivity> openMain() {
        ActivityController<LoginActivity> login = logIn("demo", "demo123");
        waitFor("the main screen", () -> shadowOf(login.get()).peekNextStartedActivity() != null);
        ActivityController<MainActivity> main = open(MainActivity.class, started(login.get(), MainActivity.class));
        login.pause().stop().destroy();
        return main;
    }

    /** The records of a kind of the account the app trades on, as the stand-in holds them. */
    static JsonArray records(String kind) {
        try {
            return JsonParser.parseString(Standins.server().records(kind, com.lanredor.arktrader.data.AppState.instance.getUserId())).getAsJsonArray();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the quotes row of a symbol, then the menu's trade row, and opens the trade screen it starts. */
    static ActivityController<DoTradeActivity> openTrade(ActivityController<MainActivity> main, String symbol) {
        Dialog menu = quoteMenu(main.get(), symbol);
        menu.findViewById(R.id.llBuy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent intent = started(main.get(), DoTradeActivity.class);

        return open(DoTradeActivity.class, intent);
    }

    /** Taps the quotes row showing the symbol, as a finger would, and returns the menu it shows. */
    static Dialog quoteMenu(MainActivity main, String symbol) {
        tapText(main, "Quotes");
        QuotesFragment quotes = main.getQuotesFragment();
        RecyclerView list = quotes.binding.rvSymbols;
        int[] row = {-1};
        waitFor("the row of " + symbol, () -> {
            List<Symbol> shown = quotes.mAdapter.getFilteredSymbols();
            for (int i = 0; i < shown.size(); i++) if (shown.get(i).getName().equals(symbol)) row[0] = i;
            return row[0] >= 0;
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(row[0]);
        list.layout(0, 0, 1080, 1920);
        View item = list.findViewHolderForAdapterPosition(row[0]).itemView;
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();

        assertTrue("the symbol menu shows", menu != null && menu.isShowing());
        return menu;
    }

    /** Taps the last clickable view on screen that shows the text (a bottom bar's item, a button). */
    static void tapText(android.app.Activity activity, String text) {
        View[] hit = {null};
        find(activity.getWindow().getDecorView(), text, hit);
        assertTrue("a view showing " + text, hit[0] != null);
        hit[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void find(View view, String text, View[] hit) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            View v = view;
            while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
            if (v != null) hit[0] = v;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) find(g.getChildAt(i), text, hit);
        }
    }

    /** Answers Yes to the confirmation on screen. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a confirmation shows", dialog != null && dialog.isShowing());
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
