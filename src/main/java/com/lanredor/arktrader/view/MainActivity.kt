package com.lanredor.arktrader.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.repository.SymbolsRepository
import com.lanredor.arktrader.data.repository.UnPwRepository
import com.lanredor.arktrader.view.fragment.DealsFragment
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import java.util.Observer
import java.util.Timer
import unnamed.ActionBarCompat
import unnamed.ActivityBinder
import unnamed.ActivityCallback
import unnamed.BadgeHelper
import unnamed.CallbackHelper
import unnamed.CartManager
import unnamed.DrawerToggle
import unnamed.EconomicCalendarFragment
import unnamed.InAppUpdateManager
import unnamed.LazyFactory
import unnamed.MainActivityObserver
import unnamed.MainLayoutViews
import unnamed.MainViewModel
import unnamed.NetDealsFragment
import unnamed.ResultCallback
import unnamed.ServerRepository
import unnamed.SideMenuManager
import unnamed.StatusListener
import unnamed.TermsFragment
import unnamed.TransferFragment
import unnamed.ViewTask
import unnamed.l4
import unnamed.si

class MainActivity : BaseActivity(), View.OnClickListener, Observer, StatusListener {

    lateinit var writeMailItem: MenuItem

    lateinit var scriptMenuItem: MenuItem
    lateinit var typeMenuItem: MenuItem
    lateinit var addMenuItem: MenuItem
    lateinit var sortNameItem: MenuItem
    lateinit var sortTimeItem: MenuItem
    lateinit var customTimeItem: MenuItem
    lateinit var cartItem: MenuItem
    lateinit var oneClickTradingItem: MenuItem
    lateinit var oneClickTradingItem_Clicked: MenuItem
    lateinit var done: MenuItem
    lateinit var checkAll: MenuItem
    lateinit var uncheckAll: MenuItem
    lateinit var badge: si

    var mediumAnimationDuration: Int = 0

    lateinit var binding: MainLayoutViews

    lateinit var mainViewModel: MainViewModel

    var versionChecked = false

    lateinit var badgeHelper: BadgeHelper

    lateinit var titleView: TextView

    lateinit var actionBarDrawerToggle: DrawerToggle

    lateinit var animation: Animation
    var inBackground = false

    private lateinit var drawerController: SideMenuManager

    private lateinit var callbackHelper: CallbackHelper

    private lateinit var inAppUpdateManager: InAppUpdateManager
    private var isUpdateRequested: Boolean = false

    private val timer = Timer()

    private lateinit var navigationHelper: TermsFragment

    private var editMode: Boolean = false

    var selectedScript1: Symbol? = null
    var selectedScript2: Symbol? = null
    var selectedProfileId: Long = 0

    var currentFragment: Fragment? = null

    // Action bar menu items
    lateinit var menuEdit: MenuItem
    lateinit var menuAdd: MenuItem
    lateinit var menuFavor: MenuItem

    lateinit var filterItem: MenuItem

    private var selectedItemPosition: Int = 0

    private val historyFragmentLazy = lazy(LazyFactory(18))

    private val dealsFragmentLazy = lazy(LazyFactory(7))

    private val chartsFragmentLazy = lazy(LazyFactory(10))

    private val bankPaymentsFragmentLazy = lazy(LazyFactory(11))

    private val historyLazy = lazy(LazyFactory(12))

    private val profileLazy = lazy(LazyFactory(13))
    private val notificationsFragmentLazy = lazy(LazyFactory(14))
    private val dashboardFragmentLazy = lazy(LazyFactory(15))
    private val reportsFragmentLazy = lazy(LazyFactory(16))
    private var bottomNavController = TransferFragment()
    private val homeFragmentLazy = lazy(LazyFactory(17))

    private val orderNavigator = lazy(LazyFactory(19))

    private val netDealsFragmentLazy = lazy(LazyFactory(20))

    private val alertsLazy = lazy(LazyFactory(21))
    private val accountFragmentLazy = lazy(LazyFactory(22))
    private val transactionsFragmentLazy = lazy(LazyFactory(1))
    private val accountNavigator = lazy(LazyFactory(2))
    private val summaryLazy = lazy(LazyFactory(3))

    private val fourthListener = lazy(LazyFactory(4))

    private val fifthListener = lazy(LazyFactory(5))

    private val settingsFragmentLazy = lazy(LazyFactory(6))

    private val sixthListener = lazy(LazyFactory(8))

    private val quotesFragmentLazy = lazy(LazyFactory(9))

