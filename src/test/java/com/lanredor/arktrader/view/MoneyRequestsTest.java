package com.lanredor.arktrader.view;

import static com.lanredor.arktrader.testing.AppDriver.fromDrawer;
import static com.lanredor.arktrader.testing.AppDriver.open;
import static com.lanredor.arktrader.testing.AppDriver.openMainAs;
import static com.lanredor.arktrader.testing.AppDriver.started;
import static com.lanredor.arktrader.testing.AppDriver.tapMenuItem;
import static com.lanredor.arktrader.testing.AppDriver.tapRow;
import static com.lanredor.arktrader.testing.AppDriver.waitFor;
import static com.lanredor.arktrader.testing.Trading.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lanredor.arktrader.testing.FreshStore;
import com.lanredor.arktrader.testing.ListRows;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.Standins;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import unnamed.ActionBarCompat;
import unnamed.CashRequestFragment;
import unnamed.CreditLoanFragment;
import unnamed.DepositRequestFragment;

/**
 * Money requests of demo.b (the session's account) from the drawer: cash and deposit requests at the broker without
 * online withdraw and deposit pages, loans at any broker; each row's sheet edits or deletes it.
 */
@RunWith(StandinRunner.class)
public class MoneyRequestsTest {
    /** The broker picked here heads the recent ones: the test classes after this one start from a fresh store. */
    @After
    public void forgetTheBroker() {
        FreshStore.reset();
    }

    @Test
    public void cashRequestsListedAddedEditedAndDeleted() throws Exception {
        ActivityController<MainActivity> main = openMainAs("demo", "demo123", "cash");
        MainActivity activity = main.get();
        CashRequestFragment cash = fromDrawer(activity, ActionBarCompat.cashRequestsId, CashRequestFragment.class);
        RecyclerView list = cash.binding.getRvRequests();
        String row = rowWith(list, "75, Cash for travel");
        assertTrue(row, row.contains("Pending"));
        String id = idOf(row);

        // Edited from its row's sheet.
        ActivityController<AddCashRequestActivity> form = edit(activity, list, id, AddCashRequestActivity.class);
        assertEquals("75.0", text(form.get(), R.id.etAmount));
        assertEquals("Cash for travel", text(form.get(), R.id.etComment));
        submitCash(form.get(), "80", "Cash for travel, more");
        waitFor("the edit at the stand-in", () -> request("cash", id).contains("\"amount\":80.0"));
        form.pause().stop().destroy();

        // Added from the toolbar: an empty amount is refused with its message.
        form = add(activity, AddCashRequestActivity.class);
        form.get().findViewById(R.id.bSubmit).performClick();
        assertEquals("Please enter a valid amount", dialogMessage());
        // So is a lone ".", the first key of ".5".
        submitCash(form.get(), ".", "Rent");
        assertEquals("Please enter a valid amount", dialogMessage());
        // The stand-in refuses more than the free margin: its message is shown once.
        ShadowToast.reset();
        submitCash(form.get(), "1000000", "Too much");
        waitFor("the refusal", () -> ShadowToast.showedToast("Amount exceeds free margin"));
        assertEquals(1, ShadowToast.shownToastCount());
        int before = Standins.server().requests("demo.b", "cash").size();
        submitCash(form.get(), "120", "Rent");
        waitFor("the new request at the stand-in", () -> requests("cash").size() == before + 1);
        assertTrue(requests("cash").toString(), requests("cash").get(before).contains("\"amount\":120.0"));
        form.pause().stop().destroy();

        // Deleted by its row's check box and the screen's Delete; the list is loaded again, with the new request.
        list.findViewHolderForAdapterPosition(rowOf(list, "ID: " + id + ",")).itemView.findViewById(R.id.checkBox).performClick();
        tapText(cash.requireView(), "Delete");
        confirm();
        waitFor("the list without it", () -> ListRows.of(list).stream().noneMatch(r -> r.contains("ID: " + id + ","))
                && ListRows.of(list).stream().anyMatch(r -> r.startsWith("120, Rent")));
        assertNull(request("cash", id));
        deleteAll(cash, list, "cash");
        main.pause().stop().destroy();
    }

