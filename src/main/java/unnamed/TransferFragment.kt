/*
 * Builds a transfer screen that sends either money or part of an open position from the current
 * user to a receiver entered by numeric ID. onCreateView reads the launch arguments and binds the
 * views. onActivityCreated then uses AppState's canTransferMoney and canTransferPosition flags to
 * choose which tabs and panels show, and fills the spinners and the maximum-transfer tip. onClick
 * validates the form, then takes one of two paths. For a position, it splits the requested
 * quantity over the chosen deal's source positions and enqueues a position request. For money, it
 * converts the amount by the base currency and enqueues a money request. Event bus observers are
 * registered only between onResume and onPause, and each DataEventBus notification recomputes the
 * tip.
 */
package unnamed

import androidx.viewbinding.ViewBindings
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.DataEventBus
import com.lanredor.arktrader.data.model.DataModel
import com.lanredor.arktrader.data.model.NetDeal
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.model.Trade
import com.lanredor.arktrader.data.model.User
import com.lanredor.arktrader.data.repository.UserRepository
import com.lanredor.arktrader.view.fragment.BaseFragment
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.material.tabs.TabLayout
import com.jaredrummler.materialspinner.MaterialSpinner

import gun0912.tedkeyboardobserver.TedKeyboardObserver

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Observable
import java.util.Observer

/**
 * Acts as the click listener for the submit button and as a java.util.Observer of DataEventBus,
 * whose notifications land in update.
 */
class TransferFragment : BaseFragment(), View.OnClickListener, Observer {
    
    /**
     * Assigned in onCreateView, so every method that touches a view must run after it.
     */
    lateinit var binding: PaddingBinding
    private var needsRefresh = false
    private var lastRefreshTime = 0L
    /**
     * Comes from the "Amount" argument, rounded through formatAmount, and prefills etAmount only
     * when the screen was opened for a symbol.
     */
    var amount = 0.0
    /**
     * Keyed by each deal's netDealDetail text; a spinner index is turned into a key through
     * netDealStrings, which is then looked up here.
     */
    private var netDealsByName: HashMap<String, NetDeal> = HashMap()
    /**
     * Holds the same strings in the same order as the position spinner, so spinner index i is
     * element i here.
     */
    private var netDealStrings: ArrayList<String> = ArrayList()
    /**
     * Set from AppState.currentSymbol only when the base currency panel is shown; onClick reads it
     * when the base spinner's second entry is selected.
     */
    private lateinit var baseCurrency: Symbol
    /**
     * Entry 0 is the base_currency label and entry 1 the symbol's name, matching the base
     * spinner's indices.
     */
    private var baseCurrencyNames: ArrayList<String> = ArrayList()
    private var defaultDeal: NetDeal = NetDeal()
    private var pendingMessage: String = ""
    /**
     * A non-empty value means the screen was opened for a specific position; an absent argument
     * arrives as the text "null".
     */
    private var symbolName: String = ""
    /**
     * Used as a case-sensitive substring to find the deal to preselect in the position spinner.
     */
    private var positionDetail: String = ""
    /**
     * Set in setupSpinners; senderId and the maximum-transfer tip both read it, so setupSpinners
     * must run first.
     */
    private lateinit var currentUser: User
    /**
     * Both observer fields are vals, so onPause removes the very instances that onResume
     * registered.
     */
    private val openPositionsObserver = ActionFunction(this, 0)
    private val fsObserver = ActionFunction(this, 1)
    
    override fun getLastScreenId(): Long {
        return ActionBarCompat.transferId
    }

    /** New open positions: the deals the position spinner offers are listed again. */
    fun onPositionsChanged() = setupSpinners()