    /**
     * Starts at 1L, the quotes id, so the menu built before any selection is the quotes menu.
     */
    private var lastSelectedId = 1L

    init {
        ActivityBinder(this)
    }

    private val profiles = UnPwRepository.accountList

    val fsHandler = MainActivityObserver(this, 0)

    val accountNotificationsHandler = MainActivityObserver(this, 1)

    val allSymbolsReceiver = MainActivityObserver(this, 2)

    val openPositionsHandler = MainActivityObserver(this, 3)

    val allMailsReceiver = MainActivityObserver(this, 4)

    /**
     * Both launchers are registered while the activity is being constructed. The incrementing
     * counter gives each registration its own key, e.g. "activity_rq#0" then "activity_rq#1".
     */
    private val permissionDineLauncher =
        x.c("activity_rq#" + w.getAndIncrement(), this, l4(1), ResultCallback(0))

    private val activityLauncher =
        x.c("activity_rq#" + w.getAndIncrement(), this, l4(2), ActivityCallback(this, 0))

    companion object {

        const val NONE_FLAG = 0

        @JvmStatic
        fun MainActivity.onDrawerItemSelected(item: MenuItem) {
            // leaving the cart screen clears the cart selection
            if (this.lastSelectedId != ActionBarCompat.cartId) {
                // lastSelectedId still holds the previous screen here, because selectDrawerItem
                // updates it later. The count is reset whenever that previous id is anything other
                // than the cart id.
                CartManager.selectionCount = 0
            }

            setDrawerLocked(false)
            AppState.instance.screenState().active = false

            when (item.itemId) {

                // Summary changes no fragment, but the menu is still recomputed below.
                R.id.item_summary -> {
                }

                R.id.item_quotes -> {
                    // The outgoing fragment is passed before currentFragment is overwritten, so
                    // showFragment still receives the screen being left.
                    this.showFragment(this.quotesFragment, this.currentFragment)
                    this.currentFragment = this.quotesFragment
                    selectDrawerItem(this, 1L, 6)
                    val quotesFragment2 = this.quotesFragment
                    // Refresh only runs once the fragment's adapter and list exist; before that
                    // there is nothing to refresh.
                    if (quotesFragment2.symbolAdapter != null && quotesFragment2.symbolList != null) {
                        quotesFragment2.refresh(false)
                    }
                }

                R.id.item_deals -> {
                    val fragment = this.dealsFragmentLazy
                    this.showFragment(fragment.value as DealsFragment, this.currentFragment)
                    this.currentFragment = fragment.value as DealsFragment
                    selectDrawerItem(this, 3L, 6)
                }

                R.id.item_history -> {
                    this.showFragment(this.historyFragment, this.currentFragment)
                    this.currentFragment = this.historyFragment
                    selectDrawerItem(this, ActionBarCompat.historyId, 6)
                }

                R.id.item_net_deals -> {
                    val fragment = this.netDealsFragmentLazy
                    this.showFragment(fragment.value as NetDealsFragment, this.currentFragment)
                    this.currentFragment = fragment.value as NetDealsFragment
                    selectDrawerItem(this, 4L, 6)
                }

                else -> (this.binding.drawerSlider as MaterialDrawerSliderView).setSelection(
                    ActionBarCompat.chartId,
                    false
                )
            }

            // This runs after selectDrawerItem so the menu matches the new lastSelectedId.
            this.setMenuItemsVisible()
        }

        @JvmStatic
        fun MainActivity.onBottomItemSelected(item: MenuItem) {
            // leaving the cart screen clears the cart selection
            if (this.lastSelectedId != ActionBarCompat.cartId) {
                CartManager.selectionCount = 0
            }

            setDrawerLocked(false)
            AppState.instance.screenState().active = false
            val chartId = ActionBarCompat.chartId
            when (item.itemId) {
                R.id.item_chart -> {
                    this.showFragment(this.cartBadgeOrChart, this.currentFragment)
                    (binding.bottomNavigation as BottomNavigationView).selectedItemId = R.id.item_summary
                    selectDrawerItem(this, chartId, 6)
                    this.currentFragment = this.cartBadgeOrChart
                }

                R.id.item_quotes_new -> {
                    this.showFragment(this.quotesFragment, this.currentFragment)
                    this.currentFragment = this.quotesFragment
                    selectDrawerItem(this, 1L, 6)
                    val quotesFragment2 = this.quotesFragment
                    if (quotesFragment2.symbolAdapter != null && quotesFragment2.symbolList != null) {
                        quotesFragment2.refresh(false)
                    }
                }

                R.id.item_eco_calender -> {
                    val ecoFragment = this.accountFragmentLazy
                    this.showFragment(ecoFragment.value as EconomicCalendarFragment, this.currentFragment)
                    this.currentFragment = ecoFragment.value as EconomicCalendarFragment
                    (binding.bottomNavigation as BottomNavigationView).selectedItemId = R.id.item_summary
                    selectDrawerItem(this, ActionBarCompat.ecoCalendarId, 6)
                }

                else -> (this.binding.drawerSlider as MaterialDrawerSliderView).setSelection(
                    chartId,
                    false
                )
            }

            this.setMenuItemsVisible()
        }

        @JvmStatic
        fun setupNavigation(activity: MainActivity) {
            // Only one of the two bottom bars is visible at a time, chosen by the
            // SELECTED_QUOTE_ONLY preference (default false: the full bar).
            if (ATraderApp.getPrefs().pull("SELECTED_QUOTE_ONLY", false)) {
                (activity.binding.bottomNavigation as BottomNavigationView).visibility = View.GONE
                (activity.binding.quotesBottomNavigation as BottomNavigationView).visibility = View.VISIBLE
                activity.binding.bottomNavigationShadow.visibility = View.GONE
            } else {
                (activity.binding.bottomNavigation as BottomNavigationView).visibility = View.VISIBLE
                (activity.binding.quotesBottomNavigation as BottomNavigationView).visibility = View.GONE
                activity.binding.bottomNavigationShadow.visibility = View.VISIBLE
            }

            (activity.binding.bottomNavigation as BottomNavigationView)
                .setOnNavigationItemSelectedListener(ActivityCallback(activity, 2))

            (activity.binding.quotesBottomNavigation as BottomNavigationView)
                .setOnNavigationItemSelectedListener(ActivityCallback(activity, 3))
        }

        @JvmStatic
        fun selectDrawerItem(activity: MainActivity, identifier: Long, flags: Int) {
            // the drawer's click listener fires unless bit 4 of the flags is set
            val fireOnInitialOnClick: Boolean = (flags and 4) == 0
            Log.e("SELECTION DRAWER >> ", identifier.toString())
            // lastSelectedId is stored before the drawer is touched, so setMenuItemsVisible sees
            // the new screen even if the drawer call below throws.
            activity.lastSelectedId = identifier

            // Any exception from the drawer is swallowed, so a failed highlight never interrupts
            // navigation.
            try {
                (activity.binding.drawerSlider as MaterialDrawerSliderView).selectExtension.i()

                (activity.binding.drawerSlider as MaterialDrawerSliderView).setSelection(
                    identifier,
                    fireOnInitialOnClick
                )
            } catch (ex: Exception) {

            }
        }

        @JvmStatic
        fun resetSelection(activity: MainActivity) {
            // This marks the cart id as selected without firing the drawer listener and clears the
            // screen's active flag.
            selectDrawerItem(activity, ActionBarCompat.cartId, 6)
            AppState.instance.screenState().active = false
        }
    }

