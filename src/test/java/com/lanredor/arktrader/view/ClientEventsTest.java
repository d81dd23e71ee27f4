package com.lanredor.arktrader.view;

import static com.lanredor.arktrader.testing.AppDriver.listening;
import static com.lanredor.arktrader.testing.AppDriver.open;
import static com.lanredor.arktrader.testing.AppDriver.openMainAs;
import static com.lanredor.arktrader.testing.AppDriver.started;
import static com.lanredor.arktrader.testing.AppDriver.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.testing.AppDriver;
import com.lanredor.arktrader.testing.FreshStore;
import com.lanredor.arktrader.testing.ListRows;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.Standins;
import com.lanredor.arktrader.testing.Trading;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import unnamed.ActionBarCompat;
import unnamed.CreditLoanFragment;

/** What the stand-in tells the open app on its client channel: notices, and the lists they reload. */
@RunWith(StandinRunner.class)
public class ClientEventsTest {
    @Before
    public void freshStore() {
        FreshStore.reset();
    }

    /** The text of the snackbar the screen shows, or "" when none shows. */
    static String snackbar(Activity screen) {
        // Searches the whole window's decor view, so the snackbar is found whichever fragment or
        // view showed it.
        View text = screen.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        // A snackbar view that is still attached but hidden counts as none, and returning ""
        // rather than null lets callers compare it with equals directly.
        return text != null && text.isShown() ? ((TextView) text).getText().toString() : "";
    }

    @Test
    public void aMailArrivingShowsItsSnackbarAndJoinsTheList() throws Exception {
        // A mail the user sent stays unread until its receiver reads it: it is not counted among the user's new mails.
        Standins.server().mail("demo", "demo.b", MailTest.newSubject("Sent"), "Sent by the user.");
        ActivityController<MainActivity> main = openMainAs("demo", "demo123");
        listening();
        String subject = MailTest.newSubject("Arrived");
        Standins.server().mail("office", "demo", subject, "Sent while the app is open.");
        long unread = Standins.server().mails("demo").stream().filter(m -> m.contains(">demo ") && m.endsWith(" (unread)")).count();
        waitFor("the new-mail snackbar", () -> snackbar(main.get()).equals("You have " + unread + " new mail"));
        // Then opens the mail list and looks for the new subject there, which shows the mail
        // joined the list.
        MailTest.openMails(main.get(), subject);
        // Tears the activity down in lifecycle order.
        main.pause().stop().destroy();
    }

    @Test
    public void aLoanAddedAppearsInTheListWithItsNotice() throws Exception {
        ActivityController<MainActivity> main = openMainAs("demo", "demo123");
        listening();
        AppDriver.tapDrawerItem(main.get(), ActionBarCompat.loansId);
        // Keeps the loans fragment so its list can still be read after the add-loan screen closes.
        CreditLoanFragment loans = (CreditLoanFragment) main.get().getCurrentFragment();
        AppDriver.tapMenuItem(main.get(), R.id.add_item);
        // started() takes the intent the main screen fired for AddLoanActivity, and open()
        // launches the screen from it.
        ActivityController<AddLoanActivity> add = open(AddLoanActivity.class, started(main.get(), AddLoanActivity.class));
        add.get().binding.getEtAmount().setText("120");
        add.get().binding.getEtComment().setText("Events test loan");
        add.get().binding.getBSubmit().performClick();
        waitFor("the loan notice", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("New loan request "));
        // The loan's id is whatever follows the fixed prefix; for example, "New loan request 42"
        // gives "42".
        String id = ShadowToast.getTextOfLatestToast().substring("New loan request ".length());
        add.pause().stop().destroy();
        RecyclerView list = loans.binding.getRvRequests();
        waitFor("the loan in the list", () -> ListRows.of(list).stream().anyMatch(row -> row.contains(id)));
        main.pause().stop().destroy();
    }

    @Test
    public void anOrderPlacedShowsItsPositionNotice() throws Exception {
        ActivityController<MainActivity> main = Trading.openMain();
        // The count taken before the trade lets newest(..., before + 1) wait for exactly one new
        // position.
        int before = Trading.records("positions").size();
        ActivityController<DoTradeActivity> trade = Trading.openTrade(main, "EURUSD");
        DoTradeActivity screen = trade.get();
        Trading.type(screen.findViewById(R.id.etAmount), "0.2");
        Trading.tap(screen.findViewById(R.id.bBuy));
        Trading.answer("Yes");
        // This ticket is the one the position snackbar must name.
        String ticket = Trading.newest("positions", AppState.instance.getUserId(), before + 1).get("ticketID").getAsString();
        trade.pause().stop().destroy();
        waitFor("the position notice", () -> snackbar(main.get()).equals("New position " + ticket));
        Trading.closeAll();
        main.pause().stop().destroy();
    }
}
