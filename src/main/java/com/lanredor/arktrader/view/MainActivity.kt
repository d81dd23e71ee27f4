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
import com.lanredor.arktrader.view.fragment.DepositFragment
import unnamed.DepositRequestFragment
import unnamed.WithdrawFragment
import unnamed.CalculateProfitFragment
import unnamed.CreditLoanFragment
import unnamed.SoukFragment
import unnamed.AlertListFragment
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
import unnamed.DialogClickHandler
import unnamed.ActivityCallback
import unnamed.BadgeHelper
import unnamed.CallbackHelper
import unnamed.CartManager
import unnamed.DrawerToggle
import unnamed.EconomicCalendarFragment
import unnamed.InAppUpdateManager
import unnamed.LazyFactory
import unnamed.MailRepository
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
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.badge.BadgeDrawable
import android.content.Intent
import android.widget.ProgressBar
import androidx.drawerlayout.widget.DrawerLayout
import com.lanredor.arktrader.data.DataEventBus
import com.lanredor.arktrader.data.model.User
import com.lanredor.arktrader.data.model.realm.UnPwRealm
import com.lanredor.arktrader.data.repository.UserRepository
import com.lanredor.arktrader.view.fragment.AccountFragment
import com.lanredor.arktrader.view.fragment.ChartViewFragment as ChartFragment
import com.lanredor.arktrader.view.fragment.HistoryFragment
import com.lanredor.arktrader.view.fragment.SettingsFragment
import com.bumptech.glide.Glide
import com.mikepenz.materialdrawer.model.ProfileDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.descriptionText
import com.mikepenz.materialdrawer.model.interfaces.iconRes
import com.mikepenz.materialdrawer.model.interfaces.iconUrl
import com.mikepenz.materialdrawer.model.interfaces.nameText
import java.util.ArrayList
import unnamed.AppUtils as AppPreferences
import unnamed.BankFragment
import unnamed.CallHolder
import unnamed.CashRequestCalls
import unnamed.DepositCalls
import unnamed.LegalFragment
import unnamed.LoanCalls
import unnamed.MailsFragment
import unnamed.MainMenuClickListener
import unnamed.PagerHelper
import unnamed.QuotesFragment
import unnamed.ResponseHandler
import unnamed.SupportWebFragment
import unnamed.TaggedCallback
import unnamed.ToolbarHelper
import unnamed.ApiClient
import unnamed.LocaleUtils
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import com.lanredor.arktrader.data.RedisConnectionManager
import com.lanredor.arktrader.data.model.SoukItem
import com.google.android.material.bottomsheet.BottomSheetDialog
import unnamed.DrawerItems
import unnamed.ItemComparator
import unnamed.ESouqConfig
import unnamed.SymbolClickListener2
import unnamed.AppUtils
import unnamed.SymbolActionClickListener
import unnamed.CoreUtils
import unnamed.HedgeMarginCalculator
import unnamed.SummaryBinding
import unnamed.SummaryHelper
import java.math.BigDecimal
import java.util.Locale
import android.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.lifecycle.lifecycleScope
import kotlin.system.exitProcess
import kotlinx.coroutines.launch
import unnamed.BackPressResetTask
import unnamed.CashRequestFragment
import androidx.core.content.ContextCompat
import unnamed.DialogClickListener
import unnamed.isStateLocked
import android.os.Build
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.lanredor.arktrader.data.repository.MarketRepository
import unnamed.ActivityInjector
import unnamed.AppUpdateClient
import unnamed.LiveDataObserver
import unnamed.MainActivityInsetsListener
import androidx.core.content.ContextCompat as PermissionUtils
import unnamed.RatingActions
import unnamed.ScriptClickListener
import unnamed.ScriptLongClickListener
import unnamed.ServerRatingActions
import unnamed.UpdateInfoCallback
import androidx.viewbinding.ViewBindings
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.ViewModelProvider as ViewModelLocator
import androidx.core.view.ViewCompat as WindowInsetsHelper
import android.app.ActivityManager
import android.os.Bundle
import android.view.Menu
import kotlinx.coroutines.runBlocking
import unnamed.CartFragment
import unnamed.AboutFragment
import unnamed.ServerUrls
import unnamed.CalculateMarginFragment
import kotlin.coroutines.EmptyCoroutineContext
import unnamed.EventBus
import com.lanredor.arktrader.data.AccountSummary
import com.lanredor.arktrader.data.AppData
import com.google.android.material.snackbar.SnackbarContentLayout
import com.mikepenz.materialdrawer.model.interfaces.IProfile
import java.util.Observable
import kotlinx.coroutines.CoroutineScope
import unnamed.AccountDialogListener
import unnamed.BranchSelectionListener
import unnamed.DrawerItem
import unnamed.DrawerRefreshRunnable
import unnamed.ActionClickListener
import kotlinx.coroutines.Dispatchers
import com.google.android.material.snackbar.Snackbar
import unnamed.ViewBindingUtils

/**
 * Main screen of the app. It switches fragments from the side drawer and bottom bars, fills the
 * drawer header with saved profiles, and handles logout.
 *
 * Main screen holding the drawer, bottom navigation and quotes container. It listens for clicks on
 * the news tabs itself.
 */
class MainActivity : BaseActivity(), View.OnClickListener, Observer, StatusListener {

    /**
     * Assigned in onCreateOptionsMenu; setMenuItemsVisible shows it only while lastSelectedId is
     * the mail screen, and tapping it opens the mail composer with an empty subject and recipient.
     */
    lateinit var writeMailItem: MenuItem

    /**
     * Hidden on every menu refresh; only the history filter action (menu_filter) makes it visible,
     * together with typeMenuItem.
     */
    lateinit var scriptMenuItem: MenuItem
    lateinit var typeMenuItem: MenuItem
    lateinit var addMenuItem: MenuItem
    lateinit var sortNameItem: MenuItem
    lateinit var sortTimeItem: MenuItem
    /**
     * Shown on the history screen; onCreateOptionsMenu gives the period button inside its action
     * view a MainMenuClickListener with code 2.
     */
    lateinit var customTimeItem: MenuItem
    lateinit var cartItem: MenuItem
    /**
     * This item and oneClickTradingItem_Clicked form a pair: on the chart screen at most one of
     * them is visible, and tapping either one shows or hides the chart fragment's trade panel and
     * swaps which item is visible.
     */
    lateinit var oneClickTradingItem: MenuItem
    lateinit var oneClickTradingItem_Clicked: MenuItem
    /**
     * done, checkAll and uncheckAll replace edit, add and favourites on the quotes screen while
     * editMode is true.
     */
    lateinit var done: MenuItem
    lateinit var checkAll: MenuItem
    lateinit var uncheckAll: MenuItem
    /**
     * setMenuItemsVisible and updateCartBadge each create a fresh BadgeDrawable and overwrite this
     * field, so it always holds the most recently attached badge.
     */
    lateinit var badge: BadgeDrawable

    /**
     * Set in every onResume from the platform's config_mediumAnimTime resource; it stays 0 until
     * the first resume.
     */
    var mediumAnimationDuration: Int = 0

    /**
     * Built by hand in onCreate from id lookups; nearly every method reads it, so none of them may
     * run before onCreate has got past those lookups.
     */
    lateinit var binding: MainLayoutViews

    lateinit var mainViewModel: MainViewModel

    /**
     * Makes the new-version dialog in onResume run once per activity instance; it is set even when
     * no dialog was shown.
     */
    var versionChecked = false

    lateinit var badgeHelper: BadgeHelper

    lateinit var titleView: TextView

    lateinit var actionBarDrawerToggle: DrawerToggle

    /**
     * Loaded in onCreate from the fadein animation resource; updateSummaryView plays it on the
     * four summary detail rows whenever they are expanded or collapsed.
     */
    lateinit var animation: Animation
    /**
     * onPause sets it when another package's activity is on top of the running task, and onResume
     * clears it.
     */
    @JvmField var inBackground = false

    lateinit var drawerManager: SideMenuManager

    lateinit var callbackHelper: CallbackHelper

    /**
     * Assigned near the end of onCreate; onResume reads its update manager to ask for update info
     * again, so onCreate must have reached that point first.
     */
    private lateinit var inAppUpdateManager: InAppUpdateManager
    private var isUpdateRequested: Boolean = false

    /**
     * Cancelled in every onResume; once cancelled a Timer accepts no new tasks, and onBackPressed
     * schedules its reset on a new Timer instead.
     */
    private val timer = Timer()

    /**
     * Holds the terms fragment; showTermConditions uses it to avoid adding a second copy while the
     * first is still attached.
     */
    private lateinit var navigationHelper: TermsFragment

    /**
     * Switched on by the toolbar's edit item and off by done; setMenuItemsVisible reads it to
     * choose the quotes screen's items, and isEditMode exposes it.
     */
    private var editMode: Boolean = false

    /**
     * Updated by updateStickyScripts whenever the view model returns a symbol for slot one; when
     * it returns none the field keeps its earlier value.
     */
    @JvmField
    var selectedScript1: Symbol? = null
    @JvmField
    var selectedScript2: Symbol? = null
    /**
     * Index into profiles of the saved account whose label matches UnPwRepository.cachedText;
     * updateProfiles resets it to 0 first, so the first profile is the fallback.
     */
    var selectedProfileId: Long = 0

    /**
     * Every navigation passes this to showFragment as the page being left and then stores the new
     * page here; skipping that store would leave the next switch hiding the wrong fragment.
     */
    var currentFragment: Fragment? = null

    // Action bar menu items
    lateinit var menuEdit: MenuItem
    lateinit var menuAdd: MenuItem
    lateinit var menuFavor: MenuItem

    /**
     * Shown only on the history screen; onCreateOptionsMenu gives the filter button in its action
     * view a MainMenuClickListener with code 0.
     */
    lateinit var filterItem: MenuItem

    private var selectedItemPosition: Int = 0

    /**
     * One lazy per page, so each fragment is built at most once per activity through LazyFactory
     * and then reused; fragmentJLazy and fourthTabFragment hand out this same HistoryFragment.
     */
    private val historyFragmentLazy = lazy(LazyFactory<HistoryFragment>(18))

    private val dealsFragmentLazy = lazy(LazyFactory<DealsFragment>(7))

    private val chartsFragmentLazy = lazy(LazyFactory<Fragment>(10))

    private val bankPaymentsFragmentLazy = lazy(LazyFactory<Fragment>(11))

    /**
     * Holds the CashRequestFragment that showSummaryFragment shows.
     */
    private val historyLazy = lazy(LazyFactory<CashRequestFragment>(12))

    /**
     * Holds the CreditLoanFragment that the drawer's credit item shows.
     */
    private val profileLazy = lazy(LazyFactory<CreditLoanFragment>(13))
    private val notificationsFragmentLazy = lazy(LazyFactory<Fragment>(14))
    private val dashboardFragmentLazy = lazy(LazyFactory<Fragment>(15))
    private val reportsFragmentLazy = lazy(LazyFactory<Fragment>(16))
    /**
     * Starts as an empty TransferFragment; the drawer's transfer branch shows whatever instance
     * this holds at the time.
     */
    private var bottomNavController = TransferFragment()
    // The transfer screen that drawer item 14 shows: a deal's transfer action puts a new one,
    // holding the deal's arguments, here before it selects the item.
    var pendingFragment: Fragment
        get() = bottomNavController
        set(value) {
            // The cast makes any value other than a TransferFragment throw ClassCastException.
            bottomNavController = value as TransferFragment
        }
    /**
     * Holds the SoukFragment shown by the drawer's souk item.
     */
    private val homeFragmentLazy = lazy(LazyFactory<SoukFragment>(17))

    /**
     * Holds the CartFragment that the toolbar's cart item shows.
     */
    private val orderNavigator = lazy(LazyFactory<CartFragment>(19))

    private val netDealsFragmentLazy = lazy(LazyFactory<NetDealsFragment>(20))

    private val alertsLazy = lazy(LazyFactory<AlertListFragment>(21))
    /**
     * Holds the EconomicCalendarFragment; the bottom bar's calendar item and the drawer's calendar
     * item both show this one instance.
     */
    private val accountFragmentLazy = lazy(LazyFactory<EconomicCalendarFragment>(22))
    private val transactionsFragmentLazy = lazy(LazyFactory<Fragment>(1))
    /**
     * Holds the DepositFragment shown when deposits are handled inside the app;
     * depositFragmentLazy returns this same lazy.
     */
    private val accountNavigator = lazy(LazyFactory<DepositFragment>(2))
    /**
     * Holds the DepositRequestFragment that openSummary shows.
     */
    private val summaryLazy = lazy(LazyFactory<DepositRequestFragment>(3))

    /**
     * Holds the WithdrawFragment shown when withdrawals are handled inside the app.
     */
    private val fourthListener = lazy(LazyFactory<WithdrawFragment>(4))

    /**
     * Holds the CalculateProfitFragment shown by the drawer's profit calculator item.
     */
    private val fifthListener = lazy(LazyFactory<CalculateProfitFragment>(5))

    val settingsFragmentLazy = lazy(LazyFactory<SettingsFragment>(6))

    /**
     * Holds the ChartFragment; summaryFragment and cartBadgeOrChart both return it, so the chart
     * tab and the drawer's summary item show one instance.
     */
    private val sixthListener = lazy(LazyFactory<ChartFragment>(8))

    /**
     * Holds the QuotesFragment shown at start; quotesFragment, homeNavigator and firstTabFragment
     * all resolve to it.
     */
    private val quotesFragmentLazy = lazy(LazyFactory<QuotesFragment>(9))

    @JvmField
    var lastSelectedId = 1L

    /**
     * Runs during construction, before onCreate, so the global reference exists while the lateinit
     * fields are still unset, and anything that reads it in that window finds no views.
     */
    init {
        ATraderApp.mainActivity = this
    }

    /**
     * Taken from UnPwRepository when the activity is constructed; updateProfiles iterates it and
     * uses each position as a drawer profile identifier.
     */
    val profiles = UnPwRepository.accountList

    /**
     * Each of these five handlers is registered under its own event name in onResume and removed
     * in onPause, so they only receive events while the screen is in front.
     */
    val fsHandler = MainActivityObserver(this, 0)

    val accountNotificationsHandler = MainActivityObserver(this, 1)

    val allSymbolsReceiver = MainActivityObserver(this, 2)

    val openPositionsHandler = MainActivityObserver(this, 3)

    val allMailsReceiver = MainActivityObserver(this, 4)

