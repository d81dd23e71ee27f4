/*
 * Logs in as the physical account phys and checks what sets it apart: a summary showing only the
 * physical balance, buys held as positions and sells limited to what is held, a money transfer
 * reported in a toast, alert sides named Sell and Buy, and an e-shop checkout charged to the
 * summary balance. The tests read results both from the app's views, toasts and dialogs and from
 * the Standins server's records and balances, polling with waitFor. Trading.closeAll runs after
 * each test, pass or fail.
 */
package com.lanredor.arktrader.view;

import static com.lanredor.arktrader.testing.AppDriver.waitFor;
import static com.lanredor.arktrader.testing.Trading.answer;
import static com.lanredor.arktrader.testing.Trading.records;
import static com.lanredor.arktrader.testing.Trading.tap;
import static com.lanredor.arktrader.testing.Trading.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.lanredor.arktrader.testing.AppDriver;
import com.lanredor.arktrader.testing.QuotesScreen;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.Standins;
import com.lanredor.arktrader.testing.Trading;
import java.util.Locale;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandinServer;
import unnamed.ActionBarCompat;
import unnamed.CartFragment;
import unnamed.SoukFragment;
import unnamed.SummaryBinding;
import unnamed.TransferFragment;

/** A physical account (phys, tradingType 2 at the stand-in) from the app's start: it holds what it buys and sells only that. */
@RunWith(StandinRunner.class)
public class PhysicalAccountTest {
    @After
    public void closeAll() throws Exception {
        Trading.closeAll();
    }

    /** The summary shows the physical balance alone; a buy is held, a sell of more than is held refused, a sell of it taken from it; the landscape row offers the e-shop. */
    @Test
    public void buysAndSellsWhatItHolds() throws Exception {
        ActivityController<MainActivity> main = Trading.openMain("phys", "phys123");
        SummaryBinding summary = main.get().getSummaryBinding();
        // Nothing held yet: the physical balance is the balance.
        String balance = String.format(Locale.US, "%,.2f", Standins.server().balance("phys"));
        waitFor("the physical balance", () -> summary.getBalanceLabel().getText().toString().endsWith(" " + balance));
        assertTrue(summary.getBalanceLabel().isShown());
        assertTrue(summary.getBalanceLabel().getText().toString().startsWith("Physical balance($):"));
        // A physical account's summary hides the first row of the regular summary.
        assertFalse(summary.getSummaryFirstRow().isShown());

        ActivityController<DoTradeActivity> trade = Trading.openTrade(main, "EURUSD");
        type(trade.get().findViewById(R.id.etAmount), "0.6");
        tap(trade.get().findViewById(R.id.bBuy));
        // Confirms the buy in the dialog; the buy counts as held once the server has one position
        // record, and OK then closes the result dialog.
        answer("Yes");
        waitFor("the buy held", () -> records("positions").size() == 1);
        answer("OK");
        Trading.leave(trade, main);

        trade = Trading.openTrade(main, "EURUSD");
        DoTradeActivity screen = trade.get();
        // A fresh trade screen must report the 0.6 just bought as the largest sellable amount.
        waitFor("the held quantity", () -> ((TextView) screen.findViewById(R.id.tv_maxSellAmount)).getText().toString()
                .equals("Max. sell: 0.60 EURUSD"));
        // Toasts are reset so only the refusal of this sell can satisfy the wait below.
        ShadowToast.reset();
        type(screen.findViewById(R.id.etAmount), "0.85");
        tap(screen.findViewById(R.id.bSell));
        answer("Yes");
        waitFor("the refusal", () -> ShadowToast.showedToast("Not enough quantity held: 0.6 EURUSD"));
        // The refused 0.85 sell leaves the single held position untouched.
        assertEquals(1, records("positions").size());

        type(screen.findViewById(R.id.etAmount), "0.6");
        tap(screen.findViewById(R.id.bSell));
        answer("Yes");
        // Selling exactly the held 0.6 removes the position record.
        waitFor("the holding sold", () -> records("positions").isEmpty());
        Trading.leave(trade, main);

        // Turned to landscape, the simple row's bar shows for this account, its e-shop button opening the symbol's sheet.
        AppDriver.turnTo(main, "+land");
        RecyclerView rows = QuotesScreen.list(main);
        View row = rows.findViewHolderForAdapterPosition(QuotesScreen.rowShowing(rows, "EURUSD")).itemView;
        // tv_high shows only in the landscape row, so its visibility proves the layout switched.
        assertTrue("a landscape row", row.findViewById(R.id.tv_high).isShown());
        int sheets = ShadowDialog.getShownDialogs().size();
        QuotesScreen.touch(rows, row.findViewById(R.id.btn_esouk));
        // The e-shop button must add exactly one shown dialog, the symbol's sheet.
        assertEquals("the symbol's sheet", sheets + 1, ShadowDialog.getShownDialogs().size());
    }

