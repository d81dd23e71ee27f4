/*
 * Opens a news article inside an AdvancedWebView. The url and "from" extras give the page to load
 * and the toolbar title, and this activity registers itself as the web view's listener. Page start
 * and finish events show and hide the progress bar. The activity's resume, pause and destroy steps
 * are passed on to the web view, and the toolbar's up button closes the screen.
 */
package com.lanredor.arktrader.view

import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanredor.arktrader.data.AppState
import com.capitalbazaar500app.capitalbazaar500.R
import im.delight.android.webview.AdvancedWebView
import unnamed.ActivityInjector
import unnamed.MultiHolder
import androidx.viewbinding.ViewBindings
import unnamed.ViewBindingUtils
import unnamed.ViewFinder

class NewsWebViewActivity : BaseActivity(),
	AdvancedWebView.Listener {
	var url = ""
	var sourceName = ""
	lateinit var binding: MultiHolder
	override fun onCreate(savedInstanceState: Bundle?) {
		ActivityInjector.inject(this)
		super.onCreate(savedInstanceState)
		val view = layoutInflater.inflate(R.layout.activity_news_web_view, null, false)
		val progressBar = ViewBindingUtils.findChildViewById(R.id.progressBar, view) as ProgressBar?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progressBar))
		val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as Toolbar?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
		val toolbarTitle = ViewBindings.findChildViewById(view, R.id.toolbar_title) as TextView?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar_title))
		val webView = ViewFinder.findChildView(R.id.wb_news, view) as AdvancedWebView?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.wb_news))
		val root = view as ConstraintLayout
		// After the root, first is the progress bar, second the toolbar, third the title view and
		// fourth the web view. Every cast below depends on this order.
		binding = MultiHolder(root, progressBar, toolbar, toolbarTitle, webView, 6)
		setContentView(root)
		setToolbar(binding.second as Toolbar)
		actionBarCompat?.setDisplayHomeAsUpEnabled(true)
		actionBarCompat?.setDisplayShowHomeEnabled()
		actionBarCompat?.setDisplayShowTitleEnabled(false)
		(binding.fourth as AdvancedWebView).setListener(this, this)
		// Without a url extra, url and sourceName stay empty. The empty url is still what loadUrl
		// receives below.
		if (intent.hasExtra("url")) {
			url = intent.getStringExtra("url").toString()
			sourceName = intent.getStringExtra("from").toString()
		}
		(binding.third as TextView).text = sourceName
		(binding.fourth as AdvancedWebView).settings.javaScriptEnabled = true
		(binding.fourth as AdvancedWebView).loadUrl(url)
		// When the selected language equals "ar" in any case, the up button shows ic_forward.
		if (AppState.instance.getSelectedLanguage().equals("ar", ignoreCase = true))
			(binding.second as Toolbar).setNavigationIcon(R.drawable.ic_forward)
	}

	/**
	 * The web view resumes after the activity does, but pauses before it. It is also destroyed
	 * before super.onDestroy, so it is paused and released while the activity is still in place.
	 */
	override fun onResume() {
		super.onResume()
		(binding.fourth as AdvancedWebView).onResume()
	}

	override fun onPause() {
		(binding.fourth as AdvancedWebView).onPause()
		super.onPause()
	}

	override fun onDestroy() {
		(binding.fourth as AdvancedWebView).onDestroy()
		super.onDestroy()
	}

	override fun onPageStarted(url: String?, favicon: Bitmap?) {
		// The spinner is not shown for a page that starts loading while the activity is finishing.
		if(!isFinishing) {
			(binding.first as ProgressBar).visibility = View.VISIBLE
		}
	}

	/**
	 * Hides the spinner for every finished page, with no isFinishing check.
	 */
	override fun onPageFinished(url: String?) {
		(binding.first as ProgressBar).visibility = View.GONE
	}

	override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
		TODO("Not yet implemented")
	}

	override fun onDownloadRequested(
		url: String?,
		suggestedFilename: String?,
		mimeType: String?,
		contentLength: Long,
		contentDisposition: String?,
		userAgent: String?
	) {
		TODO("Not yet implemented")
	}

	override fun onExternalPageRequest(url: String?) {
		TODO("Not yet implemented")
	}

	/**
	 * Up finishes the activity and consumes the event. Any other item goes to the base class.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			android.R.id.home -> {
				finish()
				return true
			}
		}
		return super.onOptionsItemSelected(item)
	}
}
