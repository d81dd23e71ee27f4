/*
 * Lists positions and pending orders in a sticky-header list with a search box, and turns the
 * user's choices into trade screens and close or cancel requests. onCreateView inflates the layout
 * and builds binding, and onActivityCreated then wires the adapter, listeners, search callback and
 * a dealsData observer onto it, so it must run second. showTradeActionsPopup opens a position or
 * order action sheet for one row and hands each tapped action to a listener object that holds this
 * fragment. The header actions read the ticked rows from the adapter's current list and send batch
 * requests through TradeManager or ApiClient, with DealsCallback objects receiving the results.
 */
package com.lanredor.arktrader.view.fragment

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.global.ActionType
import com.lanredor.arktrader.data.model.DataModel
import com.lanredor.arktrader.data.model.GenericPolicy
import com.lanredor.arktrader.data.model.Trade
import com.lanredor.arktrader.data.model.response.CancelOrderResponse
import com.lanredor.arktrader.view.DoTradeActivity
import com.lanredor.arktrader.view.adapter.DealsAdapter
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.jay.widget.StickyHeadersLinearLayoutManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.AccountUtils
import unnamed.ActionBarCompat
import unnamed.ActionClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import unnamed.ApiCallback
import unnamed.ApiClient
import unnamed.FormCallback
import unnamed.ConfirmActionListener
import unnamed.ConfirmClickListener2
import unnamed.DealsCallback
import unnamed.DialogClickListener
import unnamed.EdgeItemDecoration
import unnamed.FragmentLayoutListener
import unnamed.FragmentScrollListener
import unnamed.ListBinding
import unnamed.ListViewModel
import unnamed.LocaleUtils
import androidx.lifecycle.ViewModelProvider
import unnamed.AppUtils
import unnamed.PolicyStore
import unnamed.ServerRepository
import unnamed.StateObserver
import unnamed.TradeActionClickListener
import unnamed.TradeManager
import androidx.viewbinding.ViewBindings
import unnamed.ViewFinder

class DealsFragment : BaseFragment() {

    /**
     * Created in onActivityCreated with ViewModelProvider(this), so it is scoped to this fragment
     * and reused while the fragment's owner keeps it.
     */
    lateinit var viewModel: ListViewModel
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException,
     * which is why onActivityCreated can only use it after the view exists.
     */
    lateinit var binding: ListBinding
    /**
     * Its differ.currentList is the source that closeCheckedPositions and cancelCheckedOrders scan
     * for ticked rows.
     */
    lateinit var mAdapter: DealsAdapter
    val items: ArrayList<Any> = ArrayList()
    /**
     * Shared state: cancelCheckedOrders fills it with the ticked orders, and cancelPendingOrders
     * reads it once the user confirms, so it must not change while the confirmation dialog is
     * open.
     */
    val trades = ArrayList<Trade>()

    /**
     * Returns ActionBarCompat.dealsId as this screen's id.
     */
    override fun getLastScreenId(): Long = ActionBarCompat.dealsId
    @JvmField
    var isLoading: Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is fetched before the observer at the end of this method is attached,
        // because that observer reads viewModel.dealsData.
        viewModel = ViewModelProvider(this).get(ListViewModel::class.java)
        // The adapter gets the recycler view plus four references to this fragment, so its
        // callbacks can reach the fragment's methods.
        mAdapter = DealsAdapter(binding.recyclerView, this, this, this, this)
        // The global layout listener fires on each layout pass of the list; the 3 selects which
        // handling FragmentLayoutListener applies.
        binding.recyclerView.viewTreeObserver.addOnGlobalLayoutListener(FragmentLayoutListener(this, 3))
        binding.recyclerView.apply {
            setHasFixedSize(true)
            // StickyHeadersLinearLayoutManager is typed to DealsAdapter so that adapter's header
            // rows stay pinned while the list scrolls.
            layoutManager = StickyHeadersLinearLayoutManager<DealsAdapter>(activity)
            adapter = mAdapter
            // With no item animator, updates from the differ redraw rows in place with no change
            // animation.
            itemAnimator = null
            // Keeps up to 10 off-screen row views ready for rebinding before the shared recycled
            // pool is used.
            setItemViewCacheSize(10)
            addItemDecoration(EdgeItemDecoration(context, 1))
            addOnScrollListener(
                FragmentScrollListener(this@DealsFragment, 0)
            )
        }
        // Query text from the search box goes to a DealsCallback with mode 2; mode 0 handles
        // cancel results and mode 1 handles close results further down.
        binding.searchView.setOnQueryTextListener(
            DealsCallback(
                this,
                2
            )
        )
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // observer never touches a stale binding.
        viewModel.dealsData.observe(viewLifecycleOwner, StateObserver(this, 2))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The title is set before inflating; activity can be null if the fragment is detached, and
        // then the title assignment is skipped.
        activity?.let { title = it.getString(R.string.deals) }
        titleView?.setText(activity?.getString(R.string.deals))