    /** A money transfer's success is said in a toast (the physical message); an alert's price sides are Sell and Buy. */
    @Test
    public void transfersAndSetsAnAlert() throws Exception {
        ActivityController<MainActivity> main = Trading.openMain("phys", "phys123");
        double balance = Standins.server().balance("phys");
        TransferFragment transfer = AppDriver.fromDrawer(main.get(), ActionBarCompat.transferId, TransferFragment.class);
        // The money type choice is hidden for this account.
        assertFalse(transfer.binding.getRgMoneyType().isShown());
        type(transfer.binding.getEtReceiver(), "1");
        type(transfer.binding.getEtAmount(), "40");
        type(transfer.binding.getEtPassword(), "phys123");
        // Reset so the wait below sees only the toast from this submit.
        ShadowToast.reset();
        tap(transfer.binding.getBSubmit());
        waitFor("the physical message", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Transfer of 40.00($) to account 1 done successfully."));
        // The server balance drops by exactly the 40 sent, within floating-point tolerance.
        assertEquals(balance - 40, Standins.server().balance("phys"), 1e-9);

        AppDriver.tapDrawerItem(main.get(), ActionBarCompat.alertsId);
        int before = records("alerts").size();
        AppDriver.tapMenuItem(main.get(), R.id.add_item);
        // started returns the Intent the menu tap issued; open builds the alert screen from it.
        AddAlertActivity add = AppDriver.open(AddAlertActivity.class, AppDriver.started(main.get(), AddAlertActivity.class)).get();
        // The new alert defaults to the Sell side, and the price sides are labelled Sell for the
        // bid and Buy for the ask.
        assertEquals("Sell", add.binding.spinnerType.getText().toString());
        assertEquals("Sell", add.binding.tvBid.getText().toString());
        assertEquals("Buy", add.binding.tvAsk.getText().toString());
        type(add.binding.etAtPrice, "2500");
        tap(add.binding.bSubmit);
        // The screen finishing marks the submit as handled; the server record is then awaited
        // separately.
        waitFor("the alert saved", add::isFinishing);
        waitFor("the alert at the stand-in", () -> records("alerts").size() == before + 1);
        // The record at index before, the first past the earlier count, must hold the typed price
        // 2500.
        assertEquals(2500, records("alerts").get(before).getAsJsonObject().get("price").getAsDouble(), 1e-9);
    }

    /** An e-shop checkout from the fund balance: the summary's physical balance shows the charge at once. */
    @Test
    public void checkoutChargeShowsInTheSummary() throws Exception {
        ActivityController<MainActivity> main = Trading.openMain("phys", "phys123");
        TextView balance = main.get().getSummaryBinding().getBalanceLabel();
        // openShop returns the item's adapter position, used below to find its Add button.
        int coin = ShopTest.openShop(main.get(), "Gold coin 8 g");
        SoukFragment shop = (SoukFragment) main.get().getCurrentFragment();
        // The screen as shown (laid out), then the item's Add on it.
        assertTrue(AppDriver.capture(main.get(), "shop-physical").contains("Gold coin 8 g"));
        tap(shop.binding.rvSouk.findViewHolderForAdapterPosition(coin).itemView.findViewById(R.id.btn_add));
        AppDriver.tapMenuItem(main.get(), R.id.cart_item);
        CartFragment cart = (CartFragment) main.get().getCurrentFragment();
        AppDriver.pick(cart.requireView().findViewById(R.id.sp_payment), "Fund Balance");
        StandinServer server = Standins.server();
        // The checkout count is taken first so the wait below sees only the order this tap makes.
        int orders = server.checkouts().size();
        tap(cart.requireView().findViewById(R.id.btn_checkout));
        waitFor("the order", () -> server.checkouts().size() > orders);
        String charged = String.format(Locale.US, "%,.2f", server.balance("phys"));
        // The summary must show the server's charged balance, formatted with grouping as in the
        // buy test.
        waitFor("the charged balance", () -> balance.isShown() && balance.getText().toString().endsWith(" " + charged));
    }
}
