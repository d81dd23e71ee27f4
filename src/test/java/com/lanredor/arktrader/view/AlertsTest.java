package com.lanredor.arktrader.view;

import static com.lanredor.arktrader.testing.AppDriver.open;
import static com.lanredor.arktrader.testing.AppDriver.openMainAs;
import static com.lanredor.arktrader.testing.AppDriver.started;
import static com.lanredor.arktrader.testing.AppDriver.tapRow;
import static com.lanredor.arktrader.testing.AppDriver.waitFor;
import static com.lanredor.arktrader.testing.QuotesScreen.backTo;
import static com.lanredor.arktrader.testing.QuotesScreen.rowShowing;
import static com.lanredor.arktrader.testing.Trading.records;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanredor.arktrader.testing.AppDriver;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.Trading;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import unnamed.ActionBarCompat;
import unnamed.AlertListFragment;

/** The alerts section: price and frequency alerts added from its toolbar, one edited and one deleted from its rows. */
@RunWith(StandinRunner.class)
public class AlertsTest {
    @Test
    public void alertsAreListedAddedEditedAndDeleted() {
        ActivityController<MainActivity> main = openMainAs("demo", "demo123");
        AppDriver.tapDrawerItem(main.get(), ActionBarCompat.alertsId);
        // The alert list is found among the fragments now attached; rows stays null if no
        // AlertListFragment is present.
        RecyclerView rows = null;
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertListFragment) rows = f.requireView().findViewById(R.id.rv_alerts);
        }
        // Baseline of the account's alerts, so every later count is relative: before + 1 after the
        // price alert, before + 2 after the frequency alert.
        int before = records("alerts").size();

        // A price alert: an empty price is refused with its message, then 1.5 is sent.
        AddAlertActivity add = addAlert(main);
        add.binding.etAtPrice.setText("");
        add.binding.bSubmit.performClick();
        // An empty price is refused before anything is sent, with a dialog whose message is the
        // do_trade_price string.
        TextView said = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(add.getString(R.string.do_trade_price), said.getText().toString());
        // Dismissed so that the next submit is not blocked by it and a later getLatestDialog does
        // not return it.
        ShadowDialog.getLatestDialog().dismiss();
        add.binding.etAtPrice.setText("1.5");
        submit(add);
        // The newest record holds the price alert; its id is kept to follow the same record
        // through the edit.
        JsonObject price = last(before + 1);
        assertEquals(1.5, price.get("price").getAsDouble(), 1e-9);

        // A frequency alert, every minute.
        add = addAlert(main);
        add.binding.rFrequent.performClick();
        submit(add);
        assertEquals(1, last(before + 2).get("frequency").getAsInt());
        backTo(main);

        // The price alert edited from its row's popup, by the entry showing its word: the new price reaches the stand-in.
        String id = price.get("id").getAsString();
        // rows is assigned inside the loop and so cannot be captured by a lambda; this effectively
        // final copy can.
        RecyclerView list = rows;
        waitFor("both alerts listed", () -> list.getAdapter().getItemCount() == before + 2);
        // Prices are listed with five decimals, so 1.5 shows as 1.50000.
        tapRow(list, rowShowing(list, "1.50000"));
        Trading.answer("Edit");
        ActivityController<AddAlertActivity> edit = open(AddAlertActivity.class, started(main.get(), AddAlertActivity.class));
        // The edit screen opens prefilled with the stored price in the same five-decimal form.
        assertEquals("1.50000", edit.get().binding.etAtPrice.getText().toString());
        edit.get().binding.etAtPrice.setText("1.6");
        submit(edit.get());
        // The edit changes the existing record with the same id rather than adding one.
        assertEquals(1.6, find(id).get("price").getAsDouble(), 1e-9);
        edit.pause().stop().destroy();
        backTo(main);

        // The frequency alert deleted from its row's popup, after the confirmation.
        waitFor("the edit listed", () -> rowShowing(list, "1.60000") >= 0);
        tapRow(list, rowShowing(list, "1"));
        Trading.answer("Delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the frequency alert deleted", () -> records("alerts").size() == before + 1);
        // After the delete, the one remaining new record is the price alert kept above.
        assertEquals(id, last(before + 1).get("id").getAsString());
        main.pause().stop().destroy();
    }

    private static AddAlertActivity addAlert(ActivityController<MainActivity> main) {
        // The toolbar's add_item starts AddAlertActivity; open builds it from that intent and
        // hands back the activity itself.
        AppDriver.tapMenuItem(main.get(), R.id.add_item);
        return open(AddAlertActivity.class, started(main.get(), AddAlertActivity.class)).get();
    }

    private static void submit(AddAlertActivity screen) {
        screen.binding.bSubmit.performClick();
        // The screen finishes itself once the alert is saved, so isFinishing marks the end of the
        // submit.
        waitFor("the alert saved", screen::isFinishing);
    }

    /** The account's last alert at the stand-in, once it holds `count` of them. */
    private static JsonObject last(int count) {
        // Assumes the server keeps records in the order they were added, so index count - 1 is the
        // newest.
        waitFor(count + " alerts at the stand-in", () -> records("alerts").size() == count);
        return records("alerts").get(count - 1).getAsJsonObject();
    }

    private static JsonObject find(String id) {
        // Linear search by id; a missing id fails the test with AssertionError.
        for (JsonElement a : records("alerts")) if (a.getAsJsonObject().get("id").getAsString().equals(id)) return a.getAsJsonObject();
        throw new AssertionError("no alert " + id);
    }
}
