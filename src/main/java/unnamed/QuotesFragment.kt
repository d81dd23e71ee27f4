package unnamed

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Filterable
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.DataEventBus
import com.lanredor.arktrader.data.RedisConnectionManager
import com.lanredor.arktrader.data.global.PosType
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.repository.SymbolsRepository
import com.lanredor.arktrader.data.repository.UserRepository
import com.lanredor.arktrader.view.fragment.BaseFragment
import com.lanredor.arktrader.view.fragment.SymbolDragListener
import com.lanredor.arktrader.view.viewmodel.QuotesViewModel
import com.capitalbazaar500app.capitalbazaar500.R
import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeRecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson

/**
 * This fragment shows list of quotes.
 *
 * Quotes are shown either with the advanced adapter or with the simple one.
 * The simple style may show a landscape header.
 */
class QuotesFragment : BaseFragment() {

    lateinit var viewModel: QuotesViewModel
    lateinit var binding: QuotesFragmentBinding
    lateinit var mAdapter: QuotesAdapter
    lateinit var mSimpleAdapter: QuotesAdapter2

    /** Menu item to enter into edit mode. */
    lateinit var menuEdit: MenuItem

    /** Menu item to add quotes to favorite. */
    lateinit var menuAdd: MenuItem

    /** Menu item favorite icon. */
    lateinit var menuFavor: MenuItem

    /** Menu item to apply edit changes. */
    lateinit var menuDone: MenuItem

    /** Menu item to uncheck all quotes. */
    lateinit var menuUncheckAll: MenuItem

    /** Menu item to check all quotes. */
    lateinit var menuCheckAll: MenuItem

    /** Indicate application/user has advanced look. */
    var isAdvanced: Boolean =
        if (AppState.instance.getUser().isPhysical()) {
            // Default used only when no "isAdvanced" value is stored: demo mode starts in the
            // simple style, other modes in the advanced one.
            AppUtils.getPrefs().pull("isAdvanced", false)
        } else {
            AppUtils.getPrefs().pull("isAdvanced", true)
        }

    /** Whether the advanced list (mAdapter) is the one on screen, under the symbol menu's name. */
    val isExpanded: Boolean
        get() = isAdvanced

    /** The app's preferences, for the symbol menu's listeners. */
    fun getPrefs() = AppUtils.getPrefs()

    /** Preference key of the one click state for the current server. */
    val oneClickKey: String =
        LocaleUtils.concat("isOneClick", AppState.instance.selectedServerName)

    /**
     * Indicate user tapped on one click button. This value holds last state so
     * we can restore later.
     */
    var isOneClick: Boolean = AppUtils.getPrefs().pull(oneClickKey, false)

    /** Hide one click actions and display quotes simply. */
    var hideOneClick: Boolean = false

    /** Enter into select mode. */
    var isSelectMode: Boolean = false

    /** Indicate home has quotes. */
    var isQuotesReady = false

    /** Observe account notifications. */
    val accountNotificationListener = ActionObserver(this, 11)

    /** Listener for drag and drop symbols. */
    val dragListener = SymbolDragListener(this)

    /** List two hold grouped symbols. */
    var groupedSymbols = ArrayList<Symbol>()

    /**
     * Refresh grouping quotes bars by checking new symbols has been added
     * or removed.
     *
     * @param force `true` if have to hard refresh tabs ignoring changes
     * since last time.
     */
    fun rebuildTabs(force: Boolean) {
        if (!AppUtils.getPrefs().pull("isQuoteGrouping", false)) {
            // Reset all tabs.
            groupedSymbols = ArrayList()
            binding.tabQuoteGrouping.removeAllTabs()
            binding.tabQuoteGrouping.visibility = View.GONE

            // Just refresh the symbols list.
            if (this::viewModel.isInitialized) {
                viewModel.initSymbolsList()
                updateVisibility()
            }

            return
        }

        // Show tabs.
        binding.tabQuoteGrouping.visibility = View.VISIBLE

        // Get symbols grouped by parent id.
        val currentSymbols: ArrayList<Symbol>? =
            viewModel.symbols.value as ArrayList<Symbol>?

        val map = currentSymbols?.groupBy { it.parentId } ?: return

        // Setup tabs if have to.
        if (force || groupedSymbols.size != map.size) {
            groupedSymbols = ArrayList()
            binding.tabQuoteGrouping.removeAllTabs()

            // Add tabs based on groups.
            map.forEach { (id, _) ->
                val symbol =
                    SymbolsRepository.symbols.find { it.id == id } ?: return@forEach
                // groupedSymbols is filled in the same order as the tabs, so index i of the list
                // belongs to tab i. selectAll indexes it by selectedTabPosition and relies on
                // this.
                groupedSymbols.add(symbol)

                binding.tabQuoteGrouping
                    .newTab()
                    .apply {
                        text = symbol.name
                        tag = symbol.id
                    }
                    .also { tab ->
                        binding.tabQuoteGrouping.addTab(tab)
                    }
            }

            // We shall select first tab every time.
            selectedTab = binding.tabQuoteGrouping.getTabAt(0)

            // Replace symbols.
            if (this::viewModel.isInitialized) {
                viewModel.initSymbolsList()
                updateVisibility()
            }
        }
    }

