package com.lanredor.arktrader.view

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AccountSummary
import com.lanredor.arktrader.data.AppData
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.model.realm.UnPwRealm
import com.lanredor.arktrader.data.repository.UserRepository
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.material.snackbar.SnackbarContentLayout
import com.mikepenz.materialdrawer.model.interfaces.IProfile
import java.util.Locale
import java.util.Observable
import java.util.Observer
import java.util.Timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.AccountDialogListener
import unnamed.BranchSelectionListener
import unnamed.CartManager
import unnamed.DialogClickListener
import unnamed.DrawerItem
import unnamed.DrawerManager
import unnamed.DrawerRefreshRunnable
import unnamed.EventBus
import unnamed.Identifiable
import unnamed.InAppUpdateCallback
import unnamed.InAppUpdateHelper
import unnamed.LazyHolder2
import unnamed.ListenerAdapter
import unnamed.MainActivityObserver
import unnamed.MainLayoutViews
import unnamed.MainViewModel
import unnamed.MultiCallback
import unnamed.SnackbarActionListener
import unnamed.TermsFragment
import unnamed.kb0
import unnamed.q2
import unnamed.si
import unnamed.ss0
import unnamed.v92
import unnamed.w2
import unnamed.xe2

class MainActivity : BaseActivity(), View.OnClickListener, Observer, MainActivityObserver {
	private lateinit var mainViewModel: MainViewModel
	private var versionChecked = false
	lateinit var binding: MainLayoutViews
	private var selectedScript1: Symbol? = null
	private var selectedScript2: Symbol? = null
	private lateinit var termConditionsFragment: TermsFragment
	private var titleView: TextView? = null
	private val timer = Timer()
	var actionBarDrawerToggle: q2? = null
	var resultLauncher: w2? = null
	var mediumAnimationDuration: Int = 0
	var inBackground = false

	private lateinit var fsHandler: MultiCallback
	private lateinit var accountNotificationsHandler: MultiCallback
	private lateinit var allSymbolsReceiver: MultiCallback
	private lateinit var openPositionsHandler: MultiCallback
	private lateinit var allMailsReceiver: MultiCallback
	private lateinit var accountFragmentLazy: LazyHolder2
	private lateinit var summaryLazy: LazyHolder2
	private lateinit var historyFragmentLazy: LazyHolder2
	private lateinit var depositFragmentLazy: LazyHolder2
	private lateinit var settingsFragmentLazy: LazyHolder2
	private lateinit var quotesFragmentLazy: LazyHolder2
	lateinit var drawerManager: DrawerManager

	lateinit var badge: si

	private lateinit var inAppUpdate: InAppUpdateHelper

	override fun onResume() {
		super.onResume()
		val appUpdateInfo = inAppUpdate.appUpdateManager.a()
		appUpdateInfo.b(xe2.a, ListenerAdapter(InAppUpdateCallback(inAppUpdate, 1), 16))
		AccountSummary.addObserver(this)
		inBackground = false
		ATraderApp.currentActivity = this
		ATraderApp.isForeground = true
		if (!versionChecked) {
			val androidURL = AppData.instance.session.publicSettings.androidURL
			// offer the download when the server announces a newer build than 2140
			if (!androidURL.isNullOrBlank() && 2140 < AppData.instance.session.publicSettings.androidBuild.replace(".", "").toInt()) {
				val alertDialog: AlertDialog.Builder = AlertDialog.Builder(ATraderApp.activityContext())
				alertDialog.setTitle(ATraderApp.activityContext().getString(R.string.new_version_available))
					.setMessage(ATraderApp.activityContext().getString(R.string.a_new_version_of_the_app_is_available_do_you_want_to_download_it))
					.setPositiveButton(ATraderApp.appContext().getString(R.string.download), DialogClickListener(5))
					.setNegativeButton(ATraderApp.appContext().getString(R.string.btn_cancel), null)
					.show()
			}
			// This is set whether or not the dialog appeared, so each activity instance offers the
			// prompt at most once.
			versionChecked = true
		}
		Log.e("checkLogin", "checkLogin: performing")
		if (AppData.instance.session.shouldCheckLogin) {
			// The flag is cleared before the coroutine starts, so another resume during the check
			// does not launch a second one.
			AppData.instance.session.shouldCheckLogin = false
			if (!ATraderApp.isForeground)
				showProgress()
			CoroutineScope(kb0.b).launch {
				checkLogin()
			}
		} else {
			// The drawer is refreshed directly only when no login check is pending.
			binding.slider.post(DrawerRefreshRunnable(this, 0))
		}
		// The handlers are registered again on every resume under these event names.
		EventBus.instance.register("com.lanredor.arktrader.GetFS", fsHandler)
		EventBus.instance.register("com.lanredor.arktrader.GetAccountNotifications", accountNotificationsHandler)
		EventBus.instance.register("com.lanredor.arktrader.GetAllMails", allMailsReceiver)
		EventBus.instance.register("com.lanredor.arktrader.GetAllSymbols", allSymbolsReceiver)
		EventBus.instance.register("com.lanredor.arktrader.GetOpenPositions", openPositionsHandler)
		updateSideItems()
		fillAccountSummary()
		updateSummaryView()
		drawerManager.setSelection(DrawerItem.DEFAULT)
		// After cancel, the java.util.Timer cannot be reused, and scheduling on it throws
		// IllegalStateException.
		timer.cancel()
		binding.progressLayout.visibility = View.GONE
		binding.emptyLayout.visibility = View.GONE
		binding.errorLayout.visibility = View.GONE
		binding.blockerLayout.visibility = View.GONE
		mediumAnimationDuration = resources.getInteger(android.R.integer.config_mediumAnimTime)
		mainViewModel.accountRepository.accountData.observe(this, BranchSelectionListener(this, 0))
		mainViewModel.notificationRepository.notificationData.observe(this, BranchSelectionListener(this, 1))
		showTermConditions()
		refreshViews()
		binding.slider.drawerLayout?.c()
	}

