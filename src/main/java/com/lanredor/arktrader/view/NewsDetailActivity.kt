/*
 * Shows a news list for one source. The url, provider name and origin screen arrive as intent
 * extras, and the provider name becomes the toolbar title. The url goes to NewsDetailViewModel to
 * be fetched and parsed. Two LiveData streams from the view model then drive the screen: isLoading
 * toggles the progress bar, and newsItems is passed to an ActionFunction built on this activity.
 * The RecyclerView starts with an empty NewsAdapter, and the toolbar's up button closes the
 * screen.
 */
package com.lanredor.arktrader.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.view.viewmodel.NewsDetailViewModel
import com.capitalbazaar500app.capitalbazaar500.R
import unnamed.ActivityInjector
import unnamed.ActionFunction
import unnamed.MultiHolder
import unnamed.NewsAdapter
import unnamed.SpacingItemDecoration
import androidx.viewbinding.ViewBindings
import unnamed.ViewBindingUtils
import unnamed.ViewFinder

class NewsDetailActivity : BaseActivity() {
	var url = ""
	var newsProvider = ""
	/** The screen the news came from (the "from" extra), handed on to an article's web view. */
	@JvmField var fromScreen = ""
	/**
	 * The positions after the root fix what first to fourth hold: progress bar, news list, toolbar
	 * and title view. Every cast below on binding depends on that order.
	 */
	lateinit var binding: MultiHolder
	lateinit var newsViewModel: NewsDetailViewModel
	lateinit var mAdapter: NewsAdapter
	override fun onCreate(savedInstanceState: Bundle?) {
		// Runs before super.onCreate, so its work is done before the base class sets itself up.
		ActivityInjector.inject(this)
		super.onCreate(savedInstanceState)
		val view = layoutInflater.inflate(R.layout.activity_news_detail, null, false)
		val progressBar = ViewBindingUtils.findChildViewById(R.id.progressBar, view) as ProgressBar?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progressBar))
		val recyclerView = ViewFinder.findChildView(R.id.rv_news, view) as RecyclerView?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rv_news))
		val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as Toolbar?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
		val toolbarTitle = ViewBindings.findChildViewById(view, R.id.toolbar_title) as TextView?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar_title))
		val root = view as ConstraintLayout
		binding = MultiHolder(root, progressBar, recyclerView, toolbar, toolbarTitle, 5)
		setContentView(root)
		// Extras are read only when a url extra is present. Otherwise url, newsProvider and
		// fromScreen stay empty, and the empty url means no fetch starts below.
		if(intent.hasExtra("url")) {
			url = intent.getStringExtra("url").toString()
			intent.getStringExtra("from")
			fromScreen = intent.getStringExtra("from").toString()
			newsProvider = intent.getStringExtra("news_provider").toString()
		}
		newsViewModel = ViewModelProvider(this).get(NewsDetailViewModel::class.java)
		setToolbar(binding.third as Toolbar)
		actionBarCompat?.setDisplayHomeAsUpEnabled(true)
		actionBarCompat?.setDisplayShowHomeEnabled()
		actionBarCompat?.setDisplayShowTitleEnabled(false)
		(binding.fourth as TextView).text = newsProvider
		if(url.isNotEmpty()) newsViewModel.fetchForUrlAndParseRawData(url)
		// The adapter starts with an empty list. Rows reach the screen only through the newsItems
		// observer at the end of onCreate.
		mAdapter = NewsAdapter(ArrayList<Any?>(), binding.second as RecyclerView, this)
		(binding.second as RecyclerView).apply {
			setHasFixedSize(true)
			layoutManager = LinearLayoutManager(this@NewsDetailActivity)
			adapter = mAdapter
			addItemDecoration(SpacingItemDecoration(context, 1))
		}
		(binding.first as ProgressBar).visibility = View.GONE
		(binding.first as ProgressBar).visibility = View.VISIBLE
		// When the selected language equals "ar" in any case, the up button shows ic_forward in
		// place of the default icon.
		if(AppState.instance.getSelectedLanguage().equals("ar", ignoreCase = true))
			(binding.third as Toolbar).setNavigationIcon(R.drawable.ic_forward)
		// From here on the progress bar follows isLoading: true shows it and false hides it.
		newsViewModel.isLoading.observe(this, { (binding.first as ProgressBar).visibility = if (it) View.VISIBLE else View.GONE})
		val showFeed = ActionFunction(this, 10)
		newsViewModel.newsItems.observe(this) { showFeed(it) }
	}
	
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			// The toolbar's up button finishes the activity and consumes the event. Any other item
			// goes to the base class.
			android.R.id.home -> {
				finish()
				return true
			}
		}
		return super.onOptionsItemSelected(item)
	}
}
