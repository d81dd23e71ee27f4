package com.lanredor.arktrader.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.LocaleManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.view.menu.MenuView;
import androidx.appcompat.widget.ActionMenuView;
import android.widget.AdapterView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.RedisConnection;
import com.lanredor.arktrader.data.RedisConnectionManager;
import com.lanredor.arktrader.data.model.Server;
import com.lanredor.arktrader.view.LoginActivity;
import com.lanredor.arktrader.view.MainActivity;
import com.lanredor.arktrader.view.ServerListActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import unnamed.AppUtils;
import unnamed.ServerRepository;
import org.robolectric.android.controller.ActivityController;

/** Drives the app as a user would, from its start: the screens it opens, and waits for its background work. */
public final class AppDriver {
    private AppDriver() {}

    /** Idles the main looper until the condition holds (network replies and coroutines arrive meanwhile). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until the app's price and client connections are up, the client one on the logged-in account's channel,
     * and have stayed so for 1.5 s: after the login, and when the quotes screen comes back, the app opens them again,
     * and a tick or event published while one connection gives way to the next is lost.
     */
    public static void listening() {
        Object[] last = {null, null};
        long[] since = {0};
        waitFor("the price and client channels", () -> {
            RedisConnection prices = RedisConnectionManager.INSTANCE.getPriceConnection();
            RedisConnection client = RedisConnectionManager.INSTANCE.getClientConnection();
            boolean up = prices != null && prices.getConnected().get() && client != null && client.getConnected().get()
                    && client.getChannels().contains("clients_reflection_" + AppState.instance.getUserId());
            if (!up || prices != last[0] || client != last[1]) {
                last[0] = up ? prices : null;
                last[1] = up ? client : null;
                since[0] = System.currentTimeMillis();
            }
            return up && System.currentTimeMillis() - since[0] >= 1500;
        });
    }

    /** The activity the given one started last, checked by class. */
    public static Intent started(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // A runtime permission request is the system's dialog, not a screen of the app.
        while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(expected.getSimpleName() + " started", next);
        assertEquals(expected.getName(), next.getComponent() == null ? next.toString() : next.getComponent().getClassName());
        return next;
    }

    public static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * What the screen shows: the visible texts of the activity's window, one a line, written with a PNG of the window
     * to target/app-screens/NAME.txt and NAME.png (the PNG holds pixels only under @GraphicsMode(NATIVE)).
     */
    public static List<String> capture(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        File dir = new File("target/app-screens");
        dir.mkdirs();
        Files.write(new File(dir, name + ".txt").toPath(), texts);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }

    /**
     * From the app's start on a fresh store: the launcher opens the login screen, the broker is picked from the
     * stand-in's server list, and the user logs in; returns the login screen, which has started the main screen.
     */
    public static ActivityController<LoginActivity> logIn(String user, String password) {
        return logIn(user, password, null);
    }

    /** As logIn, with the broker the list's keyword search finds first (null: the first broker listed). */
    public static ActivityController<LoginActivity> logIn(String user, String password, String brokerKeyword) {
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toLogin = started(start.get(), LoginActivity.class);
        // Android destroys an activity that finishes in onCreate.
        start.destroy();
        ActivityController<LoginActivity> loginScreen = open(LoginActivity.class, toLogin);

        waitFor("the server list", () -> !ServerRepository.getInstance().getServers().isEmpty());
        Trading.tap(loginScreen.get().getLoginBinding().serverInput);
        // The list covers the login screen, which Android pauses and stops meanwhile.
        loginScreen.pause();
        ActivityController<ServerListActivity> list = open(ServerListActivity.class, started(loginScreen.get(), ServerListActivity.class));
        loginScreen.stop();
        List<?> rows = list.get().getServerViewModel().combinedServers;
        int broker = 0;
        if (brokerKeyword != null) Trading.type(list.get().getBinding().getSearchET(), brokerKeyword);
        else while (((Server) rows.get(broker)).getCompanyName().isEmpty()) broker++;
        ServerListActivity shown = list.get();
        tapRow(shown.getBinding().getNewsRV(), broker);
        // Picking a broker finishes the list and applies the broker's theme, which recreates the screens: the
        // controllers hold the new ones (Robolectric makes one of the finished list too), and the login screen
        // shown again is the new one.
        assertTrue("the broker list finished", shown.isFinishing());
        list.pause();
        loginScreen.restart().resume();
        list.stop().destroy();
        // The user types once the screen has settled (its saved-accounts listener has run).
        shadowOf(Looper.getMainLooper()).idle();

        LoginActivity login = loginScreen.get();
        logInOn(loginScreen, user, password);
        waitFor("the login's outcome", () -> nextScreen(login) != null
                || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        // The progress HUD shown meanwhile is a plain Dialog; what the login says comes in an alert.
                        && ShadowDialog.getLatestDialog().getClass() != Dialog.class);
        return loginScreen;
    }