    @Test
    public void depositRequestsListedAddedEditedAndDeleted() throws Exception {
        ActivityController<MainActivity> main = openMainAs("demo", "demo123", "cash");
        MainActivity activity = main.get();
        DepositRequestFragment deposits = fromDrawer(activity, ActionBarCompat.depositRequestsId, DepositRequestFragment.class);
        RecyclerView list = deposits.binding.getRvRequests();
        String id = idOf(rowWith(list, "300, Wire from savings"));

        ActivityController<AddDepositRequestActivity> form = edit(activity, list, id, AddDepositRequestActivity.class);
        AddDepositRequestActivity screen = form.get();
        waitFor("the banks", () -> banks(screen).size() == 2);
        screen.binding.getEtAmount().setText("310");
        screen.binding.getBSubmit().performClick();
        waitFor("the edit at the stand-in", () -> request("deposit", id).contains("\"amount\":310.0"));
        form.pause().stop().destroy();

        // Added to the second of the stand-in's banks, picked from the form's list.
        form = add(activity, AddDepositRequestActivity.class);
        AddDepositRequestActivity added = form.get();
        added.binding.getBSubmit().performClick();
        assertEquals("Please enter a valid amount", dialogMessage());
        waitFor("the banks", () -> banks(added).size() == 2);
        assertEquals(List.of("First Bank", "Second Bank"), banks(added));
        pick(added.binding.getSpinnerBranch(), "Second Bank");
        assertEquals("IBAN 0002", added.binding.getTvDetails().getText().toString());
        added.binding.getEtAmount().setText("250");
        added.binding.getEtComment().setText("Salary");
        int before = requests("deposit").size();
        added.binding.getBSubmit().performClick();
        waitFor("the new request at the stand-in", () -> requests("deposit").size() == before + 1);
        String saved = requests("deposit").get(before);
        assertTrue(saved, saved.contains("\"amount\":250.0") && saved.contains("\"bankId\":2"));
        form.pause().stop().destroy();

        // Deleted from its row's sheet; the list is loaded again, with the new request.
        deleteFromItsSheet(list, "deposit", id);
        rowOf(list, "250, Salary");
        deleteAll(deposits, list, "deposit");
        main.pause().stop().destroy();
    }

    @Test
    public void loanEditedThenDeletedFromItsRow() throws Exception {
        ActivityController<MainActivity> main = openMainAs("demo", "demo123");
        MainActivity activity = main.get();
        CreditLoanFragment loans = fromDrawer(activity, ActionBarCompat.loansId, CreditLoanFragment.class);
        RecyclerView list = loans.binding.getRvRequests();
        String id = idOf(rowWith(list, "200.00  , Bridge loan"));

        ActivityController<AddLoanActivity> form = edit(activity, list, id, AddLoanActivity.class);
        assertEquals("200.0", form.get().binding.getEtAmount().getText().toString());
        form.get().binding.getEtAmount().setText("180");
        form.get().binding.getBSubmit().performClick();
        waitFor("the edit at the stand-in", () -> request("loan", id).contains("\"amount\":180.0"));
        form.pause().stop().destroy();

        // Select all flips to Unselect all and back; Delete with no loan checked deletes none.
        tapText(loans.requireView(), "Select all");
        tapText(loans.requireView(), "Unselect all");
        tapText(loans.requireView(), "Delete");
        assertNotNull(request("loan", id));
        deleteFromItsSheet(list, "loan", id);
        main.pause().stop().destroy();
    }

