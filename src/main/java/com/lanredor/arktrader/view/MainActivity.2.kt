package com.lanredor.arktrader.view

import android.content.Intent
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.DataEventBus
import com.lanredor.arktrader.data.model.User
import com.lanredor.arktrader.data.model.realm.UnPwRealm
import com.lanredor.arktrader.data.repository.UnPwRepository
import com.lanredor.arktrader.data.repository.UserRepository
import com.lanredor.arktrader.view.fragment.AccountFragment
import com.lanredor.arktrader.view.fragment.ChartFragment
import com.lanredor.arktrader.view.fragment.HistoryFragment
import com.lanredor.arktrader.view.fragment.SettingsFragment
import com.bumptech.glide.Glide
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mikepenz.materialdrawer.model.ProfileDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.descriptionText
import com.mikepenz.materialdrawer.model.interfaces.iconRes
import com.mikepenz.materialdrawer.model.interfaces.iconUrl
import com.mikepenz.materialdrawer.model.interfaces.nameText
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import java.util.ArrayList
import java.util.Observer
import java.util.Timer
import unnamed.AlertListFragment
import unnamed.ActionBarCompat
import unnamed.AppPreferences
import unnamed.BankFragment
import unnamed.CalculateMarginFragment
import unnamed.CalculateProfitFragment
import unnamed.CartBadgeDrawable
import unnamed.CartManager
import unnamed.CallHolder
import unnamed.CashRequestCalls
import unnamed.CreditLoanFragment
import unnamed.DepositCalls
import unnamed.DrawerToggle
import unnamed.EconomicCalendarFragment
import unnamed.LegalFragment
import unnamed.LoanCalls
import unnamed.MailsFragment
import unnamed.MainActivityObserver
import unnamed.MainLayoutViews
import unnamed.MainMenuClickListener
import unnamed.MainViewModel
import unnamed.PagerHelper
import unnamed.QuotesFragment
import unnamed.ResponseHandler
import unnamed.ServerRepository
import unnamed.SideMenuManager
import unnamed.SoukFragment
import unnamed.SupportWebFragment
import unnamed.TaggedCallback
import unnamed.ToolbarHelper
import unnamed.TransferFragment
import unnamed.ApiClient
import unnamed.LocaleUtils
import unnamed.NavigationCallback

/**
 * Main screen of the app. It switches fragments from the side drawer and bottom bars, fills the
 * drawer header with saved profiles, and handles logout.
 */
