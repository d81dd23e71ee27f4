package com.lanredor.arktrader.view

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.repository.UserRepository
import com.capitalbazaar500app.capitalbazaar500.R
import unnamed.ActivityInjector
import unnamed.ActivityRegisterRealBinding
import unnamed.HashCombiner
import unnamed.LocaleUtils
import unnamed.ServerUrls
import unnamed.WebChromeClientAdapter
import unnamed.WebViewClientAdapter
import androidx.viewbinding.ViewBindings
import unnamed.ViewFinder

class RegisterRealActivity : BaseActivity() {
    lateinit var binding: ActivityRegisterRealBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reading the shared handler makes sure it is initialised before injecting
        ServerUrls.sharedHandler
        // Injection runs before super.onCreate, so any injected members are already set while the
        // base class creates the screen.
        ActivityInjector.inject(this)
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent and is not attached; setContentView attaches it
        // later.
        val rootView = layoutInflater.inflate(R.layout.activity_register_real, null, false)
        // Every required view has to be present in the inflated layout
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        val toolbar = ViewFinder.findChildViewById(R.id.toolbar, rootView) as Toolbar?
            ?: throw missingView(R.id.toolbar)
        // The title view is only checked for presence and is never stored in the binding.
        ViewFinder.findChildViewById(R.id.toolbar_title, rootView) as TextView?
            ?: throw missingView(R.id.toolbar_title)
        val webView = ViewFinder.findChildViewById(R.id.webview_register, rootView) as WebView?
            ?: throw missingView(R.id.webview_register)
        val layout = rootView as ConstraintLayout
        binding = ActivityRegisterRealBinding(layout, toolbar, webView)
        setContentView(layout)
        setSupportActionBar(binding.toolbar as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.subtitle = null
        supportActionBar?.setDisplayShowTitleEnabled(true)


        (binding!!.webviewRegister as WebView).setBackgroundColor(Color.BLACK)
        (binding!!.webviewRegister as WebView).getSettings().setAllowFileAccessFromFileURLs(true)
        (binding!!.webviewRegister as WebView).getSettings().setTextZoom(100)
        // The up icon is swapped for ic_forward only when the language check for "ar" passes; any
        // other language keeps the default arrow.
        if(LocaleUtils.isLanguage(AppState.instance, "ar", true))
            (binding!!.toolbar as Toolbar).setNavigationIcon(R.drawable.ic_forward)
        (binding!!.webviewRegister as WebView).getSettings().setJavaScriptEnabled(true)
        (binding!!.webviewRegister as WebView).webChromeClient = WebChromeClientAdapter(2)
        (binding!!.webviewRegister as WebView).webViewClient = WebViewClientAdapter(2)


        var CustomURLReceived: String? = intent.getStringExtra("URL")
        if (CustomURLReceived == null) {
            CustomURLReceived = ""
        }
        val AppendDetails: String? = intent.getStringExtra("AppendDetails")
        val intentTitle: String? = intent.getStringExtra("IntentTitle")
        supportActionBar?.setTitle(intentTitle)

        // String.toBoolean is true only for "true" in any letter case, so "yes" or "1" leaves the
        // address unchanged.
        if (AppendDetails != null && AppendDetails.toBoolean()) {
            // Both values are null when the repository holds no users.
            var CurrentUser = UserRepository.users.firstOrNull()?.userName
            var CurrentUserID = UserRepository.users.firstOrNull()?.accountId
            // Only one trailing slash is removed, so "site.com/reg//" becomes "site.com/reg/".
            if(CustomURLReceived.endsWith("/"))
                CustomURLReceived = CustomURLReceived.dropLast(1)
            // The separator is "&" when a query already exists, so "a.com/r?x=1" gets "&username="
            // and "a.com/r" gets "?username=".
            val querySeparator = if (CustomURLReceived.contains("?")) "&" else "?"
            CustomURLReceived = HashCombiner.concat(CustomURLReceived, querySeparator + "username=", Uri.encode(CurrentUser), "&id=", Uri.encode(CurrentUserID?.toString()))
        }
        // This check is case-sensitive.
        if (!CustomURLReceived.startsWith("http://") && !CustomURLReceived.startsWith("https://"))
            CustomURLReceived = "http://$CustomURLReceived"
        (binding!!.webviewRegister as WebView).loadUrl(CustomURLReceived)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow arrives as android.R.id.home. Returning true marks the event as
        // handled after the activity finishes.
        if(item.itemId == android.R.id.home){
            finish()
            return true
        }
        else
            return super.onOptionsItemSelected(item)
    }
}
