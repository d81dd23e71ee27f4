package com.lanredor.arktrader.view

import android.os.Build
import android.view.View
import android.view.animation.Animation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.repository.MarketRepository
import com.lanredor.arktrader.data.repository.SessionRepository
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import unnamed.ActivityCallback
import unnamed.ActivityCallbacks
import unnamed.ActivityConfigurator
import unnamed.ActivityMainBinding
import unnamed.AppUpdateClient
import unnamed.BiometricChecker
import unnamed.BiometricContext
import unnamed.CallbackObserver
import unnamed.ComponentProvider
import unnamed.ContextModule
import unnamed.DialogActions
import unnamed.DrawerMenu
import unnamed.DrawerToggle
import unnamed.InAppUpdateHelper
import unnamed.LazyRef
import unnamed.MainActivityInsetsListener
import unnamed.MainActivityObserver
import unnamed.MainViewModel
import unnamed.PermissionLauncher
import unnamed.PermissionUtils
import unnamed.PrefsStore
import unnamed.RatingActions
import unnamed.ScriptClickListener
import unnamed.ScriptLongClickListener
import unnamed.ServerRatingActions
import unnamed.SuccessListenerAdapter
import unnamed.SummaryBinding
import unnamed.UpdateComponent
import unnamed.UpdateComponentHolder
import unnamed.UpdateExecutors
import unnamed.UpdateInfoCallback
import unnamed.ViewBindingUtils
import unnamed.ViewModelLocator
import unnamed.WindowInsetsHelper

/**
 * Main screen holding the drawer, bottom navigation and quotes container. It listens for clicks on
 * the news tabs itself.
 */