class MainActivity : BaseActivity(), View.OnClickListener, Observer,
    NavigationCallback {

    lateinit var binding: MainLayoutViews
    lateinit var toolbarHelper: ToolbarHelper
    lateinit var fifthListener: Lazy<CalculateProfitFragment>
    lateinit var sixthListener: Lazy<ChartFragment>
    lateinit var homeFragmentLazy: Lazy<SoukFragment>
    lateinit var homeNavigator: Lazy<QuotesFragment>
    lateinit var cFragmentLazy: Lazy<AccountFragment>
    lateinit var fragmentJLazy: Lazy<HistoryFragment>
    lateinit var dealsFragmentLazy: Lazy<Fragment>
    lateinit var nvFragmentLazy: Lazy<SupportWebFragment>
    lateinit var profileLazy: Lazy<CreditLoanFragment>
    lateinit var nFragmentLazy: Lazy<SettingsFragment>
    lateinit var alertsLazy: Lazy<AlertListFragment>
    lateinit var accountFragmentLazy: Lazy<EconomicCalendarFragment>
    lateinit var bkFragmentLazy: Lazy<BankFragment>
    lateinit var dbFragmentLazy: Lazy<MailsFragment>
    lateinit var lFragmentLazy: Lazy<LegalFragment>
    lateinit var settingsFragmentLazy: Lazy<CalculateMarginFragment>
    lateinit var pagerHelper: PagerHelper


    var currentFragment: Fragment? = null
    var lastSelectedId = 0L


    lateinit var badge: CartBadgeDrawable
    lateinit var actionBarDrawerToggle: DrawerToggle


    /**
     * The parameter means "locked". True hides the drawer indicator, keeps the drawer closed and
     * routes toolbar navigation clicks to MainMenuClickListener. False restores the indicator and
     * unlocks the drawer.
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


    lateinit var viewModel: MainViewModel

    lateinit var drawerController: SideMenuManager
    lateinit var titleView: TextView
    var animation: Animation? = null
    lateinit var profiles: ArrayList<UnPwRealm>
    var selectedProfileId = 0L
    lateinit var allMailsReceiver: MainActivityObserver
    val timer = Timer()
    var inBackground = false

    fun updateCurrentProfile() {
        var companyName = ServerRepository.currentServer.companyName
        // An empty server company name falls back to the stored "selectedServerName" preference,
        // which itself defaults to an empty string.
        if (companyName.isEmpty()) {
            companyName = AppPreferences.getPrefs().pull<String>("selectedServerName", "")
        }
        // lastOrNull means the last entry wins when several users share the current id. With no
        // match, the fallback user from AppState is shown.
        var user = UserRepository.users
            .lastOrNull { it.id == AppState.getInstance().currentUserId }
        if (user == null) {
            user = AppState.getInstance().fallbackUser()
        }
        drawerController.headerView.currentProfileEmail.text =
            user.userName + " - " + companyName
        drawerController.headerView.currentProfileName.text = user.accountString()
        val companyLogo = ServerRepository.currentServer.companyLogo
        Log.e("userNamesAdapter", "iconUrl https://cdn.example/serials/mobilelogos/$companyLogo")
        // An empty logo name uses the bundled small logo. Any other value is loaded by Glide from
        // the logo path on the CDN.
        if (companyLogo.isEmpty()) {
            drawerController.headerView.currentProfileView.setImageResource(R.drawable.ic_logo_small)
        } else {
            Glide.with(applicationContext).load("https://cdn.example/serials/mobilelogos/$companyLogo")
                .into(drawerController.headerView.currentProfileView)
        }
    }

    fun updateProfiles() {
        // The header is cleared first so that repeated calls do not stack duplicate profile
        // entries.
        drawerController.headerView.clear()
        if (profiles.size > 0) {
            // This resets to the first profile (identifier 0). If no saved label matches the
            // cached one, that profile becomes the active one.
            selectedProfileId = 0L
            var companyName = ServerRepository.currentServer.companyName
            if (companyName.isEmpty()) {
                companyName = AppPreferences.getPrefs().pull<String>("selectedServerName", "")
            }
            val user = UserRepository.users
                .lastOrNull { it.id == AppState.getInstance().currentUserId }
            // With no matching user, an empty User supplies the name for the label, so the
            // membership check below compares against a label with an empty user name.
            val currentProfile =
                user ?: User()
            val cachedText = LocaleUtils.formatAccountLabel(currentProfile.userName, " @ ", companyName)

            for (i in profiles.indices) {
                val profile = ProfileDrawerItem()
                // When no stored account matches the id, the item is still added with no name text
                // or icon.
                UnPwRepository.findAccountById(profiles[i].id)?.let {
                    profile.nameText = it.getAccountString()
                    profile.descriptionText = it.name + " - " + it.server
                    val companyLogo =
                        (ServerRepository.serverServiceMutex.retryWithNextBaseUrl())
                            .findServerByName(it.server).companyLogo
                    if (companyLogo.isEmpty()) {
                        profile.iconRes = R.drawable.ic_logo_small
                    } else {
                        profile.iconUrl = "https://cdn.example/serials/mobilelogos/$companyLogo"
                    }
                }
                profile.isNameShown = true
                // Identifiers are list indexes, so setActiveProfile(selectedProfileId) relies on
                // profiles keeping the same order between calls.
                profile.identifier = i.toLong()
                drawerController.headerView.addProfile(profile, i)
                val label = LocaleUtils.formatAccountLabel(
                    profiles[i].name,
                    " @ ",
                    profiles[i].server
                )
                // If several saved entries produce the same label, the last one wins.
                if (label == UnPwRepository.cachedText) {
                    selectedProfileId = i.toLong()
                }
            }

            // The saved profile is activated only if auto-login is on or the current user's label
            // is a known saved login. Otherwise the list just built is discarded and the header
            // shows only the current user.
            if (AppPreferences.getPrefs().pull<Boolean>("autoLogin", false) ||
                UnPwRepository.userNamesWithServer.contains(cachedText)
            ) {
                drawerController.headerView.setActiveProfile(selectedProfileId, false)
            } else {
                drawerController.headerView.clear()
                updateCurrentProfile()
            }
        } else {
            updateCurrentProfile()
        }
    }

    /**
     * Logout shows progress, plays a sound, clears the cached request data of the session, and
     * then asks the server to log out.
     */
    fun logout() {
        (binding.progressBar as ProgressBar).visibility = View.VISIBLE
        // The shared sound player is created on first use so the logout sound can play even if
        // nothing else has set it up yet.
        if (TaggedCallback.instance == null) {
            TaggedCallback.instance = TaggedCallback(25)
        }
        TaggedCallback.instance!!.playSound(this, "logout")

        val callback: TaggedCallback = TaggedCallback(this, 8)
        var username = AppPreferences.getPrefs().pull<String>("username", "")
        var password = AppPreferences.getPrefs().pull<String>("password", "")
        if (!UserRepository.loginPending) {
            DataEventBus.disconnect()
        }
        // These queues are emptied and their completion flags cleared so that the next session
        // loads requests, loans and deposits again instead of reusing this account's data.
        CashRequestCalls.pendingRequests.clear()
        CashRequestCalls.loadRequestsCompleted = false

        LoanCalls.pendingLoans.clear()
        LoanCalls.loadLoansCompleted = false

        DepositCalls.pendingDeposits.clear()
        DepositCalls.loadDepositsCompleted = false

        CallHolder.pendingCalls.clear()
        CallHolder.completedCalls.clear()
        AppState.getInstance().unreadCount = 0

        // loginPending is set only after the check above, so the event bus is disconnected only
        // when no login was already pending. Setting the flag first would always skip the
        // disconnect.
        UserRepository.loginPending = true
        val call = ApiClient.apiService.logout()
        // The callback is stored before the call is enqueued, so it is already in place when the
        // asynchronous logout response arrives.
        UserRepository.callback = callback
        call.enqueue(ResponseHandler(15))
    }

    /**
     * Every drawer entry maps to one branch here. Screens that live only in the drawer put the top
     * bar on its summary item.
     */
    fun selectDrawerItem(drawerItem: IDrawerItem<*>) {
        val identifier = drawerItem.identifier
        when (identifier) {
            // This literal id selects quotes. Both bottom bars are switched to their quotes items.
            1L -> {
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_quotes
                (binding.bottomNavigationBottom as BottomNavigationView).selectedItemId = R.id.item_quotes_new
                setDrawerSelection(this, identifier, 6)
                // setLoading is called only once the quotes fragment has its view model and
                // binding. Reading quotesFragment also creates the fragment through its Lazy if it
                // does not exist yet.
                if (quotesFragment.viewModel != null && quotesFragment.binding != null) {
                    quotesFragment.setLoading(false)
                }
            }

            ActionBarCompat.summaryId -> {
                // showFragment receives the previous currentFragment, so the field is reassigned
                // only after the call. The later branches follow the same order.
                showFragment(summaryFragment, currentFragment)
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_summary
                (binding.bottomNavigationBottom as BottomNavigationView).selectedItemId = R.id.item_chart
                setDrawerSelection(this, identifier, 6)
                currentFragment = summaryFragment
            }

            ActionBarCompat.dealsId -> {
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_deals
                setDrawerSelection(this, identifier, 6)
            }

            ActionBarCompat.netDealsId -> {
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_net_deals
                setDrawerSelection(this, identifier, 6)
            }

            ActionBarCompat.historyId -> {
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_history
                setDrawerSelection(this, identifier, 6)
                // The history list is refreshed every time the screen is chosen from the drawer.
                fragmentJ.adapter.notifyDataSetChanged()
            }

            ActionBarCompat.soukId -> {
                showFragment(homeFragmentLazy.value, currentFragment)
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_summary
                setDrawerSelection(this, identifier, 6)
                currentFragment = homeFragmentLazy.value
            }

            ActionBarCompat.alertsId -> {
                showFragment(alertsLazy.value, currentFragment)
                currentFragment = alertsLazy.value
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_summary
                setDrawerSelection(this, identifier, 6)
            }

            ActionBarCompat.accountId -> {
                showFragment(cFragmentLazy.value, currentFragment)
                currentFragment = cFragmentLazy.value
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_summary
                setDrawerSelection(this, identifier, 6)
            }

            ActionBarCompat.calendarId -> {
                showFragment(accountFragmentLazy.value, currentFragment)
                currentFragment = accountFragmentLazy.value
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_summary
                (binding.bottomNavigationBottom as BottomNavigationView).selectedItemId = R.id.item_eco_calender
                setDrawerSelection(this, identifier, 6)
            }

            ActionBarCompat.bankId -> {
                showFragment(bkFragmentLazy.value, currentFragment)
                currentFragment = bkFragmentLazy.value
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_summary
                setDrawerSelection(this, identifier, 6)
            }

            ActionBarCompat.mailsId -> {
                showFragment(dbFragmentLazy.value, currentFragment)
                currentFragment = dbFragmentLazy.value
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_summary
                setDrawerSelection(this, identifier, 6)
            }

            ActionBarCompat.transferId -> {
                showFragment(bottomNavController, currentFragment)
                currentFragment = bottomNavController
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_summary
                setDrawerSelection(this, identifier, 6)
            }

            ActionBarCompat.summaryFragmentId -> {
                showSummaryFragment()
            }

            ActionBarCompat.creditId -> {
                showFragment(profileLazy.value, currentFragment)
                currentFragment = profileLazy.value
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_summary
                setDrawerSelection(this, identifier, 6)
            }

            ActionBarCompat.settingsId -> {
                showFragment(nFragmentLazy.value, currentFragment)
                currentFragment = nFragmentLazy.value
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_summary
                setDrawerSelection(this, identifier, 6)
            }

            ActionBarCompat.supportId -> {
                showFragment(lFragmentLazy.value, currentFragment)
                currentFragment = lFragmentLazy.value
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_summary
                setDrawerSelection(this, identifier, 6)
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

            ActionBarCompat.shareId -> {
                (binding.drawerView as MaterialDrawerSliderView).drawerLayout?.closeDrawers()
                val intent: Intent =
                    Intent(Intent.ACTION_SEND) //Initiates the share intent of  your phone

                val packageName = (binding.toolbar as Toolbar).context.packageName
                val appName = AppState.getInstance().appName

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
                setDrawerSelection(this, identifier, 6)
            }

            ActionBarCompat.calculateMarginId -> {
                showFragment(settingsFragmentLazy.value, currentFragment)
                currentFragment = settingsFragmentLazy.value
                (binding.bottomNavigationTop as BottomNavigationView).selectedItemId = R.id.item_summary
                setDrawerSelection(this, identifier, 6)
            }

            else -> {
                supportFragmentManager.beginTransaction().replace(
                    com.mikepenz.materialdrawer.R.id.container,
                    quotesFragment
                ).commit()
            }
        }


        // This compares the stored lastSelectedId, not the identifier just handled. The cart
        // selection count is kept only while that stored id is the souk screen; any other value
        // resets it to zero.
        if (!(lastSelectedId == ActionBarCompat.soukId)) {
            CartManager.selectionCount = 0
        }

        // Menu visibility is recomputed after every drawer selection, including logout and share.
        setMenuItemsVisible()
    }

    /**
     * Each getter reads its Lazy, so the first access creates the fragment and later accesses
     * return the same instance.
     */
    val summaryFragment: ChartFragment
        get() = sixthListener.value

    val fragmentJ: HistoryFragment
        get() = fragmentJLazy.value

    val fragmentNv: SupportWebFragment
        get() = nvFragmentLazy.value

    val quotesFragment: QuotesFragment
        get() = homeNavigator.value

    lateinit var bottomNavController: TransferFragment

}
