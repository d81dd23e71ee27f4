/*
 * Shows the account's trade history in a list that has four modes (classic, positions, orders,
 * deals), loaded from the API for a date range. onCreateView builds the binding, and
 * onActivityCreated then sets up the view model, the list, the search, the tabs and the observers
 * before it fetches from today's local midnight. fetchHistories sends the request through the view
 * model's callback. refreshHistories copies rawHistories, filters the copies for the current mode
 * in filterHistories, sorts them, applies the currency filter and hands the result to the adapter.
 * applyDateRangeForMode fetches again from the stored range index when the fragment is shown again
 * or after an error, and the mode index is saved in onPause and read back in onResume.
 */
package com.lanredor.arktrader.view.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.global.HistoryType
import com.lanredor.arktrader.data.model.History
import com.lanredor.arktrader.view.BaseActivity
import com.lanredor.arktrader.view.custom.NavigationTabStrip
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import com.google.android.material.bottomsheet.BottomSheetDialog
import unnamed.ActionBarCompat
import unnamed.ApiCallback
import unnamed.ApiClient
import unnamed.AppUtils
import unnamed.FabBinding
import unnamed.FabClickListener
import unnamed.FilterState
import unnamed.FragmentScrollListener
import unnamed.HistoryCache
import unnamed.HistoryUserListAdapter
import unnamed.LiveDataObserver
import unnamed.NewsAdapter
import unnamed.SpacingItemDecoration
import unnamed.StateObserver
import unnamed.StatusListener
import unnamed.SymbolComparator
import unnamed.AnalyticsTracker
import unnamed.TypedHandler
import unnamed.ViewModelCallback
import androidx.viewbinding.ViewBindings
import unnamed.ViewBindingUtils
import unnamed.ViewFinder

/**
 * The history fragment
 *
 */
class HistoryFragment : BaseFragment(), StatusListener, View.OnClickListener {
    @JvmField var isRefreshing = false
    @JvmField var isDataLoaded = false
    /**
     * Assigned in onActivityCreated. fetchHistories and filterHistories both read it, so neither
     * may run before that.
     */
    lateinit var viewModel: FilterState
    /**
     * Assigned only in onCreateView, and only once every required child view is found. Later
     * callbacks and refreshHistories assume it is set.
     */
    lateinit var binding: FabBinding
    lateinit var mAdapter: HistoryUserListAdapter

    init {
        // The drawer refreshes the list as it picks this screen, before the screen's view exists.
        mAdapter = HistoryUserListAdapter()
    }
    @JvmField var dialog: AlertDialog? = null
    @JvmField var filterHelper: BottomSheetDialog? = null
    @JvmField var sessionHelper: NewsAdapter? = null
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    val calendar = Calendar.getInstance()
    /**
     * Start of the requested range as local "yyyy-MM-dd HH:mm:ss" text. onClick refuses to fetch
     * while it is empty.
     */
    @JvmField var fromDate = ""
    /**
     * End of the range. fetchHistories rewrites it on every call, to the far-future sentinel when
     * the end passed in is empty, so it is never empty after a fetch.
     */
    @JvmField var toDate = ""
    @JvmField var dateCache = ""
    @JvmField var searchText = ""

    init {
        AppUtils.getAppContext().getString(R.string.history_type)
        AppUtils.getAppContext().getString(R.string.script_filter)
    }

    /**
     * Choices for the currency filter, rebuilt by filterHistories. The localized all label comes
     * first, then each distinct currency in row order.
     */
    @JvmField val currencyNames = ArrayList<String>()
    /**
     * The unfiltered rows. refreshHistories copies them, and position mode looks up the close rows
     * here by openPositionId.
     */
    val rawHistories = ArrayList<History>()

    /**
     * One of the four mode strings that filterHistories compares against. Only setHistoryMode
     * writes it.
     */
    @JvmField var historyMode = "CLASSIC_MODE"
    /**
     * Read from preferences when the fragment is constructed and again in onResume, and saved in
     * onPause.
     */
    var modeIndex: Int =
        AppUtils.getPrefs().pull("HISTORY_MODE_INDEX", 0)
    /**
     * A case-insensitive match with "All" means no filter. Any other value keeps only the rows
     * whose currencyName equals it exactly.
     */
    @JvmField
    var currencyFilter = "All"
    /**
     * Cleared and refilled by each filterHistories pass, then sorted in place by refreshHistories.
     */
    val filteredHistories = ArrayList<History>()

