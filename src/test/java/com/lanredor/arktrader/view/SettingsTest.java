package com.lanredor.arktrader.view;

import static com.lanredor.arktrader.testing.AppDriver.open;
import static com.lanredor.arktrader.testing.AppDriver.openMainAs;
import static com.lanredor.arktrader.testing.AppDriver.started;
import static com.lanredor.arktrader.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LocaleManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.LocaleList;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.lanredor.arktrader.testing.AppDriver;
import com.lanredor.arktrader.testing.FreshStore;
import com.lanredor.arktrader.testing.QuotesScreen;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.Standins;
import com.lanredor.arktrader.testing.Trading;
import com.lanredor.arktrader.view.fragment.ChartViewFragment;
import com.lanredor.arktrader.view.fragment.DealsFragment;
import com.lanredor.arktrader.view.custom.NavigationTabStrip;
import com.lanredor.arktrader.view.fragment.HistoryFragment;
import com.lanredor.arktrader.view.fragment.SettingsFragment;
import com.lanredor.arktrader.view.fragment.WebViewActivity;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandinServer;
import unnamed.ActionBarCompat;
import unnamed.AppUtils;
import unnamed.CalculateMarginFragment;
import unnamed.CashRequestFragment;
import unnamed.MailsFragment;
import unnamed.NetDealsFragment;
import unnamed.TransferFragment;

/** The settings section of the main screen's drawer, and the screens it opens, against the stand-in. */
@RunWith(StandinRunner.class)
public class SettingsTest {
    @Before
    public void freshStore() {
        FreshStore.reset();
    }