    /** Refer to selected tab of the grouping bar. */
    var selectedTab: TabLayout.Tab? = null

    /**
     * Remove symbol from the affected list. This method is useful when symbol
     * is moved to favourite.
     *
     * @param symbol Symbol which should be removed from quotes list.
     */
    fun removeSymbol(symbol: Symbol) {
        // The list held by the LiveData is changed in place without setting a new value, so
        // observers are not notified. The adapters show the change only on their next update.
        val symbols = viewModel.symbols.value
        symbols?.remove(symbol)
    }

    /**
     * Holds `QuotesFragment` instance id to remove previous
     * fragments.
     */
    override fun getLastScreenId(): Long {
        return 1L
    }

    /**
     * Method that is called when the fragment is associated with the
     * activity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProvider(this).get(QuotesViewModel::class.java)
        viewModel.initSymbolsList()

        // Connect if there are symbols and we're not already connected.
        if (SymbolsRepository.symbols.isNotEmpty() &&
            !AppState.instance.isConnected) {
            RedisConnectionManager.initialize()
        }

        // On the first visit of a simple quotes server we will switch to that
        // preference and save it.
        if (AppUtils.getPrefs().pull("isFirstQuotes", true)
            && ServerRepository.currentServer.isSimpleQuotes &&
            AppState.instance.userId.length > 0) {
            isAdvanced = false
            AppUtils.getPrefs().push("isAdvanced", isAdvanced)
            AppUtils.getPrefs().push("isFirstQuotes", false)
        }
        ServerRepository.instance

        hideOneClick = ServerRepository.currentServer.hideOneClick
        mAdapter = QuotesAdapter(this@QuotesFragment, this@QuotesFragment, this@QuotesFragment)
        mSimpleAdapter = QuotesAdapter2(
            this@QuotesFragment, this@QuotesFragment, this@QuotesFragment, this@QuotesFragment
        )

        binding.rvSymbols.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity)
            // The adapter picked here must match isAdvanced. selectAll, observeData and
            // toggleSelectMode choose the adapter by the same flag.
            adapter = if (isAdvanced) mAdapter else mSimpleAdapter
            // Disabled item animator to avoid blinking after update
            itemAnimator = null
        }

        // When the server hides one click, it is forced off only in memory. The stored per-server
        // value is left as it was.
        if (!hideOneClick) {
            // Set one click value.
            mAdapter.useOctLayout = isOneClick
            mSimpleAdapter.oneClickEnabled = isOneClick

            if (ServerRepository.currentServer.quotesOnlyUsers.contains(
                    AppUtils.getPrefs().pull("username", ""),
                    true
                )
            ) {
                binding.swOneClick.visibility = View.GONE
                binding.tvOneClick.visibility = View.GONE
            } else {
                binding.swOneClick.visibility = View.VISIBLE
                binding.tvOneClick.visibility = View.VISIBLE
            }
        } else {
            binding.swOneClick.visibility = View.GONE
            binding.tvOneClick.visibility = View.GONE

            binding.swOneClick.isChecked = false
            binding.swOneClick.isEnabled = false

            isOneClick = false
        }

        // Rows can be dragged vertically to reorder, while swiping is disabled in both directions.
        binding.rvSymbols.setDragListener(dragListener)
        binding.rvSymbols.orientation =
            DragDropSwipeRecyclerView.ListOrientation.VERTICAL_LIST_WITH_VERTICAL_DRAGGING
        binding.rvSymbols.disableSwipeDirection(DragDropSwipeRecyclerView.ListOrientation.DirectionFlag.RIGHT)
        binding.rvSymbols.disableSwipeDirection(DragDropSwipeRecyclerView.ListOrientation.DirectionFlag.LEFT)

        binding.progressBar.visibility = View.GONE
        binding.rvSymbols.orientation =
            DragDropSwipeRecyclerView.ListOrientation.VERTICAL_LIST_WITH_VERTICAL_DRAGGING
        // The switches get their restored states before their listeners are attached below, so
        // restoring does not write preferences or rebuild the menu.
        binding.swAdvanced.isChecked = isAdvanced
        binding.swOneClick.isChecked = isOneClick

        // Persists the style, rebuilds the options menu and recreates both adapters through
        // updateLayout.
        binding.swAdvanced.setOnCheckedChangeListener { _, isChecked ->
            isAdvanced = isChecked

            AppUtils.getPrefs().push("isAdvanced", isAdvanced)

            activity?.invalidateOptionsMenu()
            updateLayout()
        }

        binding.swOneClick.setOnCheckedChangeListener { _, isChecked ->
            isOneClick = isChecked

            AppUtils.getPrefs().push(oneClickKey, isOneClick)

            mAdapter.useOctLayout = isOneClick
            mSimpleAdapter.oneClickEnabled = isOneClick
        }
        // The switches' listener: it stores the switch, rebuilds the rows through updateLayout (the
        // one-click rows and the header's gravity follow at once) and refreshes the menu.
        binding.swAdvanced.setOnCheckedChangeListener(PrefToggleListener(this, 0))
        binding.swOneClick.setOnCheckedChangeListener(PrefToggleListener(this, 1))

        binding.searchSymbol.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                binding.searchSymbol.clearFocus()

                (binding.rvSymbols.adapter as Filterable).filter.filter(binding.searchSymbol.query.toString())

                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Typing does not filter. The list is filtered only on submit or when the text is
                // cleared, which passes the empty query. Returning false leaves SearchView's
                // default handling in place.
                if (newText.isEmpty()) {
                    (binding.rvSymbols.adapter as Filterable).filter.filter(binding.searchSymbol.query.toString())
                    binding.searchSymbol.clearFocus()
                }

                return false
            }
        })

        val touchListener = QuotesTouchListener(
            AppUtils.getAppContext(), binding.rvSymbols, MultiTypeHandler(this, 14)
        )

        binding.rvSymbols.addOnItemTouchListener(touchListener)

        if (AppUtils.isDarkMode()) {
            binding.rvSymbols.setDividerDrawableId(R.drawable.list_divider_night)
        } else {
            binding.rvSymbols.setDividerDrawableId(R.drawable.list_divider)
        }

        updateHeaderLabels()

        binding.tabQuoteGrouping.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Show symbols of the selected group.
                selectedTab = tab
                viewModel.initSymbolsList()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        binding.tvDeposit.setOnClickListener(QuotesActionClickListener(this, 0))

        binding.tvWithdrawal.setOnClickListener(QuotesActionClickListener(this, 1))

        binding.fabSupport.setOnClickListener(QuotesActionClickListener(this, 2))

        // Runs after the one click block, which may have reset isOneClick to false.
        updateGravity()
        observeData()
    }

    /**
     * Runs only when the activity handles configuration changes itself. It reapplies the stored
     * states and lets updateLayout pick the header for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        binding.swAdvanced.isChecked = isAdvanced
        binding.swOneClick.isChecked = isOneClick

        mAdapter.useOctLayout = isOneClick
        mSimpleAdapter.oneClickEnabled = isOneClick

        updateLayout()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        activity?.let { title = it.getString(R.string.quotes) }
        titleView?.text = getString(R.string.quotes)

        val quotesLayout = inflater.inflate(
            R.layout.quotes_fragment, container, false
        )

        // Every listed view of the layout is required.
        fun <T : View> requireView(id: Int): T =
            quotesLayout.findViewById(id) ?: throw NullPointerException(
                "Missing required view with ID: " + quotesLayout.resources.getResourceName(id)
            )

        // A missing ID fails here at inflate time with its resource name rather than later on
        // first use. Some views are looked up only to check they exist.
        requireView<AppBarLayout>(R.id.app_bar_layout)
        requireView<Barrier>(R.id.barrier)
        requireView<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
        val fabSupport = requireView<FloatingActionButton>(R.id.fabSupport)
        val headerAsk = requireView<TextView>(R.id.header_ask)
        val headerBid = requireView<TextView>(R.id.header_bid)
        val headerLandscape = requireView<ConstraintLayout>(R.id.header_landscape)
        val headerPortrait = requireView<ConstraintLayout>(R.id.header_portrait)
        requireView<TextView>(R.id.header_script)
        val lheaderAsk = requireView<TextView>(R.id.lheader_ask)
        val lheaderBid = requireView<TextView>(R.id.lheader_bid)
        requireView<TextView>(R.id.lheader_high)
        requireView<TextView>(R.id.lheader_low)
        requireView<TextView>(R.id.lheader_script)
        requireView<TextView>(R.id.lheader_time)
        val progressBar = requireView<ProgressBar>(R.id.progressBar)
        val rvSymbols = requireView<DragDropSwipeRecyclerView>(R.id.rv_symbols)
        val searchSymbol = requireView<SearchView>(R.id.search_symbol)
        requireView<ConstraintLayout>(R.id.sl_toplay)
        val swAdvanced = requireView<SwitchCompat>(R.id.sw_advanced)
        val swOneClick = requireView<SwitchCompat>(R.id.sw_oneClick)
        val tabQuoteGrouping = requireView<TabLayout>(R.id.tabQuoteGrouping)
        val tvDeposit = requireView<AppCompatTextView>(R.id.tvDeposit)
        val tvEmptyView = requireView<TextView>(R.id.tv_emptyView)
        val tvOneClick = requireView<TextView>(R.id.tv_oneClick)
        val tvSwAdvanced = requireView<TextView>(R.id.tv_sw_advanced)
        val tvWithdrawal = requireView<AppCompatTextView>(R.id.tvWithdrawal)

        // The layout root must be a CoordinatorLayout, or this cast throws.
        binding = QuotesFragmentBinding(
            quotesLayout as CoordinatorLayout,
            fabSupport,
            headerAsk,
            headerBid,
            headerLandscape,
            headerPortrait,
            lheaderAsk,
            lheaderBid,
            progressBar,
            rvSymbols,
            searchSymbol,
            swAdvanced,
            swOneClick,
            tabQuoteGrouping,
            tvDeposit,
            tvEmptyView,
            tvOneClick,
            tvSwAdvanced,
            tvWithdrawal,
        )

        return quotesLayout
    }

    /**
     * When fragment goes to background stop updating quotes.
     */
    override fun onPause() {
        super.onPause()
        // Undoes the registrations made in onResume, so updates stop while the fragment is in the
        // background.
        EventBus.removeObserver(
            "com.lanredor.arktrader.GetAccountNotifications",
            accountNotificationListener
        )
        if (this::viewModel.isInitialized) {
            DataEventBus.instance.deleteObserver(viewModel)
        }
    }