    /** Types the name and password on the login screen and taps its login button. */
    public static void logInOn(ActivityController<LoginActivity> login, String user, String password) {
        Trading.type(login.get().getLoginBinding().usernameInput, user);
        Trading.type(login.get().getLoginBinding().passwordInput, password);
        Trading.tap(login.get().getLoginBinding().loginButton);
    }

    /** Logs in (as logIn) and opens the main screen the login started. */
    public static ActivityController<MainActivity> openMainAs(String user, String password) {
        return openMainAs(user, password, null);
    }

    /** Logs in (as logIn) through the broker the keyword finds and opens the main screen the login started. */
    public static ActivityController<MainActivity> openMainAs(String user, String password, String brokerKeyword) {
        ActivityController<LoginActivity> login = logIn(user, password, brokerKeyword);
        if (shadowOf(login.get()).peekNextStartedActivity() == null) {
            List<String> said = new ArrayList<>();
            collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), said);
            fail("the login said " + said);
        }
        ActivityController<MainActivity> main = open(MainActivity.class, started(login.get(), MainActivity.class));
        login.pause().stop().destroy();
        return main;
    }

    /** The next screen started, past the main screen's request for the notification permission (not a screen). */
    public static Intent startedScreen(Activity from, Class<? extends Activity> expected) {
        waitFor(expected.getSimpleName(), () -> nextScreen(from) != null);
        return started(from, expected);
    }

    /** The next screen started, if any, once the requests for permissions (the system's dialogs) before it are passed. */
    private static Intent nextScreen(Activity from) {
        while (shadowOf(from).peekNextStartedActivity() != null && shadowOf(from).peekNextStartedActivity().getComponent() == null) {
            shadowOf(from).getNextStartedActivity();
        }
        return shadowOf(from).peekNextStartedActivity();
    }

    /** Logs out through the drawer; returns the login screen that opens. */
    public static ActivityController<LoginActivity> logOut(ActivityController<MainActivity> main) {
        tapDrawerItem(main.get(), 24L);
        Intent toLogin = startedScreen(main.get(), LoginActivity.class);
        main.pause().stop().destroy();
        return open(LoginActivity.class, toLogin);
    }

    /** Picks a drawer item of the main screen and returns the screen it shows. */
    public static <T extends Fragment> T fromDrawer(MainActivity activity, long drawerId, Class<T> type) {
        tapDrawerItem(activity, drawerId);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Turns the device to landscape and back, as Android makes the change, on the shown main screen: the screen's own
     * configuration (the app's language, the broker's night mode) with only the orientation and the screen size of the
     * turned device, the two changes the screen handles itself. Checks that it still shows the same sections and marks
     * the same items on its bottom bars, and returns the screen shown.
     */
    public static MainActivity turn(ActivityController<MainActivity> main) {
        String before = shownSections(main.get());
        turnTo(main, "+land");
        turnTo(main, "+port");
        assertEquals(before, shownSections(main.get()));
        return main.get();
    }

    /** The app's language back to none picked (no stored pick, no app locale), for the next test's start. */
    public static void resetLanguage() {
        AppUtils.getPrefs().remove("selectedLanguage");
        RuntimeEnvironment.getApplication().getSystemService(LocaleManager.class).setApplicationLocales(LocaleList.getEmptyLocaleList());
    }

    /** Turns the device to `orientation` ("+land" or "+port") as `turn` does, and leaves it so. */
    public static void turnTo(ActivityController<MainActivity> main, String orientation) {
        Configuration config = new Configuration(main.get().getResources().getConfiguration());
        RuntimeEnvironment.setQualifiers(orientation);
        Resources device = RuntimeEnvironment.getApplication().getResources();
        config.orientation = device.getConfiguration().orientation;
        config.screenWidthDp = device.getConfiguration().screenWidthDp;
        config.screenHeightDp = device.getConfiguration().screenHeightDp;
        main.configurationChange(config, device.getDisplayMetrics(),
                ActivityInfo.CONFIG_ORIENTATION | ActivityInfo.CONFIG_SCREEN_SIZE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shownSections(MainActivity main) {
        List<String> shown = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.isVisible()) shown.add(f.getClass().getSimpleName());
        return shown + ", bottom bars on " + main.binding.bottomNavigationTop.getSelectedItemId() + " and "
                + main.binding.quotesBottomNavigation.getSelectedItemId();
    }

    /** Taps row `position` of a list once it has that many rows. */
    public static void tapRow(RecyclerView list, int position) {
        Trading.tap(row(list, position));
    }

    /** A finger's long press on row `position` of a list once it has that many rows. */
    public static void longPressRow(RecyclerView list, int position) {
        View row = row(list, position);
        assertTrue(row + " shown", row.isShown());
        row.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        waitFor("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " laid out", holder);
        return holder.itemView;
    }

    /**
     * Opens the main screen's drawer with the toolbar's button, as a user does, unless it shows already, and taps the
     * item's row once it shows; returns when the drawer has closed again.
     */
    public static void tapDrawerItem(MainActivity main, long drawerId) {
        MaterialDrawerSliderView slider = main.binding.slider;
        DrawerLayout drawer = slider.getDrawerLayout();
        if (!drawer.isDrawerVisible(GravityCompat.START)) openDrawer(main);
        int position = slider.getAdapter().getPosition(drawerId);
        assertTrue("drawer item " + drawerId + " listed", position >= 0);
        RecyclerView rows = slider.getRecyclerView();
        rows.scrollToPosition(position);
        settle(main, "drawer item " + drawerId + " laid out", () -> rows.findViewHolderForAdapterPosition(position) != null);
        Trading.tap(rows.findViewHolderForAdapterPosition(position).itemView);
        settle(main, "the drawer closed", () -> !drawer.isDrawerVisible(GravityCompat.START));
    }

    /** Opens the main screen's drawer with the toolbar's button; returns when it has slid wholly into the screen. */
    public static void openDrawer(MainActivity main) {
        MaterialDrawerSliderView slider = main.binding.slider;
        DrawerLayout drawer = slider.getDrawerLayout();
        tapToolbarButton(main);
        settle(main, "the drawer open", () -> slider.isShown() && slider.getLeft() >= 0 && slider.getRight() <= drawer.getWidth()
                && drawer.isDrawerOpen(GravityCompat.START));
    }

    /** Taps the button at the start of the main screen's toolbar: the drawer's, or the way back from a nested screen. */
    public static void tapToolbarButton(MainActivity main) {
        Toolbar toolbar = main.binding.toolbar;
        View button = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) button = child;
        }
        assertNotNull("the toolbar's button", button);
        Trading.tap(button);
    }

    /** Taps the toolbar's item with this id where it shows on the screen: on the bar, or in the list its overflow button opens. */
    public static void tapMenuItem(Activity screen, int itemId) {
        shadowOf(Looper.getMainLooper()).idle();
        View item = menuItemView(screen.getWindow().getDecorView(), itemId);
        if (item != null) {
            Trading.tap(item);
            return;
        }
        // The toolbar's overflow button: the child of its menu that is no item.
        Trading.tap(firstView(screen.getWindow().getDecorView(),
                v -> v.getParent() instanceof ActionMenuView && !(v instanceof MenuView.ItemView) && v.isShown()));
        item = menuItemView(shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView(), itemId);
        assertNotNull("menu item " + itemId + " in the toolbar or its overflow", item);
        assertTrue(item + " shown", item.isShown());
        AdapterView<?> list = (AdapterView<?>) item.getParent();
        int position = list.getPositionForView(item);
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown spinner and, in the list it drops down, the row that shows the text. */
    public static void pick(Spinner spinner, String item) {
        Trading.tap(spinner);
        ListView rows = (ListView) firstView(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                v -> v instanceof ListView);
        View row = firstView(rows, v -> v.getParent() == rows && v instanceof TextView && item.equals(((TextView) v).getText().toString()));
        assertNotNull(item + " in the spinner's list", row);
        assertTrue(row + " shown", row.isShown());
        int position = rows.getPositionForView(row);
        rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under root, itself included, that matches. */
    private static View firstView(View root, Predicate<View> matches) {
        if (matches.test(root)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = firstView(((ViewGroup) root).getChildAt(i), matches);
            if (found != null) return found;
        }
        return null;
    }

    private static View menuItemView(View root, int itemId) {
        return firstView(root, v -> v instanceof MenuView.ItemView && ((MenuView.ItemView) v).getItemData().getItemId() == itemId);
    }

    /**
     * As waitFor, letting the clock run and drawing the screen's frames meanwhile, as Android does while a view
     * animates (the drawer slides as it is drawn).
     */
    private static void settle(Activity screen, String what, BooleanSupplier condition) {
        View root = screen.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(new Canvas(frame));
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }
}
