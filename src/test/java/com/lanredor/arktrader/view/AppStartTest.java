/*
 * Walks the app's start as a user meets it. A bare MainActivity with a fresh store starts the
 * login screen, which must show "Log in". A login then opens the main screen, whose summary shows
 * demo.b's current balance. A published tick must then reach the quotes list, and a drawer tap
 * must switch to the Deals section. The capture calls also record each screen under a name and
 * return its texts for the checks.
 */
package com.lanredor.arktrader.view;

import static com.lanredor.arktrader.testing.AppDriver.listening;
import static com.lanredor.arktrader.testing.AppDriver.capture;
import static com.lanredor.arktrader.testing.AppDriver.openMainAs;
import static com.lanredor.arktrader.testing.AppDriver.started;
import static com.lanredor.arktrader.testing.AppDriver.tapDrawerItem;
import static com.lanredor.arktrader.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lanredor.arktrader.testing.ListRows;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.Standins;
import com.lanredor.arktrader.view.fragment.DealsFragment;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import unnamed.ActionBarCompat;

/** The app's start: a fresh store shows the login screen; a login against the stand-in shows the main screen. */
@RunWith(StandinRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void freshStoreLogsInToTheMainScreen() throws Exception {
        // Only created, not resumed: creation alone is enough for the app to decide to start the
        // login screen.
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).create();
        // Idling runs what creation posted to the main looper, including starting LoginActivity.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                started(start.get(), LoginActivity.class)).setup();
        // The starting MainActivity is destroyed once the login screen has been built from its
        // intent.
        start.destroy();
        List<String> loginTexts = capture(login.get(), "login");
        assertTrue(loginTexts.toString(), loginTexts.contains("Log in"));
        login.pause().stop().destroy();

        ActivityController<MainActivity> main = openMainAs("demo", "demo123");
        List<String> texts = capture(main.get(), "main");
        // The balance is read from the server at check time and formatted with two decimals in US
        // style, for example 10000 as 10000.00.
        assertTrue(texts.toString(), texts.contains("Equity($):")
                && texts.contains(String.format(java.util.Locale.US, "%.2f", Standins.server().balance("demo.b"))));

        // The quotes list: the account's watchlist, a row a symbol, with the bid and ask of the price feed.
        RecyclerView quotes = main.get().getQuotesFragment().binding.rvSymbols;
        // The tick is published only after AppDriver's listening() call.
        listening();
        // The wait below expects symbol 11's row to read EURUSD with this bid and ask.
        Standins.server().publishTick(11, 1.08512, 1.08524);
        waitFor("EURUSD's bid and ask on the quotes list", () -> ListRows.of(quotes).stream()
                .anyMatch(row -> row.contains("EURUSD") && row.contains("1.08512") && row.contains("1.08524")));
        capture(main.get(), "main");

        // A drawer section, as a user opens it: the drawer, by the toolbar's button, then its Deals entry.
        tapDrawerItem(main.get(), ActionBarCompat.dealsId);
        Fragment section = main.get().getCurrentFragment();
        // The section must be the DealsFragment and visible, not just attached.
        assertTrue(String.valueOf(section), section instanceof DealsFragment && section.isVisible());
        // Opening a section hides the quotes fragment instead of leaving it under the section.
        assertTrue(main.get().getQuotesFragment().isHidden());
        assertEquals("Deals", main.get().getMainBinding().toolbarTitle.getText().toString());
        capture(main.get(), "main-deals");
        main.pause().stop().destroy();
    }
}
