/*
 * Feeds a drag-and-drop list of trading symbols, building each row in a portrait or landscape
 * layout chosen by screen orientation and the isLandscapeAllowed preference. updateSymbols stores
 * the full list, keeps the names that match searchQuery in filteredSymbols, and hands copies of
 * those to the base adapter as dataSet. onCreateViewHolder inflates a row and checks that each
 * required child exists. onBindViewHolder then fills the row from filteredSymbols by position. How
 * it looks depends on oneClickEnabled, showCheckBoxes, groupMode, preferences, open positions and
 * each symbol's policy. Binding also sets isChecked on the shared symbol objects.
 */
package unnamed

import androidx.viewbinding.ViewBindings
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.Symbol
import com.capitalbazaar500app.capitalbazaar500.R
import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeAdapter
import com.ernestoyaquello.dragdropswiperecyclerview.util.DragDropSwipeDiffCallback
import java.util.Locale

/**
 * The list passed to the private constructor is the same object exposed as allSymbols and given to
 * DragDropSwipeAdapter as its starting data.
 */
class QuotesAdapter2 private constructor(
    val allSymbols: ArrayList<Symbol>,
    val quotesFragment: QuotesFragment,
    val secondFragment: QuotesFragment?,
    val thirdFragment: QuotesFragment?,
    val fourthFragment: QuotesFragment?
) :
    DragDropSwipeAdapter<Symbol, DragDropSwipeAdapter.ViewHolder>(allSymbols), Filterable {

    /**
     * Starts from a new empty ArrayList, so no rows appear until updateSymbols assigns dataSet.
     */
    constructor(
        quotesFragment: QuotesFragment,
        secondFragment: QuotesFragment?,
        thirdFragment: QuotesFragment?,
        fourthFragment: QuotesFragment?
    ) : this(ArrayList(), quotesFragment, secondFragment, thirdFragment, fourthFragment)

    /**
     * Starts as the very list object that allSymbols refers to. updateSymbols swaps in a new list,
     * and after that the two are separate, so clearing allSymbols no longer empties this one.
     * Binding indexes this list by position.
     */
    var filteredSymbols: ArrayList<Symbol> = allSymbols
    @JvmField
    var groupMode = 0
    /**
     * Only updateSymbols reads this, so assigning a new query does not refilter anything until
     * updateSymbols runs again.
     */
    var searchQuery = ""
    /**
     * Read during binding through each holder's listener. Rows already on screen keep their old
     * look until they are bound again.
     */
    var oneClickEnabled = false
    var showCheckBoxes = false

    override fun getViewHolder(itemLayout: View): ViewHolder =
        TODO("Not yet implemented")

    /**
     * True only when the preference allows landscape and the fragment is currently in landscape.
     * The preference defaults to true when unset. For example, with the preference set to false, a
     * landscape screen still gets portrait rows. The check runs only when a holder is created, so
     * existing holders keep their layout.
     */
    fun isLandscapeLayout(): Boolean {
        val prefs = AppUtils.getPrefs()
        val isLandscapeAllowed = prefs.pull("isLandscapeAllowed", true)
        return isLandscapeAllowed &&
                quotesFragment.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    fun updateSymbols(accounts: List<Symbol>) {
        // The lock covers both clear and addAll together, so code that synchronizes on the same
        // list never sees it half-filled. The filtering below reads accounts, not allSymbols.
        synchronized(allSymbols) {
            allSymbols.clear()
            allSymbols.addAll(accounts)
        }

        // Matching is a case-insensitive substring test on the trimmed query. A blank query keeps
        // every symbol, because every string contains "". Example: a query of " eur " becomes
        // "eur", which matches "EURUSD" through "eurusd".
        filteredSymbols = ArrayList()
        accounts.forEach {
            if (it.name.lowercase(Locale.ROOT)
                    .contains(searchQuery.trim().lowercase(Locale.ROOT))
            ) filteredSymbols.add(it)
        }

        // dataSet gets a new list of copy() results rather than filteredSymbols itself. Both lists
        // are built in the same order from the same filter, so their positions line up.
        val copies = ArrayList<Symbol>()
        filteredSymbols.forEach { copies.add(it.copy()) }
        dataSet = copies
    }

    /**
     * The value is kept only while the isQuoteGrouping preference is on (default off). For
     * example, setGroupMode(3) with grouping off stores 0.
     */
    fun setGroupMode(value: Int) {
        val prefs = AppUtils.getPrefs()
        val setting = prefs.pull("isQuoteGrouping", false)
        groupMode = if (setting) value else 0
    }

    /**
     * Must implement a DiffUtil to find out the differences between a new and old list, which is
     * required for updating the dataset when something changes.
     */
    override fun createDiffUtil(
        oldList: List<Symbol>,
        newList: List<Symbol>
    ): DragDropSwipeDiffCallback<Symbol> {
        // Delegates to QuotesAdapter.SymbolDiffCallback, so the base adapter decides which rows
        // changed by that class's rules.
        return QuotesAdapter.SymbolDiffCallback(oldList, newList)
    }

    /**
     * isLandscapeLayout picks which of the two layouts is inflated. Each branch returns a holder
     * from inside its run block. Reaching the code after a run block means a lookup failed.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (!isLandscapeLayout()) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.quotes_simple_item, parent, false)
            // Looks up every child of the row; the first one missing is reported
            val missingId = run {
                val btnEsouk = BindingUtils.findChildView(R.id.btn_esouk, view) as Button?
                    ?: return@run R.id.btn_esouk
                val btnTrade = BindingUtils.findChildView(R.id.btn_trade, view) as Button?
                    ?: return@run R.id.btn_trade
                val clBottom = BindingUtils.findChildView(R.id.cl_bottom, view) as ConstraintLayout?
                    ?: return@run R.id.cl_bottom
                val clBuy = BindingUtils.findChildView(R.id.cl_buy, view) as ConstraintLayout?
                    ?: return@run R.id.cl_buy
                // cl_main and the two guidelines are only checked for presence. Their views are
                // not kept in the binding.
                if ((BindingUtils.findChildView(R.id.cl_main, view) as ConstraintLayout?) == null) {
                    return@run R.id.cl_main
                }
                // The plain cast means a row root that is not a ConstraintLayout throws
                // ClassCastException here, instead of being reported as a missing id.
                val root = view as ConstraintLayout
                val clSell = BindingUtils.findChildView(R.id.cl_sell, view) as ConstraintLayout?
                    ?: return@run R.id.cl_sell
                // ib_check is found through ViewFinder. quoteColorBar is found through
                // ViewBindings.findChildViewById, which takes the root first and the id second.
                // Every other child goes through BindingUtils.
                val ibCheck = ViewFinder.findChildViewById(R.id.ib_check, view) as AppCompatCheckBox?
                    ?: return@run R.id.ib_check
                val imgSort = BindingUtils.findChildView(R.id.img_sort, view) as ImageView?
                    ?: return@run R.id.img_sort
                val ivHoldingsLabel =
                    BindingUtils.findChildView(R.id.iv_holdings_label, view) as AppCompatImageView?
                        ?: return@run R.id.iv_holdings_label
                if ((BindingUtils.findChildView(R.id.left_guideline, view) as Guideline?) == null) {
                    return@run R.id.left_guideline
                }
                val quoteColorBar = ViewBindings.findChildViewById<View>(view, R.id.quoteColorBar)
                    ?: return@run R.id.quoteColorBar
                if ((BindingUtils.findChildView(R.id.right_guideline, view) as Guideline?) == null) {
                    return@run R.id.right_guideline
                }
                val tvAsk = BindingUtils.findChildView(R.id.tv_ask, view) as TextView?
                    ?: return@run R.id.tv_ask
                val tvBid = BindingUtils.findChildView(R.id.tv_bid, view) as TextView?
                    ?: return@run R.id.tv_bid
                val tvSymbol = BindingUtils.findChildView(R.id.tv_symbol, view) as TextView?
                    ?: return@run R.id.tv_symbol
                // Because run is inline, this return leaves onCreateViewHolder itself, not just
                // the run block.
                return DragDropViewHolder(
                    this,
                    QuotesSimpleItemBinding(
                        root, btnEsouk, btnTrade, clBottom, clBuy, clSell, ibCheck, imgSort,
                        ivHoldingsLabel, quoteColorBar, tvAsk, tvBid, tvSymbol
                    )
                )
            }
            // getResourceName turns the numeric id into its package:type/name form, so the message
            // names the missing view readably.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // Compared with portrait, the landscape row has no buy or sell panel, color bar or
        // holdings label, but it adds high, low and time texts.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.quotes_simple_land_item, parent, false)
        val missingId = run {
            val btnEsouk = BindingUtils.findChildView(R.id.btn_esouk, view) as Button?
                ?: return@run R.id.btn_esouk
            val btnTrade = BindingUtils.findChildView(R.id.btn_trade, view) as Button?
                ?: return@run R.id.btn_trade
            val clBottom = BindingUtils.findChildView(R.id.cl_bottom, view) as ConstraintLayout?
                ?: return@run R.id.cl_bottom
            if ((BindingUtils.findChildView(R.id.cl_main, view) as ConstraintLayout?) == null) {
                return@run R.id.cl_main
            }
            val root = view as ConstraintLayout
            val ibCheck = ViewFinder.findChildViewById(R.id.ib_check, view) as AppCompatCheckBox?
                ?: return@run R.id.ib_check
            val imgSort = BindingUtils.findChildView(R.id.img_sort, view) as ImageView?
                ?: return@run R.id.img_sort
            val tvAsk = BindingUtils.findChildView(R.id.tv_ask, view) as TextView?
                ?: return@run R.id.tv_ask
            val tvBid = BindingUtils.findChildView(R.id.tv_bid, view) as TextView?
                ?: return@run R.id.tv_bid
            val tvHigh = BindingUtils.findChildView(R.id.tv_high, view) as TextView?
                ?: return@run R.id.tv_high
            val tvLow = BindingUtils.findChildView(R.id.tv_low, view) as TextView?
                ?: return@run R.id.tv_low
            val tvSymbol = BindingUtils.findChildView(R.id.tv_symbol, view) as TextView?
                ?: return@run R.id.tv_symbol
            val tvTime = BindingUtils.findChildView(R.id.tv_time, view) as TextView?
                ?: return@run R.id.tv_time
            // The binding is filled one field at a time, so a field added to it stays unset unless
            // it is also assigned here.
            val binding = QuotesSimpleLandItemBinding()
            binding.rootLayout = root
            binding.btnEsouk = btnEsouk
            binding.btnTrade = btnTrade
            binding.clBottom = clBottom
            binding.ibCheck = ibCheck
            binding.imgSort = imgSort
            binding.askText = tvAsk
            binding.bidText = tvBid
            binding.highText = tvHigh
            binding.lowText = tvLow
            binding.symbolText = tvSymbol
            binding.timeText = tvTime
            return LandscapeViewHolder(this, binding)
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getViewToTouchToStartDraggingItem(
        item: Symbol,
        viewHolder: ViewHolder,
        position: Int
    ): View? {
        // Both holder types use their imageView as the drag handle. Any other holder type gets
        // null.
        return when {
            viewHolder is DragDropViewHolder -> {
                viewHolder.imageView
            }

            viewHolder is LandscapeViewHolder -> {
                viewHolder.imageView
            }

            else -> {
                null
            }
        }
    }

    /**
     * The row's content comes from filteredSymbols[position], not from the item argument that the
     * base adapter passes in.
     */
    override fun onBindViewHolder(item: Symbol, viewHolder: ViewHolder, position: Int) {
        // This skips positions that dataSet has but filteredSymbols lacks. For example, with 5
        // items in dataSet and 3 in filteredSymbols, positions 3 and 4 keep whatever they showed
        // before.
        if (position >= filteredSymbols.size) {
            return
        }

        if (viewHolder is DragDropViewHolder) {
            val bind = viewHolder.binding
            val symbol = filteredSymbols[position]

            bind.symbolText.text = symbol.name
            // The pattern is built from decimalDigits. For example, 5 digits gives "%.5f", which
            // turns 1.234567 into "1.23457". Locale.US keeps the decimal point a dot on every
            // device.
            bind.askText.text = String.format(
                Locale.US,
                "%." + symbol.decimalDigits + "f",
                symbol.askWithSpread
            )
            bind.bidText.text = String.format(
                Locale.US,
                "%." + symbol.decimalDigits + "f",
                symbol.bidWithSpread
            )

            if (symbol.rowColor.isNotEmpty()) {
                bind.quoteColorBar.visibility = View.VISIBLE
                // The result is prefixed with "#", so it must be hex that Color.parseColor
                // accepts, such as RRGGBB, or parseColor throws. A null or empty result hides the bar.
                val color = symbol.getCurrencyColor(symbol.rowColor)
                if (color != null && color.isNotEmpty()) {
                    bind.quoteColorBar.setBackgroundColor(Color.parseColor("#$color"))
                } else {
                    bind.quoteColorBar.visibility = View.INVISIBLE
                }
            } else {
                bind.quoteColorBar.visibility = View.INVISIBLE
            }

            // These change colors can be overwritten further down: one-click mode sets white, and
            // check-box mode sets white or black. The last write wins.
            bind.bidText.setTextColor(symbol.getTextColor(symbol.bidChangeStatus))
            bind.askText.setTextColor(symbol.getTextColor(symbol.askChangeStatus))

            val checked = symbol.isChecked
            bind.ibCheck.isChecked = checked
            val listener = viewHolder.listener
            // The holder, the symbol and the holder's listener are handed to ClickDispatcher with
            // the code 6; the landscape branch uses 5.
            bind.ibCheck.setOnClickListener(ClickDispatcher(viewHolder, symbol, listener, 6))

            val tradeListener = SymbolClickListener3(symbol, 0)
            bind.btnTrade.setOnClickListener(tradeListener)

            val rowListener = SymbolClickListener3(symbol, 1)
            bind.row.setOnClickListener(rowListener)

            val isOneClickEnabled = listener.oneClickEnabled

            if (isOneClickEnabled) {
                bind.bidText.setTextColor(Color.WHITE)
                bind.askText.setTextColor(Color.WHITE)
                // The shared button background is tinted with SRC_IN, which keeps the drawable's
                // shape and fills it with the color for the bid or ask change status.
                bind.clBuy.setBackgroundResource(R.drawable.one_click_button_bg)
                bind.clSell.setBackgroundResource(R.drawable.one_click_button_bg)
                bind.clBuy.background.setColorFilter(
                    symbol.getButtonColor(symbol.bidChangeStatus),
                    PorterDuff.Mode.SRC_IN
                )
                bind.clSell.background.setColorFilter(
                    symbol.getButtonColor(symbol.askChangeStatus),
                    PorterDuff.Mode.SRC_IN
                )
                // The policy block further down runs later and can show clBottom again, so that
                // block has the final say.
                bind.clBottom.visibility = View.GONE
                bind.askText.gravity = Gravity.CENTER
                bind.bidText.gravity = Gravity.CENTER
            } else {
                // Setting resource 0 removes the background, so a tint from one-click mode does
                // not stay on a recycled row.
                bind.clBuy.setBackgroundResource(0)
                bind.clSell.setBackgroundResource(0)
                bind.askText.gravity = Gravity.END
                bind.bidText.gravity = Gravity.END
            }

            if (listener.showCheckBoxes) {
                bind.imgSort.visibility = View.VISIBLE
                bind.ibCheck.visibility = View.VISIBLE

                if (listener.oneClickEnabled) {
                    // While check boxes are shown, the one-click tint is replaced with a
                    // transparent filter, leaving the panels uncolored.
                    bind.clBuy.background.setColorFilter(
                        Color.TRANSPARENT,
                        PorterDuff.Mode.SRC_IN
                    )
                    bind.clSell.background.setColorFilter(
                        Color.TRANSPARENT,
                        PorterDuff.Mode.SRC_IN
                    )
                }

                // The text colors chosen here override both the change-status colors and the
                // one-click white.
                if (AppUtils.isDarkMode()) {
                    bind.askText.setTextColor(AppUtils.getAppContext().getColor(R.color.white))
                    bind.bidText.setTextColor(AppUtils.getAppContext().getColor(R.color.white))
                } else {
                    bind.askText.setTextColor(AppUtils.getAppContext().getColor(R.color.black))
                    bind.bidText.setTextColor(AppUtils.getAppContext().getColor(R.color.black))
                }
            } else {
                bind.imgSort.visibility = View.GONE
                bind.ibCheck.visibility = View.GONE
            }

            // A symbol with no policy allows both sides. Example: symbol.buyOnly is true but
            // policy.buyOnly is false, and sellOnly is false. The condition is then false and
            // clBottom is hidden.
            val policy = symbol.currencyPolicy
            val isAllowedBuy = policy?.buyOnly ?: true
            val isAllowedSell = policy?.sellOnly ?: true

            if ((symbol.buyOnly && isAllowedBuy || symbol.sellOnly && isAllowedSell) && !symbol.closed) {
                // Defaults to false, so clBottom stays hidden unless the isPhysical preference is
                // set.
                val isPhysical = AppUtils.getPrefs().pull("isPhysical", false)
                if (isPhysical) {
                    bind.clBottom.visibility = View.VISIBLE

                    // Hides the row's e-shop button when an ESouq config is loaded and either
                    // ESouq is off or the symbol is not in the cart.
                    if (ESouqConfig.config != null &&
                        (!ESouqConfig.get().enableESouq || !CartManager.isInCart(symbol))
                    ) {
                        bind.row.visibility = View.GONE
                    } else {
                        bind.row.visibility = View.VISIBLE
                    }
                } else {
                    bind.clBottom.visibility = View.GONE
                }
            } else {
                bind.clBottom.visibility = View.GONE
            }

            // Lock the first symbol as checked
            if (listener.filteredSymbols.indexOf(symbol) == 0 && listener.groupMode <= 1) {
                bind.ibCheck.visibility = View.GONE
                symbol.isChecked = true
            }

            // Show Positions as checked
            if (TradeManager.positions.any { it.symbol?.name.equals(symbol.name) }) {
                bind.ibCheck.visibility = View.GONE
                symbol.isChecked = true
            }

            // Ordinal 0 hides the label and ordinals 1 to 3 show the image from getLabelImage. Any
            // later enum constant throws.
            when (symbol.holdingLabel.ordinal) {
                0 -> {
                    bind.ivHoldingsLabel.visibility = View.GONE
                }

                1, 2, 3 -> {
                    bind.ivHoldingsLabel.visibility = View.VISIBLE
                    bind.ivHoldingsLabel.setImageResource(symbol.getLabelImage(symbol.holdingLabel))
                }

                else -> throw NoWhenBranchMatchedException()
            }
            // Any language code starting with "ar", in any case, keeps the label upright. All
            // other languages rotate it 90 degrees.
            if (AppState.instance.getSelectedLanguage().startsWith("ar", true) == true) {
                bind.ivHoldingsLabel.rotation = 0f
            } else {
                bind.ivHoldingsLabel.rotation = 90f
            }
        } else if (viewHolder is LandscapeViewHolder) {
            // The landscape row is filled in much the same way, but with different fields and a
            // different order of steps.
            val bind = viewHolder.binding
            val symbol = filteredSymbols[position]

            bind.symbolText.text = symbol.name
            bind.askText.text = String.format(
                Locale.US,
                "%." + symbol.decimalDigits + "f",
                symbol.askWithSpread
            )
            bind.bidText.text = String.format(
                Locale.US,
                "%." + symbol.decimalDigits + "f",
                symbol.bidWithSpread
            )
            bind.bidText.setTextColor(symbol.getTextColor(symbol.bidChangeStatus))
            bind.askText.setTextColor(symbol.getTextColor(symbol.askChangeStatus))
            // The time string is shown exactly as the symbol holds it, with no formatting.
            bind.timeText.text = symbol.time

            // Low and high use the same decimalDigits pattern as bid and ask.
            bind.lowText.text = String.format(
                Locale.US,
                "%." + symbol.decimalDigits + "f",
                symbol.low
            )

            bind.highText.text = String.format(
                Locale.US,
                "%." + symbol.decimalDigits + "f",
                symbol.high
            )

            val checked = symbol.isChecked
            bind.ibCheck.isChecked = checked
            val listener = viewHolder.listener
            bind.ibCheck.setOnClickListener(ClickDispatcher(viewHolder, symbol, listener, 5))

            // As in portrait: Trade opens the symbol's trade screen, the e-shop button its sheet.
            val tradeListener = SymbolClickListener3(symbol, 0)
            bind.btnTrade.setOnClickListener(tradeListener)

            val rowListener = SymbolClickListener3(symbol, 1)
            bind.btnEsouk.setOnClickListener(rowListener)

            // Lock the first symbol as checked
            if (listener.filteredSymbols.indexOf(symbol) == 0 && listener.groupMode <= 1) {
                bind.ibCheck.visibility = View.GONE
                symbol.isChecked = true
            }

            // Show Positions as checked
            if (TradeManager.positions.any { it.symbol?.name.equals(symbol.name) }) {
                bind.ibCheck.visibility = View.GONE
                symbol.isChecked = true
            }

            // With no buy or sell panels, the one-click tint goes onto the bid and ask text views'
            // own backgrounds.
            val isOneClickEnabled = listener.oneClickEnabled

            if (isOneClickEnabled) {
                bind.bidText.setTextColor(Color.WHITE)
                bind.askText.setTextColor(Color.WHITE)
                bind.bidText.setBackgroundResource(R.drawable.one_click_button_bg)
                bind.askText.setBackgroundResource(R.drawable.one_click_button_bg)

                bind.bidText.background.setColorFilter(
                    symbol.getButtonColor(symbol.bidChangeStatus),
                    PorterDuff.Mode.SRC_IN
                )
                bind.askText.background.setColorFilter(
                    symbol.getButtonColor(symbol.askChangeStatus),
                    PorterDuff.Mode.SRC_IN
                )
                // The policy block below runs later and decides the final clBottom visibility.
                bind.clBottom.visibility = View.GONE
            } else {
                // Clearing both backgrounds keeps a recycled row from keeping its one-click tint.
                bind.bidText.setBackgroundResource(0)
                bind.askText.setBackgroundResource(0)
            }

            // Here the check-box block runs after the lock and position checks. With
            // showCheckBoxes on, ibCheck is shown except for the locked first symbol and held
            // symbols, which stay hidden as in the portrait branch.
            if (listener.showCheckBoxes) {
                bind.imgSort.visibility = View.VISIBLE
                if ((listener.filteredSymbols.indexOf(symbol) != 0 || listener.groupMode > 1) &&
                    TradeManager.positions.none { it.symbol?.name.equals(symbol.name) }
                ) {
                    bind.ibCheck.visibility = View.VISIBLE
                }

                if (listener.oneClickEnabled) {
                    bind.askText.background.setColorFilter(
                        Color.TRANSPARENT,
                        PorterDuff.Mode.SRC_IN
                    )
                    bind.bidText.background.setColorFilter(
                        Color.TRANSPARENT,
                        PorterDuff.Mode.SRC_IN
                    )
                }

                // In check-box mode all four numbers use color_text, overriding both the change
                // colors and the one-click white.
                bind.askText.setTextColor(AppUtils.getAppContext().getColor(R.color.color_text))
                bind.bidText.setTextColor(AppUtils.getAppContext().getColor(R.color.color_text))
                bind.lowText.setTextColor(AppUtils.getAppContext().getColor(R.color.color_text))
                bind.highText.setTextColor(AppUtils.getAppContext().getColor(R.color.color_text))
            } else {
                bind.imgSort.visibility = View.GONE
                bind.ibCheck.visibility = View.GONE
            }

            val policy = symbol.currencyPolicy
            val isAllowedBuy = policy?.buyOnly ?: true
            val isAllowedSell = policy?.sellOnly ?: true

            // Same buy and sell test as portrait, but the landscape row has no cart or ESouq
            // check.
            if ((symbol.buyOnly && isAllowedBuy || symbol.sellOnly && isAllowedSell) && !symbol.closed) {
                val isPhysical = AppUtils.getPrefs().pull("isPhysical", false)
                if (isPhysical) {
                    bind.clBottom.visibility = View.VISIBLE
                } else {
                    bind.clBottom.visibility = View.GONE
                }
            } else {
                bind.clBottom.visibility = View.GONE
            }
        }
    }

    override fun getFilter(): Filter {
        // Each call builds a new AccountFilter that receives this adapter.
        return AccountFilter(this, 8)
    }
}
