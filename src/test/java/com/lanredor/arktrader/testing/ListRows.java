/*
 * Turns a RecyclerView into one string per laid-out row for assertions. of() first runs pending
 * main-thread work, then lays the list out at a fixed 1080 by 1920 size. It then walks each child
 * row depth-first through texts(), which collects the non-empty texts of the views that are
 * visible.
 */
package com.lanredor.arktrader.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

/** What a list shows: the visible texts of each laid-out row, joined by spaces, one string a row. */
public final class ListRows {
    private ListRows() {}

    public static List<String> of(RecyclerView list) {
        // Runs queued main-thread work first, so the rows reflect adapter changes posted before
        // the call.
        shadowOf(Looper.getMainLooper()).idle();
        // A fixed screen-sized layout makes the list create its child views; only the rows laid
        // out in that space become children and are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getChildAt(i), row);
            // trim drops the space that texts() appends after each text; a row without text gives
            // an empty string.
            rows.add(row.toString().trim());
        }
        return rows;
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is not VISIBLE skips its whole subtree, so texts inside it never count.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped so they add no extra spaces between words.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
