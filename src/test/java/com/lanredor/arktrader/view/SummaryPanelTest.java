package com.lanredor.arktrader.view;

import static com.lanredor.arktrader.testing.AppDriver.open;
import static com.lanredor.arktrader.testing.AppDriver.openMainAs;
import static com.lanredor.arktrader.testing.Trading.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.lanredor.arktrader.testing.AppDriver;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.view.fragment.SettingsFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import unnamed.AppUtils;
import unnamed.MainLayoutViews;

/**
 * The main screen's account summary on Robolectric's small phone (320×470 dp, with the fonts' real heights): a tap
 * on the panel folds and unfolds its detail rows, its icon hides and shows it, both kept at the next start; folded or
 * hidden, the panel leaves room to scroll Settings to its language row.
 */
@RunWith(StandinRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SummaryPanelTest {
    @After
    public void panelAsFound() {
        // The next test's app starts in the store this one leaves.
        AppUtils.getPrefs().remove("isSummaryShowed");
        AppUtils.getPrefs().remove("isSummaryExpanded");
    }

    @Test
    public void panelFoldsAndHides() {
        ActivityController<MainActivity> main = openMainAs("demo", "demo123");
        MainLayoutViews views = main.get().binding;
        tap(views.summaryPanel);
        assertFolded(main.get(), true);
        Spinner language = AppDriver.fromDrawer(main.get(), 20L, SettingsFragment.class).binding.getSpLanguage();
        pickOnScreen(language, views);
        tap(views.summaryPanel);
        assertFolded(main.get(), false);

        tap(views.summaryIconView);
        assertFalse(views.summaryPanel.isShown());
        assertHiddenImage(main.get(), true);
        pickOnScreen(language, views);
        tap(views.summaryIconView);
        assertTrue(views.summaryPanel.isShown());
        assertHiddenImage(main.get(), false);

        tap(views.summaryPanel);
        tap(views.summaryIconView);
        main.pause().stop().destroy();
        // The next start: the panel stays hidden, and shows again folded.
        main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertFalse(main.get().binding.summaryPanel.isShown());
        assertHiddenImage(main.get(), true);
        tap(main.get().binding.summaryIconView);
        assertFolded(main.get(), true);
        tap(main.get().binding.summaryPanel);
        assertFolded(main.get(), false);
        main.pause().stop().destroy();
    }

    /** Scrolls Settings to the language row, as a user does, which then lies whole above the bottom bar, and picks. */
    private static void pickOnScreen(Spinner language, MainLayoutViews views) {
        language.requestRectangleOnScreen(new Rect(0, 0, language.getWidth(), language.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        assertTrue("the language row whole on the screen", language.getGlobalVisibleRect(shown)
                && shown.height() == language.getHeight() && shown.bottom <= views.bottomNavigationTop.getTop());
        AppDriver.pick(language, "English");
    }

    /** The panel shows its first row (credit; the balance row stands with the account above it), and its detail rows unless folded. */
    private static void assertFolded(MainActivity main, boolean folded) {
        assertTrue(main.getSummaryBinding().getSummaryFirstRow().isShown());
        for (View row : new View[] {main.getSummaryBinding().getSummarySecondRow(), main.getSummaryBinding().getSummaryFifthRow()}) {
            assertEquals(!folded, row.isShown());
        }
    }

    /** The icon shows, with its hidden image (ic_summary_up_trans) while the panel is hidden, else another. */
    private static void assertHiddenImage(MainActivity main, boolean hidden) {
        assertTrue(main.binding.summaryIconView.isShown());
        int image = shadowOf(main.binding.summaryIconView.getDrawable()).getCreatedFromResId();
        assertEquals(hidden, image == R.drawable.ic_summary_up_trans);
    }
}