	/**
	 * The slider state is written first, then the account header adds its state to the same bundle
	 * before it goes to super.
	 */
	public override fun onSaveInstanceState(_outState: Bundle) {
		var outState = _outState
		outState = binding.slider.saveInstanceState(outState)
		super.onSaveInstanceState(drawerManager.accountHeader.saveInstanceState(outState))
	}

	override fun onStop() {
		super.onStop()
		runBlocking(ss0.c) { }
		// Cached summary data and the refresh job are dropped only for account logins, so the next
		// start sets them up again.
		if (AppData.instance.session.loginToAccount) {
			AccountSummary.clear()
			UserRepository.refreshJob?.b(null)
			// The job is nulled after being released so that a later stop does not act on it
			// twice.
			UserRepository.refreshJob = null
		}
	}

	fun confirmRemoveAccount(realm: UnPwRealm?, profile: IProfile) {
		AlertDialog.Builder(this)
			.setTitle(getString(R.string.alert))
			.setMessage(getString(R.string.do_you_want_to_remove_this_account_from_saved_list))
			.setPositiveButton(android.R.string.ok, AccountDialogListener(5, this, realm))
			.setNegativeButton(android.R.string.cancel, DialogClickListener(21))
			.show()
	}

    fun showSnackbar(string: String?, action: String) {
        var str = ""
        // An empty action string leaves the snackbar action label empty.
        if (action != "")
            str = ATraderApp.appContext().getString(R.string.snack_check)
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
            val snackbar = v92.f(binding.drawerLayout, string.toString(), 0)
            snackbar.g(str, SnackbarActionListener(11, action, this))
            (snackbar.i.getChildAt(0) as SnackbarContentLayout).messageView.setTextColor(-1)
            snackbar.h()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

	fun showTermConditions() {
		// Nothing happens when there is no terms text or the terms were already accepted.
		// Otherwise a new TermsFragment is placed in layout_main on each call.
		if (AppData.instance.session.termsAndConditions.isEmpty() || AppData.instance.session.termsAccepted) return
		termConditionsFragment = TermsFragment()
		val supportFragmentManager = supportFragmentManager
		val fragmentTransaction = androidx.fragment.app.a(supportFragmentManager)
		fragmentTransaction.i(termConditionsFragment, R.id.layout_main)
		fragmentTransaction.d(true)
	}
	fun updateStickyScripts() {
		// This can be called before onCreate has set these fields, and then it does nothing.
		if (!this::mainViewModel.isInitialized || !this::binding.isInitialized) return
		// The sticky bar is shown when the preference has never been set.
		if (ATraderApp.preferences().pull("isStickyScript", true)) {
			binding.stickyScriptLayout.visibility = View.VISIBLE
			val s1 = mainViewModel.getSymbol("script1")
			s1?.let {
				selectedScript1 = s1
				binding.groupScript1Empty.visibility = View.GONE
				binding.groupScript1.visibility = View.VISIBLE
				binding.tvScript1Name.text = s1.name
				// Locale.US keeps a dot separator. With decimalDigits 3 and a bid of 1.23456, the
				// text is "1.235".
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
	 * This is called by AccountSummary, which registers this activity in onResume.
	 */
	override fun update(observable: Observable?, o: Any?) {
		fillAccountSummary()
	}

	@SuppressLint("UnsafeExperimentalUsageError", "UnsafeOptInUsageError")
	fun updateCartBadge() {
		val context = binding.toolbar.context
		// Every call builds a new badge and replaces the previous one.
		this.badge = si(context, null)

		// red badge background
		val colorBadge = badge
		val colorState = colorBadge.q
		colorState.a.i = -65536
		colorState.b.i = -65536
		val colorList = ColorStateList.valueOf(-65536)
		val shape = colorBadge.i
		if (shape.c.c !== colorList) {
			shape.n(colorList)
			colorBadge.invalidateSelf()
		}
		// number of items in the cart
		val countBadge = badge
		val count = Math.max(0, CartManager.cartList.size)
		val countState = countBadge.q
		val currentState = countState.b
		// Both state copies are written only when the count changes, which avoids needless
		// redraws. For example, 3 cart items produce a badge of 3.
		if (currentState.q != count) {
			countState.a.q = count
			currentState.q = count
			countBadge.o.d = true
			countBadge.g()
			countBadge.invalidateSelf()
		}
		val cartBadgeDrawable = badge
		val toolbar: View = binding.toolbar
		// The badge is attached later through the toolbar's message queue, not during this call.
		toolbar.post(Identifiable(6, toolbar, cartBadgeDrawable))
	}
}
