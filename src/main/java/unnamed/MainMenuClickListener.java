/*
 * Click handler for controls of MainActivity; the menuType fixed at construction picks the action.
 * Types 0 and 2 open popup menus of history types and history periods, anchored to a menu item's
 * action view, and hand their clicks to HistoryMenuClickListener in mode 0 or 1. Type 1 resets the
 * selection and restores the drawer, type 3 opens the symbol sheet for selectedScript1, and any
 * other type does the same for selectedScript2.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.drawerlayout.widget.DrawerLayout;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.model.Symbol;
import com.lanredor.arktrader.view.MainActivity;
import com.lanredor.arktrader.view.fragment.HistoryFragment;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView;
import kotlin.jvm.internal.Intrinsics;

public final class MainMenuClickListener implements View.OnClickListener {
    /**
     * Any value other than 0 to 3 takes the default branch, which uses selectedScript2.
     */
    public final int menuType;
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity mainActivity, int i) {
        this.menuType = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        switch (this.menuType) {
            case 0:
                MenuItem filterItem = mainActivity.filterItem;
                // An unset filterItem throws UninitializedPropertyAccessException; a menu item
                // without an action view makes the click do nothing.
                if (filterItem == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("filterItem");
                    throw null;
                }
                View actionView = filterItem.getActionView();
                if (actionView != null) {
                    final HistoryFragment historyFragment = mainActivity.getHistoryFragment();
                    // Calling getClass() here only forces a null check on the fragment.
                    historyFragment.getClass();
                    ATraderApp app = ATraderApp.instance;
                    // The popup is built on the application context from AppUtils, not on the
                    // activity.
                    Context h = AppUtils.getAppContext();
                    PopupMenu popupMenu = new PopupMenu(h, actionView);
                    popupMenu.getMenuInflater().inflate(R.menu.menu_history_type, popupMenu.getMenu());
                    MenuItem findItem = popupMenu.getMenu().findItem(R.id.item_type);
                    // The history-type entry is shown only while the fragment's historyMode equals
                    // CLASSIC_MODE; the script-filter entry keeps the visibility set by the menu
                    // resource.
                    findItem.setVisible(Intrinsics.areEqual(historyFragment.historyMode, "CLASSIC_MODE"));
                    MenuItem findItem3 = popupMenu.getMenu().findItem(R.id.item_script_filter);
                    // Titles are set from the fragment's string resources, replacing any titles in
                    // the menu resource.
                    findItem.setTitle(historyFragment.getString(R.string.history_type));
                    findItem3.setTitle(historyFragment.getString(R.string.script_filter));
                    popupMenu.setOnMenuItemClickListener(new HistoryMenuClickListener(historyFragment, 0));
                    popupMenu.show();
                    return;
                }
                return;
            case 1:
                // After the selection reset, the drawer indicator is enabled and the drawer is set
                // to lock mode 0, DrawerLayout's unlocked mode, so it can be swiped open.
                MainActivity.resetSelection(mainActivity);
                DrawerToggle drawerToggle = mainActivity.actionBarDrawerToggle;
                String str = "actionBarDrawerToggle";
                if (drawerToggle == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(str);
                    throw null;
                }
                drawerToggle.setDrawerIndicatorEnabled(true);
                MaterialDrawerSliderView materialDrawerSliderView = (MaterialDrawerSliderView) mainActivity.getBinding().slider;
                DrawerLayout drawerLayout = materialDrawerSliderView.getDrawerLayout();
                // A slider without a DrawerLayout leaves the lock mode untouched.
                if (drawerLayout != null) {
                    drawerLayout.setDrawerLockMode(0);
                    return;
                }
                return;
            case 2:
                MenuItem customTimeItem = mainActivity.customTimeItem;
                // Same pattern as type 0 with customTimeItem: an unset item throws, and a missing
                // action view makes the click do nothing.
                if (customTimeItem == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("customTimeItem");
                    throw null;
                }
                View actionView2 = customTimeItem.getActionView();
                if (actionView2 != null) {
                    final HistoryFragment historyFragment2 = mainActivity.getHistoryFragment();
                    historyFragment2.getClass();
                    ATraderApp app2 = ATraderApp.instance;
                    Context j = AppUtils.getAppContext();
                    PopupMenu popupMenu2 = new PopupMenu(j, actionView2);
                    popupMenu2.getMenuInflater().inflate(R.menu.menu_history_period, popupMenu2.getMenu());
                    MenuItem findItem4 = popupMenu2.getMenu().findItem(R.id.item_history_day);
                    MenuItem findItem5 = popupMenu2.getMenu().findItem(R.id.item_history_week);
                    MenuItem findItem6 = popupMenu2.getMenu().findItem(R.id.item_history_month);
                    MenuItem findItem7 = popupMenu2.getMenu().findItem(R.id.item_history_all);
                    MenuItem findItem8 = popupMenu2.getMenu().findItem(R.id.item_history_custom);
                    // All five period entries, from day to custom, take their titles from the
                    // fragment's strings.
                    findItem4.setTitle(historyFragment2.getString(R.string.history_day));
                    findItem5.setTitle(historyFragment2.getString(R.string.history_week));
                    findItem6.setTitle(historyFragment2.getString(R.string.history_month));
                    findItem7.setTitle(historyFragment2.getString(R.string.history_all));
                    findItem8.setTitle(historyFragment2.getString(R.string.history_custom));
                    popupMenu2.setOnMenuItemClickListener(new HistoryMenuClickListener(historyFragment2, 1));
                    popupMenu2.show();
                    return;
                }
                return;
            case 3:
                Symbol selectedScript1 = mainActivity.selectedScript1;
                // A null selectedScript1 makes the click do nothing.
                if (selectedScript1 != null) {
                    mainActivity.showSymbolSheet(selectedScript1);
                }
                return;
            default:
                Symbol selectedScript2 = mainActivity.selectedScript2;
                if (selectedScript2 != null) {
                    mainActivity.showSymbolSheet(selectedScript2);
                }
                return;
        }
    }
}
