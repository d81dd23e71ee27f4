package com.lanredor.arktrader.view

import android.app.AlertDialog
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.DataEventBus
import com.lanredor.arktrader.data.repository.UserRepository
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import java.util.Observer
import java.util.Timer
import kotlin.system.exitProcess
import kotlinx.coroutines.launch
import unnamed.ActionBarCompat
import unnamed.AppUtils
import unnamed.BackPressResetTask
import unnamed.CashRequestFragment
import unnamed.ContextColors
import unnamed.ContextDrawables
import unnamed.DialogClickListener
import unnamed.DrawerToggle
import unnamed.HedgeMarginCalculator
import unnamed.InAppUpdateManager
import unnamed.NavigationListener
import unnamed.ServerRepository
import unnamed.SummaryBinding
import unnamed.TaggedCallback
import unnamed.TermsFragment
import unnamed.isStateLocked

class MainActivity : BaseActivity(), View.OnClickListener, Observer,
    NavigationListener {

    lateinit var summaryBinding: SummaryBinding
    var backPressCount = 0
    var titleView: TextView? = null
    lateinit var actionBarDrawerToggle: DrawerToggle
    lateinit var inAppUpdateManager: InAppUpdateManager
    var animation: Animation? = null
    var navigationHelper: TermsFragment? = null
    var currentFragment: Fragment? = null

    fun showSummaryFragment() {
        selectDrawerItem(this,
            ActionBarCompat.summaryItemId, 4)
        showFragment(historyLazy.value as CashRequestFragment?, currentFragment)
        currentFragment = historyLazy.value as CashRequestFragment?
        (getBinding().bottomNavigationView as BottomNavigationView).selectedItemId =
            R.id.item_summary
    }

    fun attemptAutoLogin(z: Boolean) {
        val prefs = AppUtils.getPrefs()
        val stringPull = prefs.pull("username", "")
        val stringPull2 = prefs.pull("password", "")
        if (stringPull.isEmpty() || stringPull2.isEmpty()) {
            logout2()
            return
        }
        if (z || (!prefs.pull("isBiometricEnabled", false) && AppUtils.getPrefs().pull("autoLogin", false))) {
            UserRepository.login(stringPull, stringPull2, AccountSwitchObserver(this, z))
            return
        }
        logout2()
    }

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
            if (darkMode) ContextColors.resolve(this@MainActivity,
                R.color.white)
            else ContextColors.resolve(this@MainActivity,
                R.color.black)

        if (HedgeMarginCalculator.calculateNetMargin() > HedgeMarginCalculator.standing.equity) {
            summaryBinding.equityValueText.setTextColor(ContextColors.resolve(this@MainActivity,
                R.color.color_red_200))
            summaryBinding.equityLabelText.setTextColor(ContextColors.resolve(this@MainActivity,
                R.color.color_red_200))
        } else {
            summaryBinding.equityValueText.setTextColor(ContextColors.resolve(this@MainActivity,
                R.color.color_blue_200))
            summaryBinding.equityLabelText.setTextColor(overlayingTextColor)
        }

        if (HedgeMarginCalculator.standing.usedMargin > HedgeMarginCalculator.standing.equity) {
            summaryBinding.marginValueText.setTextColor(ContextColors.resolve(this@MainActivity,
                R.color.color_red_200))
            summaryBinding.marginLabelText.setTextColor(ContextColors.resolve(this@MainActivity,
                R.color.color_red_200))
        } else {
            summaryBinding.marginValueText.setTextColor(ContextColors.resolve(this@MainActivity,
                R.color.color_blue_200))
            summaryBinding.marginLabelText.setTextColor(overlayingTextColor)
        }
    }

    fun showForceChangePasswordDialog() {
        if (AppState.getInstance().forcePasswordChange) {
            val str = getString(R.string.force_change_pw)
            val builder = AlertDialog.Builder(this)
            val stringPull = AppUtils.getPrefs().pull("selectedServerName", "Example Markets Demo")
            builder.setTitle(stringPull)
                    .setMessage(str)
                    .setPositiveButton(android.R.string.ok, DialogClickListener(this, 8))
                    .show()
        }
    }

    fun updateSummaryView() {
        if (AppUtils.getPrefs().pull("isSummaryShowed", true)) {
            if(ServerRepository.currentServer.quotesOnlyUsers.equals(AppUtils.getPrefs().pull("username",""),true)){
                getBinding().summaryPanel.visibility=View.GONE
            }else{
                getBinding().summaryPanel.visibility=View.VISIBLE
            }
            if (AppUtils.isDarkMode()) {
                getBinding().summaryIconView.setImageDrawable(ContextDrawables.resolve(this@MainActivity, R.drawable.ic_summary_dark))
            } else {
                getBinding().summaryIconView.setImageDrawable(ContextDrawables.resolve(this@MainActivity, R.drawable.ic_summary_light))
            }
            (getBinding().bottomNavigationView as BottomNavigationView).setBackgroundColor(getColor(R.color.color_background))
        } else {
            getBinding().summaryPanel.visibility = View.GONE
            if (AppUtils.isDarkMode()) {
                (getBinding().bottomNavigationView as BottomNavigationView).setBackgroundColor(getColor(R.color.light_black))
            } else {
                (getBinding().bottomNavigationView as BottomNavigationView).setBackgroundColor(getColor(R.color.light_bg_color))
            }
            getBinding().summaryIconView.setImageDrawable(ContextDrawables.resolve(this@MainActivity,R.drawable.ic_summary_up_trans))
        }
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
        if (!prefs.pull("SUMMARY_ICON_INTRO_SEEN", false)) {
            showTapTarget(
                makeTapTarget(
                    getBinding().summaryIconView,
                    AppUtils.getAppContext().getString(R.string.financial_standing_intro_Tittle),
                    AppUtils.getAppContext().getString(R.string.financial_standing_intro_Description)
                )!!,
                ::introScreenClicked)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        inAppUpdateManager
        // 500: in-app update flow, 101: permission to install packages
        if (requestCode == 500 && resultCode != -1) {
            Log.e("ERROR", "Update flow failed! Result code: $resultCode")
        }
        if (requestCode == 101) {
            if (packageManager.canRequestPackageInstalls()) {
                AppState.getInstance().installApk(ServerRepository.currentServer.androidURL)
            } else {
                Toast.makeText(this, "Permission denied. Cannot install the APK.", 0)
                    .show()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        if (backPressCount == 0) {
            if (AppState.getInstance().isNestedScreenShown) {
                resetSelection(this)
                actionBarDrawerToggle.isToggleEnabled = true
                (getBinding().drawerView as MaterialDrawerSliderView).drawerLayout?.setDrawerLockMode(0)
                return
            } else if (!(getBinding().drawerView as MaterialDrawerSliderView).drawerLayout!!
                .isDrawerOpen(GravityCompat.START)
            ) {
                (getBinding().drawerView as MaterialDrawerSliderView).drawerLayout?.open()
                backPressCount = 1
                Timer().schedule(BackPressResetTask(this@MainActivity), 3000)
                Toast.makeText(AppUtils.getAppContext(), R.string.back_pressed, 0).show()
                return
            } else {
                (getBinding().drawerView as MaterialDrawerSliderView).drawerLayout?.closeDrawers()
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

}
