/*
 * Shows one level of a symbol tree for picking, backed by AddSymbolViewModel. onCreate binds the
 * required views and reads two flags from the launching intent. It then builds the first level
 * from allSymbols into pendingSymbols, with leaf and checked-leaf counts, stores that level as a
 * snapshot at historyIndex and publishes it through visibleSymbols, which feeds the list adapter.
 * Back and the up button call restorePrevious while historyIndex is non-zero and close the screen
 * once it is zero. A scriptAdded value closes the screen at once.
 */
package com.lanredor.arktrader.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.view.viewmodel.AddSymbolViewModel
import com.capitalbazaar500app.capitalbazaar500.R
import unnamed.ActivityAddSymbolBinding
import unnamed.ActivityInjector
import unnamed.DetailsCallback
import unnamed.LocaleUtils
import unnamed.NewsAdapter
import androidx.viewbinding.ViewBindings
import unnamed.ViewFinder

class AddSymbolActivity : BaseActivity() {
    private lateinit var mAdapter: NewsAdapter
    lateinit var addSymbolViewModel: AddSymbolViewModel
    private lateinit var binding: ActivityAddSymbolBinding

    companion object {
        /**
         * The historyIndex value at which back and up close the screen instead of calling
         * restorePrevious.
         */
        const val DEFAULT_ZERO2 = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection is done before super.onCreate, so it precedes BaseActivity recording the
        // current locale tags.
        ActivityInjector.inject(this)
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_add_symbol, null, false)

        // Reports the first required view that is missing from the layout
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each required view is looked up by ID; the first one missing stops onCreate with a
        // NullPointerException naming its resource.
        val rvGroups = ViewFinder.findChildViewById(R.id.rv_groups, view) as RecyclerView?
            ?: throw missingView(R.id.rv_groups)
        val searchSymbol = ViewFinder.findChildViewById(R.id.search_symbol, view) as SearchView?
            ?: throw missingView(R.id.search_symbol)
        val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as Toolbar?
            ?: throw missingView(R.id.toolbar)
        // toolbar_title is only checked for presence; the binding does not keep it.
        ViewFinder.findChildViewById(R.id.toolbar_title, view) as TextView?
            ?: throw missingView(R.id.toolbar_title)
        val layout = view as ConstraintLayout
        binding = ActivityAddSymbolBinding(layout, rvGroups, searchSymbol, toolbar)
        setContentView(layout)
        addSymbolViewModel =
            ViewModelProvider(this)[AddSymbolViewModel::class.java]

        setSupportActionBar(binding.toolbar as Toolbar)
        this.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }


        addSymbolViewModel.run {
            // Both flags come from the Bundle stored under bundleExtraKey; a missing extra or key
            // yields false.
            useFirstScript = intent.extras?.getBundle(bundleExtraKey)?.getBoolean(
                "script1", false) ?: false
            isLoading = intent.extras?.getBundle(bundleExtraKey)?.getBoolean(
                "script2", false) ?: false
        }

        var rootSymbols = addSymbolViewModel.allSymbols
        // A symbol whose parent is in the list is only taken when that parent is the root level
        for (symbol in rootSymbols) {
            val parentId = symbol.parentId

            // Example with rootLevel 1: R (id 1, parent 0) has no parent in the list but is the
            // root, so it is skipped; A (id 2, parent 1) has the root as parent and is added; B
            // (id 3, parent 2) has a non-root parent in the list and is skipped, leaving [A].
            val hasRootParent = rootSymbols.any { it.id == parentId }
            if (hasRootParent) {
                if (symbol.parentId != addSymbolViewModel.rootLevel)
                    continue
            }
            // The contains check keeps a symbol from being added twice, and the root itself never
            // becomes a row.
            if (addSymbolViewModel.pendingSymbols.contains(symbol) || symbol.id == addSymbolViewModel.rootLevel) {
                continue
            }
            addSymbolViewModel.pendingSymbols.add(symbol)
        }

        val shippingOption = arrayListOf<Symbol>()

        addSymbolViewModel.run {
            addSymbolViewModel.pendingSymbols.forEach {
                // Each count is passed only the symbol's direct children, filtered afresh from the
                // whole list for each call.
                it.childCount = addSymbolViewModel.countLeaves(
                    it.id,
                    rootSymbols.filterTo(ArrayList()) { sym -> sym.parentId == it.id })
                it.selectedChild = addSymbolViewModel.countCheckedLeaves(
                    it.id,
                    rootSymbols.filterTo(ArrayList()) { sym -> sym.parentId == it.id })
            }

            // Symbols for which areChildrenChecked holds are dropped from the level.
            addSymbolViewModel.pendingSymbols =
                addSymbolViewModel.pendingSymbols.filterTo(ArrayList()) {
                    !areChildrenChecked(it)
                }
            // The snapshot gets its own list, so a later reassignment of pendingSymbols leaves the
            // level stored at historyIndex unchanged.
            shippingOption.addAll(pendingSymbols)
            addSymbolViewModel.snapshots.put(historyIndex,shippingOption)
            // Setting the value before the observer below is registered is enough, since a
            // LiveData observer receives the latest value once the activity is started.
            visibleSymbols.value = pendingSymbols

            if (LocaleUtils.isLanguage(AppState.instance, "ar", true))
                (binding.toolbar as Toolbar).setNavigationIcon(R.drawable.ic_forward)
        }


        // The adapter starts empty and is filled only by the visibleSymbols observer.
        mAdapter = NewsAdapter(arrayListOf<Symbol>(), addSymbolViewModel)


        (binding.rvGroups as RecyclerView).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@AddSymbolActivity)
            adapter = mAdapter
        }

        (binding.searchSymbol as SearchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Each query event builds a fresh DetailsCallback and forwards the text to it;
                // submit returns false so the SearchView still runs its default submit handling,
                // while change returns true.
                DetailsCallback(this@AddSymbolActivity, 4).onQueryTextChange(query)
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                DetailsCallback(this@AddSymbolActivity, 4).onQueryTextChange(newText)
                return true
            }

        })

        with(addSymbolViewModel) {
            visibleSymbols.observe(this@AddSymbolActivity) {
                // An empty level hides the list instead of showing no rows.
                if (it.isEmpty()) {
                    (binding.rvGroups as RecyclerView).visibility = View.GONE
                } else {
                    (binding.rvGroups as RecyclerView).visibility = View.VISIBLE
                }
                mAdapter.updateItems(it)
            }


            scriptAdded.observe(this@AddSymbolActivity) {
                // Observers are removed before finish, so a further scriptAdded value cannot call
                // finish again.
                addSymbolViewModel.scriptAdded.removeObservers(this@AddSymbolActivity)
                finish()
            }
        }
    }



    override fun onBackPressed() {
        // Back calls restorePrevious while historyIndex is non-zero and only leaves the screen at
        // zero; the up button below does the same, calling finish in place of the default back
        // handling.
        if(addSymbolViewModel.historyIndex!= DEFAULT_ZERO2){
        addSymbolViewModel.restorePrevious()}else{
            super.onBackPressed()
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                if (addSymbolViewModel.historyIndex == DEFAULT_ZERO2)
                    finish()
                else {
                    addSymbolViewModel.restorePrevious()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