    /**
     * When fragment goes to foreground start updating quotes.
     */
    override fun onResume() {
        super.onResume()

        // Connect if we're not already connected.
        if (!AppState.instance.isConnected) {
            RedisConnectionManager.initialize()
        }

        // Observe state changes.
        DataEventBus.instance.addObserver(viewModel)

        // Register listeners.
        EventBus.register(
            "com.lanredor.arktrader.GetAccountNotifications",
            accountNotificationListener
        )

        // Update actions visibilities.
        updateVisibility()

        // Hide keyboard.
        hideKeyboard(AppUtils.getAppContext(), binding.searchSymbol)

        if (this::viewModel.isInitialized) {
            DataEventBus.instance.addObserver(viewModel)
        }

        // Get symbols changes.
        rebuildTabs(false)
    }

    /**
     * Called when the Fragment is visible to the user.
     */
    override fun onStart() {
        super.onStart()
        // onStart runs after onActivityCreated, so on first show the list is built twice.
        viewModel.initSymbolsList()
    }

    /**
     * Removes selected tab and grouped symbols.
     */
    fun removeSelectedTab() {
        // Remove grouped symbols.
        groupedSymbols.removeAt(binding.tabQuoteGrouping.selectedTabPosition)

        // Remove tabs.
        binding.tabQuoteGrouping.removeTab(selectedTab!!)
    }

