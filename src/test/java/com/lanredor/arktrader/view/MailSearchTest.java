package com.lanredor.arktrader.view;

import static com.lanredor.arktrader.testing.AppDriver.openMainAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.lanredor.arktrader.testing.ListRows;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.Standins;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import unnamed.MailsFragment;

/** The mail screen's search field keeps the mails whose subject or sender holds the typed text. */
@RunWith(StandinRunner.class)
public class MailSearchTest {
    @Test
    public void typingKeepsTheMatchingMailsAndClearingBringsAllBack() throws Exception {
        String wanted = MailTest.newSubject("Dividend"), other = MailTest.newSubject("Statement");
        Standins.server().mail("office", "demo", wanted, "Paid.");
        Standins.server().mail("office", "demo", other, "Attached.");
        ActivityController<MainActivity> main = openMainAs("demo", "demo123");
        MailTest.openMails(main.get(), other);
        MailsFragment mails = (MailsFragment) main.get().getCurrentFragment();
        assertTrue(mails.searchView.isShown());
        int all = mails.mAdapter.getItemCount();
        mails.searchView.findViewById(androidx.appcompat.R.id.search_button).performClick();
        // The query is only the random suffix: "Dividend 1a2b3c4d" gives "1a2b3c4d", which no
        // other subject holds, so exactly one row should remain.
        mails.searchView.setQuery(wanted.substring("Dividend ".length()), false);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = ListRows.of(mails.list);
        assertTrue(rows.toString(), rows.size() == 1 && rows.get(0).contains(wanted));

        mails.searchView.setQuery("", false);
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the query must bring back the count taken before the search.
        assertEquals(all, mails.mAdapter.getItemCount());
        main.pause().stop().destroy();
    }
}