        // Passing false for attachToRoot leaves attaching the view to the fragment manager, which
        // adds the returned root itself.
        val view = inflater.inflate(R.layout.deals_fragment, container, false)
        // Each lookup below throws a NullPointerException naming the missing resource, so a layout
        // lacking any of these IDs fails here, at creation.
        val app_bar_layout =
            ViewFinder.findChildViewById(R.id.app_bar_layout, view) as AppBarLayout?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.app_bar_layout))
        val collapsing_toolbar =
            ViewFinder.findChildViewById(R.id.collapsing_toolbar, view) as CollapsingToolbarLayout?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.collapsing_toolbar))
        val progressBar =
            ViewFinder.findChildViewById(R.id.progressBar, view) as ProgressBar?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progressBar))
        val rv_deals =
            ViewFinder.findChildViewById(R.id.rv_deals, view) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rv_deals))
        val search_deals =
            ViewFinder.findChildViewById(R.id.search_deals, view) as SearchView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.search_deals))
        // The layout's root must be a CoordinatorLayout, or this cast throws ClassCastException.
        val root = view as CoordinatorLayout
        // Only the root, the deals list and the search view are kept in binding; the other lookups
        // above only check that their views exist.
        binding =
            ListBinding(root, rv_deals, search_deals)
        return root
    }

    fun cancelPendingOrders() {
        // Rows whose orderType is not 5 collect here, and their orderIds go to cancelEntryOrder.
        val intraDayTrades = ArrayList<Trade>()
        var intraDayTradeIds = ArrayList<Long>()
        // Rows with orderType 5 collect here, and their orderIds go to TradeManager.cancelSltp as
        // strings.
        var pendingTrades = ArrayList<Trade>()
        var pendingTradeIds = ArrayList<Long>()
        // orderType 5 marks managed (SL/TP) orders, which are cancelled separately
        for (t in trades) {
            if (t.orderType==5) continue
            intraDayTrades.add(t)
        }
        // Example: trades with orderType 1, 5, 2 and orderIds 10, 11, 12 give intraDayTradeIds
        // [10, 12] and pendingTradeIds [11], so both requests go out.
        for (t in intraDayTrades) {
            intraDayTradeIds.add(t.orderId)
        }
        for (t in trades) {
            if (t.orderType!=5) continue
            pendingTrades.add(t)
        }
        for (t in pendingTrades) {
            pendingTradeIds.add(t.orderId)
        }
        // The progress indicator is shown once, before either request; both requests get a
        // DealsCallback in mode 0.
        ATraderApp.mainActivity.showProgress()
        if (intraDayTradeIds.isNotEmpty()) {
            // The entry-order cancel is enqueued asynchronously; the lambda gives the response's
            // message to FormCallback, or an empty string when the response or its message is
            // null.
            ApiClient.apiService.cancelEntryOrder(DataModel.CancelEntryForm(intraDayTradeIds))
                .enqueue(FormCallback<CancelOrderResponse>(DealsCallback(this, 0), { it?.message.orEmpty() }))
        }
        if (pendingTradeIds.isNotEmpty()) {
            // Each id is turned into its decimal string and the mapped list is copied into a new
            // ArrayList for cancelSltp.
            TradeManager.cancelSltp(ArrayList(pendingTradeIds.map { it.toString() }), DealsCallback(this, 0))
        }
    }

    /**
     * Builds the extras for DoTradeActivity from one row; which set of extras is added depends on
     * whether the row is a position (ticketID > 0) or an order being updated.
     */
    fun openTradeScreen(actionType: Int, t: Trade) {
        val i = Intent(activity, DoTradeActivity::class.java)
        try {
            // A script id of 0 shows the no-privilege toast, and no screen opens.
            if (t.script.id == 0) {
                Toast.makeText(activity, "You have no privilege on this script", Toast.LENGTH_SHORT).show()
            } else {
                // ActionType, SL and TP are put on every intent that gets started.
                i.putExtra("ActionType", actionType)
                i.putExtra("SL", t.getSL())
                i.putExtra("TP", t.getTP())
                if (t.ticketID > 0) {
                    i.putExtra("TicketId", t.ticketID)
                    i.putExtra("SymbolId", t.script.id)
                    i.putExtra("SymbolName", t.script.name)
                    i.putExtra("BuySell", t.posType)
                    i.putExtra("posPrice", t.posPrice)
                    // Amount is the part of the position still open, for example posAmount 10
                    // minus posClosedAmount 4 gives 6.
                    i.putExtra(
                        "Amount",
                        t.posAmount - t.posClosedAmount
                    )
                } else if (actionType == ActionType.UPDATE_ENTRY.code
                    || actionType == ActionType.UPDATE_SLTP.code
                ) {
                    val traderetrieved =
                        TradeManager.getPositionByTicket(t.posTicketID)
                    i.putExtra("OrderId", t.orderId)
                    // An orderType of 5 carries no buy/sell side of its own, so the side is read
                    // from the parent position found by posTicketID. If that lookup returns null,
                    // a toast tells the user and no screen opens.
                    if (t.orderType==5) {
                        if (traderetrieved == null) {
                            Toast.makeText(activity, "The position of this order is not loaded", Toast.LENGTH_SHORT).show()
                            return
                        }
                        i.putExtra("IsManagedOrder", true)
                        i.putExtra(
                            "BuySell",
                            traderetrieved.posType
                        )
                    } else {
                        i.putExtra("IsManagedOrder", false)
                        // For an order that is not managed, its orderType value is sent under the
                        // BuySell key.
                        i.putExtra("BuySell", t.orderType)
                    }
                    i.putExtra("OpenPrice", t.orderPrice)
                    i.putExtra("Amount", t.orderAmount)
                    i.putExtra("SymbolName", t.script.name)
                    i.putExtra("SymbolId", t.script.id)
                }
                // Request code 1 marks the result that comes back from DoTradeActivity.
                startActivityForResult(i, 1)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun newMarket(checkedItemIds: ArrayList<Any>) {
        // Loading is shown first; the coroutine then sends the market forms of the ticked deals as
        // one batch.
        ATraderApp.mainActivity.showProgress()
        CoroutineScope(Dispatchers.Main).launch {
            // Entries that are not MarketForm are dropped, and a list with none of them passes an
            // empty batch.
            submitNewMarket(ArrayList(checkedItemIds.filterIsInstance<DataModel.MarketForm>()))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the search box never reopens with the soft keyboard showing.
        hideKeyboard(ATraderApp.appContext, binding.searchView)
    }

    /**
     * Opens one of two action sheets for a row, or nothing: a positive roboDealerParameterType
     * (null counts as 0) skips everything silently, and a missing currencyPolicy gives only a
     * toast.
     */
    fun showTradeActionsPopup(trade: Trade) {
        if ((trade.roboDealerParameterType ?: 0) <= 0) {
            if (trade.script.currencyPolicy != null) {
                // A row with a ticket gets the position sheet; any other row gets the order sheet
                // in the else branch.
                if (trade.ticketID > 0) {
                    val dialog =
                        BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
                    val view = layoutInflater.inflate(R.layout.popup_positions, null, false)
                    val rootView = view as ConstraintLayout
                    // As in onCreateView, each lookup throws a NullPointerException naming the
                    // view when the popup layout lacks it.
                    val divider_first =
                        ViewFinder.findChildViewById(R.id.divider_first, view) as View?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.divider_first))
                    val divider_fourth =
                        ViewFinder.findChildViewById(R.id.divider_fourth, view) as View?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.divider_fourth))
                    val divider_second =
                        ViewFinder.findChildViewById(R.id.divider_second, view) as View?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.divider_second))
                    val divider_third =
                        ViewFinder.findChildViewById(R.id.divider_third, view) as View?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.divider_third))
                    val img_close =
                        ViewFinder.findChildViewById(R.id.img_close, view) as ImageView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.img_close))
                    val img_closeAll =
                        ViewFinder.findChildViewById(R.id.img_closeAll, view) as ImageView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.img_closeAll))
                    val img_hedge =
                        ViewFinder.findChildViewById(R.id.img_hedge, view) as ImageView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.img_hedge))
                    val img_manage =
                        ViewFinder.findChildViewById(R.id.img_manage, view) as ImageView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.img_manage))
                    val img_transfer =
                        ViewFinder.findChildViewById(R.id.img_transfer, view) as ImageView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.img_transfer))
                    val ll_close =
                        ViewFinder.findChildViewById(R.id.ll_close, view) as LinearLayout?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_close))
                    val ll_close_all = ViewFinder.findChildViewById(R.id.ll_close_all, view) as LinearLayout?
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_close_all))
                    val ll_close_hedge =
                        ViewFinder.findChildViewById(R.id.ll_close_hedge, view) as LinearLayout?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_close_hedge))
                    val ll_manage =
                        ViewFinder.findChildViewById(R.id.ll_manage, view) as LinearLayout?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_manage))
                    val ll_transfer =
                        ViewFinder.findChildViewById(R.id.ll_transfer, view) as LinearLayout?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_transfer))
                    val tv_title = ViewFinder.findChildViewById(R.id.tv_title, view) as TextView?
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_title))
                    val tv_trade = ViewFinder.findChildViewById(R.id.tv_trade, view) as TextView?
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_trade))
                    // Row visibility is set below from server and account flags before the sheet
                    // is shown.
                    dialog.setContentView(rootView)
                    // hideSLTP removes the manage row together with the divider above it.
                    if (ServerRepository.currentServer.hideSLTP) {
                        ll_manage.visibility = View.GONE
                        divider_third.visibility = View.GONE
                    }else{
                        ll_manage.visibility = View.VISIBLE
                        divider_third.visibility = View.VISIBLE
                    }
                    // When the server hides the close tab, all three close rows are hidden
                    // whatever the hedging settings are.
                    if (ServerRepository.currentServer.hideMarketTradingCloseTab) {
                        ll_close.visibility = View.GONE
                        ll_close_all.visibility = View.GONE
                        ll_close_hedge.visibility = View.GONE
                    }else{
                        ll_close.visibility = View.VISIBLE
                        // The hedge-close and close-all rows show only if hedging is not blocked
                        // for the account and a generic policy exists with enableHedging set; in
                        // every other case both are hidden.
                        if (!AccountUtils.isHedgingBlocked(AppState.instance)) {
                            val p: GenericPolicy? =
                                PolicyStore.genericPolicy
                            if (p != null && p.enableHedging) {
                                ll_close_hedge.visibility = View.VISIBLE
                                ll_close_all.visibility = View.VISIBLE
                            }else{
                                ll_close_hedge.visibility = View.GONE
                                ll_close_all.visibility = View.GONE
                            }
                        }else{
                            ll_close_hedge.visibility = View.GONE
                            ll_close_all.visibility = View.GONE
                        }
                    }
                    if (AppState.instance.canTransferPosition) {
                        ll_transfer.visibility = View.VISIBLE
                    } else {
                        ll_transfer.visibility = View.GONE
                    }
                    // window is read after show(); before that it can still be null, and the safe
                    // call skips the background change then.
                    dialog.show()
                    val window = dialog.window
                    // ColorDrawable(0) is fully transparent, so only the root view's rounded
                    // background drawable is visible.
                    window?.setBackgroundDrawable(ColorDrawable(0))
                    // For Arabic, every row arrow in this sheet is swapped to arrow_left.
                    if (LocaleUtils.isLanguage(AppState.instance, "ar", true)
                    ) {
                        img_hedge.setImageResource(R.drawable.arrow_left)
                        img_manage.setImageResource(R.drawable.arrow_left)
                        img_close.setImageResource(R.drawable.arrow_left)
                        img_closeAll.setImageResource(R.drawable.arrow_left)
                        img_transfer.setImageResource(R.drawable.arrow_left)
                    }
                    // In dark mode the night background is used and each icon is tinted white; the
                    // light theme only sets the background and leaves the icons untinted.
                    if (AppUtils.isDarkMode()) {
                        rootView.setBackgroundResource(R.drawable.popup_rounded_bg_night)
                        img_close.setColorFilter(ATraderApp.appContext.getColor(R.color.white))
                        img_closeAll.setColorFilter(ATraderApp.appContext.getColor(R.color.white))
                        img_hedge.setColorFilter(ATraderApp.appContext.getColor(R.color.white))
                        img_manage.setColorFilter(ATraderApp.appContext.getColor(R.color.white))
                        img_transfer.setColorFilter(ATraderApp.appContext.getColor(R.color.white))
                    } else {
                        rootView.setBackgroundResource(R.drawable.popup_rounded_bg)
                    }
                    // Codes 0 to 3 pick close, close all, close hedge and manage in
                    // TradeActionClickListener, each given the dialog and the row's trade.
                    ll_close.setOnClickListener(TradeActionClickListener(dialog, this, trade,0))
                    ll_close_all.setOnClickListener(TradeActionClickListener(dialog, this, trade,1))
                    ll_close_hedge.setOnClickListener(TradeActionClickListener(dialog, this, trade,2))
                    ll_manage.setOnClickListener(TradeActionClickListener(dialog, this, trade,3))
                    // Transfer goes to ActionClickListener with code 1, not to
                    // TradeActionClickListener.
                    ll_transfer.setOnClickListener(ActionClickListener(dialog,this,trade,1))
                } else {
                    // The order sheet repeats the same steps with three rows and no server flags,
                    // so every row is always visible.
                    val dialog =
                        BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
                    val view = layoutInflater.inflate(R.layout.popup_orders, null, false)
                    val rootView = view as ConstraintLayout
                    val divider_first =
                        ViewFinder.findChildViewById(R.id.divider_first, view) as View?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.divider_first))
                    val divider_second =
                        ViewFinder.findChildViewById(R.id.divider_second, view) as View?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.divider_second))
                    val img_cancel =
                        ViewFinder.findChildViewById(R.id.img_cancel, view) as ImageView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.img_cancel))
                    val img_goMarket =
                        ViewFinder.findChildViewById(R.id.img_goMarket, view) as ImageView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.img_goMarket))
                    val img_modify =
                        ViewFinder.findChildViewById(R.id.img_modify, view) as ImageView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.img_modify))
                    val ll_cancel =
                        ViewFinder.findChildViewById(R.id.ll_cancel, view) as LinearLayout?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_cancel))
                    val ll_goMarket =
                        ViewFinder.findChildViewById(R.id.ll_goMarket, view) as LinearLayout?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_goMarket))
                    val ll_modify =
                        ViewFinder.findChildViewById(R.id.ll_modify, view) as LinearLayout?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_modify))
                    val tv_title = ViewFinder.findChildViewById(R.id.tv_title, view) as TextView?
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_title))
                    val tv_trade = ViewFinder.findChildViewById(R.id.tv_trade, view) as TextView?
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_trade))
                    dialog.setContentView(rootView)
                    dialog.show()
                    val window = dialog.window
                    window?.setBackgroundDrawable(ColorDrawable(0))
                    if (LocaleUtils.isLanguage(AppState.instance, "ar", true)
                    ) {
                        img_cancel.setImageResource(R.drawable.arrow_left)
                        img_modify.setImageResource(R.drawable.arrow_left)
                        img_goMarket.setImageResource(R.drawable.arrow_left)
                    }
                    if (AppUtils.isDarkMode()) {
                        rootView.setBackgroundResource(R.drawable.popup_rounded_bg_night)
                        img_cancel.setColorFilter(ATraderApp.appContext.getColor(R.color.white))
                        img_modify.setColorFilter(ATraderApp.appContext.getColor(R.color.white))
                        img_goMarket.setColorFilter(ATraderApp.appContext.getColor(R.color.white))
                    } else {
                        rootView.setBackgroundResource(R.drawable.popup_rounded_bg)
                    }
                    // Here the trade comes before the fragment in the arguments, and codes 4 to 6
                    // pick cancel, modify and go to market.
                    ll_cancel.setOnClickListener(TradeActionClickListener(dialog, trade,this,4))
                    ll_modify.setOnClickListener(TradeActionClickListener(dialog, trade,this,5))
                    ll_goMarket.setOnClickListener(TradeActionClickListener(dialog, trade,this,6))
                }
            }
            else {
                // The application context is used for this toast, so it is shown even if the
                // fragment's activity is gone.
                Toast.makeText(
                    ATraderApp.appContext,
                    getString(R.string.do_trade_no_policy), Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * The positions header's close: a sheet of the options for the ticked positions, one row for
     * each the server shows (hedge, duplicate, close), each asking for a confirmation.
     */
    fun showCheckedPositionsOptions() {
        // Shown with the same bottom-sheet theme as the row popups.
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
        val sheet = layoutInflater.inflate(R.layout.positions_options_layout, null, false)
        val server = ServerRepository.currentServer
        // The list order fixes the index handed to ConfirmClickListener2: 0 is hedge, 1 is
        // duplicate, 2 is close.
        val rows = listOf(R.id.btn_hedge to server.showHedgeItems, R.id.btn_duplicate to server.showDuplicateItems,
            R.id.btn_close to server.showCloseItems)
        rows.forEachIndexed { index, (id, shown) ->
            val row = ViewBindings.findChildViewById<View>(sheet, id)!!
            row.visibility = if (shown) View.VISIBLE else View.GONE
            // Hidden rows still get a listener, but a GONE view cannot be tapped.
            row.setOnClickListener(ConfirmClickListener2(dialog, this, index))
        }
        dialog.setContentView(sheet)
        dialog.show()
    }

    /**
     * The ticked positions closed at market (the options sheet's close, once confirmed), each for
     * its whole remaining amount at the price a close gets (the bid for a buy, the ask for a sell).
     * Nothing happens when none is ticked.
     */
    fun closeCheckedPositions() {
        val forms = ArrayList<DataModel.CloseMarketForm>()
        for (t in mAdapter.differ.currentList) {
            // Orders (ticketID <= 0) and unticked rows are skipped, so only ticked positions
            // produce forms.
            if (t.ticketID <= 0 || !t.isChecked) continue
            val symbol = t.script
            // Example: a ticked buy (posType 1) with bid 1.2500 and ask 1.2503 closes at 1.2500;
            // any other posType closes at the ask.
            val rate = if (t.posType == 1) symbol.bidShown else symbol.askShown
            // Each form carries the full amount from getAmount, an empty comment, the symbol's
            // serverTime and the position's ticket.
            forms.add(DataModel.CloseMarketForm(t.getAmount(), rate, "", symbol.serverTime, t.ticketID))
        }
        // The progress indicator is shown only when at least one form exists, so an empty
        // selection leaves the screen unchanged.
        if (forms.isEmpty()) return
        ATraderApp.mainActivity.showProgress()
        // All forms go out in one call, and the result is reported to DealsCallback in mode 1.
        TradeManager.closeMarket(forms, DealsCallback(this, 1))
    }

    /**
     * The orders header's close: the ticked pending orders become trades and, after a
     * confirmation naming them, cancelPendingOrders cancels them. Nothing happens when none is
     * ticked.
     */
    fun cancelCheckedOrders() {
        trades.clear()
        // A row counts as a pending order when it has an orderId and no ticket; filterTo appends
        // into the cleared shared list.
        mAdapter.differ.currentList.filterTo(trades) { it.orderId > 0 && it.ticketID <= 0 && it.isChecked }
        if (trades.isEmpty()) return
        // The message lists the ids separated by ", #", so ids 10 and 12 give the prefix followed
        // by "10, #12".
        showConfirmDialog(getString(R.string.trade_order_cancel) + trades.joinToString(", #") { it.orderId.toString() }) {
            cancelPendingOrders()
        }
    }

    /**
     * Builds a yes/no confirmation; onConfirmed is given to the positive button's listener, and
     * the negative button gets a separate listener with code 4.
     */
    fun showConfirmDialog(msg: String, onConfirmed: () -> Unit) {
        // With no activity attached, no dialog is shown and onConfirmed is never passed to any
        // button.
        activity?.let {
            AlertDialog.Builder(it)
                .setTitle(getString(R.string.btn_confirmation))
                .setMessage(msg)
                .setPositiveButton(getString(R.string.btn_yes), ConfirmActionListener(onConfirmed, 5))
                .setNegativeButton(getString(R.string.btn_no), DialogClickListener(4))
                .show()
        }
    }

    companion object {
        @JvmStatic
        fun createMarketForm(trade: Trade, enValue: Double, BuySellFlag: Int, comment: String): DataModel.MarketForm {
            // The order is placed for the account's user id; parseInt throws NumberFormatException
            // when it is not a whole number, so no form is built in that case.
            return DataModel.MarketForm(
                enValue,
                trade.symbol?.serverTime ?: "",
                "",
                trade.posOpenAmount,
                comment,
                trade.symbol?.id ?: 0,
                BuySellFlag,
                Integer.parseInt(AppState.instance.getUser().id),
                0.0,
                0.0
            )
        }
    }
}
