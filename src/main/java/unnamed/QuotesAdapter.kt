/*
 * Shows a list of trading symbols as quote rows with bid and ask prices, spread, low/high, time
 * and optional open/close/last values, in one of two row layouts, with search filtering and
 * drag-to-reorder. updateSymbols stores the full list in allSymbols, reapplies the current
 * searchQuery to build filteredSymbols, and hands copies to the base adapter's dataSet.
 * AccountFilter repeats that filtering off the main thread and publishes into filteredSymbols and
 * dataSet. Binding reads each row's symbol from filteredSymbols by position, not from the bound
 * item, so both lists must keep the same order. useOctLayout is read only when rows are created;
 * checkable and groupingLevel are read on every bind.
 */
package unnamed

import android.graphics.Color
import android.graphics.PorterDuff
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.annotation.Nullable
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
import kotlin.math.roundToInt
import androidx.viewbinding.ViewBindings

/**
 * Adapter over Symbol rows that starts with an empty list and also serves as a Filterable source
 * for search. The three handler parameters all take a QuotesFragment, but the code shown never
 * reads them.
 */
class QuotesAdapter(
    val clickHandler: QuotesFragment,
    val checkHandler: QuotesFragment,
    val dragHandler: QuotesFragment
) : DragDropSwipeAdapter<Symbol, DragDropSwipeAdapter.ViewHolder>(ArrayList()), Filterable {

    /**
     * Read only in onCreateViewHolder, so changing it affects only view holders created
     * afterwards; existing holders keep their layout.
     */
    var useOctLayout = false
    /**
     * When true, every bind shows the checkbox and sort image, and list updates force
     * notifyDataSetChanged; in the extended layout it also clears the buy/sell tints.
     */
    var checkable = false
    /**
     * Set through setGrouping. A value of 0 or 1 makes the first filtered row always checked, with
     * its checkbox hidden.
     */
    var groupingLevel = 0

    companion object {

        /**
         * Formats a price string by splitting it into three size zones: a leading part at 0.66, a
         * two-character middle at full size, and a trailing tail at 0.5. For "1.23456": dotPos=1
         * and fLen=6, so decStartPos=4, giving "1.23" small, "45" full size and "6" half size. An
         * empty string shows "0.00".
         */
        fun setPriceText(tv: TextView, price: String) {
            // Empty input would make the index maths below go negative, so it is replaced by a
            // fixed placeholder.
            if (price.isEmpty()) {
                tv.text = "0.00"
                return
            }
            val sSpannableString = SpannableString(price)
            // Strings of one or two characters, and three-character strings that contain a dot,
            // are shown without any size spans.
            if (price.length > 2 && !(price.length <= 3 && price.contains(".", false))) {
                val dotPos = price.indexOf('.', 0)
                // fLen is where the half-size tail starts. The tail is normally the last
                // character, but it becomes the last two when the dot is second from the end. For
                // "12.5": dotPos=2=length-2, so fLen=2 and "12" is full size while ".5" is half
                // size.
                val fLen = if (dotPos == price.length - 2) price.length - 2 else price.length - 1
                var decStartPos = fLen - 2
                // If the dot falls inside the two-character full-size zone, that zone widens by
                // one so it still holds two digits. For "123.45": fLen=5, decStartPos starts at 3,
                // the dot is at 3, so decStartPos becomes 2 and "3.4" is full size.
                if (dotPos >= decStartPos && dotPos < fLen) {
                    decStartPos = fLen - 3
                }
                // Clamps for short inputs where fLen-2 or fLen-3 would fall before the start of
                // the string.
                if (decStartPos < 0) {
                    decStartPos = 0
                }
                val fPart = price.substring(fLen, price.length)
                val intPart = price.substring(decStartPos, decStartPos + fLen - decStartPos)
                val dotStr = if (decStartPos > 0) price.substring(0, decStartPos) else ""
                // With decStartPos at 0, this span is empty and the whole string before fLen is
                // full size.
                sSpannableString.setSpan(RelativeSizeSpan(0.66f), 0, decStartPos, 0)
                sSpannableString.setSpan(RelativeSizeSpan(1.0f), decStartPos, fLen, 0)
                sSpannableString.setSpan(
                    RelativeSizeSpan(0.5f),
                    fLen,
                    price.length,
                    0
                )
            }
            // Short or unsplittable strings reach this line with no spans and are shown as plain
            // text.
            tv.text = sSpannableString
        }
    }

    @NonNull
    override fun getViewHolder(itemView: View): ViewHolder {
        TODO("Not yet implemented")
    }

    /**
     * Inflates the extended layout when useOctLayout is on and the saved username is not in the
     * current server's quotes-only list (compared case-insensitively); every other case gets the
     * compact layout. Each branch checks that all of its required child views exist before
     * building a binding. A missing view throws a NullPointerException naming that view's
     * resource.
     */
    @NonNull
    override fun onCreateViewHolder(
        @NonNull parent: ViewGroup,
        viewType: Int
    ): DragDropSwipeAdapter.ViewHolder {
        // Both conditions must hold. A quotes-only user always gets the compact row, even with
        // useOctLayout set.
        if (useOctLayout && !ServerRepository.currentServer.quotesOnlyUsers.contains(
                AppUtils.getPrefs().pull("username", ""), ignoreCase = true
            )
        ) {
            // Rows are inflated with attachToRoot false, because the recycler attaches item views
            // itself.
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.quotes_advanced_oct_item,
                parent, false
            )
            // Required views are looked up in turn; the first missing one is reported
            var missingId = R.id.cl_buy
            // The do/while(false) runs once. Any break jumps to the throw below, with missingId
            // still holding the ID that failed, so each missingId assignment must come before its
            // lookup.
            do {
                val clBuy = ViewFinder.findById<ConstraintLayout>(missingId, view) ?: break
                missingId = R.id.cl_extra
                // Lookups whose result is discarded only confirm that the view exists; the binding
                // does not hold them.
                ViewFinder.findById<ConstraintLayout>(missingId, view) ?: break
                missingId = R.id.cl_name
                ViewFinder.findById<ConstraintLayout>(missingId, view) ?: break
                missingId = R.id.cl_sell
                val clSell = ViewFinder.findById<ConstraintLayout>(missingId, view) ?: break
                missingId = R.id.ib_check
                val ibCheck = ViewFinder.findById<AppCompatCheckBox>(missingId, view) ?: break
                missingId = R.id.img_sort
                val imgSort = ViewFinder.findById<ImageView>(missingId, view) ?: break
                missingId = R.id.left_guideline
                ViewFinder.findById<Guideline>(missingId, view) ?: break
                missingId = R.id.left_guideline_cl_extra
                ViewFinder.findById<Guideline>(missingId, view) ?: break
                missingId = R.id.right_guideline
                ViewFinder.findById<Guideline>(missingId, view) ?: break
                missingId = R.id.right_guideline_cl_extra
                ViewFinder.findById<Guideline>(missingId, view) ?: break
                missingId = R.id.rowColorBar
                val rowColorBar = ViewFinder.findById<View>(missingId, view) ?: break
                missingId = R.id.tv_ask
                val tvAsk = ViewFinder.findById<TextView>(missingId, view) ?: break
                missingId = R.id.tv_bid
                val tvBid = ViewFinder.findById<TextView>(missingId, view) ?: break
                missingId = R.id.tv_buy_label
                val tvBuyLabel = ViewFinder.findById<TextView>(missingId, view) ?: break
                missingId = R.id.tv_extraChange
                val tvExtraChange = ViewFinder.findById<TextView>(missingId, view) ?: break
                missingId = R.id.tv_extraClose
                val tvExtraClose = ViewFinder.findById<TextView>(missingId, view) ?: break
                missingId = R.id.tv_extraLast
                val tvExtraLast = ViewFinder.findById<TextView>(missingId, view) ?: break
                missingId = R.id.tv_extraOpen
                val tvExtraOpen = ViewFinder.findById<TextView>(missingId, view) ?: break
                missingId = R.id.tv_high
                val tvHigh = ViewFinder.findById<TextView>(missingId, view) ?: break
                missingId = R.id.tv_low
                val tvLow = ViewFinder.findById<TextView>(missingId, view) ?: break
                missingId = R.id.tv_sell_label
                val tvSellLabel = ViewFinder.findById<TextView>(missingId, view) ?: break
                missingId = R.id.tv_spread
                val tvSpread = ViewFinder.findById<TextView>(missingId, view) ?: break
                missingId = R.id.tv_symbol
                val tvSymbol = ViewFinder.findById<TextView>(missingId, view) ?: break
                missingId = R.id.tv_time
                val tvTime = ViewFinder.findById<TextView>(missingId, view) ?: break
                // Returning from inside the loop skips the throw. The root view is cast to
                // ConstraintLayout, so the layout's root must be of that type.
                return ExtendedViewHolder(
                    this,
                    QuotesAdvancedOctItemBinding(
                        view as ConstraintLayout, clBuy, clSell, ibCheck, imgSort, rowColorBar,
                        tvAsk, tvBid, tvBuyLabel, tvExtraChange, tvExtraClose, tvExtraLast,
                        tvExtraOpen, tvHigh, tvLow, tvSellLabel, tvSpread, tvSymbol, tvTime
                    )
                )
            } while (false)
            // Reached only through a break. getResourceName turns missingId into its resource name
            // for the message.
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.quotes_advanced_item,
            parent, false
        )
        // Same lookup pattern as the extended branch, but it also needs the holdings label image
        // and does not use the buy/sell containers, labels or the extra-panel guidelines.
        var missingId = R.id.cl_extra
        do {
            ViewFinder.findById<ConstraintLayout>(missingId, view) ?: break
            missingId = R.id.cl_name
            ViewFinder.findById<ConstraintLayout>(missingId, view) ?: break
            missingId = R.id.ib_check
            val ibCheck = ViewFinder.findById<AppCompatCheckBox>(missingId, view) ?: break
            missingId = R.id.img_sort
            val imgSort = ViewFinder.findById<ImageView>(missingId, view) ?: break
            missingId = R.id.iv_holdings_label
            val ivHoldingsLabel = ViewFinder.findById<AppCompatImageView>(missingId, view) ?: break
            missingId = R.id.left_guideline
            ViewFinder.findById<Guideline>(missingId, view) ?: break
            missingId = R.id.right_guideline
            ViewFinder.findById<Guideline>(missingId, view) ?: break
            missingId = R.id.rowColorBar
            val rowColorBar = ViewFinder.findById<View>(missingId, view) ?: break
            missingId = R.id.tv_ask
            val tvAsk = ViewFinder.findById<TextView>(missingId, view) ?: break
            missingId = R.id.tv_bid
            val tvBid = ViewFinder.findById<TextView>(missingId, view) ?: break
            missingId = R.id.tv_extraChange
            val tvExtraChange = ViewFinder.findById<TextView>(missingId, view) ?: break
            missingId = R.id.tv_extraClose
            val tvExtraClose = ViewFinder.findById<TextView>(missingId, view) ?: break
            missingId = R.id.tv_extraLast
            val tvExtraLast = ViewFinder.findById<TextView>(missingId, view) ?: break
            missingId = R.id.tv_extraOpen
            val tvExtraOpen = ViewFinder.findById<TextView>(missingId, view) ?: break
            missingId = R.id.tv_high
            val tvHigh = ViewFinder.findById<TextView>(missingId, view) ?: break
            missingId = R.id.tv_low
            val tvLow = ViewFinder.findById<TextView>(missingId, view) ?: break
            missingId = R.id.tv_spread
            val tvSpread = ViewFinder.findById<TextView>(missingId, view) ?: break
            missingId = R.id.tv_symbol
            val tvSymbol = ViewFinder.findById<TextView>(missingId, view) ?: break
            missingId = R.id.tv_time
            val tvTime = ViewFinder.findById<TextView>(missingId, view) ?: break
            // The compact binding holds fewer views than the extended one; onBindViewHolder tells
            // the two apart by holder type.
            return CompactViewHolder(
                this,
                QuotesAdvancedItemBinding(
                    view as ConstraintLayout, ibCheck, imgSort, ivHoldingsLabel, rowColorBar,
                    tvAsk, tvBid, tvExtraChange, tvExtraClose, tvExtraLast, tvExtraOpen,
                    tvHigh, tvLow, tvSpread, tvSymbol, tvTime
                )
            )
        } while (false)
        // Reached only through a break in the compact lookup chain.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * Returns the view that starts a drag for this row. Holders of any other type return null, so
     * those rows cannot be dragged by touch.
     */
    @Nullable
    override fun getViewToTouchToStartDraggingItem(
        @NonNull item: Symbol,
        @NonNull viewHolder: ViewHolder,
        position: Int
    ): View? {
        return when (viewHolder) {
            is CompactViewHolder -> {
                viewHolder.dragHandle
            }
            is ExtendedViewHolder -> {
                viewHolder.dragHandle
            }
            else -> {
                null
            }
        }
    }

    /**
     * Replaces the full symbol list and rebuilds the visible one using the last search query. The
     * lock on allSymbols matches the snapshot taken in AccountFilter.performFiltering, which can
     * run on another thread.
     */
    fun updateSymbols(accountStateModel: List<Symbol>) {
        synchronized(allSymbols) {
            allSymbols.clear()
            allSymbols.addAll(accountStateModel)
        }

        // A new list is created instead of clearing the old one, because filteredSymbols may still
        // point at allSymbols (its initial value) or at a list the filter published.
        filteredSymbols = ArrayList()
        for (symbol: Symbol in accountStateModel) {
            // Matching is a case-insensitive substring test on the name. An empty or
            // whitespace-only query trims to "" and matches every symbol.
            if (symbol.name.lowercase(Locale.ROOT).contains(
                    searchQuery.lowercase(Locale.ROOT).trim(),
                    false
                )
            ) {
                filteredSymbols.add(symbol)
            }
        }

        // dataSet gets copies, while filteredSymbols keeps the original objects. isChecked changes
        // made during bind therefore land on the objects in allSymbols.
        dataSet = filteredSymbols.map { it.copy() }

        // notifyDataSetChanged is forced only in checkable mode; otherwise the rows are left to
        // whatever the base adapter does when dataSet is assigned.
        if (checkable) {
            notifyDataSetChanged()
        }
    }

    /**
     * Fills one row from filteredSymbols[position] rather than from item. The two branches repeat
     * the same steps for each holder type, except that the extended row uses tinted buy/sell
     * backgrounds instead of text colors, and has no holdings label.
     */
    override fun onBindViewHolder(
        item: Symbol,
        @NonNull viewHolder: ViewHolder,
        position: Int
    ) {
        // Guards against dataSet holding more rows than filteredSymbols; rows past the end are
        // left unbound and keep whatever a recycled view showed before.
        if (position < filteredSymbols.size) {
            if (viewHolder is CompactViewHolder) {
                val et = viewHolder
                // Symbol is taken by position from filteredSymbols, so any reordering of dataSet
                // that is not mirrored here shows the wrong symbol in that row.
                val symbol = filteredSymbols[position]
                val quotesItemBinding: QuotesAdvancedItemBinding = et.binding
                quotesItemBinding.tvSymbol.text = symbol.name

                // The format is built from decimalDigits. For example, 5 digits gives "%.5f", and
                // an ask of 1.234567 becomes "1.23457" before setPriceText sizes its digits.
                // Locale.US keeps the dot as the decimal separator, which setPriceText searches
                // for.
                setPriceText(quotesItemBinding.tvAsk, CoreUtils.safeFormatWithLocale(
                    Locale.US,
                    "%." + symbol.decimalDigits + "f",
                    symbol.askWithSpread
                )
                )

                setPriceText(quotesItemBinding.tvBid, CoreUtils.safeFormatWithLocale(
                    Locale.US,
                    "%." + symbol.decimalDigits + "f",
                    symbol.bidWithSpread
                )
                )
                quotesItemBinding.tvLow.text =
                    AppUtils.getAppContext()
                        .getString(R.string.symbol_low_format, symbol.low.toString())
                quotesItemBinding.tvHigh.text =
                    AppUtils.getAppContext()
                        .getString(R.string.symbol_high_format, symbol.high.toString())
                quotesItemBinding.tvTime.text = symbol.time
                // Spread expressed in points
                quotesItemBinding.tvSpread.text =
                    (Math.pow(10.0, symbol.decimalDigits.toDouble()) *
                            (symbol.askWithSpread - symbol.bidWithSpread)
                    ).roundToInt().toString()
                // An empty rowColor, or one that getCurrencyColor maps to null or "", hides the
                // color bar with INVISIBLE, so the bar keeps its space and rows stay aligned.
                if (symbol.rowColor.isNotEmpty()) {
                    val color = symbol.getCurrencyColor(symbol.rowColor)
                    if (color != null && color.isNotEmpty()) {
                        // The color value is prefixed with "#" and parsed. Color.parseColor throws
                        // IllegalArgumentException if the result is not a valid color string.
                        quotesItemBinding.rowColorBar.setBackgroundColor(Color.parseColor("#$color"))
                        quotesItemBinding.rowColorBar.visibility = View.VISIBLE
                    } else {
                        quotesItemBinding.rowColorBar.visibility = View.INVISIBLE
                    }
                } else {
                    quotesItemBinding.rowColorBar.visibility = View.INVISIBLE
                }
                // Bid and ask text colors come from each side's change status.
                quotesItemBinding.tvBid.setTextColor(symbol.getTextColor(symbol.bidChangeStatus))
                quotesItemBinding.tvAsk.setTextColor(symbol.getTextColor(symbol.askChangeStatus))
                val isSymbolChecked = symbol.isChecked
                // The checkbox is set from the symbol's stored state before the first-row and
                // open-position rules below may force isChecked to true.
                val chkCheckMarket = quotesItemBinding.ibCheck as AppCompatCheckBox
                chkCheckMarket.isChecked = isSymbolChecked
                // The last argument to ClickDispatcher is 3 here and 4 in the extended branch.
                chkCheckMarket.setOnClickListener(ClickDispatcher(et, symbol, this, 3))
                // In checkable mode the sort image and checkbox are shown; otherwise both are GONE
                // and take no space.
                val isSearch = checkable
                val ivEmoji = quotesItemBinding.imgSort
                if (isSearch) {
                    ivEmoji.visibility = View.VISIBLE
                    chkCheckMarket.visibility = View.VISIBLE
                } else {
                    ivEmoji.visibility = View.GONE
                    chkCheckMarket.visibility = View.GONE
                }

                // indexOf uses equals, so any symbol equal to the first filtered symbol also
                // matches. With grouping at 0 or 1, that row is forced checked and its box is
                // hidden, so it cannot be unchecked.
                if (filteredSymbols.indexOf(symbol) == 0) {
                    if (groupingLevel <= 1) {
                        chkCheckMarket.visibility = View.GONE
                        symbol.isChecked = true
                    }
                }

                // Any open trade with exactly the same name (case-sensitive) hides this row's
                // checkbox and marks the symbol checked. A trade with no symbol compares as not
                // equal.
                val positions = TradeManager.positions
                if (!positions.isEmpty()) {
                    for (trade in positions) {
                        if (trade.symbol?.name.equals(symbol.name, ignoreCase = false)) {
                            chkCheckMarket.visibility = View.GONE
                            symbol.isChecked = true
                            break
                        }
                    }
                }

                // Net change is formatted by the symbol itself; percent change always uses two
                // decimals in US format.
                quotesItemBinding.tvExtraChange.text = (AppUtils.getAppContext()
                    .getString(
                        R.string.symbol_change_format, symbol.formatPrice(symbol.netChg),
                        CoreUtils.safeFormatWithLocale(Locale.US, "%.2f", symbol.percentChg)
                    )
                )

                // The open/close/last texts are shown unless the "SHOW_HIDE_EXTRA" preference is
                // false; it defaults to true when unset.
                val isExpanded = (AppUtils.getPrefs().pull("SHOW_HIDE_EXTRA", true))
                val g = quotesItemBinding.tvExtraOpen
                val e = quotesItemBinding.tvExtraClose
                val f = quotesItemBinding.tvExtraLast
                if (isExpanded) {
                    g.visibility = View.VISIBLE
                    e.visibility = View.VISIBLE
                    f.visibility = View.VISIBLE
                    g.text =
                        AppUtils.getAppContext()
                            .getString(
                                R.string.symbol_open_format,
                                symbol.formatPrice(symbol.open)
                            )
                    e.text =
                        AppUtils.getAppContext()
                            .getString(
                                R.string.symbol_close_format,
                                symbol.formatPrice(symbol.close)
                            )
                    f.text =
                        AppUtils.getAppContext().getString(
                            R.string.symbol_last_format, symbol.formatPrice(
                                symbol.lastPrice
                            )
                        )
                } else {
                    g.visibility = View.GONE
                    e.visibility = View.GONE
                    f.visibility = View.GONE
                }

                // Each of the four holding labels is handled. NONE hides the image and takes no
                // space; the others show the drawable that getLabelImage returns for that label.
                val iv = quotesItemBinding.ivHoldingsLabel as AppCompatImageView
                when (symbol.holdingLabel) {
                    Symbol.HoldingLabel.NONE -> {
                        iv.visibility = View.GONE
                    }

                    Symbol.HoldingLabel.POSITION_BUY -> {
                        iv.visibility = View.VISIBLE
                        iv.setImageResource(symbol.getLabelImage(symbol.holdingLabel))
                    }

                    Symbol.HoldingLabel.POSITION_SELL -> {
                        iv.visibility = View.VISIBLE
                        iv.setImageResource(symbol.getLabelImage(symbol.holdingLabel))
                    }

                    Symbol.HoldingLabel.PENDING -> {
                        iv.visibility = View.VISIBLE
                        iv.setImageResource(symbol.getLabelImage(symbol.holdingLabel))
                    }
                }

                // The label is rotated 90 degrees except when the selected language is "ar".
                if (LocaleUtils.isLanguage(AppState.instance, "ar", true)) {
                    iv.rotation =
                        (0).toFloat()
                } else {
                    iv.rotation =
                        (90).toFloat()
                }
            } else if (viewHolder is ExtendedViewHolder) {
                // Extended row: same symbol lookup and text fields as the compact row, plus tinted
                // buy and sell containers.
                val quotesOctItemBinding = viewHolder.binding
                val symbol = filteredSymbols[position]
                quotesOctItemBinding.tvSymbol.text = symbol.name
                // The unary plus on decimalDigits leaves the value unchanged, so the format string
                // matches the compact row's.
                setPriceText(quotesOctItemBinding.tvAsk, CoreUtils.safeFormatWithLocale(
                    Locale.US,
                    "%." + +symbol.decimalDigits + "f",
                    symbol.askWithSpread
                )
                )
                setPriceText(quotesOctItemBinding.tvBid, CoreUtils.safeFormatWithLocale(
                    Locale.US,
                    "%." + +symbol.decimalDigits + "f",
                    symbol.bidWithSpread
                )
                )
                quotesOctItemBinding.tvLow.text =
                    AppUtils.getAppContext()
                        .getString(R.string.symbol_low_format, symbol.low.toString())
                quotesOctItemBinding.tvHigh.text =
                    AppUtils.getAppContext()
                        .getString(R.string.symbol_high_format, symbol.high.toString())
                quotesOctItemBinding.tvTime.text = symbol.time
                // Spread is the ask-bid gap scaled by 10^decimalDigits and rounded. For example,
                // with 5 digits, ask 1.23460 and bid 1.23450 give 0.0001 × 100000 = 10.
                quotesOctItemBinding.tvSpread.text =
                    (Math.pow(10.0, symbol.decimalDigits.toDouble()) *
                            (symbol.askWithSpread - symbol.bidWithSpread)
                    ).roundToInt().toString()
                // SRC_IN replaces the background's color while keeping its shape and alpha, so the
                // container takes the status color. Sell follows bid and buy follows ask.
                quotesOctItemBinding.clSell.getBackground()
                    .setColorFilter(
                        symbol.getButtonColor(symbol.bidChangeStatus),
                        PorterDuff.Mode.SRC_IN
                    )
                quotesOctItemBinding.clBuy.getBackground()
                    .setColorFilter(
                        symbol.getButtonColor(symbol.askChangeStatus),
                        PorterDuff.Mode.SRC_IN
                    )
                val isSymbolChecked = symbol.isChecked
                val chkCheckMarket = quotesOctItemBinding.ibCheck
                chkCheckMarket.isChecked = isSymbolChecked
                // The checkbox click goes through ClickDispatcher with this holder and symbol.
                chkCheckMarket.setOnClickListener(ClickDispatcher(viewHolder, symbol, this, 4))
                if (symbol.rowColor.isNotEmpty()) {
                    val color = symbol.getCurrencyColor(symbol.rowColor)
                    if (color != null && color.isNotEmpty()) {
                        quotesOctItemBinding.rowColorBar.setBackgroundColor(Color.parseColor("#$color"))
                        quotesOctItemBinding.rowColorBar.visibility = View.VISIBLE
                    } else {
                        quotesOctItemBinding.rowColorBar.visibility = View.INVISIBLE
                    }
                } else {
                    quotesOctItemBinding.rowColorBar.visibility = View.INVISIBLE
                }
                val isSearch = checkable
                val ivEmoji = quotesOctItemBinding.imgSort
                val tvName = quotesOctItemBinding.tvSellLabel
                // In checkable mode the tints set above are overwritten. SRC_IN with color 0 makes
                // both backgrounds transparent, so this step must come after the status tint.
                if (isSearch) {
                    ivEmoji.visibility = View.VISIBLE
                    chkCheckMarket.visibility = View.VISIBLE
                    quotesOctItemBinding.clSell.getBackground().setColorFilter(
                        0,
                        PorterDuff.Mode.SRC_IN
                    )
                    quotesOctItemBinding.clBuy.getBackground().setColorFilter(
                        0,
                        PorterDuff.Mode.SRC_IN
                    )
                    // With transparent backgrounds, text color follows the theme: white in dark
                    // mode, black otherwise.
                    if (AppUtils.isDarkMode()) {
                        quotesOctItemBinding.tvAsk.setTextColor(
                            AppUtils.getAppContext()
                                .getColor(R.color.white)
                        )
                        quotesOctItemBinding.tvBid.setTextColor(
                            AppUtils.getAppContext()
                                .getColor(R.color.white)
                        )
                        quotesOctItemBinding.tvLow.setTextColor(
                            AppUtils.getAppContext()
                                .getColor(R.color.white)
                        )
                        quotesOctItemBinding.tvHigh.setTextColor(
                            AppUtils.getAppContext()
                                .getColor(R.color.white)
                        )
                        quotesOctItemBinding.tvBuyLabel.setTextColor(
                            AppUtils.getAppContext()
                                .getColor(R.color.white)
                        )
                        tvName.setTextColor(
                            AppUtils.getAppContext()
                                .getColor(R.color.white)
                        )
                    } else {
                        quotesOctItemBinding.tvAsk.setTextColor(
                            AppUtils.getAppContext()
                                .getColor(R.color.black)
                        )
                        quotesOctItemBinding.tvBid.setTextColor(
                            AppUtils.getAppContext()
                                .getColor(R.color.black)
                        )
                        quotesOctItemBinding.tvLow.setTextColor(
                            AppUtils.getAppContext()
                                .getColor(R.color.black)
                        )
                        quotesOctItemBinding.tvHigh.setTextColor(
                            AppUtils.getAppContext()
                                .getColor(R.color.black)
                        )
                        quotesOctItemBinding.tvBuyLabel.setTextColor(
                            AppUtils.getAppContext()
                                .getColor(R.color.black)
                        )
                        tvName.setTextColor(
                            AppUtils.getAppContext()
                                .getColor(R.color.black)
                        )
                    }
                } else {
                    // Outside checkable mode the tinted backgrounds stay, and all price and label
                    // texts are white on them.
                    ivEmoji.visibility = View.GONE
                    chkCheckMarket.visibility = View.GONE
                    quotesOctItemBinding.tvAsk.setTextColor(
                        AppUtils.getAppContext()
                            .getColor(R.color.white)
                    )
                    quotesOctItemBinding.tvBid.setTextColor(
                        AppUtils.getAppContext()
                            .getColor(R.color.white)
                    )
                    quotesOctItemBinding.tvLow.setTextColor(
                        AppUtils.getAppContext()
                            .getColor(R.color.white)
                    )
                    quotesOctItemBinding.tvHigh.setTextColor(
                        AppUtils.getAppContext()
                            .getColor(R.color.white)
                    )
                    quotesOctItemBinding.tvBuyLabel.setTextColor(
                        AppUtils.getAppContext()
                            .getColor(R.color.white)
                    )
                    tvName.setTextColor(
                        AppUtils.getAppContext()
                            .getColor(R.color.white)
                    )
                }
                // Same first-row rule as the compact branch: with grouping at 0 or 1 the first
                // symbol is forced checked.
                if (filteredSymbols.indexOf(symbol) == 0) {
                    if (groupingLevel <= 1) {
                        chkCheckMarket.visibility = View.GONE
                        symbol.isChecked = true
                    }
                }
                // Same open-position rule as the compact branch: a matching trade hides the box
                // and forces the symbol checked.
                val positions = TradeManager.positions
                if (!positions.isEmpty()) {
                    for (trade in positions) {
                        if (trade.symbol?.name.equals(
                                symbol.name,
                                ignoreCase = false
                            )
                        ) {
                            chkCheckMarket.visibility = View.GONE
                            symbol.isChecked = true
                            break
                        }
                    }
                }

                quotesOctItemBinding.tvExtraChange.text =
                    AppUtils.getAppContext().getString(
                        R.string.symbol_change_format, symbol.formatPrice(symbol.netChg),
                        CoreUtils.safeFormatWithLocale(Locale.US, "%.2f", symbol.percentChg)
                    )

                // Same "SHOW_HIDE_EXTRA" preference as the compact row, defaulting to shown.
                val isExtended = (AppUtils.getPrefs().pull("SHOW_HIDE_EXTRA", true))
                val g = quotesOctItemBinding.tvExtraOpen
                val e = quotesOctItemBinding.tvExtraClose
                val f = quotesOctItemBinding.tvExtraLast
                if (isExtended) {
                    g.visibility = View.VISIBLE
                    e.visibility = View.VISIBLE
                    f.visibility = View.VISIBLE
                    g.text =
                        AppUtils.getAppContext()
                            .getString(
                                R.string.symbol_open_format,
                                symbol.formatPrice(symbol.open)
                            )
                    e.text =
                        AppUtils.getAppContext()
                            .getString(
                                R.string.symbol_close_format,
                                symbol.formatPrice(symbol.close)
                            )
                    f.text =
                        AppUtils.getAppContext().getString(
                            R.string.symbol_last_format, symbol.formatPrice(
                                symbol.lastPrice
                            )
                        )
                } else {
                    g.visibility = View.GONE
                    e.visibility = View.GONE
                    f.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The base adapter uses this callback to compare the old and new dataSet lists when rows
     * change.
     */
    override fun createDiffUtil(
        @NonNull oldList: List<Symbol>,
        @NonNull newList: List<Symbol>
    ): DragDropSwipeDiffCallback<Symbol> {
        return SymbolDiffCallback(oldList, newList)
    }

    /**
     * Last text given to the filter. updateSymbols reapplies it, so new data keeps the current
     * search. It starts empty, which matches every symbol.
     */
    var searchQuery: String = ""

    /**
     * Each call returns a new AccountFilter bound to this adapter.
     */
    override fun getFilter(): Filter {
        return AccountFilter(this)
    }

    /**
     * Filters allSymbols by name. Android's Filter runs performFiltering on a worker thread and
     * publishResults on the main thread.
     */
    internal inner class AccountFilter(private val adapter: QuotesAdapter) :
        Filter() {

        /**
         * Works on a snapshot of allSymbols and never changes the adapter's lists itself.
         */
        override fun performFiltering(query: CharSequence?): FilterResults {
            // Stored before filtering, so a later updateSymbols applies the same query. A null
            // query is stored as "".
            searchQuery = query?.toString() ?: ""
            var filteredList: ArrayList<Symbol> =
                ArrayList()
            val results = FilterResults()
            // Copying under the same lock that updateSymbols holds keeps a concurrent replace from
            // being seen half done.
            val symbols = synchronized(allSymbols) { ArrayList(allSymbols) }

            // A null or empty query returns every symbol.
            if (query.isNullOrEmpty()) {
                filteredList = ArrayList(symbols)
            } else {
                // The trimmed, lowercased query is matched as a substring of the name. A
                // whitespace-only query becomes "" and matches everything.
                val filterPattern = query.toString().lowercase(Locale.ROOT).trim()
                for (item in symbols) {
                    if (item.name.lowercase(Locale.ROOT).contains(
                            filterPattern, ignoreCase = true
                        ) == true
                    ) {
                        filteredList.add(item)
                    }
                }
            }

            // Only values is set; count stays at its default.
            results.values = filteredList
            return results
        }

        /**
         * Runs on the main thread. It swaps in the filtered list and pushes it to the adapter.
         */
        override fun publishResults(
            constraint: CharSequence?,
            results: FilterResults
        ) {
            // The cast relies on performFiltering always putting an ArrayList<Symbol> into values.
            filteredSymbols =
                results.values as ArrayList<Symbol>
            // Builds a new list holding the same objects, not copies, unlike updateSymbols, which
            // gives dataSet copies.
            val filteredCopies = ArrayList<Symbol>()
            for (symbol: Symbol in filteredSymbols) {
                filteredCopies.add(symbol)
            }
            // dataSet and filteredSymbols now hold the same symbols in the same order, which
            // onBindViewHolder relies on.
            adapter.dataSet = filteredCopies

            // As in updateSymbols, a full refresh is forced only in checkable mode.
            if (adapter.checkable)
                adapter.notifyDataSetChanged()
        }
    }

    /**
     * Master list of every symbol. It is replaced in place, and only while its own lock is held,
     * by updateSymbols, and read by the filter through a locked copy.
     */
    val allSymbols: ArrayList<Symbol> = arrayListOf()
    /**
     * Starts as the very same list object as allSymbols, until updateSymbols or publishResults
     * assigns a separate list.
     */
    var filteredSymbols: ArrayList<Symbol> = allSymbols

    /**
     * Stores the requested level only when the "isQuoteGrouping" preference is true; otherwise
     * grouping is 0, which also turns on the first-row rule in bind.
     */
    fun setGrouping(level: Int) {
        groupingLevel =
            if (!AppUtils.getPrefs()
                    .pull("isQuoteGrouping", false)
            ) 0 else level

    }

    /**
     * Compares rows for the base adapter's diff.
     */
    class SymbolDiffCallback(
        oldItems: List<Symbol>,
        newItems: List<Symbol>
    ) : DragDropSwipeDiffCallback<Symbol>(oldItems, newItems) {

        override fun isSameItem(
            oldItem: Symbol,
            newItem: Symbol
        ): Boolean {
            // Rows are matched by id, so a symbol whose other fields changed still counts as
            // the same item.
            return oldItem.id == newItem.id
        }

        /**
         * Uses the symbol's equals, so any change it compares, such as a price or isChecked,
         * counts as changed content and causes that row to be rebound.
         */
        override fun isSameContent(
            oldItem: Symbol,
            newItem: Symbol
        ): Boolean {
            return oldItem == newItem
        }
    }
}
