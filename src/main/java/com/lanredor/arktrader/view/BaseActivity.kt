package com.lanredor.arktrader.view

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentTransaction
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.capitalbazaar500app.capitalbazaar500.R
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import io.github.rupinderjeet.kprogresshud.KProgressHUD
import java.util.Locale
import unnamed.AppUtils
import unnamed.CoreUtils
import unnamed.reportError

/**
 * Shared base for screens: locale tracking, progress HUD, error dialogs and fragment switching.
 */
open class BaseActivity : AppCompatActivity() {
    private var progressHud: KProgressHUD? = null
    protected var language: String? = null

    protected val bundleExtraKey = "intent.bundle"

    companion object {
        const val DEFAULT_ZERO=0
        @JvmStatic
        fun makeTapTarget(targetView: View, title: String, content: String) =
            TapTarget.forView(targetView, title, content)
                .outerCircleColor(R.color.color_red_price) // Specify a color for the outer circle
                .outerCircleAlpha(.96f) // Specify the alpha amount for the outer circle
                .targetCircleColor(R.color.transparent) // Specify a color for the target circle
                .titleTextSize(20) // Specify the size of the title text
                .titleTextColor(R.color.white) // Specify the color of the title text
                .descriptionTextSize(14) // Specify the size of the description text
                .textTypeface(Typeface.SANS_SERIF) // Specify a typeface for the text
                .dimColor(R.color.black) // Dim behind the view with the given color
                .drawShadow(true) // Whether to draw a drop shadow or not
                .cancelable(true) // Whether tapping outside the outer circle dismisses the view
                .tintTarget(false) // Whether to tint the target view's color
                .transparentTarget(true) // Specify whether the target is transparent (displays the content underneath)
    }