    /**
     * Sound, grouping, sticky scripts, one-click amount, open-from-left (last screen) and keep-awake are stored as
     * switched; with open-from-left off, a turn of the device keeps the settings shown, and a return after it finds the
     * same screen. The section rows read their words; the privacy and terms rows, found by theirs, open their pages.
     */
    @Test
    public void generalSettingsAreStored() {
        ActivityController<MainActivity> main = openMainAs("demo", "demo123");
        SettingsFragment settings = openSettings(main);
        List<String> shown = capture(main, "settings");
        assertTrue(shown.toString(), shown.containsAll(List.of("General", "Trading")));
        Trading.tapText(settings.requireView(), "Privacy policy");
        assertTrue(started(main.get(), WebViewActivity.class).getStringExtra("url").endsWith("/privacy"));
        Trading.tapText(settings.requireView(), "Terms and conditions");
        assertTrue(started(main.get(), WebViewActivity.class).getStringExtra("url").endsWith("/terms"));
        boolean grouped = settings.binding.getChbQuoteGrouping().isChecked();
        settings.binding.getChbSound().performClick();
        settings.binding.getChbQuoteGrouping().performClick();
        settings.binding.getChbStickyScript().performClick();
        settings.binding.getEtOneClickAmount().setText("2.5");
        assertTrue(AppUtils.getPrefs().pull("isMuteSounds", false));
        assertEquals(!grouped, AppUtils.getPrefs().pull("isQuoteGrouping", grouped));
        assertFalse(AppUtils.getPrefs().pull("isStickyScript", true));
        assertEquals(2.5, AppUtils.getPrefs().pull("oneClickDefaultAmount", 0.0), 1e-9);
        settings.binding.getChbOpenFromLeft().performClick();
        assertFalse(AppUtils.getPrefs().pull("isOpenFromLeft", true));
        assertEquals(1L, (long) AppUtils.getPrefs().pull("LAST_SCREEN", 0L));
        MainActivity turned = AppDriver.turn(main);
        QuotesScreen.returnTo(main);
        assertSame(turned, main.get());

        settings.binding.getChbAlwaysOn().performClick();
        assertFalse(AppUtils.getPrefs().pull("isAlwaysOn", true));
        settings.binding.getChbAlwaysOn().performClick();
        assertTrue(AppUtils.getPrefs().pull("isAlwaysOn", false));
        assertTrue((main.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        started(main.get(), MainActivity.class);
        main.pause().stop().destroy();
    }

    /**
     * A language picked in the settings' spinner is stored and recreates the screen once, which settles in it and shows
     * the settings again: Arabic, then English, then Hindi, then Chinese; each reads in it on the screens of a run
     * through the app.
     */
    @Test
    public void languageIsApplied() throws Exception {
        // demo.b, the session's account, holds a deposit, an open position and a pending cash request: rows for the
        // history, deals and cash requests screens (other tests may have deleted the stand-in's own).
        server().deposit("demo.b", 25, "");
        server().request("demo.b", "cash", 40, "");
        server().openPosition("4", 11, true, 0.1);
        // The broker without online deposit and withdraw pages: its cash requests are made in the app's form.
        ActivityController<MainActivity> main = openMainAs("demo", "demo123", "cash");
        for (String[] language : new String[][] {{"العربية", "ar"}, {"English", "en"}, {"हिंदी", "hi"}, {"中国人", "zh"}}) {
            MainActivity before = main.get();
            AppDriver.pick(openSettings(main).binding.getSpLanguage(), language[0]);
            MainActivity recreated = main.get();
            assertNotSame(before, recreated);
            // Settled: further frames neither store another language nor recreate the screen again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertSame(recreated, main.get());
            assertTrue(String.valueOf(recreated.getCurrentFragment()), recreated.getCurrentFragment() instanceof SettingsFragment);
            assertEquals(language[1], AppUtils.getPrefs().pull("selectedLanguage", "en"));
            assertEquals(language[1], recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());
            readsIn(main, language[1]);
        }
        Trading.closeAll();
        main.pause().stop().destroy();
        // The next test's app starts in the store this one leaves.
        AppDriver.resetLanguage();
    }

    /** The language picked in the settings is the app's again when it starts anew. */
    @Test
    public void languageIsAppliedAtStart() {
        ActivityController<MainActivity> main = openMainAs("demo", "demo123");
        openSettings(main).binding.getSpLanguage().setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        main.pause().stop().destroy();
        // The app's next start, as a new process finds it: no app language set yet.
        LocaleManager locales = RuntimeEnvironment.getApplication().getSystemService(LocaleManager.class);
        locales.setApplicationLocales(LocaleList.getEmptyLocaleList());
        try {
            RuntimeEnvironment.getApplication().onCreate();
            assertEquals("ar", locales.getApplicationLocales().toLanguageTags());
        } finally {
            AppDriver.resetLanguage();
        }
    }

    /**
     * With "open from left" on, the screen the user left is the one the main screen opens at the next start, and at
     * the one after (the terms panel that shows over it is no screen to store); Deals and Net deals, which the bottom
     * bar shows, open with the bar marking them.
     */
    @Test
    public void lastScreenIsOpenedAgain() {
        ActivityController<MainActivity> main = openMainAs("demo", "demo123");
        AppDriver.tapDrawerItem(main.get(), ActionBarCompat.mailsId);
        // The launcher again, twice: the saved account opens the main screen.
        for (int start = 1; start <= 2; start++) {
            main = restart(main);
            assertTrue(start + ": " + main.get().getCurrentFragment(), main.get().getCurrentFragment() instanceof MailsFragment);
            assertEquals("Mails", main.get().getMainBinding().toolbarTitle.getText().toString());
        }
        // Deals, then Net deals, tapped on the bottom bar: the next start opens each again, the bar marking it.
        for (Object[] screen : new Object[][] {{"Deals", DealsFragment.class, R.id.item_deals}, {"Net deals", NetDealsFragment.class, R.id.item_net_deals}}) {
            Trading.tapText(main.get().getWindow().getDecorView(), (String) screen[0]);
            main = restart(main);
            assertTrue(screen[0] + ": " + main.get().getCurrentFragment(), ((Class<?>) screen[1]).isInstance(main.get().getCurrentFragment()));
            assertEquals(screen[2], main.get().getMainBinding().bottomNavigationTop.getSelectedItemId());
        }
        main.pause().stop().destroy();
    }

    /** Closes the main screen and starts the launcher again: the saved account opens the main screen. */
    private static ActivityController<MainActivity> restart(ActivityController<MainActivity> main) {
        main.pause().stop().destroy();
        return open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The theme switch stores the choice and turns night mode on for the app. */
    @Test
    public void themeIsApplied() {
        ActivityController<MainActivity> main = openMainAs("demo", "demo123");
        SettingsFragment settings = openSettings(main);
        boolean night = settings.binding.getChbTheme().isChecked();
        settings.binding.getChbTheme().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(!night, AppUtils.getPrefs().pull("is_night_mode", night));
        assertEquals(night ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        main.pause().stop().destroy();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** Two-factor on: the setup dialog's code from the authenticator confirms it; off: after the confirmation. */
    @Test
    public void twoFactorTurnsOnAndOff() throws Exception {
        ActivityController<MainActivity> main = openMainAs("demo.a", "demo123");
        SettingsFragment settings = openSettings(main);
        settings.binding.getChb2fa().performClick();
        waitFor("the setup dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_securityCode) != null);
        Dialog setup = ShadowDialog.getLatestDialog();
        ((EditText) setup.findViewById(R.id.et_code)).setText(server().twoFactorCode("demo.a"));
        setup.findViewById(R.id.btn_verify).performClick();
        waitFor("two-factor on", () -> server().profile("demo.a").get("twoFactorAuthenticationEnabled").equals("true"));
        waitFor("the switch on", () -> settings.binding.getChb2fa().isChecked());

        settings.binding.getChb2fa().performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("two-factor off", () -> !server().profile("demo.a").get("twoFactorAuthenticationEnabled").equals("true"));
        waitFor("the switch off", () -> !settings.binding.getChb2fa().isChecked());
        main.pause().stop().destroy();
    }

    /**
     * An account that must change its password changes it on the in-app screen; a wrong current password is refused
     * with the server's message.
     */
    @Test
    public void changesThePassword() throws Exception {
        ActivityController<MainActivity> main = openMainAs("fresh", "fresh123");
        SettingsFragment settings = openSettings(main);
        settings.binding.getBtnChangePassword().performClick();
        ActivityController<ChangePasswordActivity> change = open(ChangePasswordActivity.class,
                started(main.get(), ChangePasswordActivity.class));
        ChangePasswordActivity screen = change.get();
        ((EditText) screen.findViewById(R.id.etCurrentPassword)).setText("wrong1");
        ((EditText) screen.findViewById(R.id.etNewPassword)).setText("fresh456");
        ((EditText) screen.findViewById(R.id.etConfirmPassword)).setText("fresh456");
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.btnChangePassword).performClick();
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        TextView said = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Invalid old password", said.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) screen.findViewById(R.id.etCurrentPassword)).setText("fresh123");
        ((EditText) screen.findViewById(R.id.etNewPassword)).setText("fresh456");
        ((EditText) screen.findViewById(R.id.etConfirmPassword)).setText("fresh456");
        screen.findViewById(R.id.btnChangePassword).performClick();
        waitFor("the change", screen::isFinishing);
        assertTrue(server().passwordIs("fresh", "fresh456"));
        change.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    /** The profile screen shows the server's profile and sends the edited one. */
    @Test
    public void profileIsShownAndUpdated() throws Exception {
        server().addAccount("profiled", "profiled1");
        ActivityController<MainActivity> main = openMainAs("profiled", "profiled1");
        SettingsFragment settings = openSettings(main);
        settings.binding.getLlProfile().performClick();
        ActivityController<ProfileActivity> profile = open(ProfileActivity.class, started(main.get(), ProfileActivity.class));
        ProfileActivity screen = profile.get();
        EditText firstName = screen.findViewById(R.id.et_firstName);
        waitFor("the profile", () -> "Profiled".equals(firstName.getText().toString()));
        firstName.setText("Renamed");
        screen.findViewById(R.id.btn_update).performClick();
        waitFor("the update", () -> "Renamed".equals(server().profile("profiled").get("firstName")));
        profile.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    /** Deleting my user: a wrong password is refused with the server's error, the right one deletes it. */
    @Test
    public void deletesMyUserAfterThePassword() throws Exception {
        server().addAccount("deleteme", "deleteme1");
        ActivityController<MainActivity> main = openMainAs("deleteme", "deleteme1");
        SettingsFragment settings = openSettings(main);
        settings.binding.getBtnDeleteMyUser().performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.et_password)).setText("wrong");
        confirm.findViewById(R.id.btn_verify).performClick();
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != confirm);
        TextView said = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Invalid password", said.getText().toString());
        assertEquals("deleteme", server().profile("deleteme").get("userName"));

        ((EditText) confirm.findViewById(R.id.et_password)).setText("deleteme1");
        confirm.findViewById(R.id.btn_verify).performClick();
        waitFor("the deletion", () -> server().profile("deleteme") == null);
        waitFor("the login screen", () -> shadowOf(main.get()).peekNextStartedActivity() != null);
        main.pause().stop().destroy();
    }

    /**
     * Names, not words: symbols and currencies, the stand-in's accounts, broker, branch and EURUSD's description, the
     * app's name, and the first commit's "ID:" and "(L-#".
     */
    private static final String NAMES =
            "\\b[A-Z]{3}([A-Z]{3})?\\b|(?i:\\bdemo(\\.[ab])?\\b)|Cash Desk Broker|Head Office|Euro / US Dollar|\\bTrader\\b|\\bID:|\\(L-#";

    /**
     * The drawer opened on the main screen, the main screen with the settings picked from it, then the screens of a run
     * through the app, read in the language: its words, and outside English no text with a Latin letter but names
     * and the saved accounts' in the drawer's header ("id: name", "user - broker").
     */
    private static void readsIn(ActivityController<MainActivity> main, String language) {
        Map<String, List<String>> words = Map.of(
                "ar", List.of("الأسعار", "الإعدادات", "تسجيل الخروج", "الملخص", "مستوى الهامش", "اللغة", "الصوت", "كلمة المرور الحالية", "قيد الانتظار"),
                "hi", List.of("कोट्स", "सेटिंग्स", "लॉग आउट", "सारांश", "मार्जिन स्तर", "भाषा", "ध्वनि", "वर्तमान पासवर्ड", "लंबित"),
                "zh", List.of("报价", "设置", "退出登录", "概要", "保证金水平", "语言", "声音", "当前密码", "待处理"),
                "en", List.of("Quotes", "Settings", "Log out", "Summary", "Margin level", "Language", "Sound", "Current password", "Pending"));
        AppDriver.openDrawer(main.get());
        List<String> drawer = capture(main, "drawer-" + language);
        openSettings(main);
        List<String> screen = capture(main, "settings-" + language);
        List<String> run = runThrough(main, language);
        assertTrue(drawer.toString(), drawer.containsAll(words.get(language).subList(0, 3)));
        assertTrue(screen.toString(), screen.containsAll(words.get(language).subList(3, 7)));
        assertTrue(run.toString(), run.containsAll(words.get(language).subList(7, 9)));
        if (language.equals("en")) return;
        List<String> latin = new ArrayList<>(drawer);
        latin.addAll(screen);
        latin.addAll(run);
        latin.removeIf(text -> text.matches("\\d+: .*|\\S+ - (Stand-in Markets|Cash Desk Broker)") || !text.replaceAll(NAMES, "").matches("(?s).*[A-Za-z].*"));
        assertEquals(List.of(), latin);
    }

    /**
     * From the settings shown, as a user goes: the change-password screen, the quotes row's sheet and the trade screen
     * it opens, the position's deals row, the history (summary, mode tabs, rows), the transfer screen, the margin
     * calculator, the chart before any symbol's, the cash requests' statuses and their form; returns what they show.
     */
    private static List<String> runThrough(ActivityController<MainActivity> main, String language) {
        MainActivity activity = main.get();
        List<String> shown = new ArrayList<>();
        Trading.tap(openSettings(main).binding.getBtnChangePassword());
        ActivityController<ChangePasswordActivity> change = open(ChangePasswordActivity.class, started(activity, ChangePasswordActivity.class));
        shown.addAll(shown(change.get().getWindow().getDecorView()));
        change.pause().stop().destroy();

        Dialog sheet = Trading.quoteMenu(main, "EURUSD");
        shown.addAll(shown(sheet.getWindow().getDecorView()));
        Trading.tap(sheet.findViewById(R.id.llBuy));
        ActivityController<DoTradeActivity> trade = Trading.tradeScreen(main);
        shown.addAll(shown(trade.get().getWindow().getDecorView()));
        Trading.leave(trade, main);

        RecyclerView deals = Trading.list(main, activity.getString(R.string.deals), R.id.rv_deals);
        waitFor("the position's row", () -> Trading.rowShowing(deals, "EURUSD") != null);
        HistoryFragment history = AppDriver.fromDrawer(activity, ActionBarCompat.historyId, HistoryFragment.class);
        waitFor("the history rows", () -> history.getAdapter().getItemCount() > 1);
        shown.addAll(shown(activity.getWindow().getDecorView()));
        shown.addAll(shown((RecyclerView) history.binding.recyclerView));
        shown.addAll(shown(deals));
        AppDriver.fromDrawer(activity, ActionBarCompat.transferId, TransferFragment.class);
        shown.addAll(shown(activity.getWindow().getDecorView()));
        AppDriver.fromDrawer(activity, ActionBarCompat.calculateMarginId, CalculateMarginFragment.class);
        shown.addAll(shown(activity.getWindow().getDecorView()));
        AppDriver.fromDrawer(activity, ActionBarCompat.chartId, ChartViewFragment.class);
        shown.addAll(shown(activity.getWindow().getDecorView()));

        CashRequestFragment cash = AppDriver.fromDrawer(activity, ActionBarCompat.cashRequestsId, CashRequestFragment.class);
        waitFor("the cash requests", () -> !Trading.rows(cash.binding.getRvRequests()).isEmpty());
        for (View row : Trading.rows(cash.binding.getRvRequests()).keySet()) {
            shown.add(((TextView) row.findViewById(R.id.statusText)).getText().toString());
        }
        AppDriver.tapMenuItem(activity, R.id.add_item);
        ActivityController<AddCashRequestActivity> form = open(AddCashRequestActivity.class, started(activity, AddCashRequestActivity.class));
        shown.addAll(shown(form.get().getWindow().getDecorView()));
        form.pause().stop().destroy();
        return shown;
    }

    /**
     * The words a view shows, laid out on a phone's screen (then on its own size again): texts, hints of empty fields
     * and the titles a tab strip draws, but the users' own (a deal's or a request's comment).
     */
    private static List<String> shown(View root) {
        int width = root.getWidth(), height = root.getHeight();
        layOut(root, 720, 1280);
        List<String> out = new ArrayList<>();
        collect(root, out);
        layOut(root, width, height);
        return out;
    }

    private static void layOut(View root, int width, int height) {
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE || view.getId() == R.id.tv_comment || view.getId() == R.id.adminCommentText) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence word = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (word != null && word.toString().trim().length() > 0) out.add(word.toString().trim());
        }
        if (view instanceof NavigationTabStrip) {
            view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    out.add(text);
                }
            });
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static List<String> capture(ActivityController<MainActivity> main, String name) {
        try {
            return AppDriver.capture(main.get(), name);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static StandinServer server() {
        try {
            return Standins.server();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the settings section through the main screen's drawer: the one settings section the screen holds. */
    private static SettingsFragment openSettings(ActivityController<MainActivity> main) {
        AppDriver.tapDrawerItem(main.get(), 20L);
        List<Fragment> settings = new ArrayList<>(main.get().getSupportFragmentManager().getFragments());
        settings.removeIf(f -> !(f instanceof SettingsFragment));
        assertEquals(1, settings.size());
        return (SettingsFragment) settings.get(0);
    }
}