class MainActivity :
    com.lanredor.arktrader.view.BaseActivity(),
    android.view.View.OnClickListener, java.util.Observer, ActivityCallbacks {

    lateinit var binding: ActivityMainBinding
    lateinit var mainViewModel: MainViewModel
    lateinit var summaryBinding: SummaryBinding
    var toolbarTitle: TextView? = null
    var drawerToggle: DrawerToggle? = null
    var inAppUpdateHelper: InAppUpdateHelper? = null

    var fadeInAnimation: Animation? = null

    var drawerMenu: DrawerMenu? = null
    var selectedScript2: Symbol? = null

    var currentFragment: Fragment? = null

    val firstTabFragment: LazyRef
    val secondTabFragment: LazyRef
    val thirdTabFragment: LazyRef
    val fourthTabFragment: LazyRef

    val notificationPermissionLauncher: PermissionLauncher

    override fun onCreate(bundle: android.os.Bundle?) {
        // Runs before super.onCreate, so whatever it configures is in place before the base
        // activity initialises.
        ActivityConfigurator.configure(this)
        super.onCreate(bundle)
        intent?.action
        intent?.data

        // Inflated without a parent so every required view can be checked before anything is
        // attached. The root must be a DrawerLayout, or the cast further down throws
        // ClassCastException.
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)

        // Fails with the resource name of the first missing view, like generated view binding.
        fun missingView(root: View, id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Views whose results are discarded, such as bottom_nav_frame or the add-script buttons,
        // are still required. A layout without them fails here with a NullPointerException naming
        // the resource.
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
        val summaryInclude = ViewBindingUtils.findChildViewById(R.id.summary_include, view)
            ?: throw missingView(view, R.id.summary_include)

        // Summary views are looked up inside summary_include, not the activity root, because their
        // IDs only have to be unique within that include. layout_summary0 is only checked for
        // presence and is not passed to SummaryBinding.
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
        // Throws ClassCastException if the include's root is not a LinearLayout.
        val summaryRoot = summaryInclude as LinearLayout
        val summary = SummaryBinding(
            layoutSummary1, layoutSummary2, layoutSummary3, layoutSummary4, layoutSummary5,
            lblAccount, lblAssets, lblBalance, lblBonus, lblCredit, lblEquity, lblFreeMargin,
            lblHoldingMargin, lblMarginLevel, lblPl, lblTotal, lblUsedMargin, tvAccount,
            tvAssets, tvBalance, tvBonus, tvCredit, tvEquity, tvFreeMargin, tvHoldingMargin,
            tvMarginLevel, tvPl, tvTotalValue, tvUsedMargin
        )

        val toolbar = ViewBindingUtils.findChildViewById(R.id.toolbar, view) as Toolbar?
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

        // Arguments are positional and many share the TextView type, so a swapped pair still
        // compiles. The order must match the ActivityMainBinding constructor exactly.
        binding = ActivityMainBinding(
            bottomNav, bottomNavQuotes, clAddScript1, clAddScript2, groupAddScript1,
            groupAddScript1Value, groupAddScript2, groupAddScript2Value, ivSummaryIcon, llNews,
            llStickyScript, llSummary, newsDivider, progressBar, drawerLayout,
            slider, summary, toolbar, toolbarTitleView, tvPrivateNews,
            tvPubNews, tvScript1Name, tvScript1Price, tvScript2Name, tvScript2Price
        )

        summaryBinding = requireBinding().summary as SummaryBinding
        val username = PrefsStore.instance().pull("username", "")
        val password = PrefsStore.instance().pull("password", "")
        // Stored credentials and at least one loaded account are required. Otherwise the login
        // screen opens and onCreate returns before setContentView, so mainViewModel and the other
        // lateinit fields stay unset on this path.
        if (username.isEmpty() || password.isEmpty() || SessionRepository.accounts.isEmpty()) {
            openLogin()
            return
        }
        setContentView(requireBinding().drawerLayout as DrawerLayout)
        mainViewModel = ViewModelLocator(this).get(MainViewModel::class.java)
        val sharedViewModel = ViewModelLocator(this).get(com.lanredor.arktrader.view.viewmodel.SharedViewModel::class.java)
        fadeInAnimation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.fadein)
        toolbarTitle = requireBinding().toolbarTitle
        setSupportActionBar(requireBinding().toolbar as Toolbar)
        supportActionBar?.J(true)
        supportActionBar?.N()
        supportActionBar?.L(false)

        drawerToggle = DrawerToggle(
            this,
            requireBinding().drawerLayout as DrawerLayout,
            requireBinding().toolbar as Toolbar
        )
        val userid = PrefsStore.instance().pull("userid", "")
        // The key includes the stored user id, so each user has a separate flag. Quotes are
        // limited to the selected ones only after this user has been asked about push permission.
        if (PrefsStore.instance().pull("push_permission_asked_$userid", false)) {
            PrefsStore.instance().push("SELECTED_QUOTE_ONLY", true)
        }
        drawerMenu = DrawerMenu(requireBinding().slider as MaterialDrawerSliderView, bundle, this)
        requireDrawerMenu().setUp()
        updateDrawerItems(this)
        // quotesFragment() is called twice. currentFragment refers to the displayed fragment only
        // if both calls return the same instance.
        val main = androidx.fragment.app.a(supportFragmentManager)
        main.i(quotesFragment(), com.mikepenz.materialdrawer.R.id.container)
        main.d(false)
        currentFragment = quotesFragment()
        requireBinding().tvPrivateNews.setOnClickListener(this)
        requireBinding().tvPubNews.setOnClickListener(this)
        (requireBinding().bottomNav as BottomNavigationView).selectedItemId = R.id.item_quotes
        // The flag is cleared before the prompt, so the biometric question is asked at most once,
        // even if the dialog is dismissed or biometrics are unavailable.
        if (PrefsStore.instance().pull("isFirstRun", true)) {
            PrefsStore.instance().push("isFirstRun", false)

            // Biometric enrolment is offered only on the first run, and only when weak biometric
            // authentication is available.
            val biometricPromptUtils = BiometricContext(applicationContext)
            // 255 requests weak biometric authentication; 0 means it is available.
            if (BiometricChecker(biometricPromptUtils).canAuthenticate(255) == 0) {
                android.app.AlertDialog.Builder(this)
                    .setTitle(PrefsStore.instance().pull("selectedServerName", "Northwind Trading Demo"))
                    .setMessage(this.getString(R.string.biometric_confirm_content))
                    .setPositiveButton(android.R.string.yes, BiometricEnableListener(this))
                    .setNegativeButton(android.R.string.no, DialogActions(20))
                    .show()

            }
        }
        // The message is not cleared here, so it is shown on every launch while a non-empty value
        // is stored.
        val smh = PrefsStore.instance().pull("selectedServerAfterLoginMessage", "")
        if (smh.length > 0) {
            android.app.AlertDialog.Builder(this)
                .setTitle(PrefsStore.instance().pull("selectedServerName", "Northwind Trading Demo"))
                .setMessage(smh)
                .setPositiveButton(
                    android.R.string.ok,
                    DialogActions(21)
                )
                .show()
        }
        val installedDate = PrefsStore.instance().pull("installedDate", 0.toLong())
        val date2 = java.util.Date(System.currentTimeMillis())
        when {

            // Zero means no install time is stored yet. The first launch only records the time and
            // never shows the rating dialog.
            installedDate == 0.toLong() -> {
                PrefsStore.instance().push("installedDate", date2.time)
            }

            else -> {
                // Runs once, on the first launch after the install time is stored: it writes
                // "disabled" = false into the package-named preferences and then sets ratedBefore.
                if (!PrefsStore.instance().pull("ratedBefore", false)) {
                    val editor = getSharedPreferences(
                        packageName,
                        android.content.Context.MODE_PRIVATE
                    ).edit()
                    editor.putBoolean("disabled", false)
                    editor.apply()
                    PrefsStore.instance().push("ratedBefore", true)
                }
                val installed = java.util.Date(installedDate)
                val diff: Long =
                    java.util.Calendar.getInstance().timeInMillis - installed.time
                // Whole days since install, truncated. For example, 8 days is 691,200,000 ms /
                // 86,400,000 = 8, which reaches the threshold. A clock set before the install time
                // gives a negative count and no dialog.
                val dayCount = diff / (1000 * 60 * 60 * 24)
                // Nothing here records that the dialog was shown, so it appears on every launch
                // once seven days have passed.
                if (dayCount >= 7) {
                    val sn = PrefsStore.instance().pull("selectedServerName", "Northwind Trading")
                    com.lanredor.arktrader.utils.fivestarsdialog.RateAppDialog(this).apply {
                        rateText = "Tap a star to rate it on the store."
                        titleText = "Enjoying $sn?"
                        reviewListener = ServerRatingActions(7, sn, this@MainActivity)
                        dismissListener = RatingActions(13)
                    }.show()
                }
            }
        }

        val updateHelper = InAppUpdateHelper()
        updateHelper.activity = this
        // The update component is created once per process under the holder's class lock, so
        // concurrent callers share one instance. If applicationContext is null, the activity
        // itself is used as the context.
        val component = synchronized(UpdateComponentHolder::class.java) {
            if (UpdateComponentHolder.component == null) {
                val appContext = applicationContext
                val context = appContext ?: this
                UpdateComponentHolder.component = UpdateComponent(ContextModule(context, 2))
            }
            UpdateComponentHolder.component
        }
        val updateClient = (component.managerProvider as ComponentProvider).get() as AppUpdateClient
        updateHelper.updateManager = updateClient
        // 1 forces the update, 0 leaves it optional.
        updateHelper.updateMode = if (PrefsStore.instance().pull("SELECTED_SERVER_ForceUpdate", true)) 1 else 0
        val task = updateClient.requestUpdateInfo()
        val callback = UpdateInfoCallback(updateHelper, 0)
        val listener = SuccessListenerAdapter(callback, 15)
        // Update info is delivered on the main executor, so the helper may touch views.
        task.addSuccessListener(UpdateExecutors.MAIN, listener)
        // Locks are taken as updateClient first, then its registry. Any other code holding both
        // must take them in the same order, or the two can deadlock.
        synchronized(updateClient) {
            val registry = updateClient.listenerRegistry
            synchronized(registry) {
                registry.logger.log("registerListener")
                registry.listeners.add(updateHelper)
                registry.refresh()
            }
        }
        // Stored only after registration, so a non-null inAppUpdateHelper is already listening.
        this.inAppUpdateHelper = updateHelper

        // getStringExtra returns null when the extra is absent. The nullable equals then yields
        // false, and the comparison is case-sensitive.
        if (intent.getStringExtra("ACTION").equals("logout", false)) {
            logout()
        }
        if (PermissionUtils.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS)
            != android.content.pm.PackageManager.PERMISSION_GRANTED
        ) {
            // This flag is keyed by the "username" preference, while the check near the top uses
            // "userid". The two keys only match if both preferences hold the same value.
            val userId = PrefsStore.instance().pull("username", "")
            // The prompt is only considered for automatic logins, or when autoLogin is enabled.
            if (!MarketRepository.isManualLogin || PrefsStore.instance().pull("autoLogin", false)) {
                val s = PrefsStore.instance()
                if (!s.pull("push_permission_asked_$userId", false)) {
                    when {
                        // Notification permission is a runtime prompt only from API 33. Below
                        // that, only a flag is recorded, without the user suffix.
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                            this.notificationPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
                        else -> PrefsStore.instance().push("pushPermissionAsked", true)
                    }
                }
            }
        }
        if (com.lanredor.arktrader.data.AppData.getInstance().hasPendingMessages) {
            showPendingMessages()
        }

        val toggle = MainDrawerListener(this)
        (requireBinding().drawerLayout as DrawerLayout).addDrawerListener(toggle)
        // Accounts are loaded before the observer is attached. The LiveData then delivers the
        // latest value to this lifecycle owner.
        SessionRepository.loadAccounts()
        SessionRepository.accountsLiveData.e(
            this,
            CallbackObserver(ActivityCallback(this, 9), 6)
        )
        // Each add-script slot has a long-click and a click handler. The 0/1 and 3/4 arguments
        // differ per slot and must stay paired with clAddScript1 and clAddScript2.
        requireBinding().clAddScript1.setOnLongClickListener(
            ScriptLongClickListener(this, 0)
        )
        requireBinding().clAddScript2.setOnLongClickListener(
            ScriptLongClickListener(this, 1)
        )
        requireBinding().clAddScript1.setOnClickListener(
            ScriptClickListener(this, 3)
        )
        requireBinding().clAddScript2.setOnClickListener(
            ScriptClickListener(this, 4)
        )
        MarketRepository.updates.e(
            this,
            MainActivityObserver(this, 2)
        )
        // Insets for the drawer slider go through a listener that holds this activity.
        WindowInsetsHelper.setOnApplyWindowInsetsListener(
            requireBinding().slider as MaterialDrawerSliderView,
            MainActivityInsetsListener(this, 1)
        )
    }
}