    /**
     * This method brings up bottom menu for symbols when symbol is clicked.
     */
    fun showSymbolMenu(
        symbol: Symbol,
        position: Int
    ) {

        Log.e("Symbol", Gson().toJson(symbol))
        Log.e("Symbol Desc", symbol.description)
        val dialog =
            BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)

        val menuView = QuotesMenuBinding.inflate(layoutInflater)
        dialog.setContentView(menuView.root)

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // symbolId holds the account id, which keys the favourites preference.
        val symbolId =
            AppState.instance.userId.toString()
        // With no account the dialog is built but never shown.
        if (symbolId.isEmpty()) return
        // Favourites are stored as ids joined by "|". For "12|40|7" a symbol with id 40 is found.
        // An empty value splits into one empty entry that matches no id.
        val favourites = AppUtils.getPrefs()
            .pull(symbolId, "")
            .split("|").toTypedArray()
        val favorites = ArrayList<String>()
        favourites.toCollection(favorites)
        val isAdded = favorites.contains(symbol.id.toString())

        if (isAdded) {
            menuView.tvWatch.text = AppUtils.getAppContext()
                .getString(R.string.quotes_menu_watch_remove)
        }

        // Check whether we should display watch list or not.
        if (AppState.instance.getUser().isPhysical()) {
            menuView.gWatch.visibility = View.GONE
        }

        // Check whether we should display split menu or not.
        val realSymbols: List<Symbol> =
            SymbolsRepository.symbols.filter {
                it.currencyTypeId == 1
            }

        // The split entry needs more than five symbols with currencyTypeId 1. toggleSelectMode
        // uses the same rule for menuFavor.
        if (realSymbols.size <= 5) {
            menuView.llSplit.visibility = View.GONE
        }

        // Check if symbols orders are allowed.
        if (symbol.currencyPolicy == null) {
            menuView.llBuy.isEnabled = false
            menuView.tvBuy.isEnabled = false
            menuView.gWatch.isEnabled = false
            menuView.tvSell.isEnabled = false
        } else {
            menuView.llBuy.isEnabled = true
            menuView.tvBuy.isEnabled = true
            menuView.gWatch.isEnabled = true
            menuView.tvSell.isEnabled = true
        }

        // Buy only or sell only for a specific user.
        val isBuyOnly = symbol.currencyPolicy?.buyOnly ?: true
        val isSellOnly = symbol.currencyPolicy?.sellOnly ?: true

        if (((symbol.buyOnly && isBuyOnly) || (symbol.sellOnly && isSellOnly)) && !symbol.closed) {
            menuView.llBuy.visibility = View.VISIBLE
            menuView.llSell.visibility = View.VISIBLE
            menuView.vOrder.visibility = View.VISIBLE
            menuView.vCancel.visibility = View.VISIBLE
        } else {
            menuView.llBuy.visibility = View.GONE
            menuView.llSell.visibility = View.GONE
            menuView.vOrder.visibility = View.GONE
            menuView.vCancel.visibility = View.GONE
        }

        // Hide chart.
        ServerRepository.currentServer =
            ServerRepository.instance.findServerByName(AppState.instance.selectedServerName)

        if (ServerRepository.currentServer.hideChart) {
            menuView.btnChart.visibility = View.GONE
        } else {
            menuView.btnChart.visibility = View.VISIBLE
        }

