package com.lanredor.arktrader.view

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.view.fragment.DealsFragment
import com.capitalbazaar500app.capitalbazaar500.R
import java.util.Observer
import kotlinx.coroutines.runBlocking
import unnamed.ActionBarCompat
import unnamed.ActivityCallback
import unnamed.AppUtils
import unnamed.CartFragment
import unnamed.DrawerToggle
import unnamed.EmptyContextProvider
import unnamed.EventBus
import unnamed.InAppUpdateManager
import unnamed.LazyHolder2
import unnamed.MainActivityObserver
import unnamed.MainLayoutViews
import unnamed.MainMenuClickListener
import unnamed.ServerRepository
import unnamed.SideMenuManager
import unnamed.TermsFragment

class MainActivity : BaseActivity(), View.OnClickListener, Observer,
    ActivityCallback {
    lateinit var filterItem: MenuItem
    lateinit var customTimeItem: MenuItem
    lateinit var cartItem: MenuItem
    lateinit var addItem: MenuItem
    lateinit var sortNameItem: MenuItem
    lateinit var sortTimeItem: MenuItem
    lateinit var oneClickTradingItem: MenuItem
    lateinit var oneClickTradingItem_Clicked: MenuItem
    lateinit var doneItem: MenuItem
    lateinit var checkAllItem: MenuItem
    lateinit var uncheckAllItem: MenuItem
    lateinit var writeMailItem: MenuItem
    lateinit var scriptMenuItem: MenuItem
    lateinit var typeMenuItem: MenuItem
    lateinit var editItem: MenuItem
    lateinit var addSymbolItem: MenuItem
    lateinit var menuFavor: MenuItem
    lateinit var binding: MainLayoutViews
    lateinit var titleView: TextView
    lateinit var actionBarDrawerToggle: DrawerToggle
    lateinit var animation: Animation
    var inBackground: Boolean = false
    private lateinit var drawerController: SideMenuManager
    private lateinit var navigationHelper: TermsFragment
    var editMode: Boolean = false
    var currentFragment: Fragment? = null

    private val dealsFragmentLazy: LazyHolder2
    private val orderNavigator: LazyHolder2
    private val alertsLazy: LazyHolder2

    var lastSelectedId = 0L


    private val fsHandler : MainActivityObserver
    private val accountNotificationsHandler : MainActivityObserver
    private val allSymbolsReceiver : MainActivityObserver
    private val allMailsReceiver : MainActivityObserver
    private val openPositionsHandler : MainActivityObserver

    var inAppUpdateManager: InAppUpdateManager? = null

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

        addSymbolItem = menu.findItem(R.id.add_symbol)
        editItem = menu.findItem(R.id.edit)
        menuFavor = menu.findItem(R.id.favFilter)
        doneItem = menu.findItem(R.id.done)
        checkAllItem = menu.findItem(R.id.checkAll)
        uncheckAllItem = menu.findItem(R.id.uncheckAll)

        // The fragment gets the same MenuItem objects, so visibility changes made there and here
        // act on one set of items.
        quotesFragment.addSymbolItem = menu.findItem(R.id.add_symbol)
        quotesFragment.editItem = menu.findItem(R.id.edit)
        quotesFragment.favFilterItem = menu.findItem(R.id.favFilter)
        quotesFragment.checkAllItem = menu.findItem(R.id.checkAll)
        quotesFragment.uncheckAllItem = menu.findItem(R.id.uncheckAll)
        quotesFragment.doneItem = menu.findItem(R.id.done)

        writeMailItem = menu.findItem(R.id.write_mail)

        addItem = menu.findItem(R.id.add_item)
        cartItem = menu.findItem(R.id.cart_item)
        oneClickTradingItem = menu.findItem(R.id.oneClickTrading)
        oneClickTradingItem_Clicked = menu.findItem(R.id.oneClickTrading_clicked)
        typeMenuItem = menu.findItem(R.id.item_type)
        scriptMenuItem = menu.findItem(R.id.item_script_filter)
        sortNameItem = menu.findItem(R.id.sort_name)
        sortTimeItem = menu.findItem(R.id.sort_time)
        customTimeItem = menu.findItem(R.id.custom_time)
        filterItem = menu.findItem(R.id.menu_filter)
        // These buttons live in action views, so their clicks go through MainMenuClickListener
        // rather than onOptionsItemSelected.
        filterItem.actionView?.findViewById<View>(R.id.btn_history_filter)
            ?.setOnClickListener(MainMenuClickListener(this,0))
        customTimeItem.actionView?.findViewById<View>(R.id.btn_history_period)
            ?.setOnClickListener(MainMenuClickListener(this,2))
        // Every menu is inflated into one Menu, and this call decides which items the current
        // screen shows.
        setMenuItemsVisible()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        runBlocking(EmptyContextProvider.context) {
        }
        // Unregister the in-app update listener
        inAppUpdateManager?.let { manager ->
            val updateClient = manager.updateClient
            // The update client is locked before its registry. Other code locking both must use
            // the same order or the two threads can deadlock.
            synchronized(updateClient) {
                val registry = updateClient.listenerRegistry
                synchronized(registry) {
                    registry.logger.info("unregisterListener")
                    // The manager is removed before the receiver registration is recomputed, so
                    // the registration reflects the shrunk listener set.
                    registry.listeners.remove(manager)
                    registry.updateReceiverRegistration()
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val drawerToggle = actionBarDrawerToggle
        // Home only toggles the drawer while the indicator is shown. Otherwise it falls through to
        // the else branch and the superclass.
        if (item.itemId == android.R.id.home && drawerToggle.isDrawerIndicatorEnabled) {
            drawerToggle.toggle()
            return true
        }
        when (item.itemId) {

            // Which add screen opens depends on the last selected section. For any other section
            // nothing starts, but the click is still consumed.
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
            // Returns early after selecting the summary tab and locking the drawer, and marks the
            // cart as visible in AppState.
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
            // done and edit only flip editMode; the fragment rereads it in refreshMode.
            R.id.done -> {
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

                // favFilterOn still holds the state before this click. Turning the filter off
                // restores the plain star, turning it on shows ic_un_favor. The flag flips only
                // after these checks pass.
                if (quotesFragment.favFilterOn) {
                    if (AppUtils.isDarkMode()) {
                        menuFavor.setIcon(R.drawable.ic_favor_white)
                    } else {
                        menuFavor.setIcon(R.drawable.ic_favor)
                    }
                } else {
                    // With no watchlist key or no stored symbols, the filter is left off and the
                    // click is consumed without toggling.
                    if (AppState.instance.watchlist.isEmpty()){
                        Toast.makeText(this, "Please Add Symbols To Watchlist.", Toast.LENGTH_SHORT).show()
                        return true
                    }else{
                        val watchlistValue = AppUtils.getPrefs().pull(AppState.instance.watchlist,"")
                        // Splitting an empty string on "|" yields one empty entry, so it is
                        // cleared to count as no symbols. "A|B" gives 2 items, "" gives 0.
                        val watchListItemsArray : List<String> =  watchlistValue.split("|").toTypedArray().toCollection(ArrayList()).apply { if (watchlistValue == "")clear() }
                        if (watchListItemsArray.isEmpty()){
                            Toast.makeText(this, "Please Add Symbols To Watchlist.", Toast.LENGTH_SHORT).show()
                            return true
                        }
                    }

                    menuFavor.setIcon(R.drawable.ic_un_favor)
                }

                // The adapter reads its own copy of the flag, so it must be updated and refreshed
                // together with the fragment's.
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
                summaryFragment.showHideTradePanel(true)
                // The two one-click items act as a toggle; exactly one of them is visible after
                // each click.
                oneClickTradingItem_Clicked.isVisible = true
                oneClickTradingItem.isVisible = false

            }
            R.id.oneClickTrading_clicked -> {
                summaryFragment .showHideTradePanel(false)
                oneClickTradingItem.isVisible = true
                oneClickTradingItem_Clicked.isVisible = false
            }
            R.id.sort_name -> {
                // The sort preference is written before reloading, so the reload reads the new
                // order.
                AppUtils.getPrefs().push("isSortByName", true)
                if (lastSelectedId == ActionBarCompat.dealsId) {
                    (dealsFragmentLazy.value as DealsFragment).viewModel.reload()
                } else {
                    historyFragment.refreshHistories()
                }
                // After sorting by name, only the switch back to time is offered, and the reverse
                // after sorting by time.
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
                // Opens the composer with no subject and no recipient filled in.
                intent.putExtra("MailSubject","")
                intent.putExtra("MailTo","")
                startActivity(intent)
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Every id handled above counts as consumed.
        return true
    }

    override fun onPause() {
        super.onPause()
        // Mark the app as backgrounded when another package's task is on top
        val runningTasks = (getSystemService(Context.ACTIVITY_SERVICE)  as ActivityManager).getRunningTasks(1)
        if (runningTasks.isNotEmpty()) {
            if (runningTasks.firstOrNull()
                    ?.topActivity?.packageName != packageName
            ) {
                // inBackground is only ever set to true here, when the top task belongs to another
                // package. An empty task list leaves it unchanged.
                inBackground = true
            }
        }
        // Topic strings must match the ones used at registration, or these observers keep
        // receiving events while paused.
        EventBus.instance.removeObserver("com.lanredor.arktrader.GetFS",fsHandler)
        EventBus.instance.removeObserver("com.lanredor.arktrader.GetAccountNotifications",accountNotificationsHandler)
        EventBus.instance.removeObserver("com.lanredor.arktrader.GetAllSymbols",allSymbolsReceiver)
        EventBus.instance.removeObserver("com.lanredor.arktrader.GetAllMails",allMailsReceiver)
        EventBus.instance.removeObserver("com.lanredor.arktrader.GetOpenPositions",openPositionsHandler)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        actionBarDrawerToggle.run {
            // Runs after state restore, so the toggle's position becomes 1 for an open drawer and
            // 0 for a closed one.
            if (drawerLayout.isDrawerOpen(GravityCompat.START))
                setPosition(1f)
            else setPosition(0f)

            // The up indicator's description follows the same open or closed state.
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

        if (requestCode == 1) {
            // Only the first result is checked. A denial, or an empty array from a cancelled
            // request, leaves the URL unchanged.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AppState.instance.setAndroidUrl(ServerRepository.currentServer.androidURL)
            }
        }
    }
}