    /**
     * Shows the sender, rebuilds the position spinner from the buy and sell deals, preselects a
     * matching deal and refreshes the base currency panel. The map and the list are built from one
     * deal list, so their order agrees.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupSpinners() {
        val usersMap = UserRepository.users.associate { it.accountString() to it.id.toLong() }
        TradeManager.positions.associate { it.positionDetail() to it.ticketID }.toMap()
        val users = UserRepository.users.map { it.accountString() }
        val trades = TradeManager.positions.map { it.positionDetail() }
        // When several users share the id, the last one wins; with no match an empty User() is
        // used and its accountString is shown.
        currentUser = UserRepository.users.findLast { it.id == AppState.instance.userId } ?: User()
        binding.tvSender.setText((currentUser.accountString()))
        // Buy deals come first, then sell deals, which fixes the order of the spinner entries.
        val deals = AppState.instance.buyDeals + AppState.instance.sellDeals
        // If two deals produce the same detail text, the list keeps both entries but the map keeps
        // only the later deal, so both entries resolve to it.
        netDealsByName = deals.associateTo(LinkedHashMap()) { it.netDealDetail() to it }
        netDealStrings = deals.map { it.netDealDetail() }.toCollection(ArrayList())
        binding.spPosition.setItems(netDealStrings)
        Log.e("PositionDetail", "PositionDetail mNetDealStrings.size " + netDealStrings.size)
        try {
            if (symbolName != "") {
                // An empty positionDetail matches every entry and selects the last one. When
                // nothing matches, indexOf(null) gives -1, which is passed to setSelectedIndex,
                // and any exception is caught below.
                val spinnerItem = netDealStrings.findLast { it.contains(positionDetail, false) }
                val spinnerIndex = netDealStrings.indexOf(spinnerItem)
                binding.spPosition.setSelectedIndex(spinnerIndex)
                Log.e("PositionDetail", "PositionDetail $positionDetail  spinnerIndex $spinnerIndex")
            }
        } catch (e: Exception) {
            val message = e.message
            if (message != null) {
                Log.e("PositionDetail not found in mNetDealStrings:", message)
            }
        }
        // Must come after the tab setup, because updateBaseCurrencySpinner calls
        // isPositionTransfer, which reads the selected tab.
        updateBaseCurrencySpinner()
    }

    /**
     * Each later visibility block overrides the earlier ones. With both transfers allowed, the
     * first else shows clPosition and the second else hides it again and shows rgMoneyType, so the
     * money panel is the default view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ViewModelProvider(this).get(TransferViewModel::class.java)
        if (!AppState.instance.canTransferPosition) {
            // Position transfer is disabled: drop its tab
            val tbPositionTransfer = binding.tabTransferOption.getTabAt(1)
            if (tbPositionTransfer != null) {
                binding.tabTransferOption.removeTab(tbPositionTransfer)
            }
        } else {
            binding.clPosition.visibility = View.VISIBLE
            binding.rgMoneyType.visibility = View.GONE
        }

        if (!AppState.instance.canTransferMoney) {
            // Money transfer is disabled: drop its tab
            val tbMoneyTransfer = binding.tabTransferOption.getTabAt(0)
            if (tbMoneyTransfer != null) {
                binding.tabTransferOption.removeTab(tbMoneyTransfer)
            }

            binding.rgMoneyType.visibility = View.GONE
            binding.clPosition.visibility = View.VISIBLE

        } else {
            binding.clPosition.visibility = View.GONE
            binding.rgMoneyType.visibility = View.VISIBLE

        }
        // Checks for "null" as well as "", because onCreateView turns a missing argument into that
        // text. When the position tab is selected, the prefilled amount is copied in again.
        if (symbolName != "" && symbolName != "null" && AppState.instance.canTransferPosition) {
            val tbPositionTransfer = binding.tabTransferOption.getTabAt(1)
            tbPositionTransfer?.select()
            binding.rgMoneyType.visibility = View.GONE
            binding.clPosition.visibility = View.VISIBLE
            binding.etAmount.setText(amount.toString())
        }
        binding.tabTransferOption.addOnTabSelectedListener(QuotesTabSelectedListener(this, 2))

        // Init Money Transfer Tab
        if (AppState.instance.getUser().isPhysical() || isPositionTransfer()) {
            // Physical users and the position tab never see the balance/credit choice, whatever
            // the blocks above set.
            binding.rgMoneyType.visibility = View.GONE
        } else
            binding.rgMoneyType.visibility = View.VISIBLE
        // Under the shared flag, a position transfer labels its amount field "quantity", and
        // getTransferType always returns 1.
        if (AppFlags.isSharedFlag(AppState)) {
            if (isPositionTransfer()) {
                val quantity = ATraderApp.instance.getString(R.string.quantity)
                binding.tvAmount.setText(quantity)
            }
        }

        // Hide the money type choice when only credit transfer is allowed
        if (ServerRepository.currentServer.creditTransferOnly) {
            // On a credit-only server the choice is hidden unless the shared flag is set;
            // getTransferType still reads whichever radio button is checked.
            if(!AppFlags.isSharedFlag(AppState))
                binding.rgMoneyType.visibility = View.GONE
        }
        binding.bSubmit.setOnClickListener(this)

        // resetFields needs symbolName and amount from onCreateView, and setupSpinners must run
        // before updateMaxTransferText because it assigns currentUser.
        resetFields()
        setupSpinners()
        updateMaxTransferText()
        binding.rgMoneyType.setOnCheckedChangeListener(MoneyTypeChangeListener(this))

        activity?.run {
            // Each keyboard change re-applies the base spinner's current selection, and any
            // exception it throws is ignored.
            TedKeyboardObserver(this)
                    .listen {
                        try {
                            binding.spinnerBase.setSelectedIndex(binding.spinnerBase.selectedIndex)
                        } catch (e: Exception) {
                            // ignored
                        }

                    }

        }


    }

    /**
     * The clicked view is disabled first. Every validation failure re-enables it before returning,
     * while a request that is sent passes it on to the callback object.
     */
    override fun onClick(o: View?) {
        o?.setEnabled(false)
        val activity = AppUtils.getMainActivity()
        val strAmount = binding.etAmount.getText().toString()
        val senderId = currentUser.id.toLong()

        val receiverId: String
        var receiverIdF = 0L
        // The receiver must parse as a Long, so empty text or "12a" gives the fill_receiver error;
        // receiverId holds that message in this branch.
        if (binding.etReceiver.text.toString().toLongOrNull() == null) {
            o?.setEnabled(true)
            receiverId = getString(R.string.fill_receiver)
            activity?.showErrorDialog(receiverId)
            return
        } else {
            receiverId = binding.etReceiver.text.toString()
            receiverIdF = receiverId.toLong()
        }

        val password = binding.etPassword.getText().toString()
        // An empty amount, or one that parses to zero such as "0.00", goes to the do_trade_amount
        // error at the end.
        if ("" != strAmount && 0.0 != NumberParser.parseDouble(strAmount)) {
            // A transfer to the sender's own id is rejected.
            if (senderId == receiverIdF) {
                o?.isEnabled = true
                activity?.showErrorDialog(getString(R.string.transfer_sender_error))
                return
            }


            // The second password is only checked for being non-empty here.
            if (password.length == 0) {
                o?.isEnabled = true
                activity?.showErrorDialog(getString(R.string.fill_second_password))
                return
            }
            if (o?.id == R.id.bSubmit) {
                if (isPositionTransfer()) {
                    //Position Transfer

                    if (netDealStrings.size == 0) {
                        // No deals means the position spinner is empty, so there is nothing to
                        // transfer from.
                        o?.setEnabled(true)
                        activity?.showErrorDialog(getString(R.string.no_position_for_transfer))
                        return
                    }

                    // Transfer only from a deal
                    val quickDeal = netDealsByName[netDealStrings[binding.spPosition.selectedIndex]] ?: NetDeal()

                    // Amount is bigger than what the deal has
                    val notEnough = AppState.instance.formatAmount(NumberParser.normalize(quickDeal.getAmount()), null)
                    // The limit is the deal amount after formatting and parsing back, so the
                    // requested amount is compared with the rounded figure the user sees.
                    if (NumberParser.parseDouble(strAmount) > NumberParser.parseDecimal(notEnough)) {
                        val obj = arrayOf<Any?>(notEnough)
                        // "Buy more" calls addListener with the deal's symbol id when it is
                        // non-zero, and OK shows the market. The button is re-enabled while the
                        // dialog is shown.
                        val alertDialog = AlertDialog.Builder(AppUtils.getCurrentActivity())
                                .setTitle(ATraderApp.instance.getString(R.string.insufficient_deal))
                                .setMessage(String.format(getString(R.string.bigger_amount_transfer_error), *obj))
                                .setPositiveButton(ATraderApp.instance.getString(R.string.buy_more)) { _, _ ->
                                    if (quickDeal.getSymbolId() != 0) {
                                        AppUtils.getMainActivity()?.addListener(quickDeal.getSymbolId())
                                    }
                                }
                                .setNegativeButton(ATraderApp.instance.getString(R.string.btn_ok)) { _: DialogInterface?, _: Int -> AppUtils.getMainActivity()?.showMarket() }
                                .show()
                        o?.setEnabled(true)
                        return
                    }
                    val dblAmountToTransfer = NumberParser.parseDouble(strAmount)
                    val arrSrcPositions = ArrayList<DataModel.TransferPositionForm>()
                    if (quickDeal.sourcePositions.size > 1) {
                        // Sorts the deal's own list in place. With loss as bid minus open price
                        // for posType 1 and 0 otherwise, negative losses come first in ascending
                        // order, then the others in descending order, so losses [3, -2, 0, -5]
                        // become [-5, -2, 3, 0].
                        quickDeal.sourcePositions.sortWith(Comparator { o1, o2 ->
                            val trade1 = o1 as Trade
                            val trade2 = o2 as Trade
                            // A missing symbol gives price 0.0, so a posType 1 trade opened at 1.2
                            // gets loss -1.2 and sorts among the losses.
                            val price1 = when (trade1.posType) {
                                1 -> trade1.symbol?.bidShown ?: 0.0
                                2 -> trade1.symbol?.askShown ?: 0.0
                                else -> 0.0
                            }
                            val price2 = when (trade2.posType) {
                                1 -> trade2.symbol?.bidShown ?: 0.0
                                2 -> trade2.symbol?.askShown ?: 0.0
                                else -> 0.0
                            }
                            val loss1 = if (trade1.posType == 1) price1 - trade1.posPrice else 0.0
                            val loss2 = if (trade2.posType == 1) price2 - trade2.posPrice else 0.0
                            if (loss1 >= 0 && loss2 < 0) {
                                1
                            } else if (loss1 >= 0 && loss2 >= 0) {
                                loss2.compareTo(loss1)
                            } else if (loss1 < 0 && loss2 < 0) {
                                loss1.compareTo(loss2)
                            } else {
                                -1
                            }
                        })
                    }
                    // BigDecimal.valueOf goes through the double's string form, so 0.1 stays
                    // exactly 0.1.
                    var remAmount = BigDecimal.valueOf(dblAmountToTransfer)
                    val positionReceiverId = binding.etReceiver.text.toString().toLong()
                    val positionPassword = binding.etPassword.text.toString()
                    var i = 0
                    // Fills the request greedily in sorted order, taking min(remaining, trade
                    // remainder) from each trade. A request of 5 against remainders 3 and 4 yields
                    // parts 3 and 2; trades without a symbol are skipped.
                    while (remAmount > BigDecimal.ZERO && i < quickDeal.sourcePositions.size) {
                        val trade: Trade = quickDeal.sourcePositions.get(i) as Trade
                        val symbol = trade.symbol
                        if (symbol == null) {
                            i++
                            continue
                        }
                        val transferAmount = if (remAmount.compareTo(BigDecimal.valueOf(NumberParser.parseDouble(trade.getRemainingAmount()))) > 0) BigDecimal.valueOf(NumberParser.parseDouble(trade.getRemainingAmount())) else remAmount
                        when (trade.posType) {
                            1 -> symbol.bidShown
                            2 -> symbol.askShown
                        }
                        val pf = DataModel.TransferPositionForm(positionReceiverId, positionPassword, trade.ticketID, NumberParser.normalize(transferAmount), "Transfer Position")
                        // A trade with nothing left gives a zero part, which is not sent;
                        // subtracting it changes nothing.
                        if (transferAmount > BigDecimal.ZERO)
                            arrSrcPositions.add(pf)
                        remAmount = remAmount.subtract(transferAmount)
                        i++
                    }
                    AppUtils.getPrefs().pull("isPhysical", false)
                    activity.showProgress()
                    // The callback object is stored before the asynchronous call is enqueued, so
                    // it is already in place when a response can arrive.
                    TradeManager.transferCallback = PositionTransfer(activity, o, this, quickDeal, strAmount, receiverIdF)
                    TradeManager.mTransPositionCall = ApiClient.apiService.transferPosition(DataModel.TransferPositionRequest(arrSrcPositions))
                    TradeManager.mTransPositionCall.enqueue(TransferPositionCallback())

                } else {
                    //Money Transfer
                    var dblAmount = NumberParser.parseDouble(strAmount)
                    // Index 1 means the amount was typed in the symbol currency. Ids 0 and 1 and a
                    // zero bid leave it unchanged; otherwise 100 at bid 1.25 becomes 125 by
                    // multiplying, or 80 by dividing when refDirectCalculation is set.
                    if (binding.spinnerBase.selectedIndex == 1) {
                        // Convert the amount with the base currency symbol's bid
                        var decAmount = BigDecimal(dblAmount)
                        val currencyConversion = baseCurrency
                        if (currencyConversion.id != 0 && currencyConversion.id != 1) {
                            if (NumberParser.normalize(BigDecimal(currencyConversion.bid)) != 0.0)
                                decAmount = if (!currencyConversion.refDirectCalculation)
                                    decAmount.multiply(BigDecimal(currencyConversion.bid))
                                else decAmount.divide(BigDecimal(currencyConversion.bid), 10, RoundingMode.HALF_UP)
                        }

                        dblAmount = NumberParser.normalize(decAmount)
                    }
                    // 1 is a balance transfer and 2 a credit transfer.
                    val moneyType = getTransferType()

                    val transferForm = DataModel.TransferMoneyForm(receiverIdF, senderId, password, moneyType, dblAmount, binding.etComment.text.toString())

                    activity.showProgress()
                    // The task gets the activity, the clicked view, this fragment, the typed
                    // amount text and the receiver id before it is stored as the transfer
                    // callback.
                    val fetchTask = QueryFetchTask()
                    fetchTask.owner = activity
                    fetchTask.handle = o
                    fetchTask.target = this
                    fetchTask.host = strAmount
                    fetchTask.usedBudget = receiverIdF
                    TradeManager.transferCallback = fetchTask
                    TradeManager.mTransMoneyCall = ApiClient.apiService.transferMoney(transferForm)
                    TradeManager.mTransMoneyCall.enqueue(TransferMoneyCallback())
                }
            }
        } else {
            o?.isEnabled = true
            activity?.showErrorDialog(getString(R.string.do_trade_amount))
        }
    }

