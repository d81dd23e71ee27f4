/*
 * Saves two accounts by logging in as "other" and then as "demo", logging out after each, so the
 * login screen's name field offers both. It types "demo", reaches the dropdown's list through the
 * field's private popup and taps the one row left. It expects the name and saved password of demo
 * to fill the form. The helper reads the rows straight from the field's adapter, so each assertion
 * sees the list as it stands at that moment.
 */
package com.lanredor.arktrader.view;

import static com.lanredor.arktrader.testing.AppDriver.logInOn;
import static com.lanredor.arktrader.testing.AppDriver.logOut;
import static com.lanredor.arktrader.testing.AppDriver.open;
import static com.lanredor.arktrader.testing.AppDriver.openMainAs;
import static com.lanredor.arktrader.testing.AppDriver.startedScreen;
import static com.lanredor.arktrader.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.lanredor.arktrader.testing.StandinRunner;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

/**
 * The login screen's saved accounts, in a class of its own: the saved accounts live in the app's store, which a
 * device (a test class's sandbox) opens once.
 */
@RunWith(StandinRunner.class)
public class SavedAccountsTest {
    /** The saved-accounts dropdown, narrowed by the typed name, fills the account picked (not the one at its place in the full list). */
    @Test
    public void savedAccountPickedFromTheNarrowedDropdown() throws Exception {
        ActivityController<LoginActivity> login = logOut(openMainAs("other", "other123"));
        logInOn(login, "demo", "demo123");
        // Opens the main screen the login screen started. The old login controller is then closed,
        // since logging out yields a new one.
        ActivityController<MainActivity> main = open(MainActivity.class, startedScreen(login.get(), MainActivity.class));
        login.pause().stop().destroy();
        login = logOut(main);
        LoginActivity screen = login.get();
        AutoCompleteTextView name = screen.getLoginBinding().usernameInput;
        // With other at index 0 and demo at index 1 in the full list, typing "demo" moves demo to
        // index 0. A pick taken by its place in the full list would therefore fill other's account
        // instead.
        waitFor("both saved accounts", () -> saved(name).indexOf("other @ Stand-in Markets") >= 0
                && saved(name).indexOf("other @ Stand-in Markets") < saved(name).indexOf("demo @ Stand-in Markets"));

        long now = SystemClock.uptimeMillis();
        name.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        name.setText("demo");
        // Runs the filtering posted by setText, so the adapter and the popup reflect "demo" before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is a private field of AutoCompleteTextView; getDeclaredField throws if the
        // field is absent.
        Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ListView rows = ((ListPopupWindow) popup.get(name)).getListView();
        assertTrue(name.isPopupShowing());
        assertEquals(List.of("demo @ Stand-in Markets"), saved(name));
        assertTrue(rows.getChildAt(0).isShown());
        rows.getChildAt(0).findViewById(R.id.accountName_txt).performClick();
        assertEquals("demo", name.getText().toString());
        assertEquals("demo123", screen.getLoginBinding().passwordInput.getText().toString());
        login.pause().stop().destroy();
    }

    /** The rows the saved-accounts dropdown offers. */
    private static List<Object> saved(AutoCompleteTextView name) {
        List<Object> rows = new ArrayList<>();
        // The count follows the adapter's current filter, so after typing only the matching rows
        // come back.
        for (int i = 0; i < name.getAdapter().getCount(); i++) rows.add(name.getAdapter().getItem(i));
        return rows;
    }
}