    /**
     * Does nothing when finishing or when state is already saved. An IllegalStateException from
     * the transaction is logged and reported, not rethrown.
     */
    fun showFragment(fragment: Fragment, fragmentToHide: Fragment?) {
        val trans: FragmentTransaction = supportFragmentManager.beginTransaction()
        try {
            if (!isFinishing) {
                if (supportFragmentManager.isStateSaved) {
                    return
                }
                // Pending transactions are flushed first, so fragment.isAdded reflects earlier
                // commits.
                supportFragmentManager.executePendingTransactions()
                if (fragmentToHide != null) {
                    trans.hide(fragmentToHide)
                }

                if (!fragment.isAdded) {
                    // The container id comes from the materialdrawer library's R, so the hosting
                    // layout must hold a view with that id.
                    trans.add(
                        com.mikepenz.materialdrawer.R.id.container,
                        fragment
                    )
                } else {
                    trans.show(fragment)
                }
                trans.commitAllowingStateLoss()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            e.reportError()
        }
    }

    /** Makes the screen's toolbar its action bar. */
    fun setToolbar(toolbar: Toolbar) = setSupportActionBar(toolbar)

    /** The action bar the toolbar became, or null before [setToolbar]. */
    val actionBarCompat: ActionBar?
        get() = supportActionBar

    fun actionBarCompat(): ActionBar? = supportActionBar

    fun hideKeyboard() {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        val view = currentFocus
        if (view != null && inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }


    fun hideKeyboardFrom(context: Context, view: View) {
        val imm: InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun createErrorDialog(title: String, msg: String): AlertDialog {
        // Connection failures, matched case-insensitively, get a localized message; any other text
        // is shown as given.
        val message = if (msg.contains("failed to connect to", true)) {
            ATraderApp.appContext.getString(R.string.failed_connect_server)
        } else {
            msg
        }
        return AlertDialog.Builder(this).apply {
            // Not cancelable, so only the OK button closes it.
            setCancelable(false)
            setTitle(title)
            setMessage(message)
            setNegativeButton(getString(R.string.btn_ok), null)
        }.create()
    }

    protected fun startActivityOfClass(clazz: Class<*>) {
        val intent = Intent(this, clazz)
        // An explicit null Bundle is stored, so getBundle(bundleExtraKey) in the target returns
        // null and its flags fall back to defaults.
        intent.putExtra(bundleExtraKey, null as Bundle?)
        startActivity(intent)
    }

    fun startNewTaskActivity(clazz: Class<*>, finishAffinity: Boolean) {
        val intent = Intent(this, clazz)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
        if (finishAffinity)
            // finishAffinity also finishes the activities below this one that share its affinity.
            finishAffinity()
        else
            finish()
    }

    fun showErrorMessage(msg: String) {
        showErrorDialog(msg)

    }

    fun showErrorDialog(msgToShow: String) {
        // The HUD is dismissed first so it does not stay up behind the dialog.
        dismissProgress()
        try {
            createErrorDialog(AppState.instance.appName, msgToShow).show()
        } catch (e: Exception) {
            // Showing a dialog can throw when the window is gone; the error is reported instead of
            // crashing.
            e.reportError()
        }

    }

    fun showTapTarget(tapTarget: TapTarget, action: () -> Unit) {
        // The fallback after 5000 ms runs the action only if neither click nor dismiss has fired
        // by then.
        var listen = true
        // The action runs once, on whichever of click, dismiss and fallback comes first; the
        // result tells whether it ran on this call.
        fun runAction(): Boolean {
            if (!listen) return false
            listen = false
            action.invoke()
            return true
        }
        val tapTargetView = TapTargetView.showFor(this, // `this` is an Activity
            tapTarget, object : TapTargetView.Listener() {
                override fun onTargetClick(view: TapTargetView) {
                    runAction()
                    view.dismiss(true)
                }

                override fun onTargetDismissed(view: TapTargetView?, userInitiated: Boolean) {
                    runAction()
                }
            })
        Handler(Looper.getMainLooper()).postDelayed({
            if (runAction()) tapTargetView.dismiss(false)
        }, 5000)
    }

    @Synchronized
    fun showProgress()
    {
        // The HUD is built once per activity and reused on later calls.
        if (this.progressHud == null)
            this.progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setWindowColor(getColor(R.color.color_red_200))

        this.progressHud!!.show()
    }

    // Hides the loading indicator; the name the Java callbacks use for dismissProgress.
    fun hideProgress() = dismissProgress()

    @Synchronized
    fun dismissProgress() {
        // Does nothing when the HUD was never created or is already hidden.
        this.progressHud.apply {
            if (this != null && this.isShowing) {
                this.dismiss()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        setVisible(false)
    }

    override fun onResume() {
        super.onResume()
        setVisible(true)
        // If the app locale changed while this screen was paused, it is recreated so resources
        // load in the new language.
        if (AppCompatDelegate.getApplicationLocales().toLanguageTags() != language)
            recreate()
    }

    override fun attachBaseContext(newBase: Context) {
        // The saved language, defaulting to "en", is applied before any resources are resolved.
        val savedLanguage = AppUtils.getPrefs().pull("selectedLanguage", "en")
        super.attachBaseContext(CoreUtils.createLocaleContext(newBase, Locale(savedLanguage)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        language = AppCompatDelegate.getApplicationLocales().toLanguageTags()
    }

    override fun onDestroy() {
        // Dismissed before destruction so the HUD window does not outlive the activity.
        dismissProgress()
        super.onDestroy()
    }

}

// The action bar calls the screens make on their toolbar, with the arguments they leave out.
fun ActionBar.setDisplayShowHomeEnabled() = setDisplayShowHomeEnabled(true)

fun ActionBar.setDisplayHomeAsUp(showHomeAsUp: Boolean) = setDisplayHomeAsUpEnabled(showHomeAsUp)

fun ActionBar.setDisplayShowTitle() = setDisplayShowTitleEnabled(true)

fun ActionBar.enableHomeUp(showHomeAsUp: Boolean) = setDisplayHomeAsUpEnabled(showHomeAsUp)

fun ActionBar.showDefaults() = setDisplayShowHomeEnabled(true)

fun ActionBar.setHasTitle(showTitle: Boolean) = setDisplayShowTitleEnabled(showTitle)
