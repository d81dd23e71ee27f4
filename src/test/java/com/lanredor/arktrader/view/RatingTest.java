/*
 * Backdates the stored install date, logs in to the main screen and looks among the shown dialogs
 * for an alert whose title starts "Enjoying ". It finds the dialog's rating bar by a depth-first
 * walk of its views, gives five stars and presses the positive button. It then drains every
 * activity the main screen started and expects one whose data is the market details link for the
 * app's package.
 */
package com.lanredor.arktrader.view;

import static com.lanredor.arktrader.testing.AppDriver.openMainAs;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import com.lanredor.arktrader.testing.StandinRunner;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import unnamed.AppUtils;

/** The rating dialog, which the main screen shows once seven days have passed since the install. */
@RunWith(StandinRunner.class)
public class RatingTest {

    @Test
    public void ratingIsAskedSevenDaysAfterInstall() throws Exception {
        // Eight days back is 8 × 86,400,000 = 691,200,000 ms before now, a day past the seven-day
        // mark; it is stored before the main screen is opened.
        AppUtils.getPrefs().push("installedDate", System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000);
        MainActivity main = openMainAs("demo", "demo123").get();
        AlertDialog rating = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The loop does not break, so when several shown alerts match, the last one in the
            // list is kept.
            if (d instanceof AlertDialog && d.isShowing()
                    && String.valueOf(shadowOf((AlertDialog) d).getTitle()).startsWith("Enjoying ")) {
                rating = (AlertDialog) d;
            }
        }
        assertNotNull("the main screen asks for a rating", rating);
        RatingBar stars = findRatingBar(rating.getWindow().getDecorView());
        stars.setRating(5);
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main thread before the started activities are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> opened = new ArrayList<>();
        // Each call removes one started intent, so the loop ends at null; an intent without data
        // is recorded as "null".
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            opened.add(String.valueOf(i.getData()));
        }
        assertTrue(opened + " " + ShadowToast.getTextOfLatestToast(), opened.contains("market://details?id=" + main.getPackageName()));
    }

    /**
     * Returns the first rating bar in child order, or null when the tree holds none.
     */
    private static RatingBar findRatingBar(View view) {
        if (view instanceof RatingBar) return (RatingBar) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RatingBar found = findRatingBar(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