    /**
     * Returns "" for currency id "1"; otherwise a space plus the selected base spinner entry,
     * which at index 0 is the base_currency label.
     */
    fun getSelectedCurrencySuffix(): String {
        return if (AppState.instance.userCurrencyId.equals("1", ignoreCase = true)) {
            ""
        } else " " + baseCurrencyNames[binding.spinnerBase.selectedIndex]
    }

    /**
     * The shared flag forces 1. Otherwise Balance gives 1, Credit gives 2, and no checked button
     * (-1) falls back to 1.
     */
    fun getTransferType(): Int {
        if (AppFlags.isSharedFlag(AppState)) {
            return 1
        }
        return when(binding.rgMoneyType.checkedRadioButtonId) {
            R.id.rBalance -> 1
            R.id.rCredit -> 2
            else -> 1
        }
    }

    /**
     * The amount is prefilled only for a screen opened for a symbol; the receiver, comment and
     * password are always cleared.
     */
    fun resetFields() {
        if (symbolName != "") {
            binding.etAmount.setText(amount.toString())
        } else {
            binding.etAmount.setText("")
        }

        binding.etComment.setText("")
        binding.etReceiver.setText("")
        binding.etPassword.setText("")
    }

    /**
     * The flags are checked before the tab position because removing a tab shifts indices. With
     * money disabled, the position tab sits at index 0, yet the answer must still be true.
     */
    fun isPositionTransfer(): Boolean {
        return if (!AppState.instance.canTransferMoney) {
            true
        } else if (!AppState.instance.canTransferPosition) {
            false
        } else {
            binding.tabTransferOption.selectedTabPosition != 0
        }
    }

