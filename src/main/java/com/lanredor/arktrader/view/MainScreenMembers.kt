package com.lanredor.arktrader.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanredor.arktrader.data.DataEventBus
import com.lanredor.arktrader.data.model.FinancialStanding
import com.lanredor.arktrader.data.model.GenericPolicy
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.model.realm.UnPwRealm
import com.lanredor.arktrader.view.fragment.BaseFragment
import com.lanredor.arktrader.view.fragment.HistoryFragment
import com.lanredor.arktrader.view.viewmodel.QuotesViewModel
import unnamed.AppUtils
import unnamed.QuotesFragment

// Members the main screen and its pieces call on the classes they use, under the names they call.

/** The quotes list's adapter on screen, or null before the list has one. */
val QuotesFragment.symbolAdapter: RecyclerView.Adapter<*>?
    get() = if (view != null) binding.rvSymbols.adapter else null

val QuotesFragment.quoteAdapter: RecyclerView.Adapter<*>?
    get() = symbolAdapter

fun QuotesFragment.getAdapter(): RecyclerView.Adapter<*>? = symbolAdapter

/** The symbols the quotes list shows, or null before the list exists. */
val QuotesFragment.symbolList: List<Symbol>?
    get() = if (symbolAdapter != null) viewModel.symbols.value else null

fun QuotesFragment.getQuotesList(): List<Symbol>? = symbolList

/** The view model that serves the quotes, once the list exists. */
val QuotesFragment.quoteService: QuotesViewModel?
    get() = if (symbolAdapter != null) viewModel else null

val QuotesFragment.quoteController: QuotesViewModel
    get() = viewModel

/** Leaves select mode's pause and the last selection, as before a new account's quotes. */
fun QuotesViewModel.reset() {
    paused = false
    selectedSymbols.clear()
}

/** Picks the account's symbols again and regroups them. */
fun QuotesFragment.reloadQuotes() {
    viewModel.initSymbolsList()
    rebuildTabs(false)
}

/** Shows or hides the quotes' progress bar. */
fun QuotesFragment.setLoading(loading: Boolean) {
    if (view != null) binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
}

fun QuotesFragment.setRefreshing(refreshing: Boolean) = setLoading(refreshing)

/** Redraws the list; with rebuild, its layout and adapters are made again. */
fun QuotesFragment.refresh(rebuild: Boolean) {
    if (rebuild) updateLayout() else symbolAdapter?.notifyDataSetChanged()
}

fun QuotesFragment.setAllChecked(checked: Boolean) = selectAll(checked)

/** Follows the main screen's edit mode: select mode is on while it edits. */
fun QuotesFragment.refreshMode() {
    if (isSelectMode != AppUtils.getMainActivity().isEditMode) toggleSelectMode()
}

val HistoryFragment.adapter
    get() = getAdapter()

/** Sets the title the toolbar shows for this screen, now and whenever it is shown again. */
fun BaseFragment.setToolbarTitle(text: String) {
    title = text
    titleView?.text = text
}

/** The saved account's account label, as the drawer header lists it. */
fun UnPwRealm.getAccountString(): String = accountString ?: ""

/** The open positions' P/L. */
val FinancialStanding.totalPL: Double
    get() = currentPL

/** Closes the Redis connections, as DataEventBus.disconnect() does. */
fun DataEventBus.disconnect() = DataEventBus.disconnect()

/** Lets events through the bus again after a dispatch was cut short. */
fun DataEventBus.startCollecting() {
    DataEventBus.dispatching = false
}

/** The e-shop switch of a policy that may not have arrived: off until it has. */
val GenericPolicy?.enableESouq: Boolean
    get() = this?.enableESouq ?: false
