/*
 * Logs in through the main screen, opens the money screens from the drawer and checks each effect
 * twice: in the app (dialogs, summary fields, web page URLs) and at the Standins server (balances,
 * saved loan requests). A FreshStore reset runs before each test. Every app action finishes
 * asynchronously, so each check polls with waitFor instead of asserting right after a click. The
 * texts helper collects what a dialog shows by walking its view tree.
 */
package com.lanredor.arktrader.view;

import static com.lanredor.arktrader.testing.AppDriver.fromDrawer;
import static com.lanredor.arktrader.testing.AppDriver.listening;
import static com.lanredor.arktrader.testing.AppDriver.open;
import static com.lanredor.arktrader.testing.AppDriver.openMainAs;
import static com.lanredor.arktrader.testing.AppDriver.started;
import static com.lanredor.arktrader.testing.AppDriver.tapMenuItem;
import static com.lanredor.arktrader.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.lanredor.arktrader.testing.FreshStore;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.Standins;
import com.lanredor.arktrader.view.fragment.DepositFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import unnamed.ActionBarCompat;
import unnamed.CallHolder;
import unnamed.CreditLoanFragment;
import unnamed.SummaryBinding;
import unnamed.TransferFragment;
import unnamed.WithdrawFragment;

/** Money from the drawer: transfer, loans, and the deposit and withdraw pages (session on demo.b). */
@RunWith(StandinRunner.class)
public class MoneyTest {
    @Before
    public void freshStore() {
        FreshStore.reset();
    }

    /** The texts of a view and its children. */
    private static List<String> texts(View v, List<String> out) {
        // Button and EditText extend TextView, so their labels and typed text are collected too.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        // Recurses depth-first into each child, so texts come out in view-tree order; the one list
        // passed in is appended to and returned, so callers start it with a fresh ArrayList.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    @Test
    public void transferLoanAndPages() throws Exception {
        ActivityController<MainActivity> main = openMainAs("demo", "demo123");
        // Read before the transfer so the poll below can expect exactly before + 40 on demo.a once
        // the 40 sent to account 3 lands.
        double before = Standins.server().balance("demo.a");
        TransferFragment transfer = fromDrawer(main.get(), ActionBarCompat.transferId, TransferFragment.class);
        // A receiver id too long for an account number is asked for again; the button stays usable.
        transfer.binding.getEtReceiver().setText("12345678901234567890");
        transfer.binding.getBSubmit().performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()).contains("Please enter the receiver"));
        assertTrue(transfer.binding.getBSubmit().isEnabled());
        ShadowDialog.getLatestDialog().dismiss();
        transfer.binding.getEtReceiver().setText("3");
        transfer.binding.getEtAmount().setText("40");
        transfer.binding.getEtPassword().setText("demo123");
        transfer.binding.getEtComment().setText("Money test transfer");
        transfer.binding.getBSubmit().performClick();
        // waitFor takes a lambda that cannot throw checked exceptions, so a failure reading the
        // balance is rethrown as an AssertionError and fails the test at once.
        waitFor("the transfer at the stand-in", () -> {
            try {
                return Standins.server().balance("demo.a") == before + 40;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // The broker's "done successfully" is followed by the app's own message.
        waitFor("the transfer's message", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()).stream()
                        .anyMatch(t -> t.startsWith("Transfer of 40.00($) to account 3 done successfully. Balance: ")));

        // A loan, added from the loans screen's toolbar.
        MainActivity activity = main.get();
        // The count is taken first so the test looks for exactly one new loan request, however
        // many the store already holds.
        int loansBefore = Standins.server().requests("demo.b", "loan").size();
        CreditLoanFragment loans = fromDrawer(activity, ActionBarCompat.loansId, CreditLoanFragment.class);
        // Waits until CallHolder has a pending call (labelled the branches load) before the
        // toolbar tap, so the loans screen has begun loading.
        waitFor("the branches", () -> !CallHolder.pendingCalls.isEmpty());
        tapMenuItem(activity, R.id.add_item);
        // Robolectric does not launch a started activity itself: started returns the Intent the
        // tap issued, and open builds AddLoanActivity from it.
        ActivityController<AddLoanActivity> add = open(AddLoanActivity.class, started(activity, AddLoanActivity.class));
        add.get().binding.getEtAmount().setText("150");
        add.get().binding.getEtComment().setText("Money test loan");
        add.get().binding.getBSubmit().performClick();
        waitFor("the loan at the stand-in", () -> {
            try {
                return Standins.server().requests("demo.b", "loan").size() == loansBefore + 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        List<String> saved = Standins.server().requests("demo.b", "loan");
        // The newest saved request must carry the typed "150" as the JSON number 150.0; the whole
        // list is the failure message.
        assertTrue(saved.toString(), saved.get(saved.size() - 1).contains("\"amount\":150.0"));
        // The loan screen is torn down before the drawer on main is driven again.
        add.pause().stop().destroy();

        // The deposit and withdraw pages, from the server's URLs.
        String web = Standins.server().baseUrl() + "web/";
        DepositFragment deposit = fromDrawer(main.get(), ActionBarCompat.depositOpenId, DepositFragment.class);
        WebView page = (WebView) deposit.binding.webView;
        // The deposit page must come from the server's own base URL plus web/deposit with a
        // username query.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith(web + "deposit?username="));
        WithdrawFragment withdraw = fromDrawer(main.get(), ActionBarCompat.withdrawOpenId, WithdrawFragment.class);
        page = (WebView) withdraw.binding.webView;
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith(web + "withdraw"));
        // Leaving the app blanks the page; coming back loads it again.
        main.pause().stop();
        // Pausing and stopping the main screen must have replaced the withdraw page with
        // about:blank.
        assertEquals("about:blank", shadowOf(page).getLastLoadedUrl());
        main.restart().resume();
        // page is reassigned above, so the lambda needs this effectively final copy.
        WebView shown = page;
        waitFor("the withdraw page again", () -> shadowOf(shown).getLastLoadedUrl().startsWith(web + "withdraw"));
        main.pause().stop().destroy();
    }

    /** Credit another account sends (the office's credit transfer) raises the summary's credit at once, its equity with the next price. */
    @Test
    public void creditReceivedRaisesTheCredit() throws Exception {
        ActivityController<MainActivity> main = openMainAs("demo.b", "demo123");
        SummaryBinding summary = main.get().getSummaryBinding();
        // Formatted with Locale.US and two decimals to match the summary text, e.g. 1000 gives
        // "1000.00"; waiting for that text ensures the equity read next is already loaded.
        String balance = String.format(Locale.US, "%.2f", Standins.server().balance("demo.b"));
        waitFor("the summary", () -> summary.getBalanceValue().getText().toString().equals(balance));
        // parseDouble works here because the summary shows equity without grouping separators.
        double equity = Double.parseDouble(summary.getEquityValue().getText().toString());
        listening();
        Standins.server().transfer("office", "demo.b", 35.40, 2, "Credit line");
        waitFor("the credit received", () -> summary.getCreditValue().isShown()
                && summary.getCreditValue().getText().toString().equals("35.40"));
        // The next price recomputes the equity with it.
        Standins.server().publishTick();
        // The expected equity is the earlier value plus the credit, e.g. 1000.00 read gives
        // "1035.40".
        String raised = String.format(Locale.US, "%.2f", equity + 35.40);
        waitFor("the equity raised", () -> summary.getEquityValue().getText().toString().equals(raised));
        main.pause().stop().destroy();
    }
}
