package com.lanredor.arktrader.view;

import static com.lanredor.arktrader.testing.AppDriver.listening;
import static com.lanredor.arktrader.testing.AppDriver.capture;
import static com.lanredor.arktrader.testing.AppDriver.open;
import static com.lanredor.arktrader.testing.AppDriver.started;
import static com.lanredor.arktrader.testing.AppDriver.tapRow;
import static com.lanredor.arktrader.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lanredor.arktrader.data.model.SoukItem;
import com.lanredor.arktrader.data.repository.SymbolsRepository;
import com.lanredor.arktrader.testing.AppDriver;
import com.lanredor.arktrader.testing.FreshStore;
import com.lanredor.arktrader.testing.ListRows;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.Standins;
import com.lanredor.arktrader.testing.Trading;
import java.util.List;
import java.util.Locale;
import java.util.stream.IntStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandinServer;
import unnamed.ActionBarCompat;
import unnamed.CartFragment;
import unnamed.CartManager;
import unnamed.SoukFragment;

/** The e-shop from the main screen's drawer: its items, an item's image, the cart with quantities, checkout. */
@RunWith(StandinRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {
    @Before
    public void freshStore() {
        FreshStore.reset();
    }

    /** The row at a position of a list, once the user has tapped it. */
    static View row(RecyclerView list, int position) {
        tapRow(list, position);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the e-shop from the drawer and returns the position of the item with this name once it is listed. */
    static int openShop(MainActivity main, String name) {
        waitFor("the e-shop in the drawer", () -> main.drawerManager.esoukItemAdded);
        AppDriver.tapDrawerItem(main, ActionBarCompat.soukId);
        SoukFragment shop = (SoukFragment) main.getCurrentFragment();
        int[] at = {-1};
        waitFor("the item " + name, () -> {
            List<SoukItem> items = shop.mAdapter.items;
            for (int i = 0; i < items.size(); i++) if (name.equals(items.get(i).getItemName())) at[0] = i;
            return at[0] >= 0;
        });
        return at[0];
    }

    /**
     * One walk, as state carries between logins in one JVM: the e-shop lists the stand-in's items, an item's image
     * comes from the stand-in, checkout of an empty cart is refused without a request, an item added to the cart shows
     * on the badge and in the cart, its quantity changes there, a checkout past the account's means is refused once, and
 * checkout from the fund balance records the order at the stand-in and takes the cart's total.
     */
    @Test
    public void browseImageCartAndCheckout() throws Exception {
        ActivityController<MainActivity> main = AppDriver.openMainAs("demo", "demo123");
        int gold = openShop(main.get(), "Gold bar 10 g");
        SoukFragment shop = (SoukFragment) main.get().getCurrentFragment();
        StandinServer server = Standins.server();
        listening();
        server.publishTick(21, 2400.00, 2400.50);
        List<String> texts = capture(main.get(), "shop");
        assertTrue(texts.toString(), texts.contains("Gold bar 10 g") && texts.contains("Gold coin 8 g"));

        row(shop.binding.rvSouk, gold).findViewById(R.id.img_thumb).performClick();
        Intent intent = started(main.get(), ESoukImageActivity.class);
        assertEquals(Standins.server().baseUrl() + "souk/1.png", intent.getStringExtra("imgURL"));
        ActivityController<ESoukImageActivity> image = open(ESoukImageActivity.class, intent);
        ImageView view = image.get().findViewById(R.id.img_thumb);
        waitFor("the item's image", () -> view.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The stand-in draws a gold item's image in gold.
        assertEquals(0xFFD4AF37, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        image.pause().stop().destroy();

        // The e-shop's toolbar offers the cart; an empty cart is refused without a request.
        assertTrue(main.get().cartItem.isVisible());
        AppDriver.tapMenuItem(main.get(), R.id.cart_item);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        CartFragment cart = (CartFragment) main.get().getCurrentFragment();
        int orders = server.checkouts().size();
        cart.requireView().findViewById(R.id.btn_checkout).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(orders, server.checkouts().size());

        // Back in the e-shop, the stand-in's gold price prices the bar by its weight (ounces) at the ask.
        waitFor("the gold price", () -> SymbolsRepository.findSymbolById(21).getAskWithSpread() == 2400.50);
        // The cart shows the way back in the toolbar's button; then the button opens the drawer again.
        AppDriver.tapToolbarButton(main.get());
        AppDriver.tapDrawerItem(main.get(), ActionBarCompat.soukId);
        SoukItem bar = shop.mAdapter.items.get(gold);
        assertEquals(String.format(Locale.US, "%.2f", bar.getItemWeight() * 2400.50),
                ((TextView) row(shop.binding.rvSouk, gold).findViewById(R.id.tv_price)).getText().toString());
        row(shop.binding.rvSouk, gold).findViewById(R.id.btn_add).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, CartManager.pendingItems.size());
        assertEquals(1, main.get().badge.getNumber());

        AppDriver.tapMenuItem(main.get(), R.id.cart_item);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView list = cart.requireView().findViewById(R.id.rv_cart);
        View item = row(list, 1);
        assertEquals("Gold bar 10 g", ((TextView) item.findViewById(R.id.tv_name)).getText().toString());
        MaterialSpinner amount = item.findViewById(R.id.spinner_amount);
        amount.expand();
        ListView choices = amount.getListView();
        choices.performItemClick(choices, 1, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(3, CartManager.pendingItems.get(0).getItemCount());
        // The totals follow the count at once: the charges of 3 bars (premium 50, making 15, delivery 10) and 5 % VAT.
        assertTrue(ListRows.of(list).toString(), ListRows.of(list).stream().anyMatch(r -> r.contains("236.25")));

        // Gold has risen past the account's means: the refused checkout is said once, in the cart's dialog, not toasted.
        server.publishTick(21, 99999.00, 99999.50);
        ShadowToast.reset();
        cart.requireView().findViewById(R.id.btn_checkout).performClick();
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Trading.said().toString(), Trading.said().contains("Not enough money"));
        assertEquals(0, ShadowToast.shownToastCount());
        ShadowDialog.getLatestDialog().dismiss();

        // Paid from the fund balance, the balance drops by the total the cart shows (the bars' gold and their charges).
        server.publishTick(21, 2400.00, 2400.50);
        waitFor("the gold price back", () -> SymbolsRepository.findSymbolById(21).getAskWithSpread() == 2400.50);
        Spinner payment = cart.requireView().findViewById(R.id.sp_payment);
        assertTrue(payment.isShown());
        AppDriver.pick(payment, "Fund Balance");
        double total = Double.parseDouble(((TextView) row(list, 2).findViewById(R.id.tv_total)).getText().toString());
        assertEquals(3 * bar.getItemWeight() * 2400.50 + 236.25, total, 0.005);
        double balance = server.balance("demo");
        cart.requireView().findViewById(R.id.btn_checkout).performClick();
        waitFor("the order", () -> server.checkouts().size() > orders);
        assertEquals(balance - total, server.balance("demo"), 1e-6);
        JsonObject order = JsonParser.parseString(server.checkouts().get(orders)).getAsJsonObject();
        JsonObject line = order.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(1, line.get("itemId").getAsInt());
        assertEquals(3.0, line.get("quantity").getAsDouble(), 0);
        waitFor("the cart emptied", () -> CartManager.pendingItems.isEmpty());
        main.pause().stop().destroy();
    }

    /** Taps Add on the listed row of the item with this name, as laid out. */
    static void addToCart(SoukFragment shop, String name) {
        List<String> rows = ListRows.of(shop.binding.rvSouk);
        int at = IntStream.range(0, rows.size()).filter(i -> rows.get(i).contains(name)).findFirst().getAsInt();
        Trading.tap(shop.binding.rvSouk.getChildAt(at).findViewById(R.id.btn_add));
    }

    /**
     * With the e-shop shown, a tick reprices the first gold item's row at once (its weight in ounces at the ask); with
     * both gold items in the cart the e-shop lists the silver bar alone, a gold tick passes it by, and a silver tick
     * reprices it by its price factor.
     */
    @Test
    public void tickRepricesTheShownRow() throws Exception {
        ActivityController<MainActivity> main = AppDriver.openMainAs("demo", "demo123");
        int gold = openShop(main.get(), "Gold bar 10 g");
        SoukFragment shop = (SoukFragment) main.get().getCurrentFragment();
        listening();
        assertTrue(capture(main.get(), "shop-ticks").contains("Gold bar 10 g"));
        TextView price = shop.binding.rvSouk.findViewHolderForAdapterPosition(gold).itemView.findViewById(R.id.tv_price);
        String repriced = String.format(Locale.US, "%.2f", shop.mAdapter.items.get(gold).getItemWeight() * 2417.80);
        assertNotEquals(repriced, price.getText().toString());
        StandinServer server = Standins.server();
        server.publishTick(21, 2417.30, 2417.80);
        waitFor("the bar's row at the new ask", () -> price.getText().toString().equals(repriced));

        addToCart(shop, "Gold bar 10 g");
        addToCart(shop, "Gold coin 8 g");
        assertEquals(1, ListRows.of(shop.binding.rvSouk).size());
        server.publishTick(21, 2420.30, 2420.80);
        waitFor("the gold price", () -> SymbolsRepository.findSymbolById(21).getAskWithSpread() == 2420.80);
        assertTrue(capture(main.get(), "shop-silver").contains("Silver bar 1 kg"));
        // The silver bar is priced by its price factor (32 ounces), on a tick as when it was listed.
        TextView silver = shop.binding.rvSouk.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_price);
        server.publishTick(22, 30.10, 30.15);
        String byFactor = SymbolsRepository.findSymbolById(22).formatPrice(32 * 30.15);
        waitFor("the silver bar's row at the new ask", () -> silver.getText().toString().equals(byFactor));
        AppDriver.logOut(main).pause().stop().destroy();
    }

    /**
     * After a log out, a tick and a new login, the e-shop loads its catalogue again: its rows and its cart offer the
     * branches, a checkout charges the total that the cart shows (priced from the current tick), and the e-shop lists
     * its items again after it.
     */
    @Test
    public void newLoginLoadsTheShopAgain() throws Exception {
        ActivityController<MainActivity> first = AppDriver.openMainAs("phys", "phys123");
        openShop(first.get(), "Gold bar 10 g");
        ActivityController<LoginActivity> login = AppDriver.logOut(first);
        StandinServer server = Standins.server();
        server.publishTick(21, 2391.20, 2391.70);
        AppDriver.logInOn(login, "phys", "phys123");
        ActivityController<MainActivity> main = open(MainActivity.class, AppDriver.startedScreen(login.get(), MainActivity.class));
        login.pause().stop().destroy();
        // The main screen opens on the screen last shown, the e-shop; its rows offer the branches fetched with the items.
        waitFor("the e-shop", () -> main.get().getCurrentFragment() instanceof SoukFragment);
        SoukFragment shop = (SoukFragment) main.get().getCurrentFragment();
        waitFor("the bar with its branch", () -> ListRows.of(shop.binding.rvSouk).stream()
                .anyMatch(r -> r.contains("Gold bar 10 g") && r.contains("Head Office")));
        assertTrue(capture(main.get(), "shop-again").contains("Gold bar 10 g"));
        addToCart(shop, "Gold bar 10 g");
        AppDriver.tapMenuItem(main.get(), R.id.cart_item);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        CartFragment cart = (CartFragment) main.get().getCurrentFragment();
        RecyclerView list = cart.requireView().findViewById(R.id.rv_cart);
        List<String> rows = ListRows.of(list);
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.contains("Gold bar 10 g") && r.contains("Head Office")));
        AppDriver.pick(cart.requireView().findViewById(R.id.sp_payment), "Fund Balance");
        double total = Double.parseDouble(((TextView) row(list, 2).findViewById(R.id.tv_total)).getText().toString());
        double balance = server.balance("phys");
        int orders = server.checkouts().size();
        Trading.tap(cart.requireView().findViewById(R.id.btn_checkout));
        waitFor("the order", () -> server.checkouts().size() > orders);
        assertEquals(balance - total, server.balance("phys"), 1e-6);
        // Back in the e-shop (the cart's toolbar button, then the drawer), its items are offered again; then the user
        // logs out, so no later login finds this session's cart.
        waitFor("the cart emptied", () -> CartManager.pendingItems.isEmpty());
        AppDriver.tapToolbarButton(main.get());
        AppDriver.tapDrawerItem(main.get(), ActionBarCompat.soukId);
        waitFor("the e-shop's items again", () -> ListRows.of(shop.binding.rvSouk).stream()
                .anyMatch(r -> r.contains("Gold bar 10 g")));
        AppDriver.logOut(main).pause().stop().destroy();
    }
}
