package com.lanredor.arktrader.view

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.DataEventBus
import com.lanredor.arktrader.data.RedisConnectionManager
import com.lanredor.arktrader.data.model.SoukItem
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.repository.SymbolsRepository
import com.lanredor.arktrader.data.repository.UserRepository
import com.lanredor.arktrader.view.fragment.DepositFragment
import com.lanredor.arktrader.view.fragment.HistoryFragment
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.Observer
import java.util.Timer
import unnamed.AlertDialogHolder
import unnamed.CartManager
import unnamed.DepositRequestFragment
import unnamed.DrawerItems
import unnamed.HashCombiner
import unnamed.ItemComparator
import unnamed.ListSorter
import unnamed.LazyHolder2
import unnamed.LocaleUtils
import unnamed.MainActivityCallbacks
import unnamed.MainLayoutViews
import unnamed.ESouqConfig
import unnamed.ServerRepository
import unnamed.SymbolClickListener2
import unnamed.AppUtils
import unnamed.WithdrawFragment
import unnamed.SymbolActionClickListener

class MainActivity : BaseActivity(), View.OnClickListener,Observer,MainActivityCallbacks {

    lateinit var lastTransactionLazy: LazyHolder2<LastTransactionFragment>
    var titleView: TextView? = null


    var selectedScript1: Symbol? = null

    var currentFragment: Fragment? = null


    val timer = Timer()

    lateinit var cFragmentLazy: LazyHolder2<SymbolsFragment>
    lateinit var bkFragmentLazy: LazyHolder2<SymbolsFragment>
    lateinit var historyLazy: LazyHolder2<HistoryFragment>
    lateinit var profileLazy: LazyHolder2<ProfileFragment>
    lateinit var dbFragmentLazy: LazyHolder2<ProfileFragment>
    lateinit var alertsLazy: LazyHolder2<AlertsFragment>
    lateinit var accountNavigator: LazyHolder2<DepositFragment>
    lateinit var summaryLazy: LazyHolder2<DepositRequestFragment>
    lateinit var fourthListener: LazyHolder2<WithdrawFragment>

