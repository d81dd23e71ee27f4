package com.lanredor.arktrader.view

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.DataEventBus
import com.lanredor.arktrader.data.global.ActionType
import com.lanredor.arktrader.data.model.CurrencyPolicy
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.model.User
import com.lanredor.arktrader.data.repository.CurrencyPolicyRepository
import com.lanredor.arktrader.data.repository.SymbolsRepository
import com.lanredor.arktrader.data.repository.UserRepository
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.material.circularreveal.cardview.CircularRevealCardView
import java.util.Observer
import unnamed.ActivityInjector
import unnamed.CurrencyPairInputListener
import unnamed.DoTradeBinding
import unnamed.FieldTextWatcher
import unnamed.MultiRoleHolder
import unnamed.ObserverAdapter
import unnamed.SpinnerItemSelectedListener
import unnamed.TradeViewModel
import unnamed.ViewLookup

/**
 * Trade ticket screen. The intent extras select the action and symbol. All radio groups and
 * buttons route to this activity's own onCheckedChanged and onClick, and it listens to
 * DataEventBus as a java.util.Observer.
 */
class DoTradeActivity : BaseActivity(), Observer, RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    lateinit var binding: DoTradeBinding

    var lastValue = 0.0
    var entryPrice: Double = 0.0
    var actionType: ActionType = ActionType.NEW_TRADE
    var symbolId: Int = 0
    var amount: Double = 0.0
    var buySell = 0
    var isBuy: Boolean = false
    var symbol: Symbol? = null
    var currencyPolicy: CurrencyPolicy? = null
    var ticketId: Long = 0
    var entryPrice2: Double = 0.0
    lateinit var viewModel: TradeViewModel

    var amountText = "0"
    val deals = UserRepository.users
    var actionHistory: ArrayList<User>? = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection runs before super.onCreate, so its effects are in place before the base
        // activity's setup executes.
        ActivityInjector.inject(this)

        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent and is not attached here. It becomes the content
        // view only through setContentView below.
        val root = layoutInflater.inflate(R.layout.activity_do_trade, null, false)

        // Every view of the layout must be present; the first missing one aborts with its resource name.
        fun requireView(id: Int): View = ViewLookup.findChildView(id, root)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val atvSymbol = requireView(R.id.atv_symbol) as AutoCompleteTextView
        val bAddUser = requireView(R.id.bAddUser) as AppCompatImageButton
        val bAmountAdd = requireView(R.id.bAmountAdd) as Button
        val bAmountMinus = requireView(R.id.bAmountMinus) as Button
        val bAmountQuestion = requireView(R.id.bAmountQuestion) as Button
        val bBuy = requireView(R.id.bBuy) as Button
        val bClose = requireView(R.id.bClose) as Button
        val bCloseByHedge = requireView(R.id.bCloseByHedge) as Button
        // The result is discarded here and on similar lines below. The lookup still throws if the
        // view is absent, so every listed view is required even when unused.
        requireView(R.id.bDone) as Button
        val bExpiryDate = requireView(R.id.bExpiryDate) as Button
        requireView(R.id.bMinus) as Button
        val bModifyMarket = requireView(R.id.bModifyMarket) as Button
        val bModifyPending = requireView(R.id.bModifyPending) as Button
        requireView(R.id.bNext) as Button
        val bPlace = requireView(R.id.bPlace) as Button
        requireView(R.id.bPlus) as Button
        requireView(R.id.bPre) as Button
        val bPriceAdd = requireView(R.id.bPriceAdd) as Button
        val bPriceMinus = requireView(R.id.bPriceMinus) as Button
        val bPriceQuestion = requireView(R.id.bPriceQuestion) as Button
        val bSLAdd = requireView(R.id.bSLAdd) as Button
        val bSLMinus = requireView(R.id.bSLMinus) as Button
        val bSLQuestion = requireView(R.id.bSLQuestion) as Button
        val bSell = requireView(R.id.bSell) as Button
        val bSlTpTypeSelection = requireView(R.id.bSlTpTypeSelection) as Button
        val bTPAdd = requireView(R.id.bTPAdd) as Button
        val bTPMinus = requireView(R.id.bTPMinus) as Button
        val bTPQuestion = requireView(R.id.bTPQuestion) as Button
        requireView(R.id.bottomLay) as LinearLayoutCompat
        requireView(R.id.circular_crdView) as CircularRevealCardView
        val clAddAccounts = requireView(R.id.cl_addAccounts) as ConstraintLayout
        val clAmount = requireView(R.id.cl_amount) as ConstraintLayout
        requireView(R.id.cl_comment) as ConstraintLayout
        val clExpiry = requireView(R.id.cl_expiry) as ConstraintLayout
        val clPrice = requireView(R.id.cl_price) as ConstraintLayout
        val clRgSLTPtype = requireView(R.id.clRgSLTPtype) as ConstraintLayout
        val clSl = requireView(R.id.cl_sl) as ConstraintLayout
        val clTp = requireView(R.id.cl_tp) as ConstraintLayout
        requireView(R.id.constraintLayout) as ConstraintLayout
        val etAmount = requireView(R.id.etAmount) as EditText
        val etAtPrice = requireView(R.id.etAtPrice) as EditText
        val etComment = requireView(R.id.etComment) as EditText
        val etExpiry = requireView(R.id.et_expiry) as EditText
        val etSl = requireView(R.id.etSl) as EditText
        val etTp = requireView(R.id.etTp) as EditText
        val layoutComment = requireView(R.id.layout_comment) as RelativeLayout
        requireView(R.id.layoutKeyboard) as RelativeLayout
        requireView(R.id.llAskBG) as LinearLayout
        val llAtPrice = requireView(R.id.llAtPrice) as LinearLayout
        val llAttention = requireView(R.id.llAttention) as LinearLayout
        requireView(R.id.llBidBG) as LinearLayout
        val llBuySell = requireView(R.id.llBuySell) as LinearLayout
        val llClose = requireView(R.id.llClose) as LinearLayout
        val llCloseByHedge = requireView(R.id.llCloseByHedge) as LinearLayout
        requireView(R.id.llMarket) as LinearLayout
        val llModifyMarket = requireView(R.id.llModifyMarket) as LinearLayout
        val llModifyPending = requireView(R.id.llModifyPending) as LinearLayout
        requireView(R.id.llPending) as LinearLayout
        val llPlace = requireView(R.id.llPlace) as LinearLayout
        val llSpinner = requireView(R.id.llSpinner) as LinearLayout
        requireView(R.id.ll_trade_body) as LinearLayout
        requireView(R.id.nsv_content) as ScrollView
        val rAtLot = requireView(R.id.rAtLot) as RadioButton
        val rAtPrice = requireView(R.id.rAtPrice) as RadioButton
        val rAtQuanity = requireView(R.id.rAtQuanity) as RadioButton
        val rAtValue = requireView(R.id.rAtValue) as RadioButton
        val rBuyLimit = requireView(R.id.rBuyLimit) as RadioButton
        val rBuyStop = requireView(R.id.rBuyStop) as RadioButton
        requireView(R.id.rMarket) as RadioButton
        requireView(R.id.rPending) as RadioButton
        val rSellLimit = requireView(R.id.rSellLimit) as RadioButton
        val rSellStop = requireView(R.id.rSellStop) as RadioButton
        val rgAmountType = requireView(R.id.rgAmountType) as RadioGroup
        val rgOrderType = requireView(R.id.rgOrderType) as RadioGroup
        val rgSlTpType = requireView(R.id.rgSlTpType) as RadioGroup
        val rgTradeType = requireView(R.id.rgTradeType) as RadioGroup
        val spTicketSelect = requireView(R.id.sp_ticket_select) as Spinner
        requireView(R.id.textView) as TextView
        val tvAmount = requireView(R.id.tvAmount) as TextView
        val tvAmountUnit = requireView(R.id.tvAmountUnit) as TextView
        val tvAsk = requireView(R.id.tvAsk) as TextView
        val tvAskVal = requireView(R.id.tvAskVal) as TextView
        requireView(R.id.tvAtPrice) as TextView
        requireView(R.id.tvAttention) as TextView
        requireView(R.id.tvAttention2) as TextView
        requireView(R.id.tvAvailableMarginLabel) as TextView
        val tvAvailableMarginValue = requireView(R.id.tvAvailableMarginValue) as TextView
        val tvBid = requireView(R.id.tvBid) as TextView
        val tvBidVal = requireView(R.id.tvBidVal) as TextView
        val tvBuyRequiredMarginLabel = requireView(R.id.tvBuyRequiredMarginLabel) as TextView
        val tvBuyRequiredMarginValue = requireView(R.id.tvBuyRequiredMarginValue) as TextView
        requireView(R.id.tvComment) as TextView
        requireView(R.id.tvContent) as TextView
        val tvEstimateAmount = requireView(R.id.tvEstimateAmount) as TextView
        requireView(R.id.tv_expiry_date) as TextView
        val tvListCounter = requireView(R.id.tv_listCounter) as AppCompatTextView
        val tvMaxAmount = requireView(R.id.tv_maxAmount) as TextView
        val tvMaxSellAmount = requireView(R.id.tv_maxSellAmount) as TextView
        val tvSL = requireView(R.id.tvSL) as TextView
        requireView(R.id.tvSelectTicket) as TextView
        val tvSellRequiredMarginLabel = requireView(R.id.tvSellRequiredMarginLabel) as TextView
        val tvSellRequiredMarginValue = requireView(R.id.tvSellRequiredMarginValue) as TextView
        val tvSlEstimate = requireView(R.id.tvSlEstimate) as TextView
        val tvTP = requireView(R.id.tvTP) as TextView
        requireView(R.id.tvTitle) as TextView
        val tvTpEstimate = requireView(R.id.tvTpEstimate) as TextView

        // Arguments are positional and must follow DoTradeBinding's constructor order. The root
        // cast needs the layout's top element to be a ConstraintLayout, or it throws
        // ClassCastException.
        binding = DoTradeBinding(
            root as ConstraintLayout, atvSymbol,
            bAddUser, bAmountAdd, bAmountMinus, bAmountQuestion,
            bBuy, bClose, bCloseByHedge, bExpiryDate,
            bModifyMarket, bModifyPending, bPlace, bPriceAdd,
            bPriceMinus, bPriceQuestion, bSLAdd, bSLMinus,
            bSLQuestion, bSell, bSlTpTypeSelection, bTPAdd,
            bTPMinus, bTPQuestion, clAddAccounts, clAmount,
            clExpiry, clPrice, clRgSLTPtype, clSl,
            clTp, etAmount, etAtPrice, etComment, etExpiry,
            etSl, etTp, layoutComment, llAtPrice, llAttention,
            llBuySell, llClose, llCloseByHedge, llModifyMarket,
            llModifyPending, llPlace, llSpinner, rAtLot,
            rAtPrice, rAtQuanity, rAtValue, rBuyLimit,
            rBuyStop, rSellLimit, rSellStop, rgAmountType,
            rgOrderType, rgSlTpType, rgTradeType, spTicketSelect, tvAmount,
            tvAmountUnit, tvAsk, tvAskVal, tvAvailableMarginValue, tvBid,
            tvBidVal, tvBuyRequiredMarginLabel, tvBuyRequiredMarginValue, tvEstimateAmount, tvListCounter,
            tvMaxAmount, tvMaxSellAmount, tvSL, tvSellRequiredMarginLabel, tvSellRequiredMarginValue,
            tvSlEstimate, tvTP, tvTpEstimate
        )
        setContentView(binding.root)

        // The view model is obtained before the extras are read, but nothing in this block touches
        // it.
        viewModel = MultiRoleHolder(this).getViewModel(TradeViewModel::class.java)


        // Without extras, actionType stays NEW_TRADE, every id and price stays 0, symbol and
        // currencyPolicy stay null, and setupScriptField is not called.
        if (intent.extras != null) {

            val actionTypeCode = intent.getIntExtra("ActionType", 0)
            // first() throws NoSuchElementException when no ActionType has this code. A missing
            // extra yields 0, so code 0 must exist whenever extras are present.
            actionType = ActionType.values().first { it.code == actionTypeCode }
            amount = intent.getDoubleExtra("Amount", 0.0)
            lastValue = getLots()
            // Defaults differ per key: a missing SymbolId gives 2, a missing BuySell gives 1 and a
            // missing TicketId gives 1, unlike the 0 defaults elsewhere.
            symbolId = intent.getIntExtra("SymbolId", 2)
            entryPrice2 = intent.getDoubleExtra("posPrice", 0.0)
            intent.getIntExtra("TradeType", 0)
            buySell = intent.getIntExtra("BuySell", 1)
            ticketId = intent.getLongExtra("TicketId", 1)
            isBuy = intent.getBooleanExtra("IsManagedOrder", false)

            val symbolName = intent.getStringExtra("SymbolName")
            binding.atvSymbol.setText(symbolName)
            // An unknown id falls back to a default Symbol, so symbol is never null after this
            // point.
            symbol = SymbolsRepository.findSymbolById(symbolId) ?: Symbol()


            // The policy shares the symbol's id and may be null when none is registered.
            currencyPolicy = CurrencyPolicyRepository.findPolicyById(symbolId)

            // Runs last, after symbol, currencyPolicy and the other extras are assigned.
            setupScriptField()

        }


        binding.rgAmountType.setOnCheckedChangeListener(this)
        binding.rgOrderType.setOnCheckedChangeListener(this)
        binding.rgSlTpType.setOnCheckedChangeListener(this)
        binding.rgTradeType.setOnCheckedChangeListener(this)
        binding.bBuy.setOnClickListener(this)
        binding.bSell.setOnClickListener(this)
        binding.bClose.setOnClickListener(this)
        binding.bCloseByHedge.setOnClickListener(this)
        binding.bModifyMarket.setOnClickListener(this)
        binding.bAmountAdd.setOnClickListener(this)
        binding.bAmountMinus.setOnClickListener(this)
        binding.bPlace.setOnClickListener(this)
        binding.bPriceAdd.setOnClickListener(this)
        binding.bSLAdd.setOnClickListener(this)
        binding.bSLMinus.setOnClickListener(this)
        binding.bTPAdd.setOnClickListener(this)
        binding.bTPMinus.setOnClickListener(this)
        binding.bAddUser.setOnClickListener(this)
        binding.bSlTpTypeSelection.setOnClickListener(this)
        binding.bTPQuestion.setOnClickListener(this)

        binding.actionHistoryView.setOnClickListener(this)


        // The selection list is rebuilt from scratch on every creation.
        actionHistory?.clear()

        // Selection flags on the repository's users are reset first. Without this, a choice left
        // over from an earlier screen would stay selected.
        deals.forEach {
            it.isSelected = false
        }

        // find() marks only the first user whose id matches the current user. With no match,
        // nobody is selected and the list below ends up empty.
        deals.find { it.id == AppState.instance.currentUserData().id }?.isSelected = true

        // The list holds at most one user at this point, the current user.
        actionHistory = deals.filter { it.isSelected } as ArrayList<User>

        // The view model starts with that single-account selection.
        viewModel.accounts.value = actionHistory


        // The extra-accounts section appears only for a new trade with at least two users, for
        // example 2 users and NEW_TRADE. A modify or close never shows it.
        if (deals.size >1 && actionType == ActionType.NEW_TRADE) {
            binding.clAddAccounts.visibility = View.VISIBLE
        } else {
            binding.clAddAccounts.visibility = View.GONE

        }

        binding.spTicketSelect.onItemSelectedListener = SpinnerItemSelectedListener(this, 0)

        binding.bPriceMinus.setOnClickListener(this)
        binding.bPriceQuestion.setOnClickListener(this)
        binding.bSLQuestion.setOnClickListener(this)
        binding.bExpiryDate.setOnClickListener(this)
        binding.bModifyPending.setOnClickListener(this)
        binding.bAmountQuestion.setOnClickListener(this)
        binding.etExpiry.setOnClickListener(this)
        // The expiry field cannot take focus or keyboard input. Its value changes only through the
        // click handler.
        binding.etExpiry.isFocusable = false
        binding.etExpiry.isFocusableInTouchMode = false
        binding.etExpiry.inputType = InputType.TYPE_NULL

        // The shared watcher learns which field changed from the second argument: 0 amount, 1
        // price, 2 SL, 3 TP.
        binding.etAmount.addTextChangedListener(FieldTextWatcher(this, 0))
        binding.etAtPrice.addTextChangedListener(FieldTextWatcher(this, 1))
        binding.etSl.addTextChangedListener(FieldTextWatcher(this, 2))
        binding.etTp.addTextChangedListener(FieldTextWatcher(this, 3))
        registerEditText(binding.etAmount)
        registerEditText(binding.etAtPrice)
        registerEditText(binding.etSl)
        registerEditText(binding.etTp)

        // Observing with this activity as lifecycle owner limits delivery to when the activity is
        // at least started and removes the observer on destroy.
        viewModel.ticketLiveData.observe(this, ObserverAdapter(CurrencyPairInputListener(this, 5), 3))

    }

    override fun onPause() {
        super.onPause()
        // Once paused, the activity stops receiving DataEventBus updates, and the bus no longer
        // references it.
        DataEventBus.instance.deleteObserver(this)
    }

}