    /** The rows the mode shows, filtered and sorted (filteredHistories), as the symbol filter (ClickHandler) reads them. */
    @JvmField
    val histories: ArrayList<History> = filteredHistories
    @JvmField var isNewScreen = true

    /**
     * Return the last sceen id.
     *
     */
    override fun getLastScreenId(): Long {
        return ActionBarCompat.historyId
    }

    /**
     * Called after the fragment's activity has been created.
     *
     * @param savedInstanceState The saved instance state.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Initial setup
        viewModel = ViewModelProvider(this).get(FilterState::class.java)

        // Setup RecyclerView
        val recyclerView = binding.recyclerView as RecyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = getAdapter()
        recyclerView.addItemDecoration(SpacingItemDecoration(recyclerView.context, 1))

        // Setup SearchView
        (binding.searchView as SearchView).setOnQueryTextListener(
            AnalyticsTracker(this, 0)
        )

        // Setup Tab Mode

        setHistoryMode(modeIndex)
        (binding.tabStrip as NavigationTabStrip).selectTab(modeIndex, true)
        (binding.tabStrip as NavigationTabStrip).setOnTabStripSelectedIndexListener(TypedHandler(this,3))

        // Setup Filter Button
        val filterButton =
            AppUtils.getMainActivity().filterItem.actionView?.findViewById<View>(R.id.btn_history_filter)
        // The filter item's action view may not contain the filter button. In that case the mode
        // intro is offered instead of the filter intro.
        filterButton?.let {
            AppUtils.getMainActivity()
            // The !! throws if makeTapTarget returns null.
            val tapTarget = BaseActivity.makeTapTarget(
                it,
                AppUtils.getAppContext().getString(R.string.HistoryFiltter_intro_Tittle),
                AppUtils.getAppContext().getString(R.string.HistoryFiltter_intro_Description)
            )!!
            // Both intros check the same HISTORY_INTRO_SEEN flag, so once it is true neither intro
            // is shown.
            val isshown = AppUtils.getPrefs().pull("HISTORY_INTRO_SEEN", false)
            if (!isshown) {
                AppUtils.getMainActivity().showTapTarget(
                    tapTarget,
                    this::showHistoryFilterIntroAction
                )


            }

        } ?: run {
            showIntroHistoryModeIntro()

        }

        // Setup Scroll Listener
        (binding.recyclerView as RecyclerView).addOnScrollListener(FragmentScrollListener(this, 2))
        // Setup Floating Action Button
        val fab = binding.fab
        fab.setOnClickListener(FabClickListener(this, 0))
        // Observers
        viewModel.isLoading.observe(
            viewLifecycleOwner, StateObserver(this, 5)
        )
        // These observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are not stacked up again if the view is recreated.
        viewModel.resultsLive.observe(
            viewLifecycleOwner,
            LiveDataObserver(ViewModelCallback(this, 0), 3)
        )
        viewModel.errorMessage.observe(
            viewLifecycleOwner,
            LiveDataObserver(ViewModelCallback(this, 1), 3)
        )
        val nowUtc = OffsetDateTime.now(ZoneOffset.UTC)

// Lấy offset từ AppRepository
        val appRepository = AppState.instance

        val offsetDouble = appRepository.localGmtOffset
        // Whole hours come from the floor, and the fractional remainder becomes minutes. For
        // example, 5.5 gives 5 h plus 30 min, and -3.5 gives -4 h plus 30 min, which is -3 h 30
        // min.
        val offsetHours = Math.floor(offsetDouble).toLong()
        val offsetMinutes = ((offsetDouble - offsetHours) * 60).toLong()

// Convert to local time (UTC + offset)

        val localTime = nowUtc.plusHours(offsetHours).plusMinutes(offsetMinutes)

        // minusDays(0) leaves the date unchanged, so the first load starts at today's local
        // midnight: the date is formatted and a zero time is appended.
        fromDate = localTime.minusDays(0)
            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))+" 00:00:00"


        // An empty end tells fetchHistories to use the far-future sentinel, which leaves the range
        // open-ended.
        fetchHistories(fromDate, "")
    }

    /**
     * @param   v   The view that was clicked.
     */
    override fun onClick(v: View?) {
        // Only the bOK button starts a fetch, and every other click is ignored.
        if (v?.id == R.id.bOK) {
            // The end bound is read from toDate, trimmed of leading and trailing spaces and
            // control characters.
            var tempFromDate = toDate.trim { it <= ' ' }

            // To Date
            if (toDate.isEmpty()) {
                // An empty end becomes the far-future sentinel, so the query has no upper bound.
                tempFromDate = "9999-12-31 23:59:59"
            }

            // Check validity
            if (fromDate.isEmpty()) {
                // The activity!! throws if the fragment is detached when the alert is built.
                val alert =
                    AlertDialog.Builder(activity!!)
                alert.setTitle(AppState.instance.appName)
                alert.setMessage("Please input the start and end date.")
                alert.setNegativeButton(
                    getString(R.string.btn_ok),
                    null
                )
                alert.show()
                return
            }

            // Also trims the start before sending it. fetchHistories then stores the end it was
            // given back into toDate.
            fetchHistories(fromDate.trim { it <= ' ' }, tempFromDate)
        }
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater           The LayoutInflater object.
     * @param container          The parent view that the fragment's UI should be attached to.
     * @param savedInstanceState The saved instance state.
     * @return The view for the fragment's UI.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The title is set only when the fragment is attached to an activity.
        activity?.let { title = it.getString(R.string.history) }

        titleView?.text = activity?.getString(R.string.history)
        val view: View = inflater.inflate(R.layout.history_fragment, container, false)

        // Bind the child views, remembering the id of the first missing one
        var missingId = R.id.app_bar_layout
        // Before each lookup, missingId is set to the id about to be sought, so a failed lookup
        // names that view. For example, a layout without a progress bar fails with
        // R.id.progressBar.
        if ((ViewFinder.findChild(R.id.app_bar_layout, view) as AppBarLayout?) != null) {
            missingId = R.id.collapsing_toolbar
            // The app bar and the collapsing toolbar are only checked for presence and are not
            // kept in the binding.
            if ((ViewFinder.findChild(R.id.collapsing_toolbar, view) as CollapsingToolbarLayout?) != null) {
                missingId = R.id.fabTopBottom
                val fab = ViewFinder.findChild(R.id.fabTopBottom, view) as FloatingActionButton?
                if (fab != null) {
                    missingId = R.id.progressBar
                    val progressBar = ViewBindingUtils.findChildViewById(R.id.progressBar, view) as ProgressBar?
                    if (progressBar != null) {
                        missingId = R.id.rv_history
                        val recyclerView = ViewFinder.findChild(R.id.rv_history, view) as RecyclerView?
                        if (recyclerView != null) {
                            missingId = R.id.search_history
                            val searchView = ViewFinder.findChild(R.id.search_history, view) as SearchView?
                            if (searchView != null) {
                                missingId = R.id.tab_mode
                                val tabStrip = ViewFinder.findChild(R.id.tab_mode, view) as NavigationTabStrip?
                                if (tabStrip != null) {
                                    // The cast requires the inflated root to be a
                                    // CoordinatorLayout, and any other root throws
                                    // ClassCastException.
                                    val root = view as CoordinatorLayout
                                    binding = FabBinding(root, fab, progressBar, recyclerView, searchView, tabStrip, 10)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * @param   hidden  True if the fragment is hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment becomes visible again, the history is fetched again from
        // historyRangeIndex.
        if (!hidden) {
            applyDateRangeForMode()
        }
    }


    /**
     * Called when the Fragment is visible to the user.
     *
     */
    override fun onResume() {
        super.onResume()

        hideKeyboard(AppUtils.getAppContext(), binding.searchView)
        // Moves the tab strip to the stored index. setHistoryMode is not called here, so
        // historyMode keeps its current value.
        modeIndex = AppUtils.getPrefs().pull("HISTORY_MODE_INDEX", 0)
        (binding.tabStrip as NavigationTabStrip).setTabIndex(modeIndex)

    }

    override fun onPause() {
        super.onPause()
        // Saves the index so that the next onResume, or a new instance, restores the same tab.
        AppUtils.getPrefs().push("HISTORY_MODE_INDEX", modeIndex)

    }

    /**
     * @param   errorMessage    The error message.
     */
    override fun onError(command: Int, errorMessage: String) {
        (binding.searchView as SearchView).setQuery("", false)
        // Empties the list for the current mode before the new fetch below.
        getAdapter().setData(historyMode, emptyList())
        // The command code is stored as the range index, so applyDateRangeForMode fetches the
        // range that index selects. A value outside 0 to 3 fetches nothing.
        AppState.instance.historyRangeIndex = command

        applyDateRangeForMode()
    }

    /**
     * @param   message The message.
     */
    override fun onMessage(message: String) {
    }

    //------------------------------------------------------------------------------
    // HELPER METHODS
    //------------------------------------------------------------------------------
    fun fetchHistories(fromDate: String, toDate: String) {
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        formatter.timeZone = TimeZone.getTimeZone("GMT+3")
        val tempFromDate = fromDate
        // The end is replaced only by a non-empty argument, so callers pass "" to ask for no upper
        // bound.
        this.toDate = "9999-12-31 23:59:59"
        if (toDate.isNotEmpty()) {
            this.toDate = toDate
        }
        val tempToDate = this.toDate

        // Request the histories of the account for the range
        viewModel.isLoading.value = true
        val callback = AnalyticsTracker(viewModel, 1)
        HistoryCache.histories.isEmpty()
        val accountId = AppState.instance.userId
        // A null or blank userId sends no request and turns the loading flag back off.
        if (accountId != null && !accountId.isBlank()) {
            val call = ApiClient.apiService.getHistory(accountId, tempFromDate, tempToDate, true)
            // Keeps the pending call in HistoryCache.mGetHistoriesCall, where it replaces any call
            // stored there before.
            HistoryCache.mGetHistoriesCall = call
            call.enqueue(ApiCallback(callback, 1))
        } else {
            viewModel.isLoading.value = false
        }
        Log.e("historyList", "fetchHistories: ")

    }

    /**
     * Works out the start of the range in local time from historyRangeIndex and fetches with an
     * open end.
     */
    fun applyDateRangeForMode() {
        val nowUtc = OffsetDateTime.now(ZoneOffset.UTC)



            val appRepository = AppState.instance

        val offsetDouble = appRepository.localGmtOffset
        val offsetHours = Math.floor(offsetDouble).toLong()
        val offsetMinutes = ((offsetDouble - offsetHours) * 60).toLong()

// Convert to local time (UTC + offset)

        val localTime = nowUtc.plusHours(offsetHours).plusMinutes(offsetMinutes)
            val count = appRepository.historyRangeIndex
            // Range index: 0 starts at yesterday's midnight, 1 at midnight seven days back, 2 at
            // midnight one month back, and 3 at a fixed early start. Any other value fetches
            // nothing.
            when (count) {
                0 -> {
                    // Seconds are set to zero but nanoseconds are not. The pattern does not print
                    // nanoseconds, so the text still reads midnight.
                    fromDate = localTime.minusDays(1)
                        .withHour(0)
                        .withMinute(0)
                        .withSecond(0)
                        .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                    fetchHistories(fromDate, "")
                }


                1 -> {
                    fromDate = localTime
                        .withHour(0)
                        .withMinute(0)
                        .withSecond(0)
                        .minusDays(7)
                        .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                    fetchHistories(fromDate, "")
                }


                2 -> {
                    // minusMonths clamps the day of the month, so from the 31st it lands on the
                    // last day of a shorter month.
                    fromDate = localTime
                        .withHour(0)
                        .withMinute(0)
                        .withSecond(0)
                        .minusMonths(1)
                        .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                    fetchHistories(fromDate, "")
                }


                3 -> {
                    fetchHistories("2000-01-01 00:00:00", "")
                }

            }
        }


    fun getAdapter(): HistoryUserListAdapter = mAdapter
    /**
     * Fills filteredHistories from hs according to historyMode, then rebuilds currencyNames from
     * the result. If the mode string matches none of the four, the list stays empty and only the
     * all label is added.
     */
    fun filterHistories(hs: ArrayList<History>) {
        filteredHistories.clear()

        // Classic Mode
        if (historyMode == "CLASSIC_MODE") {
            // Selected history types
            for (item in viewModel.sourceMap.entries) {
                val key = item.key
                val status = item.value
                // Key 0 is skipped even when its flag is true.
                if (key == 0) continue
                // Rows are grouped by type in the map's iteration order, not kept in their
                // original order; refreshHistories sorts them afterwards.
                if (status) {
                    val l: List<History> =
                        hs.filter { it.historyType == key }
                    filteredHistories.addAll(l)
                }
            }
        }

        // Position Mode
        if (historyMode == "POSITION_MODE") {
            for (item in hs) {
                if (item.historyType == HistoryType.OPEN.value) {
                    // Only fully closed positions are listed, meaning those whose closed amount
                    // equals the opened amount.
                    if (item.closeAmount == item.amount) {
                        var n1 = 0.toDouble()
                        var n2 = 0.toDouble()
                        var amount = 0.toDouble()
                        // The close rows are looked up in rawHistories, not among the copies in
                        // hs.
                        val l: List<History> =
                            rawHistories.filter { it.openPositionId == item.id }
                        for (c in l) {
                            n2 += c.closePrice * c.closeAmount
                            n1 += c.closeProfit
                            amount += c.closeAmount
                        }
                        item.netProfit = n1
                        // Amount-weighted average close price. For example, closes of 2 at 10 and
                        // 3 at 20 give (20 + 60) / 5 = 16.
                        item.netClosePrice = n2 / amount
                        filteredHistories.add(item)
                    }
                } else if (item.historyType == HistoryType.MONEY.value) {
                    filteredHistories.add(item)
                }
            }
        }

        // Orders Mode
        if (historyMode == "ORDERS_MODE") {
            for (item in hs) {
                if (item.historyType == HistoryType.ENTRY.value || item.historyType == HistoryType.SLTP.value) {
                    // ENTRY and SLTP rows are kept only when their comment mentions filled,
                    // cancelled or canceled, in any case.
                    if (item.comment.contains(
                            "filled",
                            ignoreCase = true
                        ) || item.comment.contains(
                            "cancelled",
                            ignoreCase = true
                        ) || item.comment.contains("canceled", ignoreCase = true)
                    ) {
                        filteredHistories.add(item)
                    }
                }
                if (item.historyType == HistoryType.OPEN.value) {
                    filteredHistories.add(item)
                } else if (item.historyType == HistoryType.CLOSE.value) {
                    // A CLOSE row is labelled with the opposite side, so closing a Buy shows as
                    // sell and closing a Sell as buy. Any other type keeps its modeType.
                    if (item.type.equals("Buy", ignoreCase = true)) {
                        item.modeType = getString(R.string.sell)
                    } else if (item.type.equals("Sell", ignoreCase = true)) {
                        item.modeType = getString(R.string.buy)
                    }
                    filteredHistories.add(item)
                }
            }
        }

        // Deals Mode
        if (historyMode == "DEALS_MODE") {
            for (item in hs) {
                // Deals mode keeps the MONEY, OPEN and CLOSE rows, with the same side flip for
                // CLOSE rows as in orders mode.
                if (item.historyType == HistoryType.MONEY.value) {
                    filteredHistories.add(item)
                } else if (item.historyType == HistoryType.OPEN.value) {
                    filteredHistories.add(item)
                } else if (item.historyType == HistoryType.CLOSE.value) {
                    if (item.type.equals("Buy", ignoreCase = true)) {
                        item.modeType = getString(R.string.sell)
                    } else if (item.type.equals("Sell", ignoreCase = true)) {
                        item.modeType = getString(R.string.buy)
                    }
                    filteredHistories.add(item)
                }
            }
        }

        // Currency Filter
        currencyNames.clear()
        currencyNames.add(getString(R.string.history_all))
        for (item in filteredHistories) {
            // Money rows with no currency share a single money label, which is added only once.
            if (item.currencyName.isEmpty() && item.historyType == HistoryType.MONEY.value) {
                if (!currencyNames.contains(getString(R.string.history_money))) {
                    currencyNames.add(getString(R.string.history_money))
                }
            } else if (!currencyNames.contains(item.currencyName)) {
                currencyNames.add(item.currencyName)
            }
        }
    }

    /**
     * Locks on the fragment, so two refreshes cannot interleave their writes to filteredHistories.
     */
    @Synchronized
    fun refreshHistories() {
        // filterHistories writes netProfit and modeType onto the items it gets, so passing copies
        // keeps those writes off the objects in rawHistories.
        val hs = ArrayList<History>(rawHistories.size)
        for (pr in rawHistories) {
            hs.add(pr.copy())
        }
        filterHistories(hs)
        // The isSortByName preference decides which of the two comparators orders the list.
        val isSortByName: Boolean =
            AppUtils.getPrefs().pull("isSortByName", false)
        if (isSortByName) {
            filteredHistories.sortWith(SymbolComparator(22))
        } else {
            filteredHistories.sortWith(SymbolComparator(23))
        }

        // With "All", the adapter receives the shared filteredHistories list itself. Otherwise it
        // receives a new list of the rows matching the currency.
        if (currencyFilter.equals("All", ignoreCase = true)) {
            getAdapter().setData(historyMode, filteredHistories)
        } else {
            val filteredList: List<History>
            filteredList = filteredHistories.filter {
                it.currencyName == currencyFilter
            }

            getAdapter().setData(historyMode, filteredList)
        }

        (binding.fab as FloatingActionButton).hide()
        (binding.recyclerView as RecyclerView).scrollToPosition(0)
    }

    /**
     * An index outside 0 to 3 leaves historyMode unchanged.
     */
    fun setHistoryMode(mode: Int) {
        when (mode) {
            0 -> historyMode = "CLASSIC_MODE"
            1 -> historyMode = "POSITION_MODE"
            2 -> historyMode = "ORDERS_MODE"
            3 -> historyMode = "DEALS_MODE"
        }
    }

    /**
     * The !! on binding.tabStrip throws if the binding holds no tab strip.
     */
    fun showIntroHistoryModeIntro() {

        AppUtils.getMainActivity()

            val tapTarget = BaseActivity.makeTapTarget(
                binding.tabStrip!!,
                AppUtils.getAppContext().getString(R.string.HistoryMode_intro_Tittle),
                AppUtils.getAppContext().getString(R.string.HistoryMode_intro_Description)
            )!!
            // Checks the same flag as the filter intro in onActivityCreated.
            val isshown = AppUtils.getPrefs().pull("HISTORY_INTRO_SEEN", false)
            if (!isshown) {
                AppUtils.getMainActivity().showTapTarget(
                    tapTarget,
                    this::showHistoryModeIntroAction
                )


            }

    }

    /** The list's adapter under the name the mode and currency listeners use. */
    fun historyAdapter(): HistoryUserListAdapter = getAdapter()

    /** A mode picked on the tab strip, by its index (0 classic, 1 positions, 2 orders, 3 deals). */
    fun selectMode(index: Int) = setHistoryMode(index)

    /** The picked mode's index, as stored under HISTORY_MODE_INDEX. */
    var selectedIndex: Int
        get() = modeIndex
        set(value) {
            // Only updates the field. The value reaches preferences in onPause.
            modeIndex = value
        }

    /** The currency filter in force ("All" shows every row). */
    val currentFilter: String
        get() = currencyFilter

    /** Shows the loaded histories again under the current mode and filters. */
    fun loadHistory() = refreshHistories()
}