    /**
     * Registered while the activity is constructed, because the Activity Result API requires
     * registration before the activity is started; onCreate uses it to ask for the notification
     * permission.
     */
    private val permissionDineLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ResultCallback(0))

    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityCallback(this, 0))

    companion object {

        const val NONE_FLAG = 0

        // Handles the upper bar's items; the cart check reads lastSelectedId before the switch, so
        // the cart selection is cleared only when the screen being left is not the cart.
        @JvmStatic
        fun MainActivity.onDrawerItemSelected(item: MenuItem) {
            // leaving the cart screen clears the cart selection
            if (this.lastSelectedId != ActionBarCompat.cartId) {
                CartManager.selectionCount = 0
            }

            // Opening the cart locks the drawer, so choosing any bar item unlocks it again here.
            setDrawerLocked(false)
            AppState.instance.screenState().active = false

            when (item.itemId) {

                // Many paths set this bar to item_summary so that none of its real tabs looks
                // selected; this branch therefore must not change the page.
                R.id.item_summary -> {
                }

                R.id.item_quotes -> {
                    this.showFragment(this.quotesFragment, this.currentFragment)
                    this.currentFragment = this.quotesFragment
                    // Flag value 6 has bit 4 set, so the drawer highlights the item without firing
                    // its click listener, which would otherwise call back into the drawer-item
                    // handler.
                    selectDrawerItem(this, 1L, 6)
                    val quotesFragment2 = this.quotesFragment
                    // The list is refreshed only when the fragment's adapter and symbol list
                    // exist, that is, once its view has been built.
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

            // Called after every branch, so the toolbar items follow the lastSelectedId that the
            // branch has just set.
            this.setMenuItemsVisible()
        }

        // Handles the lower bar's items in the same way as onDrawerItemSelected: it clears the
        // cart selection when leaving a screen other than the cart, unlocks the drawer, and picks
        // the page.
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
                    // The chart tab shows the ChartFragment and sets the upper bar to its neutral
                    // item, so no upper tab looks selected.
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

        // The SELECTED_QUOTE_ONLY preference decides which of the two bottom bars is shown and
        // whether the shadow is drawn; both listeners are attached again on each call, because
        // refreshViews runs this on every resume.
        @JvmStatic
        fun setupNavigation(activity: MainActivity) {
            if (AppUtils.getPrefs().pull("SELECTED_QUOTE_ONLY", false)) {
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
            // The id is stored before the drawer calls, so it is updated even when those calls
            // throw.
            activity.lastSelectedId = identifier

            // Any exception from the drawer is swallowed; the highlight may then stay unchanged
            // while lastSelectedId already points at the new screen.
            try {
                (activity.binding.drawerSlider as MaterialDrawerSliderView).selectExtension.deselect()

                (activity.binding.drawerSlider as MaterialDrawerSliderView).setSelection(
                    identifier,
                    fireOnInitialOnClick
                )
            } catch (ex: Exception) {

            }
        }

        /** The drawer items that depend on the account and the server's settings. */
        @JvmStatic
        fun updateDrawerItems(activity: MainActivity) {
            // updateSideItems does nothing in quotes-only mode, but the mail badge is updated with
            // MailRepository's unread count either way.
            activity.updateSideItems()
            activity.drawerManager.updateMailBadge(MailRepository.unreadCount)
        }

        @JvmStatic
        fun resetSelection(activity: MainActivity) {
            // Moves the highlight to the cart id without firing its listener; the page shown does
            // not change.
            selectDrawerItem(activity, ActionBarCompat.cartId, 6)
            AppState.instance.screenState().active = false
        }
    }

    @SuppressLint("UnsafeExperimentalUsageError", "UnsafeOptInUsageError")
    private fun setMenuItemsVisible() {
        if (::menuEdit.isInitialized) {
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
                val symbols = SymbolsRepository.loadSymbolsFromRealm().filter { it.currencyTypeId == 1 }
                if (symbols.size <= 5) {
                    menuFavor.isVisible = false
                }
            } else if (selectedId == ActionBarCompat.sortableId) {
                if (AppUtils.getPrefs().pull("isSortByName", false)) {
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
                // onOptionsItemSelected's add_item branch opens a different add screen for the
                // alerts, cash request, deposit request and loan ids, and it does nothing for any
                // other id.
                addMenuItem.isVisible = true
            } else if (selectedId == ActionBarCompat.historyId) {
                // The history screen gets the filter, the custom period and the same sort toggle
                // as the sortable screen.
                filterItem.isVisible = true
                customTimeItem.isVisible = true
                if (AppUtils.getPrefs().pull("isSortByName", false)) {
                    sortNameItem.isVisible = false
                    sortTimeItem.isVisible = true
                } else {
                    sortNameItem.isVisible = true
                    sortTimeItem.isVisible = false
                }
            } else if (selectedId == ActionBarCompat.mailId) {
                writeMailItem.isVisible = true
            } else if (selectedId == ActionBarCompat.chartId) {
                // Both trade items stay hidden when the server hides chart trading or when
                // quotesOnlyUsers contains the saved username, ignoring case; an empty username is
                // contained in any string, so it also hides them.
                if (!ServerRepository.settings.hideChartTrading) {
                    val quotesOnlyUsers = ServerRepository.settings.quotesOnlyUsers
                    if (!quotesOnlyUsers.contains(AppUtils.getPrefs().pull("username", ""), true)) {
                        // The preference defaults to true, so until it has been saved the
                        // panel-shown variant of the item is used.
                        if (AppUtils.getPrefs().pull("CHART_TRADE_SHOW_HIDE", true)) {
                            oneClickTradingItem_Clicked.isVisible = true
                            oneClickTradingItem.isVisible = false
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
                // A new badge is created on each call, so its number always starts from the
                // current cart size.
                cartItem.isVisible = true
                val context: Context = (binding.toolbar as Toolbar).context
                badge = BadgeDrawable.create(context)

                // red badge background
                val colorBadge = badge
                val color: Int = -65536
                colorBadge.backgroundColor = color

                // badge number is the cart size
                val countBadge = badge
                // The size is never negative, so the max only passes it through; with three cart
                // items the badge shows 3.
                val count = Math.max(0, CartManager.items.size)
                // The badge is only touched when the count actually changed.
                if (countBadge.number != count) {
                    countBadge.number = count
                }

                val attachedBadge = badge
                val toolbar: View = binding.toolbar as Toolbar
                // Attaching is posted to the toolbar, so it runs after the toolbar's pending
                // layout work.
                toolbar.post(ViewTask(6, toolbar, attachedBadge))
            }
        }
    }

    lateinit var toolbarHelper: ToolbarHelper
    /**
     * These accessors expose the screen's lazies; the ones with getters return the same lazy as
     * the private fields, so they share those fragment instances.
     */
    val homeNavigator: Lazy<QuotesFragment> get() = quotesFragmentLazy
    val cFragmentLazy: Lazy<AccountFragment> = lazy { AccountFragment() }
    val fragmentJLazy: Lazy<HistoryFragment> get() = historyFragmentLazy
    val nvFragmentLazy: Lazy<SupportWebFragment> = lazy { SupportWebFragment() }
    val nFragmentLazy: Lazy<SettingsFragment> get() = settingsFragmentLazy
    /**
     * Must be assigned before the drawer's bank item is chosen, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bkFragmentLazy: Lazy<BankFragment>
    val dbFragmentLazy: Lazy<MailsFragment> = lazy { MailsFragment() }
    // The pages of the drawer's about (22) and margin calculator (19) items.
    val aboutFragmentLazy: Lazy<AboutFragment> = lazy { AboutFragment() }
    val marginFragmentLazy: Lazy<CalculateMarginFragment> = lazy { CalculateMarginFragment() }
    /**
     * Must be assigned before the drawer's support page item is chosen, for the same reason as
     * bkFragmentLazy.
     */
    lateinit var lFragmentLazy: Lazy<LegalFragment>
    lateinit var pagerHelper: PagerHelper






    /**
     * true locks the drawer: the hamburger is hidden, the drawer stays closed, and toolbar
     * navigation goes to MainMenuClickListener code 1; false shows the indicator and unlocks the
     * drawer.
     */
    fun setDrawerLocked(enabled: Boolean) {
        if (enabled) {
            actionBarDrawerToggle.setDrawerIndicatorEnabled(false)
            (binding.drawerView as MaterialDrawerSliderView).drawerLayout?.setDrawerLockMode(
                DrawerLayout.LOCK_MODE_LOCKED_CLOSED
            )
            actionBarDrawerToggle.toolbarNavigationClickListener =
                MainMenuClickListener(
                    this,
                    1
                )
        } else {
            actionBarDrawerToggle.setDrawerIndicatorEnabled(true)
            (binding.drawerView as MaterialDrawerSliderView).drawerLayout?.setDrawerLockMode(
                DrawerLayout.LOCK_MODE_UNLOCKED
            )
        }
    }




    /**
     * Fills the drawer header for the account in use: "user - company" in the email line, the
     * account string as the name, and the company logo or the default logo.
     */
    fun updateCurrentProfile() {
        var companyName = ServerRepository.currentServer.companyName
        // An empty company name from the current server falls back to the saved selectedServerName
        // preference.
        if (companyName.isEmpty()) {
            companyName = AppPreferences.getPrefs().pull<String>("selectedServerName", "")
        }
        // The last repository user whose id matches the logged-in id is used; with no match the
        // header falls back to AppState's current user.
        var user = UserRepository.users
            .lastOrNull { it.id == AppState.instance.userId }
        if (user == null) {
            user = AppState.instance.getCurrentUser()
        }
        drawerManager.headerView.currentProfileEmail.text =
            user.userName + " - " + companyName
        drawerManager.headerView.currentProfileName.text = user.accountString()
        val companyLogo = ServerRepository.currentServer.companyLogo
        Log.e("userNamesAdapter", "iconUrl https://cdn.example/serials/mobilelogos/$companyLogo")
        if (companyLogo.isEmpty()) {
            drawerManager.headerView.currentProfileView.setImageResource(R.drawable.ic_logo_small)
        } else {
            // Glide is given the application context, so the load is bound to the application's
            // lifecycle and not to this activity's.
            Glide.with(applicationContext).load(ServerUrls.cdnLogos + companyLogo)
                .into(drawerManager.headerView.currentProfileView)
        }
    }

    /**
     * Rebuilds the header's profile list from the saved accounts and chooses which one appears
     * active; with no saved accounts only the current profile is shown.
     */
    fun updateProfiles() {
        drawerManager.headerView.clear()
        if (profiles.size > 0) {
            selectedProfileId = 0L
            var companyName = ServerRepository.currentServer.companyName
            if (companyName.isEmpty()) {
                companyName = AppPreferences.getPrefs().pull<String>("selectedServerName", "")
            }
            val user = UserRepository.users
                .lastOrNull { it.id == AppState.instance.userId }
            val currentProfile =
                user ?: User()
            // Label for the logged-in user on the current company; with no matching user it is
            // built from an empty User, and it then decides below whether saved profiles are
            // shown.
            val cachedText = LocaleUtils.concat(currentProfile.userName, " @ ", companyName)

            for (i in profiles.indices) {
                val profile = ProfileDrawerItem()
                // When no account matches the id, the drawer item is still added, but with no
                // name, description or icon.
                UnPwRepository.findAccountById(profiles[i].id)?.let {
                    profile.nameText = it.getAccountString()
                    profile.descriptionText = it.name + " - " + it.server
                    val companyLogo =
                        (ServerRepository.instance)
                            .findServerByName(it.server).companyLogo
                    if (companyLogo.isEmpty()) {
                        profile.iconRes = R.drawable.ic_logo_small
                    } else {
                        profile.iconUrl = ServerUrls.cdnLogos + companyLogo
                    }
                }
                profile.isNameShown = true
                // The identifier is the list position, which setActiveProfile relies on to find
                // the item selected below.
                profile.identifier = i.toLong()
                drawerManager.headerView.addProfile(profile, i)
                val label = LocaleUtils.concat(
                    profiles[i].name,
                    " @ ",
                    profiles[i].server
                )
                // When several saved accounts give the same label, the last one wins, because the
                // loop keeps overwriting selectedProfileId.
                if (label == UnPwRepository.cachedText) {
                    selectedProfileId = i.toLong()
                }
            }

            // Saved profiles stay listed only with auto-login on or when the current user's label
            // is among the saved names; otherwise the header is cleared again and shows just the
            // current profile.
            if (AppPreferences.getPrefs().pull<Boolean>("autoLogin", false) ||
                UnPwRepository.userNamesWithServer.contains(cachedText)
            ) {
                drawerManager.headerView.setActiveProfile(selectedProfileId, false)
            } else {
                drawerManager.headerView.clear()
                updateCurrentProfile()
            }
        } else {
            updateCurrentProfile()
        }
    }

    /**
     * Ends the session on the client first and then asks the server: it shows progress, plays the
     * logout sound, empties the pending queues, marks a login as pending, and enqueues the logout
     * call.
     */
    fun logout() {
        (binding.progressBar as ProgressBar).visibility = View.VISIBLE
        // The shared sound player is created on first use and then reused.
        if (TaggedCallback.instance == null) {
            TaggedCallback.instance = TaggedCallback(25)
        }
        TaggedCallback.instance!!.playSound(this, "logout")

        val callback: TaggedCallback = TaggedCallback(this, 8)
        var username = AppPreferences.getPrefs().pull<String>("username", "")
        var password = AppPreferences.getPrefs().pull<String>("password", "")
        // The event bus is disconnected only when no login is pending; loginPending is set to true
        // further down, so a second logout in a row skips the disconnect.
        if (!UserRepository.loginPending) {
            DataEventBus.disconnect()
        }
        // These queues are emptied and their completion flags cleared so that the next session
        // loads requests, loans, deposits and the e-shop's catalogue again instead of reusing this
        // account's data.
        CashRequestCalls.pendingRequests.clear()
        CashRequestCalls.loadRequestsCompleted = false

        LoanCalls.pendingLoans.clear()
        LoanCalls.loadLoansCompleted = false

        DepositCalls.pendingDeposits.clear()
        DepositCalls.loadDepositsCompleted = false

        CallHolder.pendingCalls.clear()
        CallHolder.completedCalls.clear()
        CartManager.selectedItems.clear()
        MailRepository.unreadCount = 0

        UserRepository.loginPending = true
        val call = ApiClient.apiService.logout()
        // The callback is stored before the call is enqueued, so it is already in place when the
        // response handler runs.
        UserRepository.callback = callback
        call.enqueue(ResponseHandler(15))
    }

    /**
     * Handles a drawer click by identifier: it shows the page, sets both bottom bars to matching
     * items, and records the id with flags 6 so that the drawer does not fire this handler again.
     */
    fun selectDrawerItem(drawerItem: IDrawerItem<*>) {
        val identifier = drawerItem.identifier
        when (identifier) {
            1L -> {
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_quotes
                (binding.bottomNavigationBottom as BottomNavigationView).selectedItemId = R.id.item_quotes_new
                selectDrawerItem(this, identifier, 6)
                // The loading state is cleared only when the quotes fragment already has its view
                // model and binding.
                if (quotesFragment.viewModel != null && quotesFragment.binding != null) {
                    quotesFragment.setLoading(false)
                }
            }

            ActionBarCompat.summaryId -> {
                showFragment(summaryFragment, currentFragment)
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_summary
                (binding.bottomNavigationBottom as BottomNavigationView).selectedItemId = R.id.item_chart
                selectDrawerItem(this, identifier, 6)
                currentFragment = summaryFragment
            }

            // The deals, net deals and history branches show no fragment here; the page switch is
            // left to the bar whose item they select.
            ActionBarCompat.dealsId -> {
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_deals
                selectDrawerItem(this, identifier, 6)
            }

            ActionBarCompat.netDealsId -> {
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_net_deals
                selectDrawerItem(this, identifier, 6)
            }

            ActionBarCompat.historyId -> {
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_history
                selectDrawerItem(this, identifier, 6)
                // The history list is redrawn from its current data whenever this drawer item is
                // chosen.
                fragmentJ.adapter.notifyDataSetChanged()
            }

            ActionBarCompat.soukId -> {
                showFragment(homeFragmentLazy.value, currentFragment)
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_summary
                selectDrawerItem(this, identifier, 6)
                currentFragment = homeFragmentLazy.value
            }

            ActionBarCompat.alertsId -> {
                showFragment(alertsLazy.value, currentFragment)
                currentFragment = alertsLazy.value
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_summary
                selectDrawerItem(this, identifier, 6)
            }

            ActionBarCompat.accountId -> {
                showFragment(cFragmentLazy.value, currentFragment)
                currentFragment = cFragmentLazy.value
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_summary
                selectDrawerItem(this, identifier, 6)
            }

            ActionBarCompat.calendarId -> {
                showFragment(accountFragmentLazy.value, currentFragment)
                currentFragment = accountFragmentLazy.value
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_summary
                (binding.bottomNavigationBottom as BottomNavigationView).selectedItemId = R.id.item_eco_calender
                selectDrawerItem(this, identifier, 6)
            }

            ActionBarCompat.bankId -> {
                showFragment(bkFragmentLazy.value, currentFragment)
                currentFragment = bkFragmentLazy.value
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_summary
                selectDrawerItem(this, identifier, 6)
            }

            ActionBarCompat.mailsId -> {
                showFragment(dbFragmentLazy.value, currentFragment)
                currentFragment = dbFragmentLazy.value
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_summary
                selectDrawerItem(this, identifier, 6)
            }

            ActionBarCompat.transferId -> {
                showFragment(bottomNavController, currentFragment)
                currentFragment = bottomNavController
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_summary
                selectDrawerItem(this, identifier, 6)
            }

            ActionBarCompat.summaryFragmentId -> {
                showSummaryFragment()
            }

            ActionBarCompat.creditId -> {
                showFragment(profileLazy.value, currentFragment)
                currentFragment = profileLazy.value
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_summary
                selectDrawerItem(this, identifier, 6)
            }

            ActionBarCompat.settingsId -> {
                showFragment(nFragmentLazy.value, currentFragment)
                currentFragment = nFragmentLazy.value
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_summary
                selectDrawerItem(this, identifier, 6)
            }

            ActionBarCompat.supportId -> {
                showFragment(lFragmentLazy.value, currentFragment)
                currentFragment = lFragmentLazy.value
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_summary
                selectDrawerItem(this, identifier, 6)
            }

            ActionBarCompat.depositOpenId -> {
                openDeposit()
            }

            ActionBarCompat.openSummaryId -> {
                openSummary()
            }

            ActionBarCompat.withdrawOpenId -> {
                openWithdraw()
            }

            ActionBarCompat.supportOpenId -> {
                openSupport()
            }

            // Closes the drawer and offers a plain-text message through the system chooser; it
            // names the app and includes a store link built from the package name.
            ActionBarCompat.shareId -> {
                (binding.drawerView as MaterialDrawerSliderView).drawerLayout?.closeDrawers()
                val intent: Intent =
                    Intent(Intent.ACTION_SEND) //Initiates the share intent of  your phone

                val packageName = (binding.toolbar as Toolbar).context.packageName
                val appName = AppState.instance.appName

                intent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    appName
                )
                intent.type = "text/plain"    //Type of Content to send

                val shareMessage =
                    "Hi,\nPlease download the $appName app on your device using below link.\n\nhttps://play.google.com/store/apps/details?id=$packageName"
                intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                startActivity(
                    Intent.createChooser(
                        intent,
                        "Share App link!"
                    )
                ) // asks you to choose an application
            }

            ActionBarCompat.logoutId -> {
                logout()
            }

            ActionBarCompat.calculateProfitId -> {
                showFragment(fifthListener.value, currentFragment)
                currentFragment = fifthListener.value
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_summary
                selectDrawerItem(this, identifier, 6)
            }

            ActionBarCompat.calculateMarginId -> {
                showFragment(marginFragmentLazy.value, currentFragment)
                currentFragment = marginFragmentLazy.value
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_summary
                selectDrawerItem(this, identifier, 6)
            }

            ActionBarCompat.aboutId -> {
                showFragment(aboutFragmentLazy.value, currentFragment)
                currentFragment = aboutFragmentLazy.value
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_summary
                selectDrawerItem(this, identifier, 6)
            }

            else -> {
                // Unknown identifiers replace the container's content with the quotes fragment
                // directly, without showFragment, so currentFragment keeps pointing at the
                // previous page.
                supportFragmentManager.beginTransaction().replace(
                    com.mikepenz.materialdrawer.R.id.container,
                    quotesFragment
                ).commit()
            }
        }


        // After the switch, the cart selection count is cleared unless the screen now recorded is
        // the souk.
        if (!(lastSelectedId == ActionBarCompat.soukId)) {
            CartManager.selectionCount = 0
        }

        setMenuItemsVisible()
    }

    val summaryFragment: ChartFragment
        get() = sixthListener.value

    val fragmentJ: HistoryFragment
        get() = fragmentJLazy.value

    val fragmentNv: SupportWebFragment
        get() = nvFragmentLazy.value

    val quotesFragment: QuotesFragment
        get() = homeNavigator.value



    lateinit var lastTransactionLazy: Lazy<LastTransactionFragment>







    /**
     * Opens a bottom sheet of actions for one symbol; the dialog is shown first and its views are
     * then adjusted, and after the trade row has been made visible every later check can only hide
     * buttons.
     */
    fun showSymbolSheet(ask: Symbol) {
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialogTheme)
        val b = SymbolSheetBinding.inflate(layoutInflater)
        dialog.setContentView(b.rootView)
        dialog.show()

        val uid = AppState.instance.userId.toString()
        if (uid.isEmpty())
            return

        val w = ATraderApp.instance
        // The watch list is stored under the user id as ids joined by "|". For example, "12|40"
        // marks symbol 40 as watched and switches the label to the remove text, while an empty
        // value splits to a single empty entry that matches no id.
        val rawWatch = AppUtils.getPrefs().pull(uid, "")
        val pro = rawWatch.split("|")
        val watched = ArrayList<String>()
        watched.addAll(pro)


        if (watched.contains(ask.id.toString())) {
            val me =
                 AppUtils.getAppContext().getString(R.string.quotes_menu_watch_remove)
            b.watchText.text = me
        }

        // Physical accounts keep no watch list.
        val u = AppState.instance.getUser().isPhysical()
        val wl = b.watchButton
        if (u)
            wl.visibility = View.GONE


        val c = SymbolsRepository.symbolsCall
        val symbols = SymbolsRepository.loadSymbolsFromRealm()
        // The other-symbols row is hidden when there are five or fewer symbols with currency type
        // 1, the same threshold setMenuItemsVisible uses for the favourites filter.
        val s1 = symbols.filter { elem -> elem.currencyTypeId == 1 }

        val e = b.otherSymbolsLayout as LinearLayout
        if (s1.size <= 5) {
            e.visibility = View.GONE
        }

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val lang = AppState.instance

        // In Arabic every arrow is replaced with the left-pointing drawable and the title is
        // aligned right.
        val isRTL = LocaleUtils.isLanguage(lang, "ar", true)
        val title_text_view = b.titleText
        val l1 = b.arrow1 as ImageView
        val l2 = b.arrow2 as ImageView

        val l3 = b.arrow3
        val l4 = b.arrow4 as ImageView
        val l5 = b.arrow5 as ImageView
        val l6 = b.arrow6 as ImageView
        val l7 = b.arrow7 as ImageView

        if (isRTL) {
            l7.setImageResource(R.drawable.arrow_left)
            l6.setImageResource(R.drawable.arrow_left)
            l5.setImageResource(R.drawable.arrow_left)
            l4.setImageResource(R.drawable.arrow_left)
            l3.setImageResource(R.drawable.arrow_left)
            l2.setImageResource(R.drawable.arrow_left)
            l1.setImageResource(R.drawable.arrow_left)
            title_text_view.gravity = Gravity.RIGHT
        }

        val w2 = ATraderApp.instance

        // In dark mode the night background is used and the arrows are tinted white; light mode
        // only sets the day background.
        if (AppUtils.isDarkMode()) {
            val sym_bg_view = b.symbolBackground
            sym_bg_view.setBackgroundResource(R.drawable.popup_rounded_bg_night)
            l5.setColorFilter(AppUtils.getAppContext().getColor(R.color.white))
            l6.setColorFilter(AppUtils.getAppContext().getColor(R.color.white))
            l7.setColorFilter(AppUtils.getAppContext().getColor(R.color.white))
            l4.setColorFilter(AppUtils.getAppContext().getColor(R.color.white))
            l3.setColorFilter(AppUtils.getAppContext().getColor(R.color.white))
            l1.setColorFilter(AppUtils.getAppContext().getColor(R.color.white))
            l2.setColorFilter(AppUtils.getAppContext().getColor(R.color.white))
        } else {
            val sym_bg_view = b.symbolBackground
            sym_bg_view.setBackgroundResource(R.drawable.popup_rounded_bg)
        }


        // The preference defaults to true; when it is false, the label switches to the show-extra
        // text.
        val isExtra = AppUtils.getPrefs().pull("SHOW_HIDE_EXTRA", true)
        if (!isExtra) {
            val sd =  AppUtils.getAppContext().getString(R.string.quotes_show_extra)
            b.showExtraText.text = sd
        }

        val cp = b.chartPeriodLayout as LinearLayout
        // The chart period row and the navigation view are always hidden in this sheet.
        cp.visibility = View.GONE
        val chartPeriod = b.navigationView
            chartPeriod.visibility = View.GONE
        val policy = ask.currencyPolicy
        val detailsButton = b.detailsButton
        val tradeSymbolText = b.tradeSymbolText

        val tv1 = b.tradeLayout as LinearLayout
        // A symbol without a currency policy keeps its buttons on screen but disabled, so trade,
        // watch and details cannot be tapped.
        if (policy == null) {
            tv1.isEnabled = false
            tradeSymbolText.isEnabled = false
            wl.isEnabled = false

                detailsButton.isEnabled = false
        } else {
            tv1.isEnabled = true
            tradeSymbolText.isEnabled = true
            wl.isEnabled = true
            detailsButton.isEnabled = true
        }

        // With no policy, both directions count as allowed.
        val buyAllowed = ask.currencyPolicy?.buyOnly ?: true
        val sellAllowed = ask.currencyPolicy?.sellOnly ?: true

        val buyAsked = ask.buyOnly
        val sellAsked = ask.sellOnly

        val buyButton = b.buyButton
        val sellButton = b.sellButton as LinearLayout

        val divider = b.tradeDivider
        // The trade row appears when the symbol asks for a direction that the policy also allows.
        // For example, buyOnly on the symbol with the policy's buyOnly false, but sellOnly true on
        // both, gives true; a closed symbol hides the row in any case.
        val tf = (buyAsked && buyAllowed) || (sellAsked && sellAllowed)
        if (tf && (!ask.closed)) {
            tv1.visibility = View.VISIBLE
            sellButton.visibility = View.VISIBLE
            divider.visibility = View.VISIBLE
            buyButton.visibility = View.VISIBLE
        } else {
            tv1.visibility = View.GONE
            sellButton.visibility = View.GONE
            divider.visibility = View.GONE
            buyButton.visibility = View.GONE
        }
        val shwChartSetting = ServerRepository.currentServer
        val currentServerConfig = shwChartSetting
        ServerRepository.currentServer = currentServerConfig
        //chart button
        val isChartAvailable = ServerRepository.currentServer.hideChart
        val chartButton = b.chartButton
        // hideChart true hides the chart button.
        if (isChartAvailable)
            chartButton.visibility = View.GONE
        else
            chartButton.visibility = View.VISIBLE

        if (ESouqConfig.settings != null) {

            // With e-souq settings loaded, buy and sell are hidden when e-souq is off or when
            // CartManager does not report the symbol as in the cart.
            if (!ESouqConfig.requireSettings().enableESouq || !(CartManager.isInCart(ask))) {
                sellButton.visibility = View.GONE
                buyButton.visibility = View.GONE
            }
        }


        title_text_view.text = ask.name
        val ask_bottom_sheet_description = b.descriptionText
            ask_bottom_sheet_description.text = ask.description
            // A blank description removes the line instead of leaving an empty row.
            ask_bottom_sheet_description.visibility = if (ask.description.isBlank())
                View.GONE
            else
                View.VISIBLE


        val items = CartManager.selectedItems

        // The shared selectedItems list is sorted in place, so its new order is seen by every
        // other reader of CartManager.
        items.sortWith(ItemComparator(6))

        val itemsToRemove = ArrayList<SoukItem>()
        // Buy and sell stay only when at least one selected souk item belongs to this symbol.
        items.filterTo(itemsToRemove) { it.currencyId == ask.id }
        if (itemsToRemove.isEmpty()) {
            sellButton.visibility = View.GONE
            buyButton.visibility = View.GONE
        }

        val quotesToHideBuySell = ServerRepository.currentServer.quotesOnlyUsers

        val w1 = ATraderApp.instance
        // Here the whole quotesOnlyUsers value must equal the saved username, ignoring case,
        // unlike the contains check in setMenuItemsVisible; a match hides the trade row and the
        // order button.
        val isUser = AppUtils.getPrefs().pull("username", "").equals(
            quotesToHideBuySell,
            ignoreCase = true
        )
        val orderButton = b.orderButton
        if (isUser) {
            tv1.visibility = View.GONE
            orderButton.visibility = View.GONE
        }


        // Each listener receives the dialog; the trade row and the buy button use the same
        // constructor, while the other-symbols row, the watch button and the order button use
        // other argument orders or codes.
        tv1.setOnClickListener (SymbolClickListener2(this,ask, dialog))
        buyButton.setOnClickListener(SymbolClickListener2(this, ask, dialog))

        e.setOnClickListener(SymbolClickListener2(ask, dialog, this))
        wl.setOnClickListener(SymbolClickListener2(dialog, this, ask, 2))

        orderButton.setOnClickListener(SymbolClickListener2(dialog, this, ask, 3))

        sellButton.setOnClickListener(
            SymbolActionClickListener(
                dialog,
                ask,
                0
            )
        )
        chartButton.setOnClickListener(SymbolActionClickListener(ask, dialog, 1))
    }




    /**
     * Opens the server's external deposit page in a browser when the server is set up for that,
     * and otherwise shows the in-app deposit page.
     */
    fun openDeposit() {
        if (ServerRepository.currentServer.isExternalDepositURL) {
            var depositURL = ServerRepository.currentServer.onlineDepositURL
            val users = UserRepository.users

            // Only the first repository user supplies the query values.
            var userName: String? = users.firstOrNull()?.userName
            var id: String? = users.firstOrNull()?.accountId
            val ch = "?"
            // A trailing "/" is dropped before "?" is appended.
            if (depositURL.endsWith("/"))
                depositURL = depositURL.dropLast(1)

            // The values are URL-encoded. With no users, String.plus writes both as the text
            // "null".
            var fullURL =
                 depositURL.plus(ch).plus("username=").plus(Uri.encode(userName))
                    .plus("&").plus("id=").plus(Uri.encode(id))
            if (!(fullURL.startsWith("http://") || fullURL.startsWith("https://"))) {
                fullURL = "http://$fullURL"
            }
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(fullURL))
            val manager: PackageManager = packageManager

            // A toast is shown instead of starting the activity when no installed app resolves the
            // intent.
            if (browserIntent.resolveActivity(manager) != null)
                startActivity(browserIntent)
            else
                Toast.makeText(
                    this@MainActivity,
                    "No application can handle this request.",
                    Toast.LENGTH_LONG
                ).show()

        } else {

            showFragment(accountNavigator.value, currentFragment)
            currentFragment = accountNavigator.value
            val bottomNavigationView = binding.navigationView  as BottomNavigationView
            bottomNavigationView.selectedItemId = R.id.item_summary

            // Flags 4 records the id without firing the drawer's click listener, like 6.
            selectDrawerItem(this, DrawerItems.ACCOUNT, 4)
        }
    }

    /**
     * The toolbar is refreshed right after the id is recorded and before the deposit request page
     * is shown, so its items already match the new screen.
     */
    fun openSummary() {
        selectDrawerItem(this, ActionBarCompat.openSummaryId, 4)
        setMenuItemsVisible()
        showFragment(summaryLazy.value, currentFragment)
        currentFragment = summaryLazy.value

        val bottomNavigationView = binding.navigationView as BottomNavigationView
        bottomNavigationView.selectedItemId = R.id.item_summary

    }
    /**
     * Marks the app as logged out and returns to login in a new task; the event bus is
     * disconnected only when the price and client connections both exist and are connected.
     */
    fun logout2() {
        AppState.instance.isLoggedOut = true

        val ec = DataEventBus.instance
        if (RedisConnectionManager.priceConnection != null) {
            if (RedisConnectionManager.priceConnection!!.connected.get()) {
                if (RedisConnectionManager.clientConnection != null && RedisConnectionManager.clientConnection!!.connected.get()) {
                    ec.disconnect()
                }
            }

        }

        startNewTaskActivity(LoginActivity::class.java, true)
    }

    fun openSupport() {
        // The Android-specific support URL is preferred, and an empty one falls back to the
        // general supportURL.
        var supportURL = ServerRepository.currentServer.supportURLAndroid
        if (supportURL.isEmpty() )
            supportURL = ServerRepository.currentServer.supportURL

        val nvsp = ServerRepository.currentServer.isExternalSupportURL
        if (nvsp) {
            val users = UserRepository.users
            val userName: String? = users.firstOrNull()?.userName
            var id: String? = users.firstOrNull()?.accountId
            val ch = "?"
            if (supportURL.endsWith("/"))
                supportURL = supportURL.dropLast(1)
            var fullURL =
                 supportURL.plus(ch).plus("username=").plus(Uri.encode(userName))
                    .plus("&").plus("id=").plus(Uri.encode(id))
            if (!(fullURL.startsWith("http://") || fullURL.startsWith("https://"))) {
                fullURL = "http://$fullURL"
            }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(fullURL))

            // Any exception from starting the browser, such as a missing handler, is caught and
            // shown as a short error toast.
            try {
                startActivity(intent)
            } catch (e: Exception) {
                val w = ATraderApp.instance
                Toast.makeText( AppUtils
                    .getAppContext(),getString(R.string.error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            // In-app support builds the same URL as the external case, but on the web fragment's
            // url field, and then shows that fragment.
            fragmentNv.setToolbarTitle(getString(R.string.support))

            fragmentNv.url = supportURL
            val users = UserRepository.users
            val userName: String? = users.firstOrNull()?.userName
            val id: String? = users.firstOrNull()?.accountId
            val ch = "?"
            if (fragmentNv.url.endsWith("/"))
                fragmentNv.url = fragmentNv.url.dropLast(1)
            fragmentNv.url =
                fragmentNv.url.plus(ch).plus("username=").plus(Uri.encode(userName)).plus("&").plus("id=")
                    .plus(Uri.encode(id))

            if (!(fragmentNv.url.startsWith("http://") || fragmentNv.url.startsWith("https://"))) {
                fragmentNv.url = "http://" + fragmentNv.url
            }
            showFragment(fragmentNv, currentFragment)
            currentFragment = fragmentNv
        }
    }
    /**
     * Same URL building as openDeposit, except that a missing user gives empty query values rather
     * than "null"; the intent is started without first checking for a handler.
     */
    fun openWithdraw() {
        if (ServerRepository.currentServer.isExternalWithdrawURL) {
            var depositURL = ServerRepository.currentServer.onlineWithdrawURL
            val users = UserRepository.users
            var userName: String? = users.firstOrNull()?.userName ?: ""
            val id =  users.firstOrNull()?.accountId?:""
            val ch = "?"
            if (depositURL.endsWith("/"))
                depositURL = depositURL.dropLast(1)

            var fullURL =
                 depositURL.plus(ch).plus("username=").plus(Uri.encode(userName)).
                plus("&").plus("id=").plus(Uri.encode(id))
            if (!(fullURL.startsWith("http://") || fullURL.startsWith("https://"))) {
                fullURL = "http://$fullURL"
            }
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(fullURL))


            startActivity(browserIntent)

        } else {

            showFragment(fourthListener.value, currentFragment)
            currentFragment = fourthListener.value
            val bottomNavigationView = binding.navigationView as BottomNavigationView
            bottomNavigationView.selectedItemId = R.id.item_summary
            selectDrawerItem(this@MainActivity, DrawerItems.WITHDRAW, 4)


        }
    }

    /**
     * Set in onCreate from binding.summary; fillAccountSummary and updateSummaryView write through
     * it.
     */
    lateinit var summaryBinding: SummaryBinding
    var needToUpdateSummary = false

    @SuppressLint("SetTextI18n")
    fun fillAccountSummary() {
        // Premium-commission servers use the alternative label texts; the currency-sign branch
        // further down can overwrite these labels again.
        if (ServerRepository.currentServer.commissionAsPremium) {
            summaryBinding.equityLabel.text =
                getString(R.string.summary_value)
            summaryBinding.freeMarginLabel.text =
                getString(R.string.summary_free_value)
            summaryBinding.usedMarginLabel.text =
                getString(R.string.summary_used_value)
            summaryBinding.floatingPlLabel.text =
                getString(R.string.summary_market_difference)
            summaryBinding.userLabel.text =
                getString(R.string.summary_user)
            summaryBinding.creditLabel.text =
                getString(R.string.summary_trust)
            summaryBinding.marginLevelLabel.text =
                getString(R.string.summary_value_level)
        }

        // Physical accounts hide all five rows and the free margin and balance value fields, and
        // show only the physical balance label.
        if (AppUtils.getPrefs().pull("isPhysical", false)) {
            summaryBinding.summaryFirstRow.visibility = View.GONE
            summaryBinding.summarySecondRow.visibility = View.GONE
            summaryBinding.summaryThirdRow.visibility = View.GONE
            summaryBinding.summaryFourthRow.visibility = View.GONE
            summaryBinding.summaryFifthRow.visibility = View.GONE
            summaryBinding.balanceLabel.text =
                CoreUtils.safeFormat(
                    "%s%s",
                    getString(R.string.physical_balance),
                    ":"
                )
            summaryBinding.freeMarginLabel.visibility = View.GONE
            summaryBinding.freeMarginValue.visibility = View.GONE
            summaryBinding.balanceValue.visibility = View.GONE
        } else {
            summaryBinding.summaryFirstRow.visibility = View.VISIBLE
            summaryBinding.summarySecondRow.visibility = View.VISIBLE
            summaryBinding.summaryThirdRow.visibility = View.VISIBLE
            summaryBinding.summaryFourthRow.visibility = View.VISIBLE
            summaryBinding.summaryFifthRow.visibility = View.VISIBLE
            summaryBinding.balanceLabel.text =
                CoreUtils.safeFormat(
                    "%s%s", getString(R.string.balance), ":"
                )
            summaryBinding.freeMarginLabel.visibility = View.VISIBLE
            summaryBinding.freeMarginValue.visibility = View.VISIBLE
            summaryBinding.balanceValue.visibility = View.VISIBLE
            // The expanded preference affects rows two to five only; the first row stays visible
            // once the account is not physical.
            if (AppUtils.getPrefs().pull("isSummaryExpanded", true)) {
                summaryBinding.summarySecondRow.visibility = View.VISIBLE
                summaryBinding.summaryThirdRow.visibility = View.VISIBLE
                summaryBinding.summaryFourthRow.visibility = View.VISIBLE
                summaryBinding.summaryFifthRow.visibility = View.VISIBLE
            } else {
                summaryBinding.summarySecondRow.visibility = View.GONE
                summaryBinding.summaryThirdRow.visibility = View.GONE
                summaryBinding.summaryFourthRow.visibility = View.GONE
                summaryBinding.summaryFifthRow.visibility = View.GONE
            }
        }

        // An account id of 0 means there is no standing to show, and every value becomes "N/A".
        if (HedgeMarginCalculator.standing.accountId != 0L) {
            var physicalBalance = ""
            val accountIdText: String
            // Without a login id, the account id comes from the SELECTED_ACCOUNT_ID preference and
            // must match a user in the live data; when nothing matches it stays empty and no user
            // is found below.
            if (AppState.instance.loginId.length == 0) {
                // Without a login id, use the account selected in the preferences
                var selectedAccountId = ""
                for (user in UserRepository.usersLiveData.value!! as List<User>) {
                    val accountId = user.accountId
                    if (accountId == AppUtils.getPrefs().pull("SELECTED_ACCOUNT_ID", "")) {
                        selectedAccountId = user.accountId
                    }
                }
                accountIdText = selectedAccountId
            } else {
                accountIdText = HedgeMarginCalculator.standing.accountId.toString()
            }

            val user = UserRepository.users.lastOrNull { it.accountId == accountIdText }
            if (user != null) {
                var label: String
                // A non-empty currency sign makes every label go through
                // SummaryHelper.withCurrencySign; otherwise the plain text followed by a colon is
                // used.
                if (user.currencySign.length > 0) {
                    label =
                        getString(R.string.balance)
                    summaryBinding.balanceLabel.text =
                        SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                    label =
                        getString(R.string.total_values)
                    summaryBinding.totalValuesLabel.text =
                        SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                    label =
                        getString(R.string.credit)
                    summaryBinding.creditLabel.text =
                        SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                    label =
                        getString(R.string.bonus)
                    summaryBinding.bonusLabel.text =
                        SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                    label =
                        getString(R.string.equity)
                    summaryBinding.equityLabel.text =
                        SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                    label =
                        getString(R.string.free_margin)
                    summaryBinding.freeMarginLabel.text =
                        SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                    label =
                        getString(R.string.hldg_margin)
                    summaryBinding.holdingMarginLabel.text =
                        SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                    label =
                        getString(R.string.history_summary_bonus_no_colon)
                    summaryBinding.bonusLabel.text =
                        SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                    label =
                        getString(R.string.used_margin)
                    summaryBinding.usedMarginLabel.text =
                        SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                    label =
                        getString(R.string.assets_value)
                    summaryBinding.assetsValueLabel.text =
                        SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                    label =
                        getString(R.string.floating_pl)
                    summaryBinding.floatingPlLabel.text =
                        SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                    if (ServerRepository.currentServer.commissionAsPremium) {
                        label =
                            getString(R.string.summary_value2)
                        summaryBinding.equityLabel.text =
                            SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                        label =
                            getString(R.string.summary_free_value2)
                        summaryBinding.freeMarginLabel.text =
                            SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                        label =
                            getString(R.string.hldg_margin)
                        summaryBinding.holdingMarginLabel.text =
                            SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                        label =
                            getString(R.string.history_summary_bonus)
                        summaryBinding.bonusLabel.text =
                            SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                        label =
                            getString(R.string.summary_used_value2)
                        summaryBinding.usedMarginLabel.text =
                            SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                        label =
                            getString(R.string.summary_market_difference2)
                        summaryBinding.floatingPlLabel.text =
                            SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                        label =
                            getString(R.string.summary_user2)
                        summaryBinding.userLabel.text =
                            SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                        label =
                            getString(R.string.summary_trust2)
                        summaryBinding.creditLabel.text =
                            SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                        label =
                            getString(R.string.summary_value_level2)
                        summaryBinding.marginLevelLabel.text =
                            SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                    }
                } else {
                    summaryBinding.balanceLabel.text =
                        LocaleUtils.concat(
                            getString(R.string.balance), ":"
                        )
                    summaryBinding.totalValuesLabel.text =
                        LocaleUtils.concat(getString(R.string.total_values), ":")
                    summaryBinding.creditLabel.text =
                        LocaleUtils.concat(getString(R.string.credit), ":")
                    summaryBinding.bonusLabel.text =
                        getString(R.string.bonus_colon)
                    summaryBinding.equityLabel.text =
                        LocaleUtils.concat(getString(R.string.equity), ":")
                    summaryBinding.freeMarginLabel.text =
                        LocaleUtils.concat(
                            getString(R.string.free_margin),
                            ":"
                        )
                    summaryBinding.holdingMarginLabel.text =
                        LocaleUtils.concat(
                            getString(R.string.holding_margin),
                            ":"
                        )
                    summaryBinding.bonusLabel.text =
                        LocaleUtils.concat(
                            getString(R.string.history_summary_bonus_no_colon),
                            ":"
                        )
                    summaryBinding.usedMarginLabel.text =
                        LocaleUtils.concat(
                            getString(R.string.used_margin),
                            ":"
                        )
                    summaryBinding.assetsValueLabel.text =
                        LocaleUtils.concat(
                            getString(R.string.assets_value),
                            ":"
                        )
                    summaryBinding.floatingPlLabel.text =
                        LocaleUtils.concat(getString(R.string.floating_pl), ":")
                }
            }

            // The physical balance is credit plus balance minus used margin, formatted to 12
            // places. For example, balance 1000, credit 200 and used margin 150 give 1050, shown
            // as "    1,050.00".
            if (SummaryHelper.showsPhysicalBalance(AppState)) {
                var physicalLabel = CoreUtils.safeFormat(
                    "%s%s",
                    getString(R.string.physical_balance),
                    ":"
                )
                if (user != null && user.currencySign.length > 0) {
                    val label = getString(R.string.physical_balance)
                    physicalLabel = SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                }

                if (HedgeMarginCalculator.standing.accountId != 0L) {
                    val balance = HedgeMarginCalculator.standing.balance
                    val available = HedgeMarginCalculator.standing.credit + balance -
                            HedgeMarginCalculator.standing.usedMargin
                    physicalBalance =
                        CoreUtils.safeFormatWithLocale(
                            Locale.US,
                            "%,12.2f",
                            *arrayOf<Any>(BigDecimal(available))
                        )
                }

                summaryBinding.balanceLabel.text =
                    CoreUtils.safeFormat(
                        "%s%s",
                        physicalLabel,
                        physicalBalance
                    )
                // Returning here leaves the value fields with whatever text they held before.
                return
            }

            // The account id shown is the user's prefix, when there is one, followed by the
            // resolved id text.
            summaryBinding.accountIdValue.text = (user?.accountIdPrefix ?: "") + accountIdText
            summaryBinding.usedMarginValue.text.trim()
            summaryBinding.usedMarginValue.text =
                AppState.instance.formatAmount(HedgeMarginCalculator.standing.usedMargin)
            summaryBinding.netMarginValue.text =
                AppState.instance.formatAmount(HedgeMarginCalculator.calculateNetMargin())
            summaryBinding.balanceValue.text =
                AppState.instance.formatAmount(HedgeMarginCalculator.standing.balance)
            summaryBinding.totalPlValue.text =
                AppState.instance.formatAmount(HedgeMarginCalculator.standing.totalPL)
            summaryBinding.totalValuesValue.text =
                AppState.instance.formatAmount(HedgeMarginCalculator.standing.totalValues)
            summaryBinding.assetsValue.text =
                AppState.instance.formatAmount(HedgeMarginCalculator.standing.assetsValue)
            summaryBinding.freeMarginValue.text =
                AppState.instance.formatAmount(HedgeMarginCalculator.standing.freeMargin)
            summaryBinding.equityValue.text =
                AppState.instance.formatAmount(HedgeMarginCalculator.standing.equity)
            val marginLevelText = CoreUtils.safeFormatWithLocale(
                Locale.US,
                "%,12.2f",
                *arrayOf<Any>(BigDecimal(HedgeMarginCalculator.standing.marginLevel))
            )
            summaryBinding.marginLevelValue.text = LocaleUtils.concat(
                if (marginLevelText.trim().equals("-0.00", ignoreCase = true)) "0.00" else marginLevelText,
                "%"
            )
            summaryBinding.creditValue.text =
                AppState.instance.formatAmount(HedgeMarginCalculator.standing.credit)
            summaryBinding.bonusValue.text =
                AppState.instance.formatAmount(HedgeMarginCalculator.standing.bonus)
            // INVISIBLE rather than GONE, so a zero credit or bonus still keeps its space in the
            // layout.
            if (HedgeMarginCalculator.standing.credit == 0.0) {
                summaryBinding.creditValue.visibility = View.INVISIBLE
                summaryBinding.creditLabel.visibility = View.INVISIBLE
            } else {
                summaryBinding.creditValue.visibility = View.VISIBLE
                summaryBinding.creditLabel.visibility = View.VISIBLE
            }

            if (HedgeMarginCalculator.standing.bonus == 0.0) {
                summaryBinding.bonusValue.visibility = View.INVISIBLE
                summaryBinding.bonusLabel.visibility = View.INVISIBLE
            } else {
                summaryBinding.bonusValue.visibility = View.VISIBLE
                summaryBinding.bonusLabel.visibility = View.VISIBLE
            }

            // A margin level below 100 turns the summary text red, and any other level turns it
            // blue.
            if (HedgeMarginCalculator.standing.marginLevel < 100.0) {
                this.applySummaryTextColor(resources.getColor(R.color.color_red_200))
            } else {
                this.applySummaryTextColor(resources.getColor(R.color.color_blue_200))
            }
        } else {
            summaryBinding.accountIdValue.text = "N/A"
            summaryBinding.usedMarginValue.text = "N/A"
            summaryBinding.netMarginValue.text = "N/A"
            summaryBinding.balanceValue.text = "N/A"
            summaryBinding.totalPlValue.text = "N/A"
            summaryBinding.totalValuesValue.text = "N/A"
            summaryBinding.assetsValue.text = "N/A"
            summaryBinding.freeMarginValue.text = "N/A"
            summaryBinding.equityValue.text = "N/A"
            summaryBinding.marginLevelValue.text = "N/A"
            summaryBinding.creditValue.text = "N/A"
            summaryBinding.bonusValue.text = "N/A"
        }

    }


    /**
     * 0 means the next back press takes the normal path; onBackPressed sets it to 1 when it opens
     * the drawer, and a press while it is 1 exits the app.
     */
    var backPressCount = 0

    /**
     * Records the summary item with flags 4 and shows the CashRequestFragment; the bottom bar is
     * set to its neutral item.
     */
    fun showSummaryFragment() {
        selectDrawerItem(this,
            ActionBarCompat.summaryItemId, 4)
        showFragment(historyLazy.value as CashRequestFragment, currentFragment)
        currentFragment = historyLazy.value as CashRequestFragment?
        (binding.bottomNavigationView as BottomNavigationView).selectedItemId =
            R.id.item_summary
    }

    /**
     * Logs in again with the saved credentials, or falls back to logout2. For example, with z
     * false and biometrics enabled it goes to logout2; with z true it always tries, as long as
     * both credentials are saved.
     */
    fun attemptAutoLogin(z: Boolean) {
        val prefs = AppUtils.getPrefs()
        val stringPull = prefs.pull("username", "")
        val stringPull2 = prefs.pull("password", "")
        if (stringPull.isEmpty() || stringPull2.isEmpty()) {
            logout2()
            return
        }
        if (z || (!prefs.pull("isBiometricEnabled", false) && AppUtils.getPrefs().pull("autoLogin", false))) {
            MarketRepository.isManualLogin = false
            // Manual-login mode is cleared before the login starts; AccountSwitchObserver receives
            // the result together with z.
            UserRepository.login(stringPull, stringPull2, AccountSwitchObserver(this, z))
            return
        }
        logout2()
    }

    /** After an account switch: the summary views are laid out anew and the quotes screen shows (restart). */
    fun relayoutSummaryViews() = restart()

    /**
     * Asks each summary view to lay itself out again and then runs restartCoroutine in
     * lifecycleScope, which is cancelled when the activity is destroyed.
     */
    fun restart() {
        summaryBinding.openPnlText.requestLayout()
        summaryBinding.marginLevelText.requestLayout()
        summaryBinding.balanceText.requestLayout()
        summaryBinding.creditText.requestLayout()
        summaryBinding.equityText.requestLayout()
        summaryBinding.freeMarginText.requestLayout()
        summaryBinding.usedMarginText.requestLayout()
        summaryBinding.profitText.requestLayout()
        summaryBinding.equityValueText.requestLayout()
        summaryBinding.totalValueText.requestLayout()
        summaryBinding.summaryTitle.requestLayout()
        summaryBinding.marginValueText.requestLayout()
        summaryBinding.sectionHeader.requestLayout()
        summaryBinding.sectionIcon.requestLayout()
        summaryBinding.sectionBody.requestLayout()
        summaryBinding.sectionFooter.requestLayout()
        summaryBinding.sectionSeparator.requestLayout()
        summaryBinding.sectionLabel.requestLayout()
        summaryBinding.sectionValue.requestLayout()
        summaryBinding.sectionFrame.requestLayout()
        summaryBinding.equityLabelText.requestLayout()
        summaryBinding.sectionTitle.requestLayout()
        summaryBinding.sectionDetail.requestLayout()
        summaryBinding.marginLabelText.requestLayout()
        lifecycleScope.launch { restartCoroutine(this@MainActivity) }
    }

    /**
     * Applies the given colour to all the value texts, then overrides equity and margin. For
     * example, equity 500 with a net margin of 600 turns the equity value and label red.
     */
    fun applySummaryTextColor(color: Int) {
        summaryBinding.freeMarginText.setTextColor(color)
        summaryBinding.usedMarginText.setTextColor(color)
        summaryBinding.openPnlText.setTextColor(color)
        summaryBinding.balanceText.setTextColor(color)
        summaryBinding.marginValueText.setTextColor(color)
        summaryBinding.equityValueText.setTextColor(color)
        summaryBinding.totalValueText.setTextColor(color)
        summaryBinding.equityText.setTextColor(color)
        summaryBinding.marginLevelText.setTextColor(color)
        summaryBinding.profitText.setTextColor(color)
        val darkMode = AppUtils.isDarkMode()
        val overlayingTextColor: Int =
            if (darkMode) ContextCompat.getColor(this@MainActivity,
                R.color.white)
            else ContextCompat.getColor(this@MainActivity,
                R.color.black)

        if (HedgeMarginCalculator.calculateNetMargin() > HedgeMarginCalculator.standing.equity) {
            summaryBinding.equityValueText.setTextColor(ContextCompat.getColor(this@MainActivity,
                R.color.color_red_200))
            summaryBinding.equityLabelText.setTextColor(ContextCompat.getColor(this@MainActivity,
                R.color.color_red_200))
        } else {
            summaryBinding.equityValueText.setTextColor(ContextCompat.getColor(this@MainActivity,
                R.color.color_blue_200))
            summaryBinding.equityLabelText.setTextColor(overlayingTextColor)
        }

        // A used margin above equity turns the margin value and label red; otherwise the value is
        // blue and the label uses the theme's plain text colour.
        if (HedgeMarginCalculator.standing.usedMargin > HedgeMarginCalculator.standing.equity) {
            summaryBinding.marginValueText.setTextColor(ContextCompat.getColor(this@MainActivity,
                R.color.color_red_200))
            summaryBinding.marginLabelText.setTextColor(ContextCompat.getColor(this@MainActivity,
                R.color.color_red_200))
        } else {
            summaryBinding.marginValueText.setTextColor(ContextCompat.getColor(this@MainActivity,
                R.color.color_blue_200))
            summaryBinding.marginLabelText.setTextColor(overlayingTextColor)
        }
    }

    /**
     * Shown only while AppState requires a password change; the title is the saved server name,
     * and OK goes to DialogClickHandler code 8.
     */
    fun showForceChangePasswordDialog() {
        if (AppState.instance.forceChangePassword) {
            val str = getString(R.string.force_change_pw)
            val builder = AlertDialog.Builder(this)
            val stringPull = AppUtils.getPrefs().pull("selectedServerName", "Example Markets Demo")
            builder.setTitle(stringPull)
                    .setMessage(str)
                    .setPositiveButton(android.R.string.ok, DialogClickHandler(this, 8))
                    .show()
        }
    }

    /**
     * Shows or hides the summary panel according to isSummaryShowed and sets the icon and bar
     * background to match; for non-physical accounts it then shows or collapses the detail rows
     * with the fade animation.
     */
    fun updateSummaryView() {
        if (AppUtils.getPrefs().pull("isSummaryShowed", true)) {
            // A username equal to the whole quotesOnlyUsers value, ignoring case, keeps the panel
            // hidden even while the preference says it is shown.
            if(ServerRepository.currentServer.quotesOnlyUsers.equals(AppUtils.getPrefs().pull("username",""),true)){
                binding.summaryPanel.visibility=View.GONE
            }else{
                binding.summaryPanel.visibility=View.VISIBLE
            }
            if (AppUtils.isDarkMode()) {
                binding.summaryIconView.setImageDrawable(ContextCompat.getDrawable(this@MainActivity, R.drawable.ic_summary_dark))
            } else {
                binding.summaryIconView.setImageDrawable(ContextCompat.getDrawable(this@MainActivity, R.drawable.ic_summary_light))
            }
            (binding.bottomNavigationView as BottomNavigationView).setBackgroundColor(getColor(R.color.color_background))
        } else {
            binding.summaryPanel.visibility = View.GONE
            if (AppUtils.isDarkMode()) {
                (binding.bottomNavigationView as BottomNavigationView).setBackgroundColor(getColor(R.color.light_black))
            } else {
                (binding.bottomNavigationView as BottomNavigationView).setBackgroundColor(getColor(R.color.light_bg_color))
            }
            binding.summaryIconView.setImageDrawable(ContextCompat.getDrawable(this@MainActivity,R.drawable.ic_summary_up_trans))
        }
        // Physical accounts stop here, so their detail rows are left as they are.
        if (AppUtils.getPrefs().pull("isPhysical", false)) {
            return
        }
        if (AppUtils.getPrefs().pull("isSummaryExpanded", true)) {
            summaryBinding.detailRowOne.visibility = View.VISIBLE
            summaryBinding.detailRowTwo.visibility = View.VISIBLE
            summaryBinding.detailRowThree.visibility = View.VISIBLE
            summaryBinding.detailRowFour.visibility = View.VISIBLE
            summaryBinding.detailRowOne.startAnimation(animation)
            summaryBinding.detailRowTwo.startAnimation(animation)
            summaryBinding.detailRowThree.startAnimation(animation)
            summaryBinding.detailRowFour.startAnimation(animation)
        } else {
            summaryBinding.detailRowOne.startAnimation(this.animation)
            summaryBinding.detailRowTwo.startAnimation(this.animation)
            summaryBinding.detailRowThree.startAnimation(this.animation)
            summaryBinding.detailRowFour.startAnimation(this.animation)
            summaryBinding.detailRowOne.visibility = View.GONE
            summaryBinding.detailRowTwo.visibility = View.GONE
            summaryBinding.detailRowThree.visibility = View.GONE
            summaryBinding.detailRowFour.visibility = View.GONE
        }
    }

    fun showIntro() {
        val prefs = AppUtils.getPrefs()
        // The tap target appears only while SUMMARY_ICON_INTRO_SEEN is false; this method does not
        // set that flag itself.
        if (!prefs.pull("SUMMARY_ICON_INTRO_SEEN", false)) {
            showTapTarget(
                makeTapTarget(
                    binding.summaryIconView,
                    AppUtils.getAppContext().getString(R.string.financial_standing_intro_Tittle),
                    AppUtils.getAppContext().getString(R.string.financial_standing_intro_Description)
                )!!,
                this::introScreenClicked)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        inAppUpdateManager
        // 500: in-app update flow, 101: permission to install packages
        if (requestCode == 500 && resultCode != -1) {
            Log.e("ERROR", "Update flow failed! Result code: $resultCode")
        }
        // Once permission to install packages has been granted, the APK is downloaded from the
        // server's Android URL; otherwise a toast says the install is not possible.
        if (requestCode == 101) {
            if (packageManager.canRequestPackageInstalls()) {
                AppState.instance.downloadApk(ServerRepository.currentServer.androidURL)
            } else {
                Toast.makeText(this, "Permission denied. Cannot install the APK.", 0)
                    .show()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The first press leaves a nested screen, opens the drawer, or closes it; only the drawer
     * opening arms the exit, and a press while backPressCount is 1 ends the app.
     */
    override fun onBackPressed() {
        if (backPressCount == 0) {
            // Leaving a nested screen moves the drawer highlight, turns the toggle back on and
            // unlocks the drawer; 0 is DrawerLayout.LOCK_MODE_UNLOCKED, and the visible page does
            // not change.
            if (AppState.instance.isNestedScreenShown) {
                resetSelection(this)
                actionBarDrawerToggle.isToggleEnabled = true
                (binding.drawerView as MaterialDrawerSliderView).drawerLayout?.setDrawerLockMode(0)
                return
            } else if (!(binding.drawerView as MaterialDrawerSliderView).drawerLayout!!
                .isDrawerOpen(GravityCompat.START)
            ) {
                (binding.drawerView as MaterialDrawerSliderView).drawerLayout?.open()
                // Arms the exit and, after 3000 ms, runs BackPressResetTask on a new Timer.
                backPressCount = 1
                Timer().schedule(BackPressResetTask(this@MainActivity), 3000)
                Toast.makeText(AppUtils.getAppContext(), R.string.back_pressed, 0).show()
                return
            } else {
                (binding.drawerView as MaterialDrawerSliderView).drawerLayout?.closeDrawers()
                return
            }
        } else {
            if (TaggedCallback.instance == null) {
                TaggedCallback.instance= TaggedCallback(25)
            }
            TaggedCallback.instance!!.playSound(this, "logout")
            UserRepository.loginPending = true
            DataEventBus.disconnect()
            finishAffinity()
            exitProcess(0)
        }
    }

    /**
     * The icon flips isSummaryShowed and the panel flips isSummaryExpanded; either way
     * updateSummaryView redraws, unless isStateLocked holds, in which case the flipped preference
     * is kept but not shown until the next redraw. Clicks from any other registered view do
     * nothing here.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.iv_summary_icon) {
            val prefs = AppUtils.getPrefs()
            val isSummaryShowed = "isSummaryShowed"
            prefs.push(isSummaryShowed, !AppUtils.getPrefs().pull(isSummaryShowed, true))
            updateSummaryView()
        } else if (id == R.id.ll_summary) {
            val prefs2 = AppUtils.getPrefs()
            val isSummaryExpanded = "isSummaryExpanded"
            prefs2.push(isSummaryExpanded, !AppUtils.getPrefs().pull(isSummaryExpanded, true))
            if (isStateLocked(AppState)) {
                return
            }
            updateSummaryView()
        }
    }






    /**
     * The four pages of the full bottom bar, in order, all sharing the lazies above so that they
     * reuse the same instances.
     */
    val firstTabFragment: Lazy<Fragment>
    val secondTabFragment: Lazy<Fragment>
    val thirdTabFragment: Lazy<Fragment>
    val fourthTabFragment: Lazy<Fragment>

    // The pages of the full bottom bar's tabs, in its order.
    init {
        firstTabFragment = quotesFragmentLazy
        secondTabFragment = dealsFragmentLazy
        thirdTabFragment = netDealsFragmentLazy
        fourthTabFragment = historyFragmentLazy
    }

    /**
     * onCreate launches this with POST_NOTIFICATIONS to ask for the notification permission.
     */
    val notificationPermissionLauncher get() = permissionDineLauncher

    override fun onCreate(bundle: android.os.Bundle?) {
        // Injection runs before super.onCreate, so injected members are set before any base-class
        // setup code reads them.
        ActivityInjector.inject(this)
        // No saved fragment is restored: the screen makes and shows its own (a restored copy stood beside each).
        super.onCreate(null)
        intent?.action
        intent?.data

        // Inflated without a parent; the root must be a DrawerLayout, or the cast further down
        // throws ClassCastException.
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)

        // Fails with the resource name of the first missing view, like generated view binding.
        fun missingView(root: View, id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Each required view is looked up by id and its absence fails at once; some results are
        // used only for that check and are not kept.
        val bottomNav = ViewBindingUtils.findChildViewById(R.id.bottom_nav, view) as BottomNavigationView?
            ?: throw missingView(view, R.id.bottom_nav)
        ViewBindingUtils.findChildViewById(R.id.bottom_nav_frame, view) as FrameLayout?
            ?: throw missingView(view, R.id.bottom_nav_frame)
        val bottomNavQuotes = ViewBindingUtils.findChildViewById(R.id.bottom_nav_quotes, view) as BottomNavigationView?
            ?: throw missingView(view, R.id.bottom_nav_quotes)
        ViewBindingUtils.findChildViewById(R.id.btnAddScript1, view) as Button?
            ?: throw missingView(view, R.id.btnAddScript1)
        ViewBindingUtils.findChildViewById(R.id.btnAddScript2, view) as Button?
            ?: throw missingView(view, R.id.btnAddScript2)
        val clAddScript1 = ViewBindingUtils.findChildViewById(R.id.clAddScript1, view) as ConstraintLayout?
            ?: throw missingView(view, R.id.clAddScript1)
        val clAddScript2 = ViewBindingUtils.findChildViewById(R.id.clAddScript2, view) as ConstraintLayout?
            ?: throw missingView(view, R.id.clAddScript2)
        ViewBindingUtils.findChildViewById(com.mikepenz.materialdrawer.R.id.container, view) as FrameLayout?
            ?: throw missingView(view, com.mikepenz.materialdrawer.R.id.container)
        val groupAddScript1 = ViewBindingUtils.findChildViewById(R.id.groupAddScript1, view) as Group?
            ?: throw missingView(view, R.id.groupAddScript1)
        val groupAddScript1Value = ViewBindingUtils.findChildViewById(R.id.groupAddScript1Value, view) as Group?
            ?: throw missingView(view, R.id.groupAddScript1Value)
        val groupAddScript2 = ViewBindingUtils.findChildViewById(R.id.groupAddScript2, view) as Group?
            ?: throw missingView(view, R.id.groupAddScript2)
        val groupAddScript2Value = ViewBindingUtils.findChildViewById(R.id.groupAddScript2Value, view) as Group?
            ?: throw missingView(view, R.id.groupAddScript2Value)
        val ivSummaryIcon = ViewBindingUtils.findChildViewById(R.id.iv_summary_icon, view) as ImageView?
            ?: throw missingView(view, R.id.iv_summary_icon)
        ViewBindingUtils.findChildViewById(R.id.layout_main, view) as CoordinatorLayout?
            ?: throw missingView(view, R.id.layout_main)
        val llNews = ViewBindingUtils.findChildViewById(R.id.ll_news, view) as LinearLayout?
            ?: throw missingView(view, R.id.ll_news)
        val llStickyScript = ViewBindingUtils.findChildViewById(R.id.llStickyScript, view) as LinearLayout?
            ?: throw missingView(view, R.id.llStickyScript)
        val llSummary = ViewBindingUtils.findChildViewById(R.id.ll_summary, view) as LinearLayout?
            ?: throw missingView(view, R.id.ll_summary)
        val newsDivider = ViewBindingUtils.findChildViewById(R.id.news_divider, view)
            ?: throw missingView(view, R.id.news_divider)
        val progressBar = ViewBindingUtils.findChildViewById(R.id.progressBar, view) as ProgressBar?
            ?: throw missingView(view, R.id.progressBar)
        val drawerLayout = view as DrawerLayout
        val slider = ViewBindingUtils.findChildViewById(R.id.slider, view) as MaterialDrawerSliderView?
            ?: throw missingView(view, R.id.slider)
        // The summary views are searched inside summary_include only, so ids elsewhere in the
        // layout cannot satisfy them.
        val summaryInclude = ViewBindingUtils.findChildViewById(R.id.summary_include, view)
            ?: throw missingView(view, R.id.summary_include)

        ViewBindingUtils.findChildViewById(R.id.layout_summary0, summaryInclude) as ConstraintLayout?
            ?: throw missingView(summaryInclude, R.id.layout_summary0)
        val layoutSummary1 = ViewBindingUtils.findChildViewById(R.id.layout_summary1, summaryInclude) as ConstraintLayout?
            ?: throw missingView(summaryInclude, R.id.layout_summary1)
        val layoutSummary2 = ViewBindingUtils.findChildViewById(R.id.layout_summary2, summaryInclude) as ConstraintLayout?
            ?: throw missingView(summaryInclude, R.id.layout_summary2)
        val layoutSummary3 = ViewBindingUtils.findChildViewById(R.id.layout_summary3, summaryInclude) as ConstraintLayout?
            ?: throw missingView(summaryInclude, R.id.layout_summary3)
        val layoutSummary4 = ViewBindingUtils.findChildViewById(R.id.layout_summary4, summaryInclude) as ConstraintLayout?
            ?: throw missingView(summaryInclude, R.id.layout_summary4)
        val layoutSummary5 = ViewBindingUtils.findChildViewById(R.id.layout_summary5, summaryInclude) as ConstraintLayout?
            ?: throw missingView(summaryInclude, R.id.layout_summary5)
        val lblAccount = ViewBindingUtils.findChildViewById(R.id.lbl_account, summaryInclude) as TextView?
            ?: throw missingView(summaryInclude, R.id.lbl_account)
        val lblAssets = ViewBindingUtils.findChildViewById(R.id.lbl_assets, summaryInclude) as TextView?
            ?: throw missingView(summaryInclude, R.id.lbl_assets)
        val lblBalance = ViewBindingUtils.findChildViewById(R.id.lbl_balance, summaryInclude) as TextView?
            ?: throw missingView(summaryInclude, R.id.lbl_balance)
        val lblBonus = ViewBindingUtils.findChildViewById(R.id.lbl_bonus, summaryInclude) as TextView?
            ?: throw missingView(summaryInclude, R.id.lbl_bonus)
        val lblCredit = ViewBindingUtils.findChildViewById(R.id.lbl_credit, summaryInclude) as TextView?
            ?: throw missingView(summaryInclude, R.id.lbl_credit)
        val lblEquity = ViewBindingUtils.findChildViewById(R.id.lbl_equity, summaryInclude) as TextView?
            ?: throw missingView(summaryInclude, R.id.lbl_equity)
        val lblFreeMargin = ViewBindingUtils.findChildViewById(R.id.lbl_freeMargin, summaryInclude) as TextView?
            ?: throw missingView(summaryInclude, R.id.lbl_freeMargin)
        val lblHoldingMargin = ViewBindingUtils.findChildViewById(R.id.lbl_holdingMargin, summaryInclude) as TextView?
            ?: throw missingView(summaryInclude, R.id.lbl_holdingMargin)
        val lblMarginLevel = ViewBindingUtils.findChildViewById(R.id.lbl_marginLevel, summaryInclude) as TextView?
            ?: throw missingView(summaryInclude, R.id.lbl_marginLevel)
        val lblPl = ViewBindingUtils.findChildViewById(R.id.lbl_pl, summaryInclude) as TextView?
            ?: throw missingView(summaryInclude, R.id.lbl_pl)
        val lblTotal = ViewBindingUtils.findChildViewById(R.id.lbl_total, summaryInclude) as TextView?
            ?: throw missingView(summaryInclude, R.id.lbl_total)
        val lblUsedMargin = ViewBindingUtils.findChildViewById(R.id.lbl_usedMargin, summaryInclude) as TextView?
            ?: throw missingView(summaryInclude, R.id.lbl_usedMargin)
        val tvAccount = ViewBindingUtils.findChildViewById(R.id.tv_account, summaryInclude) as TextView?
            ?: throw missingView(summaryInclude, R.id.tv_account)
        val tvAssets = ViewBindingUtils.findChildViewById(R.id.tv_assets, summaryInclude) as TextView?
            ?: throw missingView(summaryInclude, R.id.tv_assets)
        val tvBalance = ViewBindingUtils.findChildViewById(R.id.tv_balance, summaryInclude) as TextView?
            ?: throw missingView(summaryInclude, R.id.tv_balance)
        val tvBonus = ViewBindingUtils.findChildViewById(R.id.tv_bonus, summaryInclude) as TextView?
            ?: throw missingView(summaryInclude, R.id.tv_bonus)
        val tvCredit = ViewBindingUtils.findChildViewById(R.id.tv_credit, summaryInclude) as TextView?
            ?: throw missingView(summaryInclude, R.id.tv_credit)
        val tvEquity = ViewBindingUtils.findChildViewById(R.id.tv_equity, summaryInclude) as TextView?
            ?: throw missingView(summaryInclude, R.id.tv_equity)
        val tvFreeMargin = ViewBindingUtils.findChildViewById(R.id.tv_freeMargin, summaryInclude) as TextView?
            ?: throw missingView(summaryInclude, R.id.tv_freeMargin)
        val tvHoldingMargin = ViewBindingUtils.findChildViewById(R.id.tv_holdingMargin, summaryInclude) as TextView?
            ?: throw missingView(summaryInclude, R.id.tv_holdingMargin)
        val tvMarginLevel = ViewBindingUtils.findChildViewById(R.id.tv_marginLevel, summaryInclude) as TextView?
            ?: throw missingView(summaryInclude, R.id.tv_marginLevel)
        val tvPl = ViewBindingUtils.findChildViewById(R.id.tv_pl, summaryInclude) as TextView?
            ?: throw missingView(summaryInclude, R.id.tv_pl)
        val tvTotalValue = ViewBindingUtils.findChildViewById(R.id.tv_totalValue, summaryInclude) as TextView?
            ?: throw missingView(summaryInclude, R.id.tv_totalValue)
        val tvUsedMargin = ViewBindingUtils.findChildViewById(R.id.tv_usedMargin, summaryInclude) as TextView?
            ?: throw missingView(summaryInclude, R.id.tv_usedMargin)
        val summaryRoot = summaryInclude as LinearLayout
        // The arguments are positional, so their order must match SummaryBinding's constructor
        // exactly.
        val summary = SummaryBinding(
            layoutSummary1, layoutSummary2, layoutSummary3, layoutSummary4, layoutSummary5,
            lblAccount, lblAssets, lblBalance, lblBonus, lblCredit, lblEquity, lblFreeMargin,
            lblHoldingMargin, lblMarginLevel, lblPl, lblTotal, lblUsedMargin, tvAccount,
            tvAssets, tvBalance, tvBonus, tvCredit, tvEquity, tvFreeMargin, tvHoldingMargin,
            tvMarginLevel, tvPl, tvTotalValue, tvUsedMargin
        )

        val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as Toolbar?
            ?: throw missingView(view, R.id.toolbar)
        val toolbarTitleView = ViewBindingUtils.findChildViewById(R.id.toolbar_title, view) as TextView?
            ?: throw missingView(view, R.id.toolbar_title)
        ViewBindingUtils.findChildViewById(R.id.tvAddScript1, view) as AppCompatTextView?
            ?: throw missingView(view, R.id.tvAddScript1)
        ViewBindingUtils.findChildViewById(R.id.tvAddScript2, view) as AppCompatTextView?
            ?: throw missingView(view, R.id.tvAddScript2)
        val tvPrivateNews = ViewBindingUtils.findChildViewById(R.id.tv_privateNews, view) as TextView?
            ?: throw missingView(view, R.id.tv_privateNews)
        val tvPubNews = ViewBindingUtils.findChildViewById(R.id.tv_pubNews, view) as TextView?
            ?: throw missingView(view, R.id.tv_pubNews)
        val tvScript1Name = ViewBindingUtils.findChildViewById(R.id.tvScript1Name, view) as TextView?
            ?: throw missingView(view, R.id.tvScript1Name)
        val tvScript1Price = ViewBindingUtils.findChildViewById(R.id.tvScript1Price, view) as TextView?
            ?: throw missingView(view, R.id.tvScript1Price)
        val tvScript2Name = ViewBindingUtils.findChildViewById(R.id.tvScript2Name, view) as TextView?
            ?: throw missingView(view, R.id.tvScript2Name)
        val tvScript2Price = ViewBindingUtils.findChildViewById(R.id.tvScript2Price, view) as TextView?
            ?: throw missingView(view, R.id.tvScript2Price)

        // The same holds for MainLayoutViews: every view goes in by position.
        binding = MainLayoutViews(
            bottomNav, bottomNavQuotes, clAddScript1, clAddScript2, groupAddScript1,
            groupAddScript1Value, groupAddScript2, groupAddScript2Value, ivSummaryIcon, llNews,
            llStickyScript, llSummary, newsDivider, progressBar, drawerLayout,
            slider, summary, toolbar, toolbarTitleView, tvPrivateNews,
            tvPubNews, tvScript1Name, tvScript1Price, tvScript2Name, tvScript2Price
        )

        summaryBinding = binding.summary as SummaryBinding
        val username = AppUtils.getPrefs().pull("username", "")
        val password = AppUtils.getPrefs().pull("password", "")
        // Without a saved username, password or account, the login screen opens before
        // setContentView and the rest of setup is skipped.
        if (username.isEmpty() || password.isEmpty() || UnPwRepository.accountList.isEmpty()) {
            openLogin()
            return
        }
        setContentView(binding.drawerLayout as DrawerLayout)
        mainViewModel = ViewModelLocator(this).get(MainViewModel::class.java)
        val sharedViewModel = ViewModelLocator(this).get(com.lanredor.arktrader.view.viewmodel.SharedViewModel::class.java)
        animation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.fadein)
        titleView = binding.toolbarTitle
        setSupportActionBar(binding.toolbar as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()
        supportActionBar?.setDisplayShowTitleEnabled(false)

        actionBarDrawerToggle = DrawerToggle(
            this,
            binding.drawerLayout as DrawerLayout,
            binding.toolbar as Toolbar
        )
        val userid = AppUtils.getPrefs().pull("userid", "")
        // After the notification prompt has been asked for this user id, the quotes-only bar is
        // switched on.
        if (AppUtils.getPrefs().pull("push_permission_asked_$userid", false)) {
            AppUtils.getPrefs().push("SELECTED_QUOTE_ONLY", true)
        }
        // The drawer manager gets the saved bundle even though super.onCreate got null, so the
        // drawer's own state can be restored while fragments are not.
        drawerManager = SideMenuManager(binding.slider as MaterialDrawerSliderView, bundle, this)
        drawerManager.showPositionMenu()
        updateDrawerItems(this)
        // quotesFragment is read twice. currentFragment refers to the displayed fragment only
        // if both calls return the same instance.
        val main = supportFragmentManager.beginTransaction()
        main.add(com.mikepenz.materialdrawer.R.id.container, quotesFragment)
        main.commit()
        currentFragment = quotesFragment
        binding.tvPrivateNews.setOnClickListener(this)
        binding.tvPubNews.setOnClickListener(this)
        binding.summaryIconView.setOnClickListener(this)
        binding.summaryPanel.setOnClickListener(this)
        (binding.bottomNav as BottomNavigationView).selectedItemId = R.id.item_quotes
        if (AppUtils.getPrefs().pull("isFirstRun", true)) {
            // The flag is cleared before the dialog is shown, so biometrics are offered only once
            // even when the dialog is dismissed.
            AppUtils.getPrefs().push("isFirstRun", false)

            // Biometric enrolment is offered only on the first run, and only when weak biometric
            // authentication is available.
            // 255 requests weak biometric authentication; 0 means it is available.
            if (BiometricManager.from(applicationContext).canAuthenticate(255) == 0) {
                android.app.AlertDialog.Builder(this)
                    .setTitle(AppUtils.getPrefs().pull("selectedServerName", "Northwind Trading Demo"))
                    .setMessage(this.getString(R.string.biometric_confirm_content))
                    .setPositiveButton(android.R.string.yes, BiometricSetupClickListener(this))
                    .setNegativeButton(android.R.string.no, DialogClickListener(20))
                    .show()

            }
        }
        // The after-login message is shown on every onCreate while the preference holds text; it
        // is not cleared here.
        val smh = AppUtils.getPrefs().pull("selectedServerAfterLoginMessage", "")
        if (smh.length > 0) {
            android.app.AlertDialog.Builder(this)
                .setTitle(AppUtils.getPrefs().pull("selectedServerName", "Northwind Trading Demo"))
                .setMessage(smh)
                .setPositiveButton(
                    android.R.string.ok,
                    DialogClickListener(21)
                )
                .show()
        }
        val installedDate = AppUtils.getPrefs().pull("installedDate", 0.toLong())
        val date2 = java.util.Date(System.currentTimeMillis())
        when {

            // A stored install time of 0 means none was stored yet, so the current time is stored
            // and the rating check waits for a later start.
            installedDate == 0.toLong() -> {
                AppUtils.getPrefs().push("installedDate", date2.time)
            }

            else -> {
                // On the first start after that, the "disabled" flag in the package-named
                // preferences is set to false once, and ratedBefore is set so this write is not
                // repeated.
                if (!AppUtils.getPrefs().pull("ratedBefore", false)) {
                    val editor = getSharedPreferences(
                        packageName,
                        android.content.Context.MODE_PRIVATE
                    ).edit()
                    editor.putBoolean("disabled", false)
                    editor.apply()
                    AppUtils.getPrefs().push("ratedBefore", true)
                }
                val installed = java.util.Date(installedDate)
                val diff: Long =
                    java.util.Calendar.getInstance().timeInMillis - installed.time
                // Whole days since install, using integer division. For example, 6 days and 23
                // hours give 6 and no dialog, while 10 days give 10 and the rating dialog opens on
                // every start.
                val dayCount = diff / (1000 * 60 * 60 * 24)
                if (dayCount >= 7) {
                    val sn = AppUtils.getPrefs().pull("selectedServerName", "Northwind Trading")
                    com.lanredor.arktrader.utils.fivestarsdialog.RateAppDialog(this).apply {
                        rateText = "Tap a star to rate it on the store."
                        titleText = "Enjoying $sn?"
                        reviewListener = ServerRatingActions(7, sn, this@MainActivity)
                        dismissListener = RatingActions(13)
                    }.show()
                }
            }
        }

        // The update helper gets this activity and a new update client; the request made here uses
        // UpdateInfoCallback code 0, and onResume repeats it with code 1.
        val updateHelper = InAppUpdateManager()
        updateHelper.activity = this
        val updateClient = AppUpdateClient()
        updateHelper.updateManager = updateClient
        // 1 forces the update, 0 leaves it optional.
        updateHelper.updateMode = if (AppUtils.getPrefs().pull("SELECTED_SERVER_ForceUpdate", true)) 1 else 0
        val task = updateClient.requestUpdateInfo()
        val callback = UpdateInfoCallback(updateHelper, 0)
        // Update info is delivered on the main thread, so the helper may touch views.
        task.addOnSuccessListener(callback)
        this.inAppUpdateManager = updateHelper

        // Kotlin's nullable equals returns false for a missing extra, so only an explicit "logout"
        // action logs out straight away.
        if (intent.getStringExtra("ACTION").equals("logout", false)) {
            logout()
        }
        // Only while notifications are not granted, and only on automatic login or with autoLogin
        // on, is the prompt asked once per username; from API 33 it uses the launcher, and below
        // that only pushPermissionAsked is stored.
        if (PermissionUtils.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS)
            != android.content.pm.PackageManager.PERMISSION_GRANTED
        ) {
            val userId = AppUtils.getPrefs().pull("username", "")
            if (!MarketRepository.isManualLogin || AppUtils.getPrefs().pull("autoLogin", false)) {
                val s = AppUtils.getPrefs()
                if (!s.pull("push_permission_asked_$userId", false)) {
                    when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                            this.notificationPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
                        else -> AppUtils.getPrefs().push("pushPermissionAsked", true)
                    }
                }
            }
        }
        // Mail that arrived before this screen existed is announced with the new-mail snackbar.
        if (com.lanredor.arktrader.data.AppData.getInstance().hasPendingMessages) {
            showPendingMessages()
        }

        val toggle = DrawerIntroListener(this)
        (binding.drawerLayout as DrawerLayout).addDrawerListener(toggle)
        // The saved accounts are reloaded, and their changes are observed for as long as this
        // activity's lifecycle lasts.
        UnPwRepository.refreshAccounts()
        UnPwRepository.accountObservable.observe(
            this,
            LiveDataObserver(ActivityCallback(this, 9), 6)
        )
        // The two sticky symbol slots get long-click codes 0 and 1 and click codes 3 and 4.
        binding.clAddScript1.setOnLongClickListener(
            ScriptLongClickListener(this, 0)
        )
        binding.clAddScript2.setOnLongClickListener(
            ScriptLongClickListener(this, 1)
        )
        binding.clAddScript1.setOnClickListener(
            ScriptClickListener(this, 3)
        )
        binding.clAddScript2.setOnClickListener(
            ScriptClickListener(this, 4)
        )
        // MarketRepository updates get their own MainActivityObserver with code 2, separate from
        // allSymbolsReceiver, tied to this activity as lifecycle owner.
        MarketRepository.updates.e(
            this,
            MainActivityObserver(this, 2)
        )
        WindowInsetsHelper.setOnApplyWindowInsetsListener(
            binding.slider as MaterialDrawerSliderView,
            MainActivityInsetsListener(this, 1)
        )
    }






    /**
     * Inflates every menu into one toolbar, choosing the day or night variants, then keeps the
     * items in fields and shares the quotes items with the quotes fragment; setMenuItemsVisible at
     * the end hides everything not used by the current screen.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_chart, menu)
        menuInflater.inflate(R.menu.menu_history_type, menu)
        if (AppUtils.isDarkMode()) {
            menuInflater.inflate(R.menu.menu_history_filter_night, menu)
            menuInflater.inflate(R.menu.menu_quotes_night, menu)
            menuInflater.inflate(R.menu.menu_write_mail_night, menu)
            menuInflater.inflate(R.menu.menu_sort_night, menu)
            menuInflater.inflate(R.menu.menu_add_night, menu)
            menuInflater.inflate(R.menu.menu_cart_night, menu)
            menuInflater.inflate(R.menu.menu_chart_frag, menu)
            menuInflater.inflate(R.menu.menu_custom_time, menu)
        } else {
            menuInflater.inflate(R.menu.menu_history_filter, menu)
            menuInflater.inflate(R.menu.menu_quotes, menu)
            menuInflater.inflate(R.menu.menu_write_mail, menu)
            menuInflater.inflate(R.menu.menu_sort, menu)
            menuInflater.inflate(R.menu.menu_add, menu)
            menuInflater.inflate(R.menu.menu_cart, menu)
            menuInflater.inflate(R.menu.menu_chart_frag, menu)
            menuInflater.inflate(R.menu.menu_custom_time, menu)
        }

        menuAdd = menu.findItem(R.id.add_symbol)
        menuEdit = menu.findItem(R.id.edit)
        menuFavor = menu.findItem(R.id.favFilter)
        done = menu.findItem(R.id.done)
        checkAll = menu.findItem(R.id.checkAll)
        uncheckAll = menu.findItem(R.id.uncheckAll)

        // Reading quotesFragment here builds the fragment if it does not exist yet.
        quotesFragment.menuAdd = menu.findItem(R.id.add_symbol)
        quotesFragment.menuEdit = menu.findItem(R.id.edit)
        quotesFragment.menuFavor = menu.findItem(R.id.favFilter)
        quotesFragment.menuCheckAll = menu.findItem(R.id.checkAll)
        quotesFragment.menuUncheckAll = menu.findItem(R.id.uncheckAll)
        quotesFragment.menuDone = menu.findItem(R.id.done)

        writeMailItem = menu.findItem(R.id.write_mail)

        addMenuItem = menu.findItem(R.id.add_item)
        cartItem = menu.findItem(R.id.cart_item)
        oneClickTradingItem = menu.findItem(R.id.oneClickTrading)
        oneClickTradingItem_Clicked = menu.findItem(R.id.oneClickTrading_clicked)
        typeMenuItem = menu.findItem(R.id.item_type)
        scriptMenuItem = menu.findItem(R.id.item_script_filter)
        sortNameItem = menu.findItem(R.id.sort_name)
        sortTimeItem = menu.findItem(R.id.sort_time)
        customTimeItem = menu.findItem(R.id.custom_time)
        filterItem = menu.findItem(R.id.menu_filter)
        filterItem.actionView?.findViewById<View>(R.id.btn_history_filter)
            ?.setOnClickListener(MainMenuClickListener(this,0))
        customTimeItem.actionView?.findViewById<View>(R.id.btn_history_period)
            ?.setOnClickListener(MainMenuClickListener(this,2))
        setMenuItemsVisible()
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The summary observer and the drawer's login and policy listeners are removed here; the guard
     * covers an onCreate that returned early for login, and the symbols are then saved while the
     * main thread waits.
     */
    override fun onDestroy() {
        super.onDestroy()
        AccountSummary.deleteObserver(this)
        // The drawer's event listeners go with this screen, so a later login does not reach a destroyed one.
        if (::drawerManager.isInitialized) {
            EventBus.instance.removeObserver("com.lanredor.arktrader.GetGenericPolicy", drawerManager.policyListener)
            EventBus.instance.removeObserver("com.lanredor.arktrader.LoginSuccess", drawerManager.loginListener)
        }
        runBlocking(EmptyCoroutineContext) {
            saveSymbolsOnDestroy()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val drawerToggle = actionBarDrawerToggle
        // The home button toggles the drawer only while the indicator is enabled; when the drawer
        // is locked it falls through to the else branch and the base class.
        if (item.itemId == android.R.id.home && drawerToggle.isDrawerIndicatorEnabled) {
            drawerToggle.toggle()
            return true
        }
        when (item.itemId) {

            R.id.add_item -> {
                if (lastSelectedId == ActionBarCompat.alertsId) {
                    startActivityOfClass(AddAlertActivity::class.java)
                } else if (lastSelectedId == ActionBarCompat.cashRequestsId) {
                    startActivityOfClass(AddCashRequestActivity::class.java)
                } else if (lastSelectedId == ActionBarCompat.depositRequestsId) {
                    startActivityOfClass(AddDepositRequestActivity::class.java)
                } else if (lastSelectedId == ActionBarCompat.loansId) {
                    startActivityOfClass(AddLoanActivity::class.java)
                }
            }
            R.id.add_symbol -> {
                startActivityOfClass(AddSymbolActivity::class.java)
            }
            // Opening the cart locks the drawer until the next bar selection unlocks it, and it
            // marks the cart as visible in AppState.
            R.id.cart_item -> {
                showFragment(orderNavigator.value as CartFragment, currentFragment)
                currentFragment = orderNavigator.value as CartFragment
                binding.bottomNavigation.selectedItemId = R.id.item_summary
                selectDrawerItem(this, ActionBarCompat.cartId, 6)
                setDrawerLocked(true)
                AppState.instance.cartVisible = true
                return true
            }
            R.id.checkAll -> {
                quotesFragment.setAllChecked(true)
            }
            R.id.done -> {
                // Edit and done only switch editMode and have the quotes fragment redraw in the
                // new mode.
                editMode = false
                quotesFragment.refreshMode()
                return true
            }
            R.id.edit -> {
                editMode = true
                quotesFragment.refreshMode()
                return true
            }
            R.id.favFilter -> {

                // Turning the filter off restores the outline icon; turning it on needs a watch
                // list key whose stored value has at least one entry. For example, "" is cleared
                // to an empty list and gives the toast, while "5" passes.
                if (quotesFragment.favFilterOn) {
                    if (AppUtils.isDarkMode()) {
                        menuFavor.setIcon(R.drawable.ic_favor_white)
                    } else {
                        menuFavor.setIcon(R.drawable.ic_favor)
                    }
                } else {
                    if (AppState.instance.watchlist.isEmpty()){
                        Toast.makeText(this, "Please Add Symbols To Watchlist.", Toast.LENGTH_SHORT).show()
                        return true
                    }else{
                        val watchlistValue = AppUtils.getPrefs().pull(AppState.instance.watchlist,"")
                        val watchListItemsArray : List<String> =  watchlistValue.split("|").toTypedArray().toCollection(ArrayList()).apply { if (watchlistValue == "")clear() }
                        if (watchListItemsArray.isEmpty()){
                            Toast.makeText(this, "Please Add Symbols To Watchlist.", Toast.LENGTH_SHORT).show()
                            return true
                        }
                    }

                    menuFavor.setIcon(R.drawable.ic_un_favor)
                }

                // The flag is flipped only after those checks pass, and the adapter then shows
                // favourites only or every symbol.
                quotesFragment.favFilterOn = !quotesFragment.favFilterOn
                quotesFragment.adapter.favoritesOnly =
                    quotesFragment.favFilterOn
                quotesFragment.adapter.refresh()

            }
            R.id.menu_filter -> {
                scriptMenuItem.isVisible = true
                typeMenuItem.isVisible = true

            }
            R.id.oneClickTrading -> {
                summaryFragment.setTradePanelVisible(true)
                oneClickTradingItem_Clicked.isVisible = true
                oneClickTradingItem.isVisible = false

            }
            R.id.oneClickTrading_clicked -> {
                summaryFragment .setTradePanelVisible(false)
                oneClickTradingItem.isVisible = true
                oneClickTradingItem_Clicked.isVisible = false
            }
            R.id.sort_name -> {
                // The new order is saved first, so the reloaded deals or histories read it; the
                // menu then offers the other order.
                AppUtils.getPrefs().push("isSortByName", true)
                if (lastSelectedId == ActionBarCompat.dealsId) {
                    (dealsFragmentLazy.value as DealsFragment).viewModel.reload()
                } else {
                    historyFragment.refreshHistories()
                }
                sortTimeItem.isVisible = true
                sortNameItem.isVisible = false
            }
            R.id.sort_time -> {
                AppUtils.getPrefs().push("isSortByName", false)
                if (lastSelectedId == ActionBarCompat.dealsId) {
                    (dealsFragmentLazy.value as DealsFragment).viewModel.reload()
                } else {
                    historyFragment.refreshHistories()
                }
                sortTimeItem.isVisible = false
                sortNameItem.isVisible = true
            }
            R.id.uncheckAll -> {
                quotesFragment.setAllChecked(false)
            }
            R.id.write_mail -> {
                val intent = Intent(this, MailComposerActivity::class.java)
                intent.putExtra("MailSubject","")
                intent.putExtra("MailTo","")
                startActivity(intent)
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * The app is marked as in the background only when the top activity of the running task
     * belongs to another package.
     */
    override fun onPause() {
        super.onPause()
        // Mark the app as backgrounded when another package's task is on top
        val runningTasks = (getSystemService(Context.ACTIVITY_SERVICE)  as ActivityManager).getRunningTasks(1)
        if (runningTasks.isNotEmpty()) {
            if (runningTasks.firstOrNull()
                    ?.topActivity?.packageName != packageName
            ) {
                inBackground = true
            }
        }
        // These five removals mirror the registrations in onResume, so no handler is registered
        // twice when the screen comes back.
        EventBus.instance.removeObserver("com.lanredor.arktrader.GetFS",fsHandler)
        EventBus.instance.removeObserver("com.lanredor.arktrader.GetAccountNotifications",accountNotificationsHandler)
        EventBus.instance.removeObserver("com.lanredor.arktrader.GetAllSymbols",allSymbolsReceiver)
        EventBus.instance.removeObserver("com.lanredor.arktrader.GetAllMails",allMailsReceiver)
        EventBus.instance.removeObserver("com.lanredor.arktrader.GetOpenPositions",openPositionsHandler)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Brings the toggle in line with the drawer after restore: position 1 while the drawer is
        // open and 0 while closed, and the matching indicator when it is enabled.
        actionBarDrawerToggle.run {
            if (drawerLayout.isDrawerOpen(GravityCompat.START))
                setPosition(1f)
            else setPosition(0f)

            if (isDrawerIndicatorEnabled)
                setActionBarUpIndicator(
                    arrowDrawable,
                    if (drawerLayout.isDrawerOpen(GravityCompat.START))
                        openIndicatorRes
                    else closeIndicatorRes
                )
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // With request code 1 granted, AppState receives the server's Android URL; a denial or an
        // empty result does nothing.
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AppState.instance.setAndroidUrl(ServerRepository.currentServer.androidURL)
            }
        }
    }
	var resultLauncher: androidx.activity.result.ActivityResultLauncher<Intent>? = null

	private val depositFragmentLazy get() = accountNavigator



	/**
	 * Refreshes everything that may have changed while the screen was away: update info, summary
	 * observer, version notice, login check, event handlers, drawer, summary views, LiveData
	 * observers, terms and settings-driven views.
	 */
	override fun onResume() {
		super.onResume()
		val appUpdateInfo = inAppUpdateManager.updateManager.requestUpdateInfo()
		appUpdateInfo.addOnSuccessListener(UpdateInfoCallback(inAppUpdateManager, 1))
		// Added on every resume but removed only in onDestroy, so summary updates also arrive
		// while the screen is paused.
		AccountSummary.addObserver(this)
		inBackground = false
		ATraderApp.instance.activityLifecycleCallbacks.activity = this
		ATraderApp.isForeground = true
		if (!versionChecked) {
			val androidURL = AppData.instance.session.publicSettings.androidURL
			// offer the download when the server announces a newer build than 2140
			if (!androidURL.isNullOrBlank() && 2140 < AppData.instance.session.publicSettings.androidBuild.replace(".", "").toInt()) {
				val alertDialog: AlertDialog.Builder = AlertDialog.Builder(ATraderApp.activityContext())
				alertDialog.setTitle(ATraderApp.activityContext().getString(R.string.new_version_available))
					.setMessage(ATraderApp.activityContext().getString(R.string.a_new_version_of_the_app_is_available_do_you_want_to_download_it))
					.setPositiveButton(ATraderApp.appContext.getString(R.string.download), DialogClickListener(5))
					.setNegativeButton(ATraderApp.appContext.getString(R.string.btn_cancel), null)
					.show()
			}
			versionChecked = true
		}
		Log.e("checkLogin", "checkLogin: performing")
		// The flag that onStop sets is consumed once here; checkLogin then runs on the IO
		// dispatcher in a new scope that is not tied to this activity's lifecycle.
		if (AppData.instance.session.shouldCheckLogin) {
			AppData.instance.session.shouldCheckLogin = false
			if (!ATraderApp.isForeground)
				showProgress()
			CoroutineScope(Dispatchers.IO).launch {
				checkLogin(this)
			}
		} else {
			// Without a login check, the drawer is refreshed after the slider's pending work has
			// run.
			binding.slider.post(DrawerRefreshRunnable(this, 0))
		}
		EventBus.instance.register("com.lanredor.arktrader.GetFS", fsHandler)
		EventBus.instance.register("com.lanredor.arktrader.GetAccountNotifications", accountNotificationsHandler)
		EventBus.instance.register("com.lanredor.arktrader.GetAllMails", allMailsReceiver)
		EventBus.instance.register("com.lanredor.arktrader.GetAllSymbols", allSymbolsReceiver)
		EventBus.instance.register("com.lanredor.arktrader.GetOpenPositions", openPositionsHandler)
		updateSideItems()
		fillAccountSummary()
		updateSummaryView()
		drawerManager.setSelection(DrawerItem.DEFAULT)
		timer.cancel()
		binding.progressLayout.visibility = View.GONE
		binding.emptyLayout.visibility = View.GONE
		binding.errorLayout.visibility = View.GONE
		binding.blockerLayout.visibility = View.GONE
		mediumAnimationDuration = resources.getInteger(android.R.integer.config_mediumAnimTime)
		// Existing observers are removed before new ones are added, so repeated resumes do not
		// stack duplicate BranchSelectionListeners.
		mainViewModel.accountRepository.accountData.removeObservers(this)
		mainViewModel.accountRepository.accountData.observe(this, BranchSelectionListener(this, 0))
		mainViewModel.notificationRepository.notificationData.removeObservers(this)
		mainViewModel.notificationRepository.notificationData.observe(this, BranchSelectionListener(this, 1))
		showTermConditions()
		// A login that must change its password says so with the terms, as after an account switch.
		showForceChangePasswordDialog()
		refreshViews()
		// The drawer is always closed when the screen returns.
		binding.slider.drawerLayout?.closeDrawers()
	}

	/**
	 * The slider saves its state first and the header adds its own to the same bundle before the
	 * base class saves the rest.
	 */
	public override fun onSaveInstanceState(_outState: Bundle) {
		var outState = _outState
		outState = binding.slider.saveInstanceState(outState)
		super.onSaveInstanceState(drawerManager.headerView.saveInstanceState(outState))
	}

	override fun onStop() {
		super.onStop()
		// Symbols are saved on the IO dispatcher while the main thread waits for the save to
		// finish.
		runBlocking(Dispatchers.IO) { saveSymbolsOnStop() }
		// While logged in to an account, stopping clears the summary and cancels the heartbeat
		// job.
		if (AppData.instance.session.loginToAccount) {
			AccountSummary.clear()
			UserRepository.heartBeatJob?.cancel()
			// Without its heartbeat the login is checked again on the next resume.
			AppData.instance.session.shouldCheckLogin = true
			UserRepository.heartBeatJob = null
		}
	}

	/**
	 * Asks for confirmation; OK hands the saved account to AccountDialogListener code 5, and
	 * cancel uses DialogClickListener code 21.
	 */
	fun confirmRemoveAccount(realm: UnPwRealm?, profile: IProfile) {
		AlertDialog.Builder(this)
			.setTitle(getString(R.string.alert))
			.setMessage(getString(R.string.do_you_want_to_remove_this_account_from_saved_list))
			.setPositiveButton(android.R.string.ok, AccountDialogListener(5, this, realm))
			.setNegativeButton(android.R.string.cancel, DialogClickListener(21))
			.show()
	}

    /**
     * Shows a message over the drawer layout; a non-empty action adds the check text as the action
     * button, and with an empty action the button text is empty, so Snackbar shows no button.
     */
    fun showSnackbar(string: String?, action: String) {
        var str = ""
        if (action != "")
            str = ATraderApp.appContext.getString(R.string.snack_check)
        try {
            val iterator = supportFragmentManager.fragments.iterator()
            // fall back to the quotes screen when no fragment is visible
            while (true) {
                if (!iterator.hasNext()) {
                    showQuotesFragment()
                    break
                }
                if (iterator.next().isVisible) break
            }
            val snackbar = Snackbar.make(binding.drawerLayout, string.toString(), 0)
            snackbar.setAction(str, ActionClickListener(11, action, this))
            ((snackbar.view as android.view.ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView.setTextColor(-1)
            snackbar.show()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

	fun showTermConditions() {
		// Nothing happens when there is no terms text or the terms were already accepted.
		// Otherwise a new TermsFragment is placed in layout_main unless one is already shown.
		if (AppData.instance.session.termsAndConditions.isEmpty() || AppData.instance.session.termsAccepted) return
		if (::navigationHelper.isInitialized && navigationHelper.isAdded) return
		navigationHelper = TermsFragment()
		val supportFragmentManager = supportFragmentManager
		val fragmentTransaction = supportFragmentManager.beginTransaction()
		fragmentTransaction.add(R.id.layout_main, navigationHelper)
		// commitAllowingStateLoss does not throw when state has already been saved, but the
		// fragment may then be lost if the activity is recreated.
		fragmentTransaction.commitAllowingStateLoss()
	}
	/**
	 * Fills the two sticky symbol slots from the view model; each slot shows either the symbol's
	 * name and price or its empty group, and the whole row hides when isStickyScript is false.
	 */
	fun updateStickyScripts() {
		if (!this::mainViewModel.isInitialized || !this::binding.isInitialized) return
		if (AppUtils.getPrefs().pull("isStickyScript", true)) {
			binding.stickyScriptLayout.visibility = View.VISIBLE
			val s1 = mainViewModel.getSymbol("script1")
			s1?.let {
				selectedScript1 = s1
				binding.groupScript1Empty.visibility = View.GONE
				binding.groupScript1.visibility = View.VISIBLE
				binding.tvScript1Name.text = s1.name
				// The price uses the symbol's own number of decimals. For example, 3 digits and
				// 1.23456 give "1.235".
				binding.tvScript1Value.text = String.format(Locale.US, "%.${s1.decimalDigits}f", s1.bidWithSpread)
				binding.tvScript1Value.setTextColor(s1.getTextColor(s1.bidChangeStatus))
			} ?: run {
				binding.groupScript1Empty.visibility = View.VISIBLE
				binding.groupScript1.visibility = View.GONE
			}
			val s2 = mainViewModel.getSymbol("script2")
			s2?.let {
				this.selectedScript2 = s2
				this.binding.groupScript2Empty.visibility = View.GONE
				this.binding.groupScript2.visibility = View.VISIBLE
				this.binding.tvScript2Name.text = (s2).name
				this.binding.tvScript2Value.text = String.format(Locale.US, "%.${s2.decimalDigits}f", s2.bidWithSpread)
				this.binding.tvScript2Value.setTextColor(s2.getTextColor(s2.bidChangeStatus))
			} ?: run {
				this.binding.groupScript2Empty.visibility = View.VISIBLE
				this.binding.groupScript2.visibility = View.GONE
			}
		} else binding.stickyScriptLayout.visibility = View.GONE
	}

	/**
	 * Called by AccountSummary, which this screen joins in onResume; each notification rebuilds
	 * the summary.
	 */
	override fun update(observable: Observable?, o: Any?) {
		fillAccountSummary()
		// AccountSummary tells of each price update: the sticky symbols show their new prices too.
		updateStickyScripts()
	}

	@SuppressLint("UnsafeExperimentalUsageError", "UnsafeOptInUsageError")
	/** Views that the settings change while the screen is away: the bottom bar and the sticky symbols. */
	fun refreshViews() {
		setupNavigation(this)
		updateStickyScripts()
	}

	/** The account's drawer items: only the full drawer makes them, the quotes-only one (SELECTED_QUOTE_ONLY) none. */
	fun updateSideItems() {
		if (!AppUtils.getPrefs().pull("SELECTED_QUOTE_ONLY", false)) drawerManager.updateSideItems()
	}

	/** Shows the quotes screen, as after a restart. */
	fun showQuotesFragment() = restartCoroutine(this)

	/**
	 * Starts LoginActivity in a new task.
	 */
	fun openLogin() = startNewTaskActivity(LoginActivity::class.java, true)

	/**
	 * The biometric error is passed to onBiometricError unchanged.
	 */
	fun authFailed(error: String) = onBiometricError(error)

	/**
	 * The successful biometric result is passed to onBiometricSuccess.
	 */
	fun encryptAndStorePassword(result: BiometricPrompt.AuthenticationResult) = onBiometricSuccess(result)

	/** Set once an account switch has cleared the saved server selection. */
	var serversCleared = false

	val mainBinding: MainLayoutViews
		get() = binding

	val historyFragment: HistoryFragment
		get() = fragmentJ

	/** The chart screen that the bottom bar's chart item shows. */
	val cartBadgeOrChart: ChartFragment
		get() = summaryFragment

	/** Whether the quotes are being edited (the toolbar's edit item), as the quotes screen follows it. */
	val isEditMode: Boolean
		get() = editMode

	/** Unread mail that came before the screen could show it: the new-mail snackbar. */
	fun showPendingMessages() =
		showSnackbar(getString(R.string.new_mail_notification, MailRepository.unreadCount.toString()), "switch_to_mail")

	/** A plain message for the user, as a snackbar. */
	override fun onMessage(message: String) = showSnackbar(message, "")

	/** An error for the user, in the app's error dialog. */
	override fun onError(ws: Int, error: String) = AppState.instance.showErrorMessage(error)

	/**
	 * Same badge steps as the cart branch of setMenuItemsVisible, except that the count comes from
	 * CartManager.cartList rather than CartManager.items.
	 */
	fun updateCartBadge() {
		val context = binding.toolbar.context
		this.badge = BadgeDrawable.create(context)

		// red badge background
		val colorBadge = badge
		colorBadge.backgroundColor = -65536
		// number of items in the cart
		val countBadge = badge
		val count = Math.max(0, CartManager.cartList.size)
		// The badge is written only when the count changes, which avoids needless redraws. For
		// example, 3 cart items produce a badge of 3.
		if (countBadge.number != count) {
			countBadge.number = count
		}
		val cartBadgeDrawable = badge
		val toolbar: View = binding.toolbar
		// The badge is attached in a task posted to the toolbar, so it is added after the
		// toolbar's pending work.
		toolbar.post(ViewTask(6, toolbar, cartBadgeDrawable))
	}
}
