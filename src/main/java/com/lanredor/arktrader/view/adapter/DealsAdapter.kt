/*
 * Runs the deals list by keeping its rows in an AsyncListDiffer and building one of four holder
 * kinds from each row's DealsItemType ordinal: trade row, position header, order header or empty
 * row. New data enters through submitFilteredTrades, which keeps trades whose symbol name matches
 * filterText, copies display fields onto them, saves the layout manager state and submits the list
 * to the differ. Binding fills rows from Trade objects and wires click listeners. It also records
 * TapTarget prompts in introTargets, which showIntroHeader later plays. Checkbox state lives on
 * each Trade's isChecked, and uncheckTrades clears it for the whole list.
 */
package com.lanredor.arktrader.view.adapter

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.lanredor.arktrader.data.global.DealsItemType
import com.lanredor.arktrader.data.model.Trade
import com.lanredor.arktrader.view.BaseActivity
import com.lanredor.arktrader.view.fragment.DealsFragment
import com.capitalbazaar500app.capitalbazaar500.R
import com.getkeepsafe.taptargetview.TapTarget
import java.util.Locale
import unnamed.ClickHandler
import unnamed.ComparatorHolder
import unnamed.AccountFilter
import unnamed.AppUtils
import unnamed.CheckedChangeListener
import unnamed.HeaderBinding
import unnamed.HistoryLongClickListener
import unnamed.ItemNoPositionBinding
import unnamed.ListCommitCallback
import unnamed.OrderHeaderViewHolder
import unnamed.PositionHeaderViewHolder
import unnamed.PositionItemBinding
import unnamed.RowActionListener
import unnamed.SelectClickListener
import unnamed.SimpleViewHolder
import unnamed.TradeViewHolder
import unnamed.ServerRepository
import androidx.viewbinding.ViewBindings
import unnamed.ViewFinder

/**
 * The four listener parameters all take the same DealsFragment type, and actionListener is also
 * exposed as fragment.
 */
