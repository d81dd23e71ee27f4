/*
 * Configures the side-menu widgets of a SideMenuManager as a one-argument function applied to a
 * receiver, and mode chooses what it builds. Mode 0 wires an account header to the manager's
 * slider view, its saved state and two listeners. Mode 1 fills a slider with a short list of five
 * items. Any other mode fills the slider with sixteen items, one of them taken from the manager,
 * sorted by a comparator. Each item gets a name, icon, numeric identifier, selected-state icon and
 * tint, and each slider gets a click listener and then the manager's saved state once its items
 * are added.
 */
package unnamed;

import com.mikepenz.materialdrawer.model.AbstractBadgeableDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IconableKt;
import com.mikepenz.materialdrawer.model.interfaces.NameableKt;
import com.mikepenz.materialdrawer.model.interfaces.SelectIconableKt;
import com.mikepenz.materialdrawer.widget.AccountHeaderView;
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DrawerSetup implements Function1 {
  public final SideMenuManager owner;
  /**
   * Selects the branch in invoke: 0 expects an account header as receiver, anything else a slider
   * view.
   */
  public final int mode;

  public DrawerSetup(SideMenuManager sm, int i) {
    this.mode = i;
    this.owner = sm;
  }

  /**
   * Returns Unit.INSTANCE in every branch; the useful effect is the configuration applied to the
   * receiver.
   */
  @Override
  public final Object invoke(Object receiver) {
    switch (mode) {
      case 0: {
        final SideMenuManager manager = owner;
        // A receiver of another type fails this cast with ClassCastException.
        AccountHeaderView header = (AccountHeaderView) receiver;
        // Fails fast on a null receiver before any configuration is applied.
        Intrinsics.checkParameterIsNotNull(header, "$this$apply");
        // Links the header to the same slider view the manager holds, so the header and the item
        // list share one drawer.
        header.attachToSliderView(manager.drawer);
        header.withSavedInstance(manager.savedState);
        // The second argument tells the listener instances apart: 0 for the account-header
        // listener and 1 for the long-click one, with 2 and 3 used by the slider branches below.
        header.setOnAccountHeaderListener(new SideMenuListener(manager, 0));
        header.setOnAccountHeaderItemLongClickListener(new SideMenuListener(manager, 1));
        return Unit.INSTANCE;
      }
      // Mode 1 builds the reduced menu of five entries: quotes, chart, economic calendar, share
      // and log out.
      case 1: {
        final SideMenuManager manager = owner;
        MaterialDrawerSliderView receiver1 = (MaterialDrawerSliderView) receiver;
        Intrinsics.checkParameterIsNotNull(receiver1, "$this$apply");
        // Each item is built the same way: name from a string resource, icon, identifier, a
        // separate icon for the selected state, and icon tinting turned on.
        PrimaryDrawerItem quotesItem = new PrimaryDrawerItem();

        NameableKt.setNameRes(quotesItem, com.capitalbazaar500app.capitalbazaar500.R.string.quotes);
        IconableKt.setIconRes(quotesItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_quotes);
        // This list uses identifiers 1, 2, 8, 23 and 24, all distinct, and each of these entries
        // keeps the same identifier in the full list below.
        quotesItem.setIdentifier(1L);
        SelectIconableKt.setSelectedIconRes(quotesItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_quotes_red);
        quotesItem.setIconTinted(true);
        PrimaryDrawerItem chartItem = new PrimaryDrawerItem();

        NameableKt.setNameRes(chartItem, com.capitalbazaar500app.capitalbazaar500.R.string.chart);
        IconableKt.setIconRes(chartItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_chart);
        long chartId = ActionBarCompat.chartId;
        chartItem.setIdentifier(2L);
        SelectIconableKt.setSelectedIconRes(chartItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_chart_red);
        chartItem.setIconTinted(true);

        PrimaryDrawerItem calendarItem = new PrimaryDrawerItem();
        NameableKt.setNameRes(calendarItem, com.capitalbazaar500app.capitalbazaar500.R.string.economic_calendar);
        IconableKt.setIconRes(calendarItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_calendar);
        long calendarId = ActionBarCompat.calendarId;
        calendarItem.setIdentifier(8L);
        SelectIconableKt.setSelectedIconRes(calendarItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_calendar_red);
        calendarItem.setIconTinted(true);
        PrimaryDrawerItem shareItem = new PrimaryDrawerItem();
        NameableKt.setNameRes(shareItem, com.capitalbazaar500app.capitalbazaar500.R.string.share);
        IconableKt.setIconRes(shareItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_share);
        long shareId = ActionBarCompat.shareId;
        shareItem.setIdentifier(23L);
        SelectIconableKt.setSelectedIconRes(shareItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_share_red);
        shareItem.setIconTinted(true);
        // Log-out is a secondary item, unlike the primary items above, and it alone gets a text
        // color.
        SecondaryDrawerItem logoutItem = new SecondaryDrawerItem();
        NameableKt.setNameRes(logoutItem, com.capitalbazaar500app.capitalbazaar500.R.string.log_out);
        IconableKt.setIconRes(logoutItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_logout);
        long logoutId = ActionBarCompat.logoutId;
        logoutItem.setIdentifier(24L);
        SelectIconableKt.setSelectedIconRes(logoutItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_logout_red);
        logoutItem.setIconTinted(true);
        // The text color comes from a color-state-list resource resolved through the manager's
        // activity.
        logoutItem.setTextColor(DefaultTypeUtils.getColorStateList(manager.activity, com.capitalbazaar500app.capitalbazaar500.R.color.color_red_200));
        // This list is not sorted, so the items are added in array order: quotes, chart, calendar,
        // share, log out.
        List items = Lists.listOf(new AbstractBadgeableDrawerItem[]{quotesItem, chartItem, calendarItem, shareItem, logoutItem});
        receiver1.getItemAdapter().add(items);
        // Listener mode 2 serves the short list; the full list uses 3.
        receiver1.setOnDrawerItemClickListener(new SideMenuListener(manager, 2));
        // Saved state is applied only after the items are in the adapter, so whatever it restores
        // applies to the items just added.
        receiver1.setSavedInstance(manager.savedState);
        return Unit.INSTANCE;
      }
      // Any mode other than 0 and 1 lands here, so an unexpected value builds the full menu rather
      // than failing.
      default: {
        // Full menu: the same item recipe for sixteen entries. The fifteen items built here take
        // identifiers 1–5, 7–10, 18–20, 22, 23 and 24, and the shared mail item keeps whatever
        // identifier it already carries.
        final SideMenuManager manager = owner;
        MaterialDrawerSliderView receiver2 = (MaterialDrawerSliderView) receiver;
        Intrinsics.checkParameterIsNotNull(receiver2, "$this$apply");
        // The first two items match the short list, identifiers 1 and 2 included.
        PrimaryDrawerItem quotesItem = new PrimaryDrawerItem();
        NameableKt.setNameRes(quotesItem, com.capitalbazaar500app.capitalbazaar500.R.string.quotes);
        IconableKt.setIconRes(quotesItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_quotes);
        quotesItem.setIdentifier(1L);
        SelectIconableKt.setSelectedIconRes(quotesItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_quotes_red);
        quotesItem.setIconTinted(true);
        PrimaryDrawerItem chartItem = new PrimaryDrawerItem();
        NameableKt.setNameRes(chartItem, com.capitalbazaar500app.capitalbazaar500.R.string.chart);
        IconableKt.setIconRes(chartItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_chart);
        long chartId = ActionBarCompat.chartId;
        chartItem.setIdentifier(2L);
        SelectIconableKt.setSelectedIconRes(chartItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_chart_red);
        chartItem.setIconTinted(true);
        PrimaryDrawerItem dealsItem = new PrimaryDrawerItem();
        NameableKt.setNameRes(dealsItem, com.capitalbazaar500app.capitalbazaar500.R.string.deals);
        IconableKt.setIconRes(dealsItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_deals);
        long dealsId = ActionBarCompat.dealsId;
        dealsItem.setIdentifier(3L);
        SelectIconableKt.setSelectedIconRes(dealsItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_deals_red);
        dealsItem.setIconTinted(true);
        PrimaryDrawerItem netDealsItem = new PrimaryDrawerItem();
        NameableKt.setNameRes(netDealsItem, com.capitalbazaar500app.capitalbazaar500.R.string.net_deals);
        IconableKt.setIconRes(netDealsItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_net_deals);
        long netDealsId = ActionBarCompat.netDealsId;
        netDealsItem.setIdentifier(4L);
        SelectIconableKt.setSelectedIconRes(netDealsItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_net_deals_red);
        netDealsItem.setIconTinted(true);
        PrimaryDrawerItem historyItem = new PrimaryDrawerItem();
        NameableKt.setNameRes(historyItem, com.capitalbazaar500app.capitalbazaar500.R.string.history);
        IconableKt.setIconRes(historyItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_history);
        long historyId = ActionBarCompat.historyId;
        historyItem.setIdentifier(5L);
        SelectIconableKt.setSelectedIconRes(historyItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_history_red);
        historyItem.setIconTinted(true);
        PrimaryDrawerItem alertsItem = new PrimaryDrawerItem();
        NameableKt.setNameRes(alertsItem, com.capitalbazaar500app.capitalbazaar500.R.string.alerts);
        IconableKt.setIconRes(alertsItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_alert);
        long alertsId = ActionBarCompat.alertsId;
        alertsItem.setIdentifier(7L);
        SelectIconableKt.setSelectedIconRes(alertsItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_alert_red);
        alertsItem.setIconTinted(true);
        PrimaryDrawerItem calendarItem = new PrimaryDrawerItem();
        NameableKt.setNameRes(calendarItem, com.capitalbazaar500app.capitalbazaar500.R.string.economic_calendar);
        IconableKt.setIconRes(calendarItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_calendar);
        long calendarId = ActionBarCompat.calendarId;
        calendarItem.setIdentifier(8L);
        SelectIconableKt.setSelectedIconRes(calendarItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_calendar_red);
        calendarItem.setIconTinted(true);
        PrimaryDrawerItem accountsItem = new PrimaryDrawerItem();
        NameableKt.setNameRes(accountsItem, com.capitalbazaar500app.capitalbazaar500.R.string.accounts);
        IconableKt.setIconRes(accountsItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_accounts);
        long accountsId = ActionBarCompat.accountId;
        accountsItem.setIdentifier(9L);
        SelectIconableKt.setSelectedIconRes(accountsItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_accounts_red);
        accountsItem.setIconTinted(true);
        PrimaryDrawerItem newsItem = new PrimaryDrawerItem();
        NameableKt.setNameRes(newsItem, com.capitalbazaar500app.capitalbazaar500.R.string.news);
        IconableKt.setIconRes(newsItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_news);
        long newsId = ActionBarCompat.newsId;
        newsItem.setIdentifier(10L);
        SelectIconableKt.setSelectedIconRes(newsItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_news_red);
        newsItem.setIconTinted(true);
        // The mail item is not built here but read from the manager, so it must be initialized
        // beforehand. When it is null, the Kotlin intrinsic throws
        // UninitializedPropertyAccessException and the throw null after it is never reached.
        PrimaryDrawerItem mailItem = manager.mailSideItem;
        if (mailItem == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mailSideItem");
          throw null;
        }
        PrimaryDrawerItem profitCalculatorItem = new PrimaryDrawerItem();
        NameableKt.setNameRes(profitCalculatorItem, com.capitalbazaar500app.capitalbazaar500.R.string.profit_calculator);
        IconableKt.setIconRes(profitCalculatorItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_profit_calculator);
        long profitCalculatorId = ActionBarCompat.calculateProfitId;
        profitCalculatorItem.setIdentifier(18L);
        SelectIconableKt.setSelectedIconRes(profitCalculatorItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_profit_calculator_red);
        profitCalculatorItem.setIconTinted(true);
        // Margin calculator reuses the profit-calculator icon and selected icon, so only its name
        // and identifier 19 tell it apart.
        PrimaryDrawerItem marginCalculatorItem = new PrimaryDrawerItem();
        NameableKt.setNameRes(marginCalculatorItem, com.capitalbazaar500app.capitalbazaar500.R.string.margin_calculator);
        IconableKt.setIconRes(marginCalculatorItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_profit_calculator);
        long marginCalculatorId = ActionBarCompat.calculateMarginId;
        marginCalculatorItem.setIdentifier(19L);
        SelectIconableKt.setSelectedIconRes(marginCalculatorItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_profit_calculator_red);
        marginCalculatorItem.setIconTinted(true);
        PrimaryDrawerItem settingsItem = new PrimaryDrawerItem();
        NameableKt.setNameRes(settingsItem, com.capitalbazaar500app.capitalbazaar500.R.string.settings);
        IconableKt.setIconRes(settingsItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_settings);
        long settingsId = ActionBarCompat.settingsId;
        settingsItem.setIdentifier(20L);
        SelectIconableKt.setSelectedIconRes(settingsItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_settings_red);
        settingsItem.setIconTinted(true);
        PrimaryDrawerItem aboutItem = new PrimaryDrawerItem();
        NameableKt.setNameRes(aboutItem, com.capitalbazaar500app.capitalbazaar500.R.string.about);
        IconableKt.setIconRes(aboutItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_about);
        long aboutId = ActionBarCompat.aboutId;
        aboutItem.setIdentifier(22L);
        SelectIconableKt.setSelectedIconRes(aboutItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_about_red);
        aboutItem.setIconTinted(true);
        PrimaryDrawerItem shareItem = new PrimaryDrawerItem();
        NameableKt.setNameRes(shareItem, com.capitalbazaar500app.capitalbazaar500.R.string.share);
        IconableKt.setIconRes(shareItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_share);
        long shareId = ActionBarCompat.shareId;
        shareItem.setIdentifier(23L);
        SelectIconableKt.setSelectedIconRes(shareItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_share_red);
        shareItem.setIconTinted(true);
        // As in the short list, log-out is a secondary item with its own text color.
        SecondaryDrawerItem logoutItem = new SecondaryDrawerItem();
        NameableKt.setNameRes(logoutItem, com.capitalbazaar500app.capitalbazaar500.R.string.log_out);
        IconableKt.setIconRes(logoutItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_logout);
        long logoutId = ActionBarCompat.logoutId;
        logoutItem.setIdentifier(24L);
        SelectIconableKt.setSelectedIconRes(logoutItem, com.capitalbazaar500app.capitalbazaar500.R.drawable.ic_logout_red);
        logoutItem.setIconTinted(true);
        logoutItem.setTextColor(DefaultTypeUtils.getColorStateList(manager.activity, com.capitalbazaar500app.capitalbazaar500.R.color.color_red_200));
        // The sixteen items are sorted with SymbolComparator(20) before being added, so the order
        // written in the array does not decide the final order.
        List items = CollectionsKt.sortedWith((Iterable) Lists.listOf(new AbstractBadgeableDrawerItem[]{quotesItem, chartItem, dealsItem, netDealsItem, historyItem, alertsItem, calendarItem, accountsItem, newsItem, mailItem, profitCalculatorItem, marginCalculatorItem, settingsItem, aboutItem, shareItem, logoutItem}), new SymbolComparator(20));
        receiver2.getItemAdapter().add(items);
        // Listener mode 3 handles clicks on this fuller menu.
        receiver2.setOnDrawerItemClickListener(new SideMenuListener(manager, 3));
        // As in mode 1, saved state comes after the items are added.
        receiver2.setSavedInstance(manager.savedState);
        return Unit.INSTANCE;
      }
    }
  }
}
