/*
 * Shows a deposit page inside a WebView. onCreateView inflates the layout, sets the title and
 * wraps the root and WebView in a binding that the later methods use. onViewCreated configures the
 * WebView and loads the URL that loadDepositURL builds into the shared depositUrl field.
 * onHiddenChanged blanks the page while hidden and rebuilds and reloads the URL when shown.
 */
package com.lanredor.arktrader.view.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.lanredor.arktrader.data.repository.UserRepository
import com.capitalbazaar500app.capitalbazaar500.R

import kotlinx.coroutines.launch

import unnamed.ActionBarCompat
import unnamed.ServerRepository
import unnamed.SupportWebBinding
import unnamed.WebChromeClientAdapter
import unnamed.WebViewClientAdapter

class DepositFragment : BaseFragment() {
    lateinit var binding: SupportWebBinding
    /**
     * Used as is only when the current server supplies no deposit URL; loadDepositURL otherwise
     * replaces it and appends the user query.
     */
    var depositUrl = "https://google.com/"

    override fun getLastScreenId(): Long = ActionBarCompat.depositOpenId

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        activity?.let {
            title = it.getString(R.string.deposit_fund)
        }
        titleView?.text = activity?.getString(R.string.deposit_fund)
        // Servers that treat commission as premium get the advance-fund title in place of the
        // deposit title.
        if (ServerRepository.currentServer.commissionAsPremium) {
            titleView?.text = activity?.getString(R.string.advance_fund)
        }
        val layoutMain = inflater.inflate(R.layout.deposit_fragment, container, false)
        // Fails fast with the resource name if the layout lacks the WebView that the binding
        // needs.
        val webView = layoutMain.findViewById<WebView>(R.id.webView_deposit)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(layoutMain.resources.getResourceName(R.id.webView_deposit))
            )
        val layout = layoutMain as ConstraintLayout
        binding = SupportWebBinding(layout, webView)
        return layout
    }

    /**
     * Called when the hidden state of this Fragment has changed.
     * This method is called when the Fragment's visibility changes.
     *
     * @param hidden true if the Fragment is now hidden, false if it's now visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            (binding.webView as WebView).loadUrl("about:blank")
        } else {
            // Rebuilds the URL before reloading so it uses the current server and user.
            loadDepositURL()
            (binding.webView as WebView).loadUrl(depositUrl)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadDepositURL()
        (binding.webView as WebView).apply {
            settings.javaScriptEnabled = true
            settings.allowFileAccess = true
            settings.textZoom = 100
            settings.domStorageEnabled = true
            settings.allowContentAccess = true
            webChromeClient = WebChromeClientAdapter(0)
            webViewClient = WebViewClientAdapter(this@DepositFragment, 0)
        }
        (binding.webView as WebView).loadUrl(depositUrl)
    }
    fun loadDepositURL() {
        // An empty server URL keeps the current depositUrl.
        if (ServerRepository.currentServer.onlineDepositURL.isNotEmpty()) {
            depositUrl = ServerRepository.currentServer.onlineDepositURL
        }
        val users = UserRepository.users
        if (users.isNotEmpty()) {
            // Only the first loaded user's name and id go into the query.
            val accountUserName = users[0].userName
            val accountId  = users[0].accountId
            // Dropping a trailing slash puts the query right after the path, so "/pay/" becomes
            // "/pay?username=…&id=…".
            if (depositUrl.endsWith("/")) {
                depositUrl = depositUrl.removeSuffix("/")
            }
            // Uri.encode escapes characters such as spaces or "&" so the name and id cannot break
            // the query.
            depositUrl = "$depositUrl?username=${Uri.encode(accountUserName)}&id=${Uri.encode(accountId)}"
        } else {
            // Users are not loaded yet; resolve the deposit URL asynchronously
            lifecycleScope.launch {
                observeDepositUrl()
            }
        }
    }

}