        // When a client config exists, sell is shown only if eSouq is enabled and the symbol is a
        // souk symbol. Without a config this check is skipped.
        if (ESouqConfig.config != null && (
                    !ESouqConfig.get().enableESouq
                            || !CartManager.isInCart(
                        symbol
                    ))
        ) {
            // Hide sell menu.
            menuView.llSell.visibility = View.GONE
            menuView.vCancel.visibility = View.GONE
        }

        // Set symbol name.
        menuView.tvName.text = symbol.name

        // Set symbol description.
        menuView.tvDescription.visibility =
            if (symbol.description.isBlank()) View.GONE else View.VISIBLE
        menuView.tvDescription.text = symbol.description

        // Check if sell option shall be disabled.
        CartManager.selectedItems.sortWith(ItemComparator(6))

        val symbols = CartManager.selectedItems.filter {
            it.currencyId == symbol.id
        }.takeIf {
            it.isNotEmpty()
        }

        // No souk item for this symbol hides sell as well. Sell stays only if every earlier check
        // let it through.
        if (symbols == null) {
            // Disable sell feature.
            menuView.llSell.visibility = View.GONE
            menuView.vCancel.visibility = View.GONE
        }

        // Quotes-only users also lose buy and close.
        if (ServerRepository.currentServer.quotesOnlyUsers.contains(
                AppUtils.getPrefs().pull("username", ""),
                true
            )
        ) {
            menuView.llBuy.visibility = View.GONE
            menuView.tvClose.visibility = View.GONE
        }

        menuView.llBuy.setOnClickListener(
            NewTradeClickListener(
                position,
                dialog,
                this,
                symbol
            )
        )

        menuView.llSplit.setOnClickListener(
            SymbolClickListener(
                symbol,
                dialog,
                this
            )
        )

        menuView.gWatch.setOnClickListener(
            SymbolClickListener(
                0,
                dialog,
                this,
                symbol
            )
        )

        menuView.tvClose.setOnClickListener(
            SymbolClickListener(
                1,
                dialog,
                this,
                symbol
            )
        )

        menuView.llExtra.setOnClickListener(
            ToggleExtraListener(
                dialog,
                this,
                0
            )
        )

        menuView.llExtra.setOnClickListener(
            ToggleExtraListener(
                dialog,
                this,
                1
            )
        )

        menuView.llSell.setOnClickListener(
            SymbolActionClickListener(
                dialog, symbol, 2
            )
        )

        menuView.btnChart.setOnClickListener(
            SymbolActionClickListener(
                symbol, dialog, 3
            )
        )

        // Right to left layout.
        if (LocaleUtils.isLanguage(
                AppState.instance, "ar", true)) {
            menuView.ivAlert.setImageResource(R.drawable.arrow_left)
            menuView.ivChart.setImageResource(R.drawable.arrow_left)
            menuView.ivBuy.setImageResource(R.drawable.arrow_left)
            menuView.ivSell.setImageResource(R.drawable.arrow_left)
            menuView.ivDelete.setImageResource(R.drawable.arrow_left)
            menuView.ivClose.setImageResource(R.drawable.arrow_left)
            menuView.ivEdit.setImageResource(R.drawable.arrow_left)
            menuView.tvName.gravity = Gravity.RIGHT
        }

        // If dark theme is active.
        if (AppUtils.isDarkMode()) {
            menuView.menuContainer.setBackgroundResource(R.drawable.popup_rounded_bg_night)
            menuView.ivBuy.setColorFilter(
                AppUtils.getAppContext().getColor(R.color.white)
            )

            menuView.ivChart.setColorFilter(
                AppUtils.getAppContext().getColor(R.color.white)
            )

            menuView.ivAlert.setColorFilter(
                AppUtils.getAppContext().getColor(R.color.white)
            )

            menuView.ivSell.setColorFilter(
                AppUtils.getAppContext().getColor(R.color.white)
            )

            menuView.ivDelete.setColorFilter(
                AppUtils.getAppContext().getColor(R.color.white)
            )

            menuView.ivEdit.setColorFilter(
                AppUtils.getAppContext().getColor(R.color.white)
            )

            menuView.ivClose.setColorFilter(
                AppUtils.getAppContext().getColor(R.color.white)
            )
        } else {
            menuView.menuContainer.setBackgroundResource(R.drawable.popup_rounded_bg)
        }

        // Label of the hide/show extra options.
        if (!AppUtils.getPrefs().pull("SHOW_HIDE_EXTRA", true)) {
            menuView.tvExtra.text = AppUtils.getAppContext()
                .getString(R.string.quotes_show_extra)
        }

        // If simple quotes version
        // hide extra menu and order.
        if (!isAdvanced) {
            menuView.llExtra.visibility = View.GONE
            menuView.llOrder.visibility = View.GONE
        }