    @SuppressLint("UnsafeExperimentalUsageError", "UnsafeOptInUsageError")
    private fun setMenuItemsVisible() {
        // Before menuEdit is assigned this does nothing. The other items are read without their
        // own check, so they must be assigned whenever menuEdit is.
        if (::menuEdit.isInitialized) {
            // Everything is hidden first, so each screen below only switches on its own items and
            // nothing carries over from the previous screen.
            oneClickTradingItem.isVisible = false
            oneClickTradingItem_Clicked.isVisible = false
            cartItem.isVisible = false
            menuEdit.isVisible = false
            menuAdd.isVisible = false
            menuFavor.isVisible = false
            writeMailItem.isVisible = false
            sortNameItem.isVisible = false
            sortTimeItem.isVisible = false
            customTimeItem.isVisible = false
            filterItem.isVisible = false
            addMenuItem.isVisible = false
            scriptMenuItem.isVisible = false
            typeMenuItem.isVisible = false
            done.isVisible = false
            checkAll.isVisible = false
            uncheckAll.isVisible = false

            val selectedId = lastSelectedId
            if (selectedId == 1L) {
                if (editMode) {
                    done.isVisible = true
                    checkAll.isVisible = true
                    uncheckAll.isVisible = true
                } else {
                    menuEdit.isVisible = true
                    menuAdd.isVisible = true
                    menuFavor.isVisible = true
                }
                // the favourites filter is only offered for more than five symbols of currency type 1
                val symbols = SymbolsRepository.allSymbols().filter { it.currencyTypeId == 1 }
                // Five or fewer such symbols hides favourites even though the branch above showed
                // it. For example, 5 symbols hides it and 6 keeps it.
                if (symbols.size <= 5) {
                    menuFavor.isVisible = false
                }
            } else if (selectedId == ActionBarCompat.sortableId) {
                // The toggle offers the order not currently in use: when sorted by name, only
                // sort-by-time is shown.
                if (ATraderApp.getPrefs().pull("isSortByName", false)) {
                    sortNameItem.isVisible = false
                    sortTimeItem.isVisible = true
                } else {
                    sortNameItem.isVisible = true
                    sortTimeItem.isVisible = false
                }
            } else if (selectedId == ActionBarCompat.firstAddableId ||
                selectedId == ActionBarCompat.secondAddableId ||
                selectedId == ActionBarCompat.thirdAddableId ||
                selectedId == ActionBarCompat.fourthAddableId ||
                selectedId == ActionBarCompat.fifthAddableId
            ) {
                addMenuItem.isVisible = true
            } else if (selectedId == ActionBarCompat.historyId) {
                filterItem.isVisible = true
                customTimeItem.isVisible = true
                if (ATraderApp.getPrefs().pull("isSortByName", false)) {
                    sortNameItem.isVisible = false
                    sortTimeItem.isVisible = true
                } else {
                    sortNameItem.isVisible = true
                    sortTimeItem.isVisible = false
                }
            } else if (selectedId == ActionBarCompat.mailId) {
                writeMailItem.isVisible = true
            } else if (selectedId == ActionBarCompat.chartId) {
                if (!ServerRepository.settings.hideChartTrading) {
                    val quotesOnlyUsers = ServerRepository.settings.quotesOnlyUsers
                    if (!quotesOnlyUsers.contains(ATraderApp.getPrefs().pull("username", ""), true)) {
                        // The preference defaults to true, so a user who never toggled it sees the
                        // clicked variant.
                        if (ATraderApp.getPrefs().pull("CHART_TRADE_SHOW_HIDE", true)) {
                            oneClickTradingItem_Clicked.isVisible = true
                            oneClickTradingItem.isVisible = false
                            // These returns skip the two hide lines below. Exactly one of the two
                            // one-click items is shown, and only when chart trading isn't hidden
                            // by the server and the username isn't matched in quotesOnlyUsers
                            // (ignoring case).
                            return
                        }
                        oneClickTradingItem.isVisible = true
                        oneClickTradingItem_Clicked.isVisible = false
                        return
                    }
                }
                oneClickTradingItem.isVisible = false
                oneClickTradingItem_Clicked.isVisible = false
            } else if (selectedId == ActionBarCompat.cartId) {
                cartItem.isVisible = true
                // The badge is created with the toolbar's context so it is styled by the toolbar's
                // theme.
                val context: Context = (binding.toolbar as Toolbar).context
                // A new badge is built each time the cart menu is refreshed, replacing the one
                // held in badge.
                badge = si(context, null)

                // red badge background
                val colorBadge = badge
                // -65536 is 0xFFFF0000 as an ARGB int.
                val color: Int = -65536
                val badgeState = colorBadge.q
                badgeState.a.i = color
                badgeState.b.i = color
                val colors = ColorStateList.valueOf(color)
                val shape = colorBadge.i
                // This compares references, so the shape is only updated and redrawn when it holds
                // a different ColorStateList object.
                if (shape.c.c !== colors) {
                    shape.n(colors)
                    colorBadge.invalidateSelf()
                }

                // badge number is the cart size
                val countBadge = badge
                // The badge shows the number of items in CartManager.items, never below 0.
                val count = Math.max(0, CartManager.items.size)
                val countState = countBadge.q
                val currentState = countState.b
                // The state and the redraw are only touched when the count actually changed.
                if (currentState.q != count) {
                    countState.a.q = count
                    currentState.q = count
                    countBadge.o.d = true
                    countBadge.g()
                    countBadge.invalidateSelf()
                }

                val attachedBadge = badge
                val toolbar: View = binding.toolbar as Toolbar
                // Attaching is posted to the toolbar, so it runs after the current menu update has
                // finished.
                toolbar.post(ViewTask(6, toolbar, attachedBadge))
            }
        }
    }
}
