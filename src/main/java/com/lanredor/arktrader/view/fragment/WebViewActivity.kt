/*
 * Shows a web page in a WebView under a toolbar whose title text comes from the intent. onCreate
 * injects through ServerUrls.sharedHandler before the base setup, inflates the layout and checks
 * that the toolbar, title and WebView exist. It then wraps them in a MultiRoleHolder and
 * configures the action bar with an up arrow. Finally it loads the "url" extra and shows the
 * "title" extra. The up arrow finishes the activity.
 */
package com.lanredor.arktrader.view.fragment

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanredor.arktrader.view.BaseActivity
import com.capitalbazaar500app.capitalbazaar500.R
import unnamed.MultiRoleHolder
import unnamed.ServerUrls
import unnamed.WebViewClientAdapter
import androidx.viewbinding.ViewBindings
import unnamed.ViewLookup

class WebViewActivity: BaseActivity() {

    lateinit var binding: MultiRoleHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, so whatever it injects is in place before the base
        // activity's setup.
        ServerUrls.sharedHandler.inject(this)
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.webview_activity, null, false)
        // Look up the required child views; a missing one is reported by its ID
        var missingId = R.id.toolbar
        val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as Toolbar?
        if (toolbar != null) {
            missingId = R.id.toolbar_title
            val toolbarTitle = ViewBindings.findChildViewById(view, R.id.toolbar_title) as TextView?
            if (toolbarTitle != null) {
                missingId = R.id.webView_calendar
                val webViewCalendar = ViewLookup.findChildViewById(R.id.webView_calendar, view) as WebView?
                if (webViewCalendar != null) {
                    // The root view must be a ConstraintLayout; MultiRoleHolder and setContentView
                    // both take it.
                    val layout = view as ConstraintLayout
                    binding = MultiRoleHolder(layout, toolbar, toolbarTitle, webViewCalendar)
                    setContentView(layout)

                    // binding.first is the toolbar, which becomes the support action bar.
                    setSupportActionBar(binding.first as Toolbar)
                    supportActionBar?.apply {
                        setDisplayHomeAsUpEnabled(true)
                        show()
                        // The action bar's own title is hidden; the toolbar_title TextView shows
                        // the intent's title instead.
                        setDisplayShowTitleEnabled(false)
                    }


                    // Both extras may be absent. A missing url falls back to a fixed page, and a
                    // missing title leaves the text null.
                    val url = intent.getStringExtra("url")
                    val title = intent.getStringExtra("title")
                    (binding.second as TextView).text = title

                    (binding.third as WebView).loadUrl(url ?: "https://www.google.com/")
                    val webViewClient = WebViewClientAdapter(3)
                    (binding.third as WebView).webViewClient = webViewClient
                    // Returning here skips the exception below, which is reached only when a view
                    // was not found.
                    return
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the up arrow enabled above. Finishing returns to the previous
        // screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