        dialog.show()
    }

    /**
     * Trigger on one click action.
     *
     * @param symbol Symbol that user tapped on one click button.
     * @param positionType Specify position type whether bid or ask.
     */
    fun oneClick(
        symbol: Symbol,
        positionType: PosType
    ) {
        // Type 1 opens at the shown ask, type 2 at the shown bid, and any other type at 0.0.
        val oppenPrice = when (positionType.getType()) {
            1 -> symbol.askShown
            2 -> symbol.bidShown
            else -> 0.0
        }

        var amount = AppUtils.getPrefs().pull("oneClickDefaultAmount", 0.0)
        // A stored default of 0.0 means none is set, and the policy's minimumAmountPerDeal is used
        // instead. Without a policy, 0.0 is sent.
        if (amount == 0.0) {
            symbol.currencyPolicy?.let { amount = it.minimumAmountPerDeal }
        }

        // Checked before the loading dialog is shown, so an empty account leaves no dialog open.
        if (AppState.instance.userId.isEmpty()) return
        AppUtils.getMainActivity().showProgress()

        // Selling on a physical account is flagged.
        if (AppState.instance.getUser().isPhysical() &&
            positionType.getType() == 2) {
            // The flag is only set here, never cleared.
            AppState.instance.physicalSell = true
        }

        // accountId must be numeric here; toInt throws NumberFormatException otherwise.
        TradeManager.newMarket(
            oppenPrice,
            symbol.serverTime, amount, "OneClick",
            symbol.id, positionType.getType(),
            AppState.instance.userId.toInt(),
            MultiTypeHandler(this, 14)
        )
    }

    /**
     * Updates layout based on user preferences and display mode it takes
     * care of grouping bars.
     */
    fun updateLayout() {
        // Show/Hide landscape header based on preference and orientation.
        if (AppUtils.getPrefs().pull("isLandscapeAllowed", true) &&
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
            !isAdvanced) {

            // The landscape header needs the preference, landscape orientation and the simple
            // style. Every other case shows the portrait header.
            binding.headerPortrait.visibility = View.GONE
            binding.headerLandscape.visibility = View.VISIBLE
        } else {
            binding.headerPortrait.visibility = View.VISIBLE
            binding.headerLandscape.visibility = View.GONE
        }

        // There is no else branch, so when this is false the labels keep whatever was set before.
        if (ServerRepository.currentServer.commissionAsPremium) {
            binding.headerBid.text = AppUtils.getAppContext()
                .getString(R.string.sell)

            binding.headerAsk.text = AppUtils.getAppContext()
                .getString(R.string.buy)

            binding.lheaderBid.text = AppUtils.getAppContext()
                .getString(R.string.sell)

            binding.lheaderAsk.text = AppUtils.getAppContext()
                .getString(R.string.buy)
        }

        // Update header labels.
        updateHeaderLabels()

        // Update labels gravity.
        updateGravity()

        // New adapters are built on every call. Only isOneClick is carried over; isSelectMode is
        // not set on them here.
        mAdapter = QuotesAdapter(this@QuotesFragment, this@QuotesFragment, this@QuotesFragment)
        val adapter = QuotesAdapter2(
            this@QuotesFragment, this@QuotesFragment, this@QuotesFragment, this@QuotesFragment
        )
        mSimpleAdapter = adapter
        mAdapter.useOctLayout = isOneClick
        adapter.oneClickEnabled = isOneClick

        val newAdapter = if (isAdvanced) mAdapter else adapter
        binding.rvSymbols.apply {
            this.adapter = newAdapter
        }

        // Observe symbol changes.
        viewModel.symbols.removeObservers(viewLifecycleOwner)
        ServerRepository.instance.serversState.removeObservers(viewLifecycleOwner)
        // Existing symbols and servers observers are removed first so observeData leaves a
        // single one of each.
        observeData()

        // Rebuild tabs.
        rebuildTabs(false)

        // Update visibilities.
        updateVisibility()
    }

    /**
     * Checks all items or unchecked all item and also it removes symbols
     * that has no position and un-watched at the time.
     */
    fun selectAll(isCheck: Boolean) {
        // Get current adapter and local filtered symbols.
        val symbols = if (isAdvanced) mAdapter.filteredSymbols else mSimpleAdapter.filteredSymbols

        // Check all items or unchecked all items.
        for (i in symbols.size - 1 downTo 0) {
            // Walking from the last item and inserting each at index 0 keeps the adapter order at
            // the top of the repository list. For [A, B, C] the moves are C, B, A, leaving A, B, C
            // first.
            symbols[i].isChecked = isCheck

            // If select, move all symbols to top.
            if (isCheck) {
                SymbolsRepository.symbols.remove(symbols[i])
                SymbolsRepository.symbols.add(0, symbols[i])
            }
        }

        // Do not check items while user is using grouping.
        if (!AppUtils.getPrefs().pull("isQuoteGrouping", false) &&
            symbols.size > 0 && !isCheck) {
            // Outside grouping, unchecking all still leaves the first symbol checked, so the list
            // is never fully unchecked.
            symbols[0].isChecked = true
        }

        // Find all matched symbols in open positions.
        if (!isCheck) {
            val symbolsToRemove = ArrayList<Symbol>()

            // Symbols kept by this loop stay checked: the first one without grouping, the only
            // symbol when there is a single group, and any symbol that has an open position. All
            // others are taken out of the view model list below.
            for ((j, symbol) in symbols.withIndex()) {
                if (AppUtils.getPrefs().pull("isQuoteGrouping", false)) {

                    // If only one group is available so we take just one symbol.
                    if ((binding.tabQuoteGrouping.tabCount == 1 &&
                                groupedSymbols.size == 1 && j == 0)) {
                        symbol.isChecked = true
                        continue
                    }
                }

                if (!AppUtils.getPrefs().pull("isQuoteGrouping", false) && j == 0) {
                    symbol.isChecked = true
                    continue
                }

                // Do not remove symbols with open positions.
                if (TradeManager.positions.any {
                        // Names are compared with case, so "EURUSD" and "eurusd" do not match.
                        it.symbol?.name.equals(symbol.name, false)
                    }) {
                    symbol.isChecked = true
                    continue
                }

                symbolsToRemove.add(symbol)
            }

            // Remove symbols that haven't positions and are un-watched.
            viewModel.symbols.value?.removeAll(symbolsToRemove)
        }

        // Update symbols ids.
        SymbolsRepository.saveSymbolIdsToSharedPref()

        // Load symbols.
        if (!AppUtils.getPrefs().pull("isQuoteGrouping", false)) {
            if (isAdvanced) {
                // Requires the view model list to be loaded; the `!!` throws otherwise.
                mAdapter.updateSymbols(viewModel.symbols.value!!)
            } else {
                mSimpleAdapter.updateSymbols(viewModel.symbols.value!!)
            }
        } else if (groupedSymbols.size <= 1) {
            // The tab tag holds the parent symbol id set in rebuildTabs, so this keeps only
            // symbols of the selected group. Without a selected tab the compared id is null.
            val tabSymbols =
                (viewModel.symbols.value as ArrayList<Symbol>?)
                    ?.filterTo(ArrayList()) {
                        it.parentId == (selectedTab?.tag as Number?)?.toInt()
                    }

            if (isAdvanced) {
                mAdapter.setGrouping(groupedSymbols.size)
                mAdapter.updateSymbols(tabSymbols
                    ?: ArrayList()
                )
            } else {
                mSimpleAdapter.setGroupMode(binding.tabQuoteGrouping.tabCount)
                mSimpleAdapter.updateSymbols(tabSymbols
                    ?: ArrayList()
                )
            }
        } else {
            val symli =
                (viewModel.symbols.value as ArrayList<Symbol>?)
                    ?.filterTo(ArrayList()) {
                        it.parentId == (selectedTab?.tag as Number?)?.toInt()
                    }

            // Remove tab if there is not symbols.
            if (symli?.size == 0) {
                // The position is read before removeTab, since removing the tab changes
                // selectedTabPosition. With no selected tab the position is -1 and removeAt
                // throws.
                groupedSymbols.removeAt(binding.tabQuoteGrouping.selectedTabPosition)
                binding.tabQuoteGrouping.removeTab(selectedTab!!)
            } else {
                if (isAdvanced) {
                    mAdapter.setGrouping(groupedSymbols.size)
                    mAdapter.updateSymbols(symli
                        ?: ArrayList()
                    )
                } else {
                    mSimpleAdapter.setGroupMode(binding.tabQuoteGrouping.tabCount)
                    mSimpleAdapter.updateSymbols(symli
                        ?: ArrayList()
                    )
                }
            }
        }
    }

    /**
     * Toggle select mode.
     */
    fun toggleSelectMode() {
        // Enable/Disable select mode.
        isSelectMode = !isSelectMode

        // Update toolbar icons.
        menuAdd.isVisible = !isSelectMode
        // Same rule as the split entry in showSymbolMenu: more than five symbols with
        // currencyTypeId 1.
        menuFavor.isVisible = !isSelectMode && SymbolsRepository.symbols
            .filter { it.currencyTypeId == 1 }.size > 5

        menuEdit.isVisible = !isSelectMode
        menuUncheckAll.isVisible = isSelectMode
        menuCheckAll.isVisible = isSelectMode
        menuDone.isVisible = isSelectMode

        // Leaving select mode reloads the symbols list and the tabs.
        if (!isSelectMode) {
            viewModel.initSymbolsList()
            rebuildTabs(false)
        }

        // Update adapters.
        mAdapter.checkable = isSelectMode
        viewModel.paused = isSelectMode
        // Reads the value set on the line above, so both adapters and the view model agree.
        mSimpleAdapter.showCheckBoxes = viewModel.paused

        // Notify adapters.
        if (isAdvanced) {
            // Only the adapter on screen is refreshed. The other one is replaced when updateLayout
            // runs.
            mAdapter.notifyDataSetChanged()
        } else {
            mSimpleAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Updates header labels by updating header labels of both portrait and
     * landscape layouts.
     */
    fun updateHeaderLabels() {
        // Demo mode has different labels.
        if (AppState.instance.getUser().isPhysical()) {
            // There is no else branch, so outside demo mode the labels are not reset here.
            binding.headerBid.text = AppUtils.getAppContext()
                .getString(R.string.sell)

            binding.headerAsk.text = AppUtils.getAppContext()
                .getString(R.string.buy)

            binding.lheaderBid.text = AppUtils.getAppContext()
                .getString(R.string.sell)

            binding.lheaderAsk.text = AppUtils.getAppContext()
                .getString(R.string.buy)
        }

        updateVisibility()
    }

    /**
     * Updates portrait headers gravities based on language and toggle one
     * click state.
     */
    fun updateGravity() {
        // One click centres both headers. Otherwise they align to START for Arabic and END for
        // other languages.
        if (isOneClick) {
            binding.headerBid.gravity = Gravity.CENTER
            binding.headerAsk.gravity = Gravity.CENTER
        } else {
            // User has Arabic language.
            if (LocaleUtils.isLanguage(
                    AppState.instance, "ar", true)) {

                binding.headerBid.gravity = Gravity.START
                binding.headerAsk.gravity = Gravity.START
            } else {
                binding.headerBid.gravity = Gravity.END
                binding.headerAsk.gravity = Gravity.END
            }
        }
    }

    /**
     * Updates visibility of deposit, cash delivery and support actions based
     * on user preferences.
     */
    fun updateVisibility() {
        // User don't want cash delivery.
        binding.tvWithdrawal.visibility =
            if (!AppState.instance.getUser().enableCashDelivery ||
                ServerRepository.currentServer.quotesOnlyUsers.contains(
                    AppUtils.getPrefs().pull("username", ""), true
                )) {
                // Quotes-only usernames are compared ignoring case. The "" default applies when no
                // username is stored.
                View.GONE
            } else {
                View.VISIBLE
            }

        // User don't want deposit.
        binding.tvDeposit.visibility =
            if (!AppState.instance.getUser().enableDepositRequest ||
                ServerRepository.currentServer.quotesOnlyUsers.contains(
                    AppUtils.getPrefs().pull("username", ""), true
                )) {
                View.GONE
            } else {
                View.VISIBLE
            }

        // Check is user has support Urls.
        if (!ServerRepository.currentServer.supportURLAndroid.isNullOrEmpty() ||
            !ServerRepository.currentServer.supportURL.isNullOrEmpty()) {
            // Either support URL is enough to show the button.
            binding.fabSupport.visibility = View.VISIBLE
        } else {
            binding.fabSupport.visibility = View.GONE
        }

        // When user logins as quotes only we should hide cash delivery,
        // deposit, advanced and one click options.
        if (ServerRepository.currentServer.quotesOnlyUsers.contains(
                AppUtils.getPrefs().pull("username", ""), true
            )) {

            // This block runs last, so it overrides the visibilities set above and in
            // onActivityCreated.
            binding.tvDeposit.visibility = View.GONE
            binding.tvWithdrawal.visibility = View.GONE
            binding.swAdvanced.visibility = View.GONE
            binding.tvSwAdvanced.visibility = View.GONE
            binding.swOneClick.visibility = View.GONE
            binding.tvOneClick.visibility = View.GONE
        }
    }

    /**
     * Add observer to view model.
     */
    fun observeData() {
        viewModel.symbols.observe(viewLifecycleOwner, Observer {
            if (isAdvanced) {
                // Only the adapter on screen gets the new list, under the favourites filter's flag.
                mAdapter.updateSymbols(adapter.listed(it))
            } else {
                mSimpleAdapter.updateSymbols(adapter.listed(it))
            }

            // Check the first symbol once the quotes are loaded.
            if (!isSelectMode && !isQuotesReady) {
                // isQuotesReady is never cleared here, so the first symbol is checked once per
                // fragment instance, even when updateLayout observes again.
                it.firstOrNull()?.isChecked = true
                isQuotesReady = true
            }
        })

        // Observers tied to viewLifecycleOwner are removed when the view is destroyed.
        ServerRepository.instance.serversState.observe(
            viewLifecycleOwner, Observer {
                updateVisibility()
            }
        )
    }

    /** The favourites filter the main screen's toolbar item switches: on, only the watchlist's symbols are listed. */
    var favFilterOn = false

    /** The list's favourites filter, as the main screen sets and applies it. */
    @get:JvmName("favoritesFilter")
    val adapter = FavoritesFilter()

    inner class FavoritesFilter {
        var favoritesOnly = false

        /** The symbols of the selected group that the list shows: only those of the account's watchlist while favoritesOnly is on. */
        fun listed(symbols: List<Symbol>): List<Symbol> {
            if (!favoritesOnly) return inSelectedGroup(symbols)
            val watched = AppUtils.getPrefs().pull(AppState.instance.watchlist, "").split("|")
            return inSelectedGroup(symbols.filter { watched.contains(it.id.toString()) })
        }

        /** Lists the view model's symbols again, as `listed` picks them. */
        fun refresh() {
            val symbols = viewModel.symbols.value ?: return
            val shown = listed(symbols)
            if (isAdvanced) mAdapter.updateSymbols(shown) else mSimpleAdapter.updateSymbols(shown)
            binding.rvSymbols.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * With quotes grouping on, the symbols of the selected tab's group (the tab's tag is the group's id), as selectAll
     * lists them; else all of them.
     */
    fun inSelectedGroup(symbols: List<Symbol>): List<Symbol> {
        val group = (selectedTab?.tag as Number?)?.toInt()
        if (!AppUtils.getPrefs().pull("isQuoteGrouping", false) || group == null) return symbols
        return symbols.filter { it.parentId == group }
    }
}