    fun updateBaseCurrencySpinner() {
        // Hidden for currency id "1" and on the position tab; otherwise the two-entry list is
        // rebuilt from the current symbol.
        if (AppState.instance.userCurrencyId.equals("1", ignoreCase = true) || isPositionTransfer()) {
            binding.clBaseCurrency.visibility = View.GONE
        } else {
            binding.clBaseCurrency.visibility = View.VISIBLE
            baseCurrency = AppState.instance.currentSymbol
            baseCurrencyNames = arrayListOf(getString(R.string.base_currency), baseCurrency.name)
            binding.spinnerBase.setItems(baseCurrencyNames)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // The title is refreshed each time the fragment becomes visible again.
        if (!hidden) {
            updateTitle()
        }
    }

    /**
     * With both transfers allowed, or neither, the combined title is used; with only one allowed,
     * that one's title is used.
     */
    fun updateTitle() {
        var fragmentTitle = activity?.getString(R.string.transfer_m_p)
        if (AppState.instance.canTransferMoney && !AppState.instance.canTransferPosition)
            fragmentTitle = activity?.getString(R.string.transfer_money)
        if (!AppState.instance.canTransferMoney && AppState.instance.canTransferPosition)
            fragmentTitle = activity?.getString(R.string.transfer_position)

        val titleView = titleView
        titleView?.text = fragmentTitle
    }

    fun updateMaxTransferText() {
        // For balance with tradingType 1, the result is freeMargin minus credit minus any positive
        // profit: 1000 - 200 - 50 gives 750. For other trading types it is balance minus
        // usedMargin, and negative results show as 0.
        if (getTransferType() == 1) {
            var balance = when (currentUser.tradingType) {
                1 -> HedgeMarginCalculator.standing.freeMargin - HedgeMarginCalculator.standing.credit
                else -> HedgeMarginCalculator.standing.balance - HedgeMarginCalculator.standing.usedMargin
            }
            val profit = if (currentUser.tradingType == 1) if (HedgeMarginCalculator.standing.currentPL > 0) HedgeMarginCalculator.standing.currentPL else 0.0
            else 0.0
            balance -= profit

            if (balance <= 0) balance = 0.0

            val transferUpToTip = getString(R.string.transfer_up_to_tip)
            val formattedAmount = AppState.instance.formatAmount(balance, null).trim()
            val filledTip: String = String.format(transferUpToTip, formattedAmount, currentUser.currencySign)
            binding.tvMaxTransfer.setText(filledTip)
        } else if (getTransferType() == 2) {
            // Negative credit is shown as 0; the format string receives the formatted amount and
            // then the currency sign.
            var credit = HedgeMarginCalculator.standing.credit
            if (credit < 0) credit = 0.0

            val transferUpToTip = getString(R.string.transfer_up_to_tip)
            val formattedAmount = AppState.instance.formatAmount(credit, null).trim()
            val filledTip: String = String.format(transferUpToTip, formattedAmount, currentUser.currencySign)
            binding.tvMaxTransfer.setText(filledTip)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The arguments are read before inflating. A missing string key becomes "null" through
        // toString, and a missing Amount reads as 0.0.
        symbolName = arguments?.getString("SymbolName").toString()
        arguments?.getInt("SymbolId")
        amount = arguments?.getDouble("Amount") ?: 0.0
        // What is left of the position as the deals list shows it (a plain subtraction can fall just below it).
        amount = NumberParser.parseDecimal(AppState.instance.formatAmount(amount, null))
        positionDetail = arguments?.getString("PositionDetail").toString()

        updateTitle()
        val view = inflater.inflate(R.layout.transfer_money_fragment, container, false)
        // Looks up a child view, failing on the first one missing from the layout
        fun findRequired(id: Int): View = ViewBindings.findChildViewById<View>(view, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        // Views looked up only to check that they exist are cast and discarded; a missing one
        // throws with its resource name, and a view of the wrong type fails the cast.
        findRequired(R.id.bAmountQuestion) as Button
        val bSubmit = findRequired(R.id.bSubmit) as Button
        findRequired(R.id.cl_amount) as ConstraintLayout
        findRequired(R.id.cl_amount_parent) as ConstraintLayout
        val clBaseCurrency = findRequired(R.id.cl_base_currency) as ConstraintLayout
        findRequired(R.id.cl_comment) as ConstraintLayout
        findRequired(R.id.cl_password) as ConstraintLayout
        val clPosition = findRequired(R.id.cl_position) as ConstraintLayout
        findRequired(R.id.cl_receiver) as ConstraintLayout
        findRequired(R.id.cl_sender) as ConstraintLayout
        val etAmount = findRequired(R.id.etAmount) as EditText
        val etComment = findRequired(R.id.etComment) as EditText
        val etPassword = findRequired(R.id.et_password) as EditText
        val etReceiver = findRequired(R.id.et_receiver) as EditText
        findRequired(R.id.llSubmit) as LinearLayout
        val llTransfer = findRequired(R.id.ll_transfer) as LinearLayout
        findRequired(R.id.nsv_content) as ScrollView
        findRequired(R.id.rBalance) as RadioButton
        findRequired(R.id.rCredit) as RadioButton
        val rgMoneyType = findRequired(R.id.rgMoneyType) as RadioGroup
        val spPosition = findRequired(R.id.sp_position) as MaterialSpinner
        val spinnerBase = findRequired(R.id.spinner_base) as MaterialSpinner
        val tabTransferOption = findRequired(R.id.tab_transferOption) as TabLayout
        val tvAmount = findRequired(R.id.tvAmount) as TextView
        findRequired(R.id.tvComment) as TextView
        val tvMaxTransfer = findRequired(R.id.tv_maxTransfer) as TextView
        findRequired(R.id.tv_password) as TextView
        findRequired(R.id.tv_positionLbl) as TextView
        findRequired(R.id.tv_receiverLbl) as TextView
        val tvSender = findRequired(R.id.tv_sender) as TextView
        findRequired(R.id.tv_senderLbl) as TextView
        val root = view as ConstraintLayout
        // The binding keeps only the views the rest of the fragment reads or changes.
        binding = PaddingBinding(root, bSubmit, clBaseCurrency, clPosition, etAmount, etComment, etPassword,
                etReceiver, llTransfer, rgMoneyType, spPosition, spinnerBase, tabTransferOption, tvAmount,
                tvMaxTransfer, tvSender)
        return root
    }

    override fun onPause() {
        super.onPause()
        // Removes the same observer instances under the same event names as onResume, plus this
        // fragment from DataEventBus.
        EventBus.instance.removeObserver("com.lanredor.arktrader.GetOpenPositions", openPositionsObserver)
        EventBus.instance.removeObserver("com.lanredor.arktrader.GetFS", fsObserver)
        DataEventBus.instance.deleteObserver(this)
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is hidden for the receiver field before the observers are registered.
        hideKeyboard(ATraderApp.instance, binding.etReceiver)
        EventBus.instance.register("com.lanredor.arktrader.GetOpenPositions", openPositionsObserver)
        EventBus.instance.register("com.lanredor.arktrader.GetFS", fsObserver)
        DataEventBus.instance.addObserver(this)
    }

    /**
     * Any DataEventBus notification recomputes the maximum-transfer tip; its arguments are
     * ignored.
     */
    override fun update(o: Observable?, arg: Any?) {
        updateMaxTransferText()
    }

    companion object {
        /**
         * The connection-failure text is replaced first. A "done successfully" message becomes
         * only a toast when the isPhysical preference is true. An exact, case-insensitive "second
         * password is invalid" is localized, and everything else shows in a dialog whose OK button
         * only dismisses it.
         */
        fun showError(gi: TransferFragment, message: String) {
            var message = message
            if (message.contains("failed to connect to", ignoreCase = true)) {
                message = ATraderApp.instance.getString(R.string.failed_connect_server)
            }
            if (message.contains("done successfully", ignoreCase = true) && AppUtils.getPrefs().pull("isPhysical", false)) {
                Toast.makeText(ATraderApp.instance, message, Toast.LENGTH_LONG).show()
                return
            }
            if (message.equals("second password is invalid", ignoreCase = true)) {
                message = gi.getString(R.string.second_password_invalid)
            }
            AlertDialog.Builder(gi.activity)
                    .setTitle(AppState.instance.appName)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok) { _: DialogInterface, _: Int -> }.show()
        }
    }




}