class DealsAdapter(
    val recyclerView: RecyclerView,
    val tradeListener: DealsFragment,
    val positionListener: DealsFragment,
    val orderListener: DealsFragment,
    val actionListener: DealsFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * The single source of rows for every count, type and bind lookup. Its updates reach this
     * adapter through AdapterListUpdateCallback, and ComparatorHolder decides item identity and
     * content equality for the diff.
     */
    @JvmField
    val differ: AsyncListDiffer<Trade> = AsyncListDiffer(
        AdapterListUpdateCallback(this),
        AsyncDifferConfig.Builder(ComparatorHolder()).build()
    )

    /** The differ, for the row holders that ask for it by its getter. */
    fun getDiffer(): AsyncListDiffer<Trade> = differ
    /**
     * Captured from the layout manager just before each submit. It stays null if no layout manager
     * is attached at that moment.
     */
    var savedLayoutState: Parcelable? = null
    var trades = ArrayList<Trade>()
    /**
     * Compared after lowercasing with Locale.ROOT on both sides, so matching ignores case.
     */
    var filterText: String = ""
    @JvmField
    val columnCount: Int = 2

    /** The deals screen, as the header's select action (ClickHandler) reads it. */
    @JvmField
    val fragment: DealsFragment = actionListener
    /**
     * Index 0 holds the select-position header prompt and index 1 holds the prompt on the row at
     * position 1; later binds replace the entry already at an index.
     */
    val introTargets = ArrayList<TapTarget>()
    /**
     * The ordinal must line up with the when branches in onCreateViewHolder (0 trade row, 1
     * position header, 2 order header, 3 empty row), so reordering DealsItemType changes which
     * layout each row gets.
     */
    override fun getItemViewType(position: Int): Int {
        return differ.currentList[position].itemType.ordinal
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type outside 0 to 3 throws IllegalArgumentException.
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.position_item, parent, false)
                // id of the first required child that could not be found
                var missingId = R.id.cb_position
                // return@bind only leaves this block and falls through to the throw below; the
                // return inside run exits onCreateViewHolder only after every lookup succeeds.
                run bind@{
                    val cbPosition = ViewFinder.find(R.id.cb_position, view) as AppCompatCheckBox? ?: return@bind
                    missingId = R.id.center_guideline
                    // Several lookups here only check that the view exists; their results are not
                    // passed to the binding.
                    ViewFinder.find(R.id.center_guideline, view) as Guideline? ?: return@bind
                    // The inflated root must be a ConstraintLayout, otherwise this cast throws
                    // ClassCastException.
                    val root = view as ConstraintLayout
                    missingId = R.id.cl_time
                    ViewFinder.find(R.id.cl_time, view) as ConstraintLayout? ?: return@bind
                    missingId = R.id.label_comm
                    val labelComm = ViewFinder.find(R.id.label_comm, view) as TextView? ?: return@bind
                    missingId = R.id.label_sl
                    ViewFinder.find(R.id.label_sl, view) as TextView? ?: return@bind
                    missingId = R.id.label_ticket
                    ViewFinder.find(R.id.label_ticket, view) as TextView? ?: return@bind
                    missingId = R.id.label_tp
                    ViewFinder.find(R.id.label_tp, view) as TextView? ?: return@bind
                    missingId = R.id.layout_bottom
                    val layoutBottom = ViewFinder.find(R.id.layout_bottom, view) as ConstraintLayout? ?: return@bind
                    missingId = R.id.layout_main
                    ViewFinder.find(R.id.layout_main, view) as ConstraintLayout? ?: return@bind
                    missingId = R.id.tv_comment
                    val tvComment = ViewFinder.find(R.id.tv_comment, view) as TextView? ?: return@bind
                    missingId = R.id.tv_commission
                    val tvCommission = ViewFinder.find(R.id.tv_commission, view) as TextView? ?: return@bind
                    missingId = R.id.tv_expiry
                    val tvExpiry = ViewFinder.find(R.id.tv_expiry, view) as TextView? ?: return@bind
                    missingId = R.id.tv_name
                    val tvName = ViewFinder.find(R.id.tv_name, view) as TextView? ?: return@bind
                    missingId = R.id.tv_pl
                    val tvPl = ViewFinder.find(R.id.tv_pl, view) as TextView? ?: return@bind
                    missingId = R.id.tv_price
                    val tvPrice = ViewFinder.find(R.id.tv_price, view) as TextView? ?: return@bind
                    missingId = R.id.tv_sl
                    val tvSl = ViewFinder.find(R.id.tv_sl, view) as TextView? ?: return@bind
                    missingId = R.id.tv_ticket
                    val tvTicket = ViewFinder.find(R.id.tv_ticket, view) as TextView? ?: return@bind
                    missingId = R.id.tv_time
                    val tvTime = ViewFinder.find(R.id.tv_time, view) as TextView? ?: return@bind
                    missingId = R.id.tv_tp
                    val tvTp = ViewFinder.find(R.id.tv_tp, view) as TextView? ?: return@bind
                    missingId = R.id.tv_typeAmount
                    ViewFinder.find(R.id.tv_typeAmount, view) as TextView? ?: return@bind
                    missingId = R.id.v_divider
                    ViewFinder.find(R.id.v_divider, view) ?: return@bind
                    // The binding keeps 14 of the views; the guideline, cl_time, the sl, ticket
                    // and tp labels, layout_main, tv_typeAmount and the divider are checked but
                    // not stored.
                    val binding = PositionItemBinding(
                        root, cbPosition, labelComm, layoutBottom,
                        tvComment, tvCommission, tvExpiry, tvName, tvPl,
                        tvPrice, tvSl, tvTicket, tvTime, tvTp
                    )
                    return TradeViewHolder(this, binding)
                }
                // For example, if label_sl is absent, missingId is still R.id.label_sl, so the
                // message carries that resource's full name.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.position_header_item, parent, false)
                val root = view as ConstraintLayout
                // Starts as tv_select because that is the last check and the only failure that
                // leaves it unchanged; an earlier failure overwrites it with tv_close or
                // tv_position.
                var missingId = R.id.tv_select
                val tvClose = ViewFinder.find(R.id.tv_close, view) as TextView?
                if (tvClose != null) {
                    if ((ViewFinder.find(R.id.tv_position, view) as TextView?) != null) {
                        val tvSelect = ViewFinder.find(R.id.tv_select, view) as TextView?
                        if (tvSelect != null) {
                            val binding = HeaderBinding(root, tvClose, tvSelect)
                            return PositionHeaderViewHolder(binding)
                        }
                    } else {
                        missingId = R.id.tv_position
                    }
                } else {
                    missingId = R.id.tv_close
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.order_header_item, parent, false)
                val root = view as ConstraintLayout
                // Same scheme as the position header, except that the middle check is for
                // tv_order.
                var missingId = R.id.tv_select
                val tvClose = ViewFinder.find(R.id.tv_close, view) as TextView?
                if (tvClose != null) {
                    if ((ViewFinder.find(R.id.tv_order, view) as TextView?) != null) {
                        val tvSelect = ViewFinder.find(R.id.tv_select, view) as TextView?
                        if (tvSelect != null) {
                            val binding = HeaderBinding(root, tvClose, tvSelect)
                            return OrderHeaderViewHolder(binding)
                        }
                    } else {
                        missingId = R.id.tv_order
                    }
                } else {
                    missingId = R.id.tv_close
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            3 -> {
                val binding = ItemNoPositionBinding.inflate(
                    LayoutInflater.from(parent.context), parent
                )
                SimpleViewHolder(binding.root as ConstraintLayout)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Dispatches on the holder's class rather than on the view type.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is TradeViewHolder -> {
                val item = differ.currentList[position]
                // A positive ticketID marks a position and a positive orderId marks an order; when
                // neither is positive, neither fill method runs.
                if (item.ticketID > 0) {
                    viewHolder.fillPositionCell(item)
                } else if (item.orderId > 0) {
                    viewHolder.fillOrderCell(item)
                }
                // For positions, the checkbox is hidden when the current server has all three of
                // showCloseItems, showHedgeItems and showDuplicateItems off. In every other case
                // it shows unless roboDealerParameterType is non-null and non-zero; for example,
                // an order with type 2 hides it, while a position with showCloseItems on and a
                // null type shows it.
                if (item.ticketID > 0 && !ServerRepository.currentServer.showCloseItems && !ServerRepository.currentServer.showHedgeItems && !ServerRepository.currentServer.showDuplicateItems) {
                    viewHolder.binding.cbPosition.visibility = View.GONE
                } else {
                    if (item.roboDealerParameterType != null) {
                        if (item.roboDealerParameterType == 0) {
                            viewHolder.binding.cbPosition.visibility = View.VISIBLE
                        } else {
                            viewHolder.binding.cbPosition.visibility = View.GONE
                        }
                    } else {
                        viewHolder.binding.cbPosition.visibility = View.VISIBLE
                    }
                }
                // The old listener is removed before isChecked is set, so that a recycled holder
                // does not report this programmatic change to the previous item. It is attached
                // again afterwards for the current item.
                viewHolder.binding.cbPosition.setOnCheckedChangeListener(null)
                viewHolder.binding.cbPosition.isChecked = item.isChecked
                viewHolder.binding.cbPosition.setOnCheckedChangeListener(CheckedChangeListener(item, 4))
                if (AppUtils.isDarkMode()) {
                    // The !! throws if the checkbox has no button drawable.
                    val buttonDrawable: Drawable = viewHolder.binding.cbPosition.buttonDrawable!!
                    DrawableCompat.setTint(
                        buttonDrawable,
                        AppUtils.getAppContext().getColor(R.color.light_blue)
                    )
                    viewHolder.binding.cbPosition.buttonDrawable = buttonDrawable
                }
                // When the symbol uses a reference currency other than 1 but has no refSymbol, the
                // P/L text filled above is overwritten with the placeholder REF0 in the normal
                // text color.
                if (item.script.referenceCurrencyId != 1 && item.script.refSymbol == null) {
                    viewHolder.binding.tvPl.text = "REF0"
                    viewHolder.binding.tvPl.setTextColor(
                        AppUtils.getAppContext().getColor(R.color.color_text)
                    )
                }
                // The label becomes the premium string only when the server flag is set; otherwise
                // it is left unchanged here.
                if (ServerRepository.currentServer.commissionAsPremium) {
                    val text: String = AppUtils.getAppContext().getString(R.string.premium)
                    viewHolder.binding.labelComm.text = text
                }
                // Expansion state is read from the Trade itself, so it survives recycling and
                // rebinding.
                if (item.isExpanded) {
                    viewHolder.binding.layoutBottom.visibility = View.VISIBLE
                } else {
                    viewHolder.binding.layoutBottom.visibility = View.GONE
                }
                viewHolder.binding.root.setOnLongClickListener(
                    HistoryLongClickListener(viewHolder, item, 0)
                )
                viewHolder.binding.root.setOnClickListener(ClickHandler(viewHolder.adapter, item, 1))
                // prompt to position

                if (position == 1) {
                    AppUtils.getMainActivity()
                    val title: String = AppUtils.getAppContext().getString(R.string.deals_item_intro_Tittle)
                    val description: String = AppUtils.getAppContext().getString(R.string.deals_item_intro_Description)
                    val target = BaseActivity.makeTapTarget(viewHolder.binding.root, title, description)
                    if (introTargets.size > 1) introTargets[1] = target else introTargets.add(target)
                }
            }
            is PositionHeaderViewHolder -> {
                val item = differ.currentList[position]
                // Select and close are hidden under the same three-flag condition that hides the
                // row checkboxes; nothing here makes them visible again.
                if (!ServerRepository.currentServer.showCloseItems && !ServerRepository.currentServer.showHedgeItems && !ServerRepository.currentServer.showDuplicateItems) {
                    viewHolder.binding.tvSelect.visibility = View.GONE
                    viewHolder.binding.tvClose.visibility = View.GONE
                }
                viewHolder.binding.tvSelect.text = AppUtils.getAppContext().getString(R.string.select)

                // prompt to select position
                AppUtils.getMainActivity()
                val title: String = AppUtils.getAppContext().getString(R.string.select_position_intro_Tittle)
                val description: String = AppUtils.getAppContext().getString(R.string.select_position_intro_Description)
                val target = BaseActivity.makeTapTarget(viewHolder.binding.tvSelect, title, description)
                // Each bind of this header replaces the target at index 0, so showIntroHeader uses
                // the target built for the latest bound view.
                if (introTargets.isEmpty()) introTargets.add(target) else introTargets[0] = target
                viewHolder.binding.tvSelect.setOnClickListener(
                    SelectClickListener(
                        position, 5, this
                    )
                )
                viewHolder.binding.tvClose.setOnClickListener(
                    RowActionListener(this, 0)
                )
            }
            is OrderHeaderViewHolder -> {
                // The order header binds itself from its item, and its select action receives this
                // position and the holder.
                val item = differ.currentList.get(position)
                viewHolder.bind(item)
                viewHolder.binding.tvSelect.setOnClickListener(
                    RowActionListener(position, this, viewHolder)
                )
                viewHolder.binding.tvClose.setOnClickListener(
                    RowActionListener(this, 1)
                )
            }
            is SimpleViewHolder -> {
                val item = differ.currentList.get(position)
            }
        }
    }

    /**
     * An empty payload list falls back to the full bind through super. Otherwise only the first
     * payload is read, and it must be a Bundle or the cast throws; holders other than trade rows
     * ignore partial updates.
     */
    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val changes = payloads[0] as Bundle

            when (holder) {
                is TradeViewHolder -> {
                    holder.updateWithPayload(changes, position)
                }
            }
        }
    }

    /**
     * Positions at or past the end return false; a negative position is not guarded.
     */
    fun isHeaderAt(position: Int): Boolean {
        if (position >= differ.currentList.size) return false
        return differ.currentList[position].itemType == DealsItemType.TYPE_POSITION_HEADER ||
                differ.currentList[position].itemType == DealsItemType.TYPE_ORDER_HEADER
    }

    @Synchronized
    fun submitFilteredTrades(trades: List<Trade>) {
        val filteredTrades = ArrayList<Trade>()
        for (trade in trades) {
            // Matching trades are changed in place, so the caller's Trade objects get the copied
            // spread prices and SL/TP strings before any diff runs.
            if (trade.script.name.lowercase(Locale.ROOT)
                    .contains(filterText.lowercase(Locale.ROOT))
            ) {
                trade.askWithSpread = trade.script.askWithSpread
                trade.bidWithSpread = trade.script.bidWithSpread
                trade.strSl = trade.strSL
                trade.strTp = trade.strTP
                filteredTrades.add(trade)
            }
        }
        // The state is saved before submitting, while the layout manager still reflects the old
        // list.
        savedLayoutState = recyclerView.layoutManager?.onSaveInstanceState()
        // ListCommitCallback receives the same filtered list that was submitted.
        differ.submitList(filteredTrades, ListCommitCallback(11, this, filteredTrades))
    }

    /**
     * Plays the select-position prompt only if the SELECT_POSITION_INTRO_SEEN preference is false
     * and at least one target has been recorded, and passes showIntroPositionItem as the step that
     * follows it.
     */
    fun showIntroHeader() {
        // prompt to position
        if (!AppUtils.getPrefs().pull("SELECT_POSITION_INTRO_SEEN", false)) {
            if (introTargets.size > 0) {
                AppUtils.getMainActivity()
                    .showTapTarget(introTargets[0], this::showIntroPositionItem)
            }
        }
    }

    /**
     * Clears the row at the given position if it is in range, then clears every row with a
     * positive ticketID, so order rows other than the given one keep their state.
     * notifyDataSetChanged then rebinds every row.
     */
    fun uncheckTrades(position: Int) {
        if (position < differ.currentList.size) {
            differ.currentList[position].isChecked = false
        }
        for (trade in differ.currentList) {
            if (trade.ticketID > 0) {
                trade.isChecked = false
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Counts the differ's current list, which includes header and empty rows along with trades.
     */
    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    // overrides Filterable method
    override fun getFilter(): Filter {
        return AccountFilter(this, 3)
    }
}