    /** The position of the first row whose texts contain this, once the list shows one. */
    private static int rowOf(RecyclerView list, String text) {
        int[] found = {-1};
        waitFor("a row with " + text, () -> {
            List<String> rows = ListRows.of(list);
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).contains(text)) {
                    found[0] = list.getChildAdapterPosition(list.getChildAt(i));
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The texts of the first row that contains this, once the list shows one. */
    private static String rowWith(RecyclerView list, String text) {
        String[] row = {null};
        waitFor("a row with " + text, () -> (row[0] = ListRows.of(list).stream().filter(r -> r.contains(text)).findFirst().orElse(null)) != null);
        return row[0];
    }

    private static String idOf(String row) {
        Matcher m = Pattern.compile("ID: (\\d+),").matcher(row);
        assertTrue(row, m.find());
        return m.group(1);
    }

    /**
     * Deletes every request listed with the screen's Select all and Delete, confirmed; the list is loaded again empty.
     * The stand-in's event about the last change reloads the list unticked, and it may land after Select all: as a
     * user would, the rows are ticked again until they stay ticked 1.5 s.
     */
    private static void deleteAll(Fragment screen, RecyclerView list, String kind) {
        long[] since = {0};
        waitFor("every row ticked", () -> {
            if (allTicked(list)) return System.currentTimeMillis() - since[0] >= 1500;
            TextView select = screen.requireView().findViewById(R.id.tv_select);
            if (select.getText().toString().equals("Unselect all")) tapText(screen.requireView(), "Unselect all");
            tapText(screen.requireView(), "Select all");
            since[0] = System.currentTimeMillis();
            return false;
        });
        Dialog shown = ShadowDialog.getLatestDialog();
        tapText(screen.requireView(), "Delete");
        assertNotSame("the confirmation", shown, ShadowDialog.getLatestDialog());
        confirm();
        waitFor("the list emptied", () -> ListRows.of(list).isEmpty());
        assertEquals(List.of(), requests(kind));
    }

    private static boolean allTicked(RecyclerView list) {
        ListRows.of(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (!((CompoundButton) list.getChildAt(i).findViewById(R.id.checkBox)).isChecked()) return false;
        }
        return true;
    }

    /** The form a row's sheet opens with its first option (edit). */
    private static <T extends Activity> ActivityController<T> edit(MainActivity activity, RecyclerView list, String id, Class<T> form) {
        tapRow(list, rowOf(list, "ID: " + id + ","));
        ShadowDialog.getLatestDialog().findViewById(R.id.primaryOption).performClick();
        return open(form, started(activity, form));
    }

    /** Deletes a request by its row's sheet (second option), confirmed; the list is loaded again without it. */
    private static void deleteFromItsSheet(RecyclerView list, String kind, String id) {
        tapRow(list, rowOf(list, "ID: " + id + ","));
        ShadowDialog.getLatestDialog().findViewById(R.id.secondaryOption).performClick();
        confirm();
        waitFor("the list without it", () -> ListRows.of(list).stream().noneMatch(r -> r.contains("ID: " + id + ",")));
        assertNull(request(kind, id));
    }

    /** The form the toolbar's add item opens on the screen shown. */
    private static <T extends Activity> ActivityController<T> add(MainActivity activity, Class<T> form) {
        assertTrue(activity.addMenuItem.isVisible());
        tapMenuItem(activity, R.id.add_item);
        return open(form, started(activity, form));
    }

    private static void submitCash(Activity form, String amount, String comment) {
        ((EditText) form.findViewById(R.id.etAmount)).setText(amount);
        ((EditText) form.findViewById(R.id.etComment)).setText(comment);
        ((EditText) form.findViewById(R.id.etSecondPwd)).setText("demo123");
        form.findViewById(R.id.bSubmit).performClick();
    }

    /** Opens a drop-down by a tap and taps the row with this text. */
    private static void pick(MaterialSpinner spinner, String item) {
        long now = SystemClock.uptimeMillis();
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = spinner.getListView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (item.equals(rows.getAdapter().getItem(i).toString())) {
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(item + " not offered");
    }

    /** The banks the deposit form offers (none before the stand-in's answer). */
    private static List<Object> banks(AddDepositRequestActivity form) {
        List<Object> items = form.binding.getSpinnerBranch().getItems();
        return items == null ? List.of() : items;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogMessage() {
        shadowOf(Looper.getMainLooper()).idle();
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        ShadowDialog.getLatestDialog().dismiss();
        return message;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> requests(String kind) {
        try {
            return Standins.server().requests("demo.b", kind);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A request at the stand-in as the app is sent it; null once deleted. */
    private static String request(String kind, String id) {
        for (String r : requests(kind)) if (r.startsWith("{\"requestId\":" + id + ",")) return r;
        return null;
    }
}
