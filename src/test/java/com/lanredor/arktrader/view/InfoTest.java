package com.lanredor.arktrader.view;

import static com.lanredor.arktrader.testing.AppDriver.listening;
import static com.lanredor.arktrader.testing.AppDriver.capture;
import static com.lanredor.arktrader.testing.AppDriver.open;
import static com.lanredor.arktrader.testing.AppDriver.started;
import static com.lanredor.arktrader.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.lanredor.arktrader.data.model.Symbol;
import com.lanredor.arktrader.data.repository.CurrencyPolicyRepository;
import com.lanredor.arktrader.data.repository.SymbolsRepository;
import com.lanredor.arktrader.testing.AppDriver;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.Standins;
import com.lanredor.arktrader.view.fragment.SettingsFragment;
import com.lanredor.arktrader.view.fragment.WebViewActivity;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import unnamed.AboutFragment;
import unnamed.ActionBarCompat;
import unnamed.AppUtils;
import unnamed.CalculateMarginFragment;
import unnamed.CalculateProfitFragment;
import unnamed.EconomicCalendarFragment;
import unnamed.SupportWebFragment;

/**
 * The information pages from the main screen's drawer: economic calendar, profit and margin calculators, about,
 * support, share link, and the terms, help and privacy pages of the settings screen.
 */
@RunWith(StandinRunner.class)
public class InfoTest {

    static Fragment openDrawerItem(MainActivity main, long id) {
        AppDriver.tapDrawerItem(main, id);
        return main.getCurrentFragment();
    }

    /** The web page a settings row opens: its title and address. */
    static void settingsPage(MainActivity main, SettingsFragment settings, int row, String title, String url) {
        settings.requireView().findViewById(row).performClick();
        Intent page = started(main, WebViewActivity.class);
        ActivityController<WebViewActivity> screen = open(WebViewActivity.class, page);
        assertEquals(title, ((TextView) screen.get().findViewById(R.id.toolbar_title)).getText().toString());
        WebView web = screen.get().findViewById(R.id.webView_calendar);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        screen.pause().stop().destroy();
    }

    /** One walk, as state carries between logins in one JVM. */
    @Test
    public void informationPages() throws Exception {
        String base = Standins.server().baseUrl();
        ActivityController<MainActivity> main = AppDriver.openMainAs("demo", "demo123");
        MainActivity screen = main.get();

        // economic calendar: the stand-in's page, light or dark as the app's theme
        EconomicCalendarFragment calendar = (EconomicCalendarFragment) openDrawerItem(screen, ActionBarCompat.calendarId);
        assertEquals(base + (AppUtils.isDarkMode() ? "ecodark.html" : "eco.html"),
                shadowOf(calendar.binding.webViewCalendar).getLastLoadedUrl());

        // profit calculator: the symbol picked from the suggestions of a typed name (XAUUSD, contract size 100), then
        // (close - open) x size x contract size, as the user types the figures
        CalculateProfitFragment profit = (CalculateProfitFragment) openDrawerItem(screen, ActionBarCompat.calculateProfitId);
        AutoCompleteTextView pair = profit.binding.spinnerCurrencyPair;
        pair.requestFocus();
        pair.setText("XAU");
        waitFor("the suggestions of XAU", () -> pair.getAdapter().getCount() == 1);
        pair.showDropDown();
        Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ListView suggestions = ((ListPopupWindow) popup.get(pair)).getListView();
        suggestions.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        suggestions.layout(0, 0, 720, 400);
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        assertEquals("XAUUSD", pair.getText().toString());
        profit.binding.etOpenPrice.setText("2400.00");
        profit.binding.etClosePrice.setText("2403.75");
        profit.binding.etTradeSize.setText("1");
        assertEquals("375.00", profit.binding.tvTotal.getText().toString());

        // margin calculator: the symbol's holding margin (a percentage of the value) for the lots typed
        CalculateMarginFragment margin = (CalculateMarginFragment) openDrawerItem(screen, ActionBarCompat.calculateMarginId);
        Symbol marginSymbol = margin.getSelectedSymbol();
        listening();
        Standins.server().publishTick(marginSymbol.getId(), 1.2000, 1.2002);
        waitFor("the symbol's price", () -> SymbolsRepository.findSymbolById(marginSymbol.getId()).getAskWithSpread() == 1.2002);
        ((EditText) margin.binding.etAmount).setText("0.35");
        double percent = CurrencyPolicyRepository.findPolicyById(marginSymbol.getId()).getBuyHoldingMargin();
        List<String> marginTexts = capture(screen, "margin-calculator");
        assertEquals(marginTexts.toString(), String.format(Locale.US, "%,.2f",
                percent / 100 * 1.2002 * 0.35 * marginSymbol.getContractSize()),
                margin.binding.tvHoldingMargin.getText().toString());
        // a turn of the device keeps the calculator and the lots typed
        CalculateMarginFragment turned = (CalculateMarginFragment) AppDriver.turn(main).getCurrentFragment();
        assertEquals("0.35", ((EditText) turned.binding.etAmount).getText().toString());

        // about: the broker's details from the server list
        AboutFragment about = (AboutFragment) openDrawerItem(screen, ActionBarCompat.aboutId);
        List<String> aboutTexts = capture(screen, "about");
        assertTrue(aboutTexts.toString(), aboutTexts.contains(base + "web/home") && aboutTexts.contains("support@127.0.0.1"));

        // support: the broker's support page for this user
        openDrawerItem(screen, ActionBarCompat.supportOpenId);
        SupportWebFragment support = (SupportWebFragment) screen.getCurrentFragment();
        String supportUrl = shadowOf((WebView) support.requireView().findViewById(R.id.webView_chart)).getLastLoadedUrl();
        assertTrue(supportUrl, supportUrl.startsWith(base + "web/support?username=demo&id="));

        // share link
        openDrawerItem(screen, ActionBarCompat.shareId);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT),
                share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + screen.getPackageName()));

        // terms, help and privacy pages from the settings screen
        SettingsFragment settings = (SettingsFragment) openDrawerItem(screen, ActionBarCompat.settingsId);
        settingsPage(screen, settings, R.id.ll_tnc, screen.getString(R.string.ark_trader_terms_and_condition), base + "web/terms");
        settingsPage(screen, settings, R.id.ll_help, screen.getString(R.string.help), base + "web/help");
        settingsPage(screen, settings, R.id.ll_pricacyPolicy, screen.getString(R.string.privacy_policy), base + "web/privacy");
        main.pause().stop().destroy();
    }
}