    /**
     * Builds and shows the quote bottom sheet for one symbol. Visibility of the trade controls is
     * only ever narrowed after the first trade check, so each later rule can hide a control but
     * never bring it back.
     */
    fun showSymbolSheet(ask: Symbol) {
        val dialog = AlertDialogHolder(this, R.style.BottomSheetDialogTheme)
        val b = MainLayoutViews.inflate(layoutInflater)
        dialog.setContentView(b.rootView)
        // The sheet is shown before the user id check, so an empty id leaves it on screen with its
        // default layout and no click listeners.
        dialog.show()

        val uid = AppState.instance.session.userId.toString()
        if (uid.isEmpty())
            return

        val w = ATraderApp.instance
        // The watch list is stored under the user id as "|"-separated symbol ids, e.g. "12|40"
        // gives ["12", "40"]. An empty value splits to a single empty entry.
        val rawWatch = AppUtils.prefs().pull(uid, "")
        val pro = rawWatch.split("|")
        val watched = ArrayList<String>()
        watched.addAll(pro)


        if (watched.contains(ask.id.toString())) {
            val me =
                 AppUtils.context().getString(R.string.quotes_menu_watch_remove)
            b.watchText.text = me
        }

        val u = HashCombiner.isWatchDisabled(AppState.instance)
        val wl = b.watchButton
        if (u)
            wl.visibility = View.GONE


        val c = SymbolsRepository.symbolsCall
        val symbols = SymbolsRepository.loadSymbolsFromRealm()
        val s1 = symbols.filter { elem -> elem.currencyTypeId == 1 }

        val e = b.otherSymbolsLayout as LinearLayout
        // The other-symbols row only appears when more than five symbols have currencyTypeId 1.
        if (s1.size <= 5) {
            e.visibility = View.GONE
        }

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val lang = AppState.instance

        // For Arabic, all seven arrows point left and the title is right-aligned.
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

        if (AppUtils.isNightMode()) {
            val sym_bg_view = b.symbolBackground
            sym_bg_view.setBackgroundResource(R.drawable.popup_rounded_bg_night)
            l5.setColorFilter(AppUtils.context().getColor(R.color.white))
            l6.setColorFilter(AppUtils.context().getColor(R.color.white))
            l7.setColorFilter(AppUtils.context().getColor(R.color.white))
            l4.setColorFilter(AppUtils.context().getColor(R.color.white))
            l3.setColorFilter(AppUtils.context().getColor(R.color.white))
            l1.setColorFilter(AppUtils.context().getColor(R.color.white))
            l2.setColorFilter(AppUtils.context().getColor(R.color.white))
        } else {
            val sym_bg_view = b.symbolBackground
            sym_bg_view.setBackgroundResource(R.drawable.popup_rounded_bg)
        }


        val isExtra = AppUtils.prefs().pull("SHOW_HIDE_EXTRA", true)
        // The flag defaults to true when unset. When it is false, the label switches to the
        // show-extra text.
        if (!isExtra) {
            val sd =  AppUtils.context().getString(R.string.quotes_show_extra)
            b.showExtraText.text = sd
        }

        val cp = b.chartPeriodLayout as LinearLayout
        cp.visibility = View.GONE
        val chartPeriod = b.navigationView
            chartPeriod.visibility = View.GONE
        val policy = ask.currencyPolicy
        val detailsButton = b.detailsButton
        val tradeSymbolText = b.tradeSymbolText

        val tv1 = b.tradeLayout as LinearLayout
        // Without a currency policy, the trade row, watch button and details button are disabled
        // but stay visible.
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

        // A missing policy allows both sides, so only the symbol's own buyOnly and sellOnly flags
        // decide.
        val buyAllowed = ask.currencyPolicy?.buyOnly ?: true
        val sellAllowed = ask.currencyPolicy?.sellOnly ?: true

        val buyAsked = ask.buyOnly
        val sellAsked = ask.sellOnly

        val buyButton = b.buyButton
        val sellButton = b.sellButton as LinearLayout

        val divider = b.tradeDivider
        // Trading shows only if at least one side is both requested by the symbol and allowed by
        // the policy, and the symbol is not closed. For example, buyOnly true with policy buyOnly
        // false and sellOnly false gives false.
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
        val shwChartSetting = ServerRepository.mutex.configs()
        val currentServerConfig = shwChartSetting.lookup(lang.session.config)
        // Sets the shared current server from the session config. The deposit, withdraw and
        // support methods below read this same value.
        ServerRepository.currentServer = currentServerConfig
        //chart button
        val isChartAvailable = ServerRepository.currentServer.hideChart
        val chartButton = b.chartButton
        // A true hideChart hides the chart button.
        if (isChartAvailable)
            chartButton.visibility = View.GONE
        else
            chartButton.visibility = View.VISIBLE

        if (ESouqConfig.settings != null) {

            // When e-souq settings exist, buy and sell stay only if e-souq is enabled and the
            // symbol is in the cart.
            if (!ESouqConfig.requireSettings().enableESouq || !(CartManager.isInCart(ask))) {
                sellButton.visibility = View.GONE
                buyButton.visibility = View.GONE
            }
        }


        title_text_view.text = ask.name
        val ask_bottom_sheet_description = b.descriptionText
            ask_bottom_sheet_description.text = ask.description
            ask_bottom_sheet_description.visibility = if (ask.description.isBlank())
                View.GONE
            else
                View.VISIBLE


        val items = CartManager.selectedItems

        ListSorter.sort(items, ItemComparator(6))

        val itemsToRemove = ArrayList<SoukItem>()
        items.filterTo(itemsToRemove) { it.currencyId == ask.id }
        // Buy and sell are also hidden when no selected cart item has this symbol's id as its
        // currencyId.
        if (itemsToRemove.isEmpty()) {
            sellButton.visibility = View.GONE
            buyButton.visibility = View.GONE
        }

        val quotesToHideBuySell = ServerRepository.currentServer.quotesOnlyUsers

        val w1 = ATraderApp.instance
        // The stored user name is compared case-insensitively with the server's quotes-only user.
        // A match hides the trade row and order button.
        val isUser = AppUtils.prefs().pull("username", "").equals(
            quotesToHideBuySell,
            ignoreCase = true
        )
        val orderButton = b.orderButton
        if (isUser) {
            tv1.visibility = View.GONE
            orderButton.visibility = View.GONE
        }


        tv1.setOnClickListener (SymbolClickListener2(this,ask, dialog))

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
     * Opens the browser when the server uses an external deposit URL. Otherwise it opens the
     * in-app deposit screen.
     */
    fun openDeposit() {
        if (ServerRepository.currentServer.isExternalDepositURL) {
            var depositURL = ServerRepository.currentServer.onlineDepositURL
            val users = UserRepository.users

            var userName: String? = users.firstOrNull()?.userName
            var id: String? = users.firstOrNull()?.accountId
            val ch = "?"
            // Any "/" anywhere in the URL drops the last character, which strips a trailing slash
            // before "?" is appended.
            if (depositURL.contains("/"))
                depositURL = depositURL.dropLast(1)

            // The values are not URL-encoded. With no users, String.plus writes both as the text
            // "null".
            var fullURL =
                 depositURL.plus(ch).plus("username=").plus(userName)
                    .plus("&").plus("id=").plus(id)
            if (!(fullURL.startsWith("http://") || fullURL.startsWith("https://"))) {
                fullURL = "http://$fullURL"
            }
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(fullURL))
            val manager: PackageManager = packageManager

            // Without a browser that can handle the intent, startActivity would throw, so a toast
            // is shown instead.
            if (browserIntent.resolveActivity(manager) != null)
                startActivity(browserIntent)
            else
                Toast.makeText(
                    this@MainActivity,
                    "No application can handle this request.",
                    Toast.LENGTH_LONG
                ).show()

        } else {

            // currentFragment is passed in as the fragment being replaced, so it is updated only
            // after the switch.
            showFragment(accountNavigator.value, currentFragment)
            currentFragment = accountNavigator.value
            val bottomNavigationView = binding.navigationView  as BottomNavigationView
            bottomNavigationView.selectedItemId = R.id.item_summary

            selectDrawerItem(this, DrawerItems.ACCOUNT, 4)
        }
    }

    fun openSummary() {
        selectDrawerItem(this, DrawerItems.ACCOUNT, 4)
        setMenuItemsVisible()
        showFragment(summaryLazy.value, currentFragment)
        currentFragment = summaryLazy.value

        val bottomNavigationView = binding.navigationView as BottomNavigationView
        bottomNavigationView.selectedItemId = R.id.item_summary

    }
    /**
     * The logged-out flag is set before the connections are touched.
     */
    fun logout2() {
        UserRepository.loggedOut = true

        val ec = DataEventBus.instance
        if (RedisConnectionManager.primary != null) {
            if (RedisConnectionManager.primary!!.connected.get()) {
                // The event bus is disconnected only when both the primary and secondary
                // connections exist and report connected.
                if (RedisConnectionManager.secondary != null && RedisConnectionManager.secondary!!.connected.get()) {
                    ec.disconnect()
                }
            }

        }

        // Login starts as a new task, so this activity does not stay on the back stack.
        startNewTaskActivity(LoginActivity::class.java, true)
    }

    fun openSupport() {
        var supportURL = ServerRepository.currentServer.supportURLAndroid
        // The Android-specific support URL is used first, with the general one as a fallback when
        // it is empty.
        if (supportURL.isEmpty() )
            supportURL = ServerRepository.currentServer.supportURL

        val nvsp = ServerRepository.currentServer.isExternalSupportURL
        if (nvsp) {
            val users = UserRepository.users
            val userName: String? = users.firstOrNull()?.userName
            var id: String? = users.firstOrNull()?.accountId
            val ch = "?"
            if (supportURL.contains("/"))
                supportURL = supportURL.dropLast(1)
            var fullURL =
                 supportURL.plus(ch).plus("username=").plus(userName)
                    .plus("&").plus("id=").plus(id)
            if (!(fullURL.startsWith("http://") || fullURL.startsWith("https://"))) {
                fullURL = "http://$fullURL"
            }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(fullURL))

            // Without a handler, startActivity throws, and the exception is turned into an error
            // toast.
            try {
                startActivity(intent)
            } catch (e: Exception) {
                val w = ATraderApp.instance
                Toast.makeText( AppUtils
                    .context(),getString(R.string.error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            // An internal support URL is loaded in fragmentNv, with the same query and scheme
            // rules as the external case.
            fragmentNv.setToolbarTitle(getString(R.string.support))

            fragmentNv.url = supportURL
            val users = UserRepository.users
            val userName: String? = users.firstOrNull()?.userName
            val id: String? = users.firstOrNull()?.accountId
            val ch = "?"
            if (fragmentNv.url.contains("/"))
                fragmentNv.url = fragmentNv.url.dropLast(1)
            fragmentNv.url =
                fragmentNv.url.plus(ch).plus("username=").plus(userName).plus("&").plus("id=")
                    .plus(id)

            if (!(fragmentNv.url.startsWith("http://") || fragmentNv.url.startsWith("https://"))) {
                fragmentNv.url = "http://" + fragmentNv.url
            }
            showFragment(fragmentNv, currentFragment)
            currentFragment = fragmentNv
        }
    }
    fun openWithdraw() {
        if (ServerRepository.currentServer.isExternalWithdrawURL) {
            var depositURL = ServerRepository.currentServer.onlineWithdrawURL
            val users = UserRepository.users
            // With no users, both query values become empty strings rather than "null".
            var userName: String? = users.firstOrNull()?.userName ?: ""
            val id =  users.firstOrNull()?.userName?:""
            val ch = "?"
            if (depositURL.contains("/"))
                depositURL = depositURL.dropLast(1)

            var fullURL =
                 depositURL.plus(ch).plus("username=").plus(userName).
                plus("&").plus("id=").plus(id)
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
}
