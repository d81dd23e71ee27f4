/*
 * Runs a trade ticket screen that opens, edits, closes or hedges deals on one symbol for one or
 * more selected accounts. onCreate builds the view binding, reads the intent extras into the
 * action type, amount, symbol, ticket and side, and wires the radio groups and buttons to this
 * activity; onResume subscribes to DataEventBus, applies the policy and server options and lays
 * out the views for the action, and onPause unsubscribes. Shared fields carry the entered values
 * between steps: parseLots fills amount, updateStopLossValue and updateTakeProfitValue fill
 * bidPrice and askPrice3, and getLots, getStopLoss and getTakeProfit normalise them for every
 * check and form. Each list pushed by the bus runs refreshPrices, which re-runs the submit checks,
 * the labels and both SL/TP estimates, so buttons enable or grey as prices move. onClick turns the
 * fields into DataModel forms, one per selected account where accounts apply, and sends them
 * through TradeManager.
 */
package com.lanredor.arktrader.view

import android.annotation.SuppressLint
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.global.ActionType
import com.lanredor.arktrader.data.model.CurrencyPolicy
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.model.Trade
import com.lanredor.arktrader.data.repository.SymbolsRepository
import com.lanredor.arktrader.data.repository.UserRepository
import com.capitalbazaar500app.capitalbazaar500.R
import com.cioccarellia.ksprefs.KsPrefs
import java.util.Observer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import unnamed.ActionClickListener
import unnamed.AppUtils
import unnamed.DoTradeBinding
import unnamed.EditTextFocusListener
import unnamed.ItemClickHandler
import unnamed.NameComparator
import unnamed.NumberParser
import unnamed.RepeatTouchListener
import unnamed.ScriptTouchListener
import unnamed.ServerRepository
import unnamed.StepRepeatTimer
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import unnamed.TradeManager
import kotlin.math.pow
import com.lanredor.arktrader.data.global.LimitType
import unnamed.HashCombiner
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.ArrayList
import unnamed.digitsToDouble
import com.lanredor.arktrader.data.global.ChangeStatus
import java.math.BigDecimal
import java.math.BigInteger
import java.text.DecimalFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.CoreUtils
import unnamed.TradeViewModel
import android.view.inputmethod.EditorInfo
import com.lanredor.arktrader.data.model.DataModel
import com.lanredor.arktrader.data.model.User
import unnamed.OrderCallback
import android.text.InputType
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanredor.arktrader.data.DataEventBus
import com.lanredor.arktrader.data.repository.CurrencyPolicyRepository
import com.google.android.material.circularreveal.cardview.CircularRevealCardView
import unnamed.ActivityInjector
import unnamed.CurrencyPairInputListener
import unnamed.FieldTextWatcher
import unnamed.ObserverAdapter
import unnamed.SpinnerItemSelectedListener
import androidx.viewbinding.ViewBindings
import com.lanredor.arktrader.ATraderApp
import unnamed.AmountUnitRepository
import unnamed.MultiClickListener
import unnamed.isAlternateTradeMode
import android.widget.Toast
import com.lanredor.arktrader.view.fragment.UserListDialogFragment
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import java.util.Date
import java.util.Observable
import java.util.TimeZone
import org.json.JSONObject
import unnamed.HedgeMarginCalculator
import unnamed.isExcessive
import unnamed.PublicSettingsCache
import unnamed.ViewLookup

/**
 * Trade ticket screen. The intent extras select the action and symbol. All radio groups and
 * buttons route to this activity's own onCheckedChanged and onClick, and it listens to
 * DataEventBus as a java.util.Observer.
 *
 * Trade entry screen. It rebuilds the estimated stop-loss and take-profit texts from the input
 * fields and reacts to the trade type, amount unit, SL/TP mode and order type radio groups.
 *
 * A full screen for executing a deal
 */
class DoTradeActivity : BaseActivity(), Observer, RadioGroup.OnCheckedChangeListener,
    View.OnClickListener {

    companion object {
        const val REQUEST_CODE: Int = 0
        /** Read by ItemClickHandler before it casts its activity to this class; holds nothing. */
        const val classMarker = 0
        /** Read by EditTextFocusListener before it casts its activity to this class; holds nothing. */
        const val INITIAL_INDEX = 0

        // Formats the amount of the most recent net deal for the given symbol, or "" if there is none
        @JvmStatic
        fun getNetAmount(symbol: Symbol): String {
            // lastOrNull scans buyDeals from the end, so when two deals share the symbol's id the
            // one later in the list is used; a deal with a null symbol never matches, because null
            // never equals an Int id.
            val deal = AppState.instance.buyDeals.lastOrNull { it.symbol?.id == symbol.id }
            return if (deal != null) {
                // The amount passes through NumberParser.normalize and roundValue before
                // formatting. Callers only test the result for emptiness: it decides whether the
                // sell maximum line shows and, in alternate trade mode, whether the sell button
                // and sell pending types hide.
                AppState.instance.formatAmount(
                    NumberParser.roundValue(NumberParser.normalize(deal.amount)),
                    null
                )
            } else {
                ""
            }
        }
    }

    /**
     * Built by hand in onCreate from views looked up one by one. update() tests isInitialized
     * before writing the free margin label through it.
     */
    lateinit var binding: DoTradeBinding
    /**
     * Only 0 and non-zero matter to setupScriptField: 0 puts the first sorted script name in the
     * field, anything else tries mSymbol's name first. onCreate sets 1 when the intent carries
     * extras.
     */
    var presetSymbolMode: Int = 0
    var orderId: Int = 0
    var isPending: Boolean = false
    /**
     * Assigned in onCreate's extras branch, in loadSymbol, in updateSymbol, for a close position
     * in setupActionViews and on the Close button. The estimates check isInitialized, but
     * onResume, refreshPrices and the form builders read it directly, so it must be set before
     * they run.
     */
    lateinit var mSymbol: Symbol
    /**
     * Looked up by symbol id. A null value makes the validators, hints and fillPriceField call
     * showNoPolicyWarning and stop early, and makes setupLongPressActions leave the steppers as
     * they are.
     */
    var currencyPolicy: CurrencyPolicy? = null
    var tradeTime: Long = 0L
    var openPrice: Double = 0.0
    var currentPrice: Double = 0.0
    var requiredMargin: Double = 0.0
    var freeMargin: Double = 0.0
    var usedMargin: Double = 0.0
    var equity: Double = 0.0
    var balance: Double = 0.0
    /**
     * The open position for ticketId, fetched again in setupActionViews, on Close and on Modify
     * market. updateCloseButton builds its label from it and keeps the plain close text while it
     * is null.
     */
    var trade: Trade? = null
    var isSubmitting: Boolean = false
    var tradeDialog: AlertDialog? = null
    var orderPrice: Double = 0.0
    var stopLossValue: Double = 0.0
    var takeProfitValue: Double = 0.0
    var commission: Double = 0.0
    var swap: Double = 0.0
    var lotSize: Double = 0.0
    var minLot: Double = 0.0
    var maxLot: Double = 0.0
    /**
     * Replaced in onCreate by the ActionType whose code equals the ActionType extra. Several
     * methods branch on its ordinal rather than its name, so the declaration order of ActionType
     * is part of their logic.
     */
    var actionType: ActionType = ActionType.NEW_TRADE
    /** The hedge ticket picked in the ticket spinner ("N/A" for none); the close-by-hedge form sends it. */
    @JvmField
    var amountText: String = "0"
    var isFirstLoad: Boolean = true
    var comment: String = ""
    val expiryOptions = ArrayList<Any>()
    val orderTypes = ArrayList<Any>()
    val tradingAccounts = UserRepository.users
    var pendingOrders = ArrayList<Any>()
    /**
     * This key is per account, so each account keeps its own choice; the lot preference key is
     * shared by all accounts.
     * Built once when the activity is constructed, so the key keeps the account that was current
     * at that moment, even if the account changes later.
     */
    val doTradeAtPriceKey: String = "doTradeAtPrice" + AppState.instance.userId
    /**
     * Holds this account's stored at-price choice (default true) and picks the SL/TP radio in
     * fetchAndSetAmountSltpType. It is read once, so later pushes from onCheckedChanged do not
     * change it for this instance.
     */
    val hasSltpSupport: Boolean
    /**
     * Holds the shared doTradeAtLotNew preference (default true): true selects lot input and false
     * quantity input when fetchAndSetAmountSltpType runs.
     */
    val hasHedgeSupport: Boolean

    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so doTradeAtPriceKey
     * already holds its account suffix when it is read here; moving this block above that property
     * would read it before it is built.
     */
    init {
        val prefs: KsPrefs = AppUtils.getPrefs()
        hasSltpSupport = prefs.pull(doTradeAtPriceKey, true)
        hasHedgeSupport = AppUtils.getPrefs().pull("doTradeAtLotNew", true)
    }

    /**
     * Converts etStopLoss into a price stored in stopLossValue and mirrored into bidPrice. In
     * distance mode the field counts points from the quote a buy opens at: a buy starts from
     * askWithSpread. Example: buy, ask 1.10500, five digits, field -200 gives an offset of
     * -0.00200 and a stop loss of 1.10300. Before mSymbol is loaded the text is taken as a price.
     */
    fun updateStopLossValue() {
        if (isSltpAtPrice()) {
            stopLossValue = NumberParser.parseDouble(binding.etStopLoss.text.toString())
        } else if (this::mSymbol.isInitialized) {
            val buy = isBuy
            val marketPrice = if (buy) {
                mSymbol.askWithSpread
            } else {
                mSymbol.bidWithSpread
            }
            stopLossValue = pointsToPrice(buy, marketPrice, NumberParser.parseDouble(binding.etStopLoss.text.toString()))
        } else {
            stopLossValue = NumberParser.parseDouble(binding.etStopLoss.text.toString())
        }
        // The orders read the stop loss as getStopLoss(), from bidPrice; an empty field sets none.
        bidPrice = if (binding.etStopLoss.text.isBlank()) 0.0 else stopLossValue
    }

    /**
     * Mirror of updateStopLossValue for the take profit with the base quote swapped: a buy starts
     * from bidWithSpread and a sell from askWithSpread. Example: sell, ask 1.10520, five digits,
     * field 300 gives 1.10520 - 0.00300 = 1.10220, stored in takeProfitValue and askPrice3.
     */
    fun updateTakeProfitValue() {
        if (isSltpAtPrice()) {
            takeProfitValue = NumberParser.parseDouble(binding.etTakeProfit.text.toString())
        } else if (this::mSymbol.isInitialized) {
            val buy = isBuy
            val marketPrice = if (buy) {
                mSymbol.bidWithSpread
            } else {
                mSymbol.askWithSpread
            }
            takeProfitValue = pointsToPrice(buy, marketPrice, NumberParser.parseDouble(binding.etTakeProfit.text.toString()))
        } else {
            takeProfitValue = NumberParser.parseDouble(binding.etTakeProfit.text.toString())
        }
        // The orders read the take profit as getTakeProfit(), from askPrice3; an empty field sets none.
        askPrice3 = if (binding.etTakeProfit.text.isBlank()) 0.0 else takeProfitValue
    }

    /**
     * The dialog is built inside lifecycleScope, which runs on the main dispatcher and is
     * cancelled when the activity is destroyed, so a reply from another thread may call this, and
     * after destruction nothing is shown.
     */
    fun showResponseAlert(message: String) {
        lifecycleScope.launch {
            AlertDialog.Builder(this@DoTradeActivity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    /**
     * Lets listener classes outside this activity test the lateinit symbol before calling methods
     * that read it.
     */
    fun isSymbolLoaded(): Boolean = this::mSymbol.isInitialized

    /** Takes the symbol's latest prices from the symbol list before a step reads them. */
    fun updateSymbol() {
        // An id with no match leaves mSymbol unchanged rather than replacing it with a blank
        // Symbol as onCreate does.
        SymbolsRepository.findSymbolById(symbolId)?.let { mSymbol = it }
    }

    /** Whether the SL/TP fields hold prices (the at-price toggle) rather than distances in points. */
    fun isSltpAtPrice(): Boolean = binding.rbSltpPrice.isChecked

    /**
     * The price a distance in points gives from marketPrice: points count in the deal's favour
     * (up for a buy, down for a sell), so a stop loss is a negative distance. One point is
     * 10^-digits, as in the policy offsets.
     */
    fun pointsToPrice(buy: Boolean, marketPrice: Double, points: Double): Double {
        // Example for a sell: bid 1.2000, four digits, 50 points gives an offset of 0.0050 and a
        // price of 1.1950; -50 points would give 1.2050.
        val offset = points / Math.pow(10.0, digitsToDouble(mSymbol.decimalDigits))
        return if (buy) marketPrice + offset else marketPrice - offset
    }

    /** A new trade opens as a market order: the market views show, the pending ones hide. */
    fun setupNewTradeViews() {
        // RadioGroup.check notifies its listener only when the selection changes, so the explicit
        // call below still lays out the market views when rMarket was already checked.
        binding.rgTradeType.check(R.id.rMarket)
        onCheckedChanged(binding.rgTradeType, R.id.rMarket)
    }

    /** Sends market orders without asking (the confirmation is off). */
    fun showMarketForm(v: View, forms: ArrayList<Any>) = sendOrder(forms, mSymbol, v)

    /** Sends pending (entry) orders. */
    fun showEntryForm(v: View, forms: ArrayList<Any>) = sendOrder(forms, mSymbol, v)

    /**
     * Sends the forms, one per account, as one request: entry forms as pending orders, market
     * forms as a market batch. The reply goes to OrderCallback, which re-enables v.
     */
    fun sendOrder(forms: ArrayList<Any>, symbol: Symbol, v: View) {
        // The progress indicator shows before the coroutine starts. The first form's class picks
        // the route; forms of the other class are dropped by filterIsInstance, and an empty list
        // has no first form, so it takes the market route with nothing in it.
        showProgress()
        lifecycleScope.launch {
            if (forms.firstOrNull() is DataModel.EntryOrderForm) {
                newEntryForm(ArrayList(forms.filterIsInstance<DataModel.EntryOrderForm>()), v)
            } else {
                newMarket(ArrayList(forms.filterIsInstance<DataModel.MarketForm>()), v)
            }
        }
    }

    /**
     * The server's hideValueToggles flag overrides both stored choices and forces price SL/TP with
     * lot amounts; otherwise the two values read in the init block decide. The unit label is
     * rewritten to match the amount radio chosen.
     */
    @SuppressLint("SetTextI18n")
    private fun fetchAndSetAmountSltpType() {
        if (ServerRepository.currentServer.hideValueToggles) {
            binding.rbSltpPrice.isChecked = true
            binding.rbAmountLot.isChecked = true
            binding.tvAmountUnit.text = "(" + getString(R.string.lot) + ")"
        } else {
            if (hasSltpSupport) {
                binding.rbSltpPrice.isChecked = true
            } else {
                binding.rbSltpDistance.isChecked = true
            }
            if (hasHedgeSupport) {
                binding.rbAmountLot.isChecked = true
                binding.tvAmountUnit.text = "(" + getString(R.string.lot) + ")"
            } else {
                binding.rbAmountQuantity.isChecked = true
                binding.tvAmountUnit.text = "(" + getString(R.string.quantity) + ")"
            }
        }
    }

    /**
     * Rebinds the six stepper buttons. Without a policy it returns before touching them, so
     * earlier listeners stay. Amount steps and bounds are in lots, or scaled by contractSize in
     * quantity mode: with jumpAmount 0.01 and contractSize 100000 each plus or minus moves the
     * field by 1000. It runs again after each amount-unit switch so the steps follow the unit.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupLongPressActions() {
        if (currencyPolicy == null) {
            return
        }
        val amountField: EditText = binding.etAmount
        // Steps and limits are in lots, or in units when the amount is entered as quantity
        val plusStep = if (isLotInput()) {
            currencyPolicy?.jumpAmount ?: 0.0
        } else {
            val jump = currencyPolicy?.jumpAmount ?: 0.0
            mSymbol.contractSize * jump
        }
        val maxAmount = if (isLotInput()) {
            currencyPolicy?.maximumAmountPerDeal ?: 0.0
        } else {
            val max = currencyPolicy?.maximumAmountPerDeal ?: 0.0
            mSymbol.contractSize * max
        }
        // Repeat delay in milliseconds, shared with the stepper
        val plusDelay = Ref.LongRef()
        plusDelay.element = 100L
        val plusStepper = StepRepeatTimer(plusDelay, this, amountField, "+", plusStep, maxAmount)
        binding.btnAmountPlus.setOnTouchListener(RepeatTouchListener(plusStepper, 0))

        val amountField2: EditText = binding.etAmount
        val minusStep = if (isLotInput()) {
            currencyPolicy?.jumpAmount ?: 0.0
        } else {
            val jump = currencyPolicy?.jumpAmount ?: 0.0
            mSymbol.contractSize * jump
        }
        // The minus stepper's floor is the policy minimum, converted the same way: with
        // minimumAmountPerDeal 0.1 and contractSize 100000 in quantity mode the floor is 10000.
        val minAmount = if (isLotInput()) {
            currencyPolicy?.minimumAmountPerDeal ?: 0.0
        } else {
            val contractSize = mSymbol.contractSize
            contractSize * (currencyPolicy?.minimumAmountPerDeal ?: 0.0)
        }
        val minusDelay = Ref.LongRef()
        minusDelay.element = 100L
        val minusStepper = StepRepeatTimer(minusDelay, this, amountField2, "-", minusStep, minAmount)
        binding.btnAmountMinus.setOnTouchListener(RepeatTouchListener(minusStepper, 1))

        // The price, SL and TP steppers get no real bound: the third argument of
        // createAmountWatcher is passed through as plus or minus Double.MAX_VALUE.
        val pricePlus: StepRepeatTimer = createAmountWatcher(binding.etPrice, "+", Double.MAX_VALUE)
        binding.btnPricePlus.setOnTouchListener(RepeatTouchListener(pricePlus, 5))
        val priceMinus: StepRepeatTimer = createAmountWatcher(binding.etPrice, "-", -Double.MAX_VALUE)
        binding.btnPriceMinus.setOnTouchListener(RepeatTouchListener(priceMinus, 0))
        val stopLossPlus: StepRepeatTimer = createAmountWatcher(binding.etStopLoss, "+", Double.MAX_VALUE)
        binding.btnStopLossPlus.setOnTouchListener(RepeatTouchListener(stopLossPlus, 1))
        val stopLossMinus: StepRepeatTimer = createAmountWatcher(binding.etStopLoss, "-", -Double.MAX_VALUE)
        binding.btnStopLossMinus.setOnTouchListener(RepeatTouchListener(stopLossMinus, 2))
        val takeProfitPlus: StepRepeatTimer = createAmountWatcher(binding.etTakeProfit, "+", Double.MAX_VALUE)
        binding.btnTakeProfitPlus.setOnTouchListener(RepeatTouchListener(takeProfitPlus, 3))
        val takeProfitMinus: StepRepeatTimer = createAmountWatcher(binding.etTakeProfit, "-", -Double.MAX_VALUE)
        binding.btnTakeProfitMinus.setOnTouchListener(RepeatTouchListener(takeProfitMinus, 4))
    }

    /**
     * Fills the script suggestions with the names of currency type 1 symbols sorted by
     * NameComparator, puts one name in the field and loads that symbol. names[0] is read without a
     * size check, so at least one such symbol must exist in the local store.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupScriptField() {
        binding.actvScript.onFocusChangeListener = ScriptFocusListener(this)
        // Only symbols of currency type 1 are offered as scripts
        val scriptSymbols = SymbolsRepository.loadSymbolsFromRealm().filter { it.currencyTypeId == 1 }
        val names = ArrayList<String>(scriptSymbols.size)
        for (symbol in scriptSymbols) {
            names.add(symbol.name)
        }
        names.sortWith(NameComparator(19))
        val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, names)
        binding.actvScript.setAdapter(adapter)
        // Mode 0 takes the first sorted name; otherwise mSymbol's name is used when it is in the
        // list, and the first name when it is not, for example when the caller's symbol has
        // another currency type.
        if (presetSymbolMode == 0) {
            binding.actvScript.setText(names[0])
        } else {
            val indexOf = names.indexOf(mSymbol.name)
            if (indexOf < 0) {
                binding.actvScript.setText(names[0])
            } else {
                binding.actvScript.setText(names[indexOf])
            }
        }
        // loadSymbol replaces mSymbol, symbolId, orderMode and currencyPolicy from the name now in
        // the field, so the policy onCreate looked up by id is overwritten here, and the amount
        // field is reset to the new policy's minimum.
        loadSymbol(binding.actvScript.text.toString())
        binding.actvScript.onItemClickListener = ItemClickHandler(names, this, 1)
        // Only a new trade may change the symbol; every other action keeps the field disabled so
        // the order or position stays on its own symbol.
        if (actionType != ActionType.NEW_TRADE) {
            binding.actvScript.isEnabled = false
        }
        binding.actvScript.setOnTouchListener(ScriptTouchListener(this, adapter, 1))
    }

    /**
     * Both server flags lead to the same hidden state; the seven SL/TP views show only when
     * neither hideSLTP nor hideSLTPOnMarket is set. The overload taking a Boolean handles a
     * different set of views.
     */
    fun updateSltpVisibility() {
        if (ServerRepository.currentServer.hideSLTP) {
            binding.layoutStopLossInput.visibility = View.GONE
            binding.tvStopLossTitle.visibility = View.GONE
            binding.layoutStopLossButtons.visibility = View.GONE
            binding.layoutTakeProfitInput.visibility = View.GONE
            binding.tvTakeProfitTitle.visibility = View.GONE
            binding.layoutTakeProfitButtons.visibility = View.GONE
            binding.layoutSltpHeader.visibility = View.GONE
        } else if (ServerRepository.currentServer.hideSLTPOnMarket) {
            binding.layoutStopLossInput.visibility = View.GONE
            binding.tvStopLossTitle.visibility = View.GONE
            binding.layoutStopLossButtons.visibility = View.GONE
            binding.layoutTakeProfitInput.visibility = View.GONE
            binding.tvTakeProfitTitle.visibility = View.GONE
            binding.layoutTakeProfitButtons.visibility = View.GONE
            binding.layoutSltpHeader.visibility = View.GONE
        } else {
            binding.layoutStopLossInput.visibility = View.VISIBLE
            binding.tvStopLossTitle.visibility = View.VISIBLE
            binding.layoutStopLossButtons.visibility = View.VISIBLE
            binding.layoutTakeProfitInput.visibility = View.VISIBLE
            binding.tvTakeProfitTitle.visibility = View.VISIBLE
            binding.layoutTakeProfitButtons.visibility = View.VISIBLE
            binding.layoutSltpHeader.visibility = View.VISIBLE
        }
    }

    /**
     * Money result of a move from price d to price d2 for the current lots, with z true for a buy.
     * Example: buy, direct calculation, reference currency id 1, 1 lot, contractSize 100000, d
     * 1.1000, d2 1.1050: (1.1050 - 1.1000) × 1 × 1 × 100000 = 500; the same move as a sell gives
     * -500.
     */
    fun calculateProfit(z: Boolean, d: Double, d2: Double): Double {
        val lots: Double = getLots()
        val direction: Int = if (z) 1 else 2
        val symbol = mSymbol
        val contractSize: Double = symbol.contractSize
        val directCalculation: Boolean = symbol.directCalculation
        val refDirectCalculation: Boolean = symbol.refDirectCalculation
        // Conversion rate of the reference currency; sells use the ask side
        var bidWithSpread: Double
        // Reference currency id 1 needs no conversion; any other id uses the reference symbol's
        // bid for a buy and its ask for a sell, or 0 when no reference symbol is set, which makes
        // the result 0.
        if (symbol.referenceCurrencyId != 1) {
            val refSymbol = symbol.refSymbol
            if (refSymbol != null) {
                bidWithSpread = refSymbol.bidWithSpread
                if (direction == 2) {
                    bidWithSpread = refSymbol.askWithSpread
                }
            } else {
                bidWithSpread = 0.0
            }
        } else {
            bidWithSpread = 1.0
        }
        var to: Double = d2
        var from: Double = d
        // For symbols without direct calculation both prices are inverted before subtracting; the
        // test on d2 guards only the first division.
        if (!directCalculation && d2 != 0.0) {
            to = 1.0 / d2
            from = 1.0 / d
        }
        // The conversion rate is inverted when refDirectCalculation is false, and a rate of 0 is
        // kept as 0 instead of dividing. Example: a rate of 1.25 inverted gives 0.8, so the 500
        // above becomes 400.
        val result: Double =
            (to - from) * (if (!refDirectCalculation && bidWithSpread != 0.0) 1 / bidWithSpread else bidWithSpread) * lots * contractSize
        return if (direction == 2) result * -1.0 else result
    }

    var decimalPlaces: Int = 2
    var amount = 0.0

    /**
     * Decides from getLots and the action type whether the amount is allowed, then enables or
     * greys the buy, sell, confirm and submit buttons to match. The early return for a missing
     * policy leaves those buttons as they were.
     */
    fun isAmountValid(): Boolean {
        // A negative amount greys all four buttons at once and skips the policy checks.
        if (getLots() < 0.0) {
            binding.btnBuy.isEnabled = false
            binding.btnBuy.setBackgroundColor(Color.GRAY)
            binding.btnSell.isEnabled = false
            binding.btnSell.setBackgroundColor(Color.GRAY)

            binding.btnConfirm.isEnabled = false
            binding.btnConfirm.setBackgroundColor(Color.GRAY)
            binding.btnSubmit.isEnabled = false
            binding.btnSubmit.setBackgroundColor(Color.GRAY)
            return false
        }
        getOrderType()
        if (currencyPolicy == null) {
            showNoPolicyWarning()
            return false
        }

        if (intent.extras == null) Bundle()

        var isValidAmount = false

        try {
            // An unknown ticket yields a blank Trade, so the close and manage bounds below read
            // that blank Trade's fields instead of failing.
            val mPosition = TradeManager.getPositionByTicket(ticketId) ?: Trade()

            if (actionType == ActionType.CLOSE_BY_HEDGE) {

                // amountText holds the ticket of the position to hedge against
                if (amountText.length > 0 && !amountText.equals("N/A", true)) {
                    val hedgePos =
                        TradeManager.getPositionByTicket(ticketId)

                    // toLong throws NumberFormatException when amountText is not a plain number;
                    // the catch below turns that into an invalid amount.
                    val originalTicketId =
                        amountText.toLong()

                    val originalPos =
                        TradeManager.getPositionByTicket(originalTicketId)

                    val smallerAmount =
                        if ((hedgePos?.amount ?: 0.0) > (originalPos?.amount ?: 0.0)) originalPos?.amount
                        else hedgePos?.amount

                    // For a close by hedge only the policy minimum is enforced here; the cap at
                    // the hedge amount is applied when the button is pressed.
                    isValidAmount =
                        (currencyPolicy?.minimumAmountPerDeal ?: 0.0) <= getLots()
                }

            } else if (actionType == ActionType.NEW_TRADE || actionType == ActionType.UPDATE_ENTRY ) {
                // New trades and entry updates must lie within the policy's per-deal minimum and
                // maximum, inclusive at both ends.
                isValidAmount =
                    (currencyPolicy?.minimumAmountPerDeal ?: 0.0) <= getLots() &&
                            getLots() <= (currencyPolicy?.maximumAmountPerDeal ?: 0.0)
            } else if (actionType == ActionType.CLOSE_POSITION) {
                // Closing cannot exceed what is left of the position (its amount), as the screen shows it.
                isValidAmount =
                    (currencyPolicy?.minimumAmountPerDeal ?: 0.0) <= getLots() &&
                            getLots() <= NumberParser.parseDecimal(AppState.instance.formatAmount(mPosition.amount, null))
            } else if (actionType == ActionType.MANAGE_POSITION) {
                // A managed position is capped by its remaining amount, parsed from the text the
                // position carries.
                isValidAmount =
                    (currencyPolicy?.minimumAmountPerDeal ?: 0.0) <= getLots() &&
                            getLots() <= NumberParser.parseDecimal(mPosition.remainingAmount)
            } else {
                // The remaining action types treat ticketId as a managed order; its linked
                // position, when found, sets the cap.
                val order = TradeManager.getManageOrderById(ticketId)

                val position = order?.let {
                    TradeManager.getPositionByTicket(
                        it.posTicketID
                    )
                }

                if (position != null) {
                    // The order's own amount is added back on top of the position's remainder.
                    // Example: remaining 0.30 and an order of 0.20 allow up to 0.50 lots.
                    isValidAmount = (currencyPolicy?.minimumAmountPerDeal ?: 0.0) <=
                            getLots() &&
                            getLots() <=
                            NumberParser.parseDecimal(position.remainingAmount) +
                            (order?.orderAmount ?: 0.0)
                } else {
                    isValidAmount =
                        (currencyPolicy?.minimumAmountPerDeal ?: 0.0) <= getLots() &&
                                getLots() <= (currencyPolicy?.maximumAmountPerDeal ?: 0.0)
                }
            }

        }catch (e:Exception) {
            // Any failure in the lookups or parsing is logged, reported and counted as an invalid
            // amount.
            Log.e("error",e.toString())
            NumberParser.reportException(e)
            isValidAmount = false
        }

        // The amount must be a whole multiple of the policy's jump amount
        if (isValidAmount){
            // Both values are scaled to whole numbers at amountScale decimals before taking the
            // remainder, so no floating remainder is compared. Example: amountScale 2, lots 0.15
            // and jump 0.05 give 15 % 5 = 0, valid; lots 0.17 gives 17 % 5 = 2, invalid.
            val multiplier = (10.0).pow(AppState.instance.amountScale)
            val normalizedSelected = Math.round(getLots() * multiplier)
            val normalizedJump = Math.round((currencyPolicy?.jumpAmount ?: 0.0) * multiplier)

            // A jump that rounds to 0 at this scale, or a missing jump, skips the multiple test
            // instead of dividing by zero.
            if (normalizedJump != 0L){
                isValidAmount = normalizedSelected % normalizedJump == 0L
            }
        }

        if (isValidAmount){
            binding.btnBuy.isEnabled = true
            binding.btnBuy.setBackgroundColor(getColor(R.color.color_blue_700))
            binding.btnSell.isEnabled = true
            binding.btnSell.setBackgroundColor(getColor(R.color.color_red_price))
            binding.btnConfirm.isEnabled = true
            binding.btnConfirm.setBackgroundColor(getColor(R.color.color_yellow_700))
            binding.btnSubmit.isEnabled = true
            binding.btnSubmit.setBackgroundColor(getColor(R.color.color_yellow_700))
        }else{
            binding.btnBuy.isEnabled = false
            binding.btnBuy.setBackgroundColor(Color.GRAY)
            binding.btnSell.isEnabled = false
            binding.btnSell.setBackgroundColor(Color.GRAY)

            binding.btnConfirm.isEnabled = false
            binding.btnConfirm.setBackgroundColor(Color.GRAY)
            binding.btnSubmit.isEnabled = false
            binding.btnSubmit.setBackgroundColor(Color.GRAY)

        }


        return isValidAmount

    }

    /**
     * Keeps the order action row visible unless a pending buy or sell type is checked whose side
     * the symbol or its policy does not allow; with no pending type checked the row stays visible.
     * It then refreshes both estimates and the submit buttons.
     */
    fun updateOrderTypeOptions() {
        // A symbol without its own policy counts as allowing both sides here, so only the symbol's
        // flags decide.
        val currencyBuyOnly = mSymbol.currencyPolicy?.buyOnly ?: true
        val currencySellOnly = mSymbol.currencyPolicy?.sellOnly ?: true
        binding.layoutOrderActions.visibility = View.VISIBLE
        // Hide the actions when the symbol does not allow the selected side of a pending order
        when (binding.rgOrderType.checkedRadioButtonId) {
            R.id.rBuyLimit, R.id.rBuyStop -> {

                if (!(mSymbol.buyOnly && currencyBuyOnly)) {
                    binding.layoutOrderActions.visibility = View.GONE
                }

            }

            R.id.rSellLimit, R.id.rSellStop -> {

                if (!(mSymbol.sellOnly && currencySellOnly)) {
                    binding.layoutOrderActions.visibility = View.GONE
                }
            }
        }
        updateSlEstimates()
        updateTpEstimates()
        updateSubmitState()
    }




    // buy = 1, sell = 2
    var buySell: Int = 0





    // Checks the order price, stop loss, take profit and expiry, then enables or disables the action buttons.
    fun updateSubmitState() {
        // An empty price field counts as 0 without parsing; any other text, including a lone minus
        // sign, is parsed and a NumberFormatException gives 0. This d is the pending price for the
        // entry check and the fallback base for SL/TP.
        val priceText = binding.priceField.text.toString()
        val d = if (!(priceText == "-") && priceText.length <= 0) 0.0 else try {
            NumberParser.parseDouble(priceText)
        } catch (camelCase: NumberFormatException) {
            NumberParser.logException(camelCase)
            0.0
        }
        // getOrderType maps buy limit to 1, buy stop to 2, sell limit to 3 and sell stop to 4; no
        // selection also gives 1.
        val type = getOrderType()
        if (currencyPolicy == null) {
            showNoPolicyWarning()
            return
        }
        // An offset type of 2 measures the limit or stop distance from the day's low or high
        // instead of the live quote; any other value uses the quote.
        val limitType: Int = currencyPolicy?.limitOffsetTypeId ?: 1
        val stopType: Int = currencyPolicy?.stopOffsetTypeId ?: 1
        // The pending price is checked only while isBuy is false: a buy limit must be below the
        // bound HashCombiner.subtractOffset derives from the ask and limitOffset, a buy stop above
        // the addOffset bound from the ask and stopOffset, a sell limit above the bound from the
        // bid and limitOffset, a sell stop below the bound from the bid and stopOffset.
        val orderPriceValid = if (!isBuy) {
            if (type == LimitType.BUY_LIMIT.value) {
                var valid = d < HashCombiner.subtractOffset(mSymbol, 10.0, currencyPolicy?.limitOffset ?: 0.0, mSymbol.askWithSpread)
                if (limitType == 2) {
                    valid = d < HashCombiner.subtractOffset(mSymbol, 10.0, currencyPolicy?.limitOffset ?: 0.0, mSymbol.low)
                }
                valid
            } else if (type == LimitType.BUY_STOP.value) {
                var valid = d > HashCombiner.addOffset(mSymbol, 10.0, currencyPolicy?.stopOffset ?: 0.0, mSymbol.askWithSpread)
                if (stopType == 2) {
                    valid = d > HashCombiner.addOffset(mSymbol, 10.0, currencyPolicy?.stopOffset ?: 0.0, mSymbol.high)
                }
                valid
            } else if (type == LimitType.SELL_LIMIT.value) {
                var valid = d > HashCombiner.addOffset(mSymbol, 10.0, currencyPolicy?.limitOffset ?: 0.0, mSymbol.bidWithSpread)
                if (limitType == 2) {
                    valid = d > HashCombiner.addOffset(mSymbol, 10.0, currencyPolicy?.limitOffset ?: 0.0, mSymbol.high)
                }
                valid
            } else if (type == LimitType.SELL_STOP.value) {
                var valid = d < HashCombiner.subtractOffset(mSymbol, 10.0, currencyPolicy?.stopOffset ?: 0.0, mSymbol.bidWithSpread)
                if (stopType == 2) {
                    valid = d < HashCombiner.subtractOffset(mSymbol, 10.0, currencyPolicy?.stopOffset ?: 0.0, mSymbol.low)
                }
                valid
            } else {
                true
            }
        } else {
            true
        }
        // A stop loss of zero or less means none: bidPrice is reset so later reads of getStopLoss
        // send nothing, and the check passes.
        val stopLossValid = if (getStopLoss() > 0.0) {
            // For an open position (manage or SL/TP update) the bound comes from the live quote: a
            // buy's stop must be below the subtractOffset bound from the bid, a sell's above the
            // addOffset bound from the ask.
            if (!(actionType == ActionType.NEW_TRADE || actionType == ActionType.UPDATE_ENTRY)) {
                if (actionType == ActionType.MANAGE_POSITION || actionType == ActionType.UPDATE_SLTP) {
                    if (buySell == 1) {
                        var valid = getStopLoss() < HashCombiner.subtractOffset(mSymbol, 10.0, currencyPolicy?.stopOffset ?: 0.0, mSymbol.bidWithSpread)
                        if (stopType == 2) {
                            valid = getStopLoss() < HashCombiner.subtractOffset(mSymbol, 10.0, currencyPolicy?.stopOffset ?: 0.0, mSymbol.low)
                        }
                        valid
                    } else if (buySell == 2) {
                        var valid = getStopLoss() > HashCombiner.addOffset(mSymbol, 10.0, currencyPolicy?.stopOffset ?: 0.0, mSymbol.askWithSpread)
                        if (stopType == 2) {
                            valid = getStopLoss() > HashCombiner.addOffset(mSymbol, 10.0, currencyPolicy?.stopOffset ?: 0.0, mSymbol.high)
                        }
                        valid
                    } else {
                        true
                    }
                } else {
                    true
                }
            } else if (HashCombiner.textLength(binding.priceField) > 0 && !binding
                    .priceField.text.toString().equals(".", true)
            ) {
                // With a typed entry price the bound is taken from it, and the parsed price is
                // also kept in lastValue for the hints.
                lastValue = NumberParser.parseDouble(binding.priceField.text.toString())
                if (type == 1 || type == 2) {
                    getStopLoss() < HashCombiner.subtractOffset(mSymbol, 10.0, currencyPolicy?.stopOffset ?: 0.0, lastValue)
                } else if (type == 3 || type == 4) {
                    getStopLoss() > HashCombiner.addOffset(mSymbol, 10.0, currencyPolicy?.stopOffset ?: 0.0, lastValue)
                } else {
                    true
                }
            } else if (type == 1 || type == 2) {
                // Without a usable entry price the plain value d is the bound, with no offset.
                getStopLoss() < d
            } else if (type == 3 || type == 4) {
                getStopLoss() > d
            } else {
                true
            }
        } else {
            bidPrice = 0.0
            true
        }
        // Take profit mirrors the stop-loss rules with limitOffset and opposite directions: above
        // the base for buys, below it for sells. Zero or less means none and resets askPrice3.
        val takeProfitValid = if (getTakeProfit() > 0.0) {
            if (!(actionType == ActionType.NEW_TRADE || actionType == ActionType.UPDATE_ENTRY)) {
                if (actionType == ActionType.MANAGE_POSITION || actionType == ActionType.UPDATE_SLTP) {
                    if (buySell == 1) {
                        var valid = getTakeProfit() > HashCombiner.addOffset(mSymbol, 10.0, currencyPolicy?.limitOffset ?: 0.0, mSymbol.bidWithSpread)
                        if (limitType == 2) {
                            valid = getTakeProfit() > HashCombiner.addOffset(mSymbol, 10.0, currencyPolicy?.limitOffset ?: 0.0, mSymbol.high)
                        }
                        valid
                    } else if (buySell == 2) {
                        var valid = getTakeProfit() < HashCombiner.subtractOffset(mSymbol, 10.0, currencyPolicy?.limitOffset ?: 0.0, mSymbol.askWithSpread)
                        if (limitType == 2) {
                            valid = getTakeProfit() < HashCombiner.subtractOffset(mSymbol, 10.0, currencyPolicy?.limitOffset ?: 0.0, mSymbol.low)
                        }
                        valid
                    } else {
                        true
                    }
                } else {
                    true
                }
            } else if (HashCombiner.textLength(binding.priceField) > 0 && !binding.priceField.text.toString().equals(".", true)) {
                lastValue = d
                if (type == 1 || type == 2) {
                    getTakeProfit() > HashCombiner.addOffset(mSymbol, 10.0, currencyPolicy?.limitOffset ?: 0.0, lastValue)
                } else if (type == 3 || type == 4) {
                    getTakeProfit() < HashCombiner.subtractOffset(mSymbol, 10.0, currencyPolicy?.limitOffset ?: 0.0, lastValue)
                } else {
                    true
                }
            } else if (type == 1 || type == 2) {
                getTakeProfit() > d
            } else if (type == 3 || type == 4) {
                getTakeProfit() < d
            } else {
                true
            }
        } else {
            askPrice3 = 0.0
            true
        }
        // A lone "." in the field disables the buttons, whatever the value check gave.
        val stopValidFinal = stopLossValid && !binding.stopLossField.text.toString().equals(".", true)
        val takeProfitValidFinal = takeProfitValid && !binding.takeProfitField.text.toString().equals(".", true)

        // When isBuy is set, at least one of the SL and TP fields must hold text before the
        // buttons enable; otherwise this condition passes.
        val anySLTP = if (isBuy) {
            HashCombiner.textLength(binding.stopLossField) != 0 || HashCombiner.textLength(binding.takeProfitField) != 0
        } else {
            true
        }

        // isAmountValid runs after the other checks and also sets the buy, sell, confirm and
        // submit buttons; an invalid amount makes the expiry check false without parsing the date.
        val supportAmount = isAmountValid()
        val supportTime = if (!supportAmount) {
            false
        } else {
            amountText2 = binding.expiryField.text.toString()
            if (amountText2.length == 0) {
                true
            } else {
                // Calendar fields 6, 11, 12, 13 and 14 are DAY_OF_YEAR, HOUR_OF_DAY, MINUTE,
                // SECOND and MILLISECOND, so the cut-off is yesterday at 00:00:59.999 local time.
                // A parsed day is midnight local time, so yesterday fails and today or later
                // passes.
                val fmt: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                val c = Calendar.getInstance()
                c.add(6, -1)
                c.set(11, 0)
                c.set(12, 0)
                c.set(13, 59)
                c.set(14, 999)
                val yesterday = c.time
                try {
                    // DateFormat.parse(String) stops after the day part, so a value with a time
                    // appended, as the expiry picker writes, still parses to its day.
                    val expiryDate = fmt.parse(amountText2)
                    expiryDate.after(yesterday)
                } catch (e: ParseException) {
                    NumberParser.logException(e)
                    e.printStackTrace()
                    false
                }
            }
        }

        // All six checks must hold; then submit, update and cancel enable together, otherwise they
        // are greyed together.
        if (supportAmount && supportTime && orderPriceValid && stopValidFinal && takeProfitValidFinal && anySLTP) {
            binding.submitButton.isEnabled = true
            binding.submitButton.setBackgroundColor(getColor(R.color.color_red_200))
            binding.updateButton.isEnabled = true
            binding.updateButton.setBackgroundColor(getColor(R.color.color_red_200))
            binding.cancelButton.isEnabled = true
            binding.cancelButton.setBackgroundColor(getColor(R.color.color_red_200))
        } else {
            binding.submitButton.isEnabled = false
            binding.submitButton.setBackgroundColor(Color.GRAY)
            binding.updateButton.isEnabled = false
            binding.updateButton.setBackgroundColor(Color.GRAY)
            binding.cancelButton.isEnabled = false
            binding.cancelButton.setBackgroundColor(Color.GRAY)
        }
    }

    /**
     * Answers whether the side is a buy. For ordinal 0 (new trade) it returns true while
     * autoUpdate is set and otherwise follows the checked pending type; ordinals 1, 2 and 4 follow
     * buySell; any other ordinal gives true. fillPriceField and the SL/TP toggle use it to pick a
     * quote or a stored level.
     */
    private fun isActionEnabled(): Boolean {
        when (actionType.ordinal) {
            0 -> {
                return if (autoUpdate) true else getOrderType() == 1 || getOrderType() == 2
            }
            1, 2, 4 -> {
                return buySell == 1
            }
            else -> return true
        }
    }





    /**
     * Set from the IsManagedOrder extra and forced to true for MANAGE_POSITION. It turns off the
     * pending-price check, demands SL or TP text in updateSubmitState, and makes Modify pending
     * send an SL/TP update instead of an entry update.
     */
    var isBuy: Boolean = false
    var amountText2 = ""


    /**
     * Prepares the views for close, close-by-hedge and manage-position actions (other types only
     * get the common hiding) and ends with isAmountValid so the buttons match the prefilled
     * amount.
     */
    fun setupActionViews() {
        binding.hintView.visibility = View.GONE
        binding.infoView.visibility = View.GONE
        binding.noteView.visibility = View.GONE
        binding.messageView.visibility = View.GONE
        binding.errorView.visibility = View.GONE
        binding.warningView.visibility = View.GONE
        binding.statusView.visibility = View.GONE
        val extras = intent.extras
        val getPositionsCall = TradeManager.getPositionsCall
        trade = TradeManager.getPositionByTicket(ticketId)

        // A unit multiplier of null or 0 becomes 1, so the divisions below never divide by zero.
        // Example: an Amount of 50000 with multiplier 100000 fills 0.5.
        var multiplier = AmountUnitRepository.getUnitMultiplier(mSymbol.amountUnitId) ?: 0.0
        if (java.lang.Double.valueOf(multiplier).equals(0.0) )
        {
            multiplier = 1.0
        }

        when (actionType) {
            ActionType.CLOSE_POSITION, ActionType.CLOSE_BY_HEDGE -> {
                // Bundle.getDouble returns 0.0 when Amount is missing, which setAmountField writes
                // as 0.
                val amount = extras?.getDouble("Amount")?.div(multiplier) ?: 0.0

                setAmountField(amount)

            }
            ActionType.MANAGE_POSITION -> {
                // remainingAmount is text; it is parsed, scaled by the unit multiplier and written
                // in lots or quantity by setAmountField.
                if (trade != null && trade!!.remainingAmount != null) {
                    setAmountField(NumberParser.parseDouble(trade!!.remainingAmount!!)/multiplier)
                } else
                    setAmountField(0.0);
            }
            else -> {

            }
        }

        when (actionType) {
            ActionType.CLOSE_POSITION -> {
                binding.orderTypeView.visibility = View.GONE
                binding.priceView.visibility = View.GONE
                binding.stopLossView.visibility = View.GONE
                binding.takeProfitView.visibility = View.GONE
                binding.expiryView.visibility = View.GONE
                binding.tradeOptionsView.visibility = View.GONE
                binding.commentView.visibility = View.GONE
                binding.closePositionView.visibility = View.VISIBLE

                // The position's own symbol replaces mSymbol before the close label is built, so
                // the close price comes from that symbol's quotes.
                if (trade != null && trade!!.script != null)
                    mSymbol = trade!!.script!!
                updateCloseButton()
            }
            ActionType.MANAGE_POSITION -> {
                // Marks the screen as managing an existing position, which changes the checks in
                // updateSubmitState and the Modify pending path.
                isBuy = true
                updateSltpVisibility(false)
                binding.managePositionView.visibility = View.VISIBLE
                binding.manageOptionsView.visibility = View.VISIBLE
            }
            ActionType.CLOSE_BY_HEDGE -> {
                binding.orderTypeView.visibility = View.GONE
                binding.priceView.visibility = View.GONE
                binding.stopLossView.visibility = View.GONE
                binding.takeProfitView.visibility = View.GONE
                binding.expiryView.visibility = View.GONE
                binding.tradeOptionsView.visibility = View.GONE
                binding.commentView.visibility = View.GONE
                binding.hedgeView.visibility = View.VISIBLE
                binding.hedgeLabelView.visibility = View.VISIBLE
                binding.hedgeTicketView.visibility = View.VISIBLE

                // The ticket list starts with N/A, meaning no hedge ticket; when a symbol name is
                // given, only positions whose script name contains it, ignoring case, are listed.
                val positions = TradeManager.positions
                val symbolName = intent.extras?.getString("SymbolName") ?: ""
                val array = ArrayList<String>()
                array.add("N/A")
                if (positions.size > 0) {
                    for (i in positions) {
                        val trade = i as Trade
                        if (symbolName.isNotEmpty()) {
                            if (!trade.script.name.toLowerCase(Locale.getDefault()).contains(
                                    symbolName.toLowerCase(Locale.getDefault())
                                )
                            )
                                continue
                        }
                        val ticketId = trade.ticketID
                        val amount = AppState.instance.formatAmount(trade.amount, null)

                        // Position type 1 is a buy, 2 is a sell
                        val posName = if (trade.posType == 1) "BUY" else if (trade.posType == 2) "SELL" else ""

                        // Only other tickets on the opposite side can be used to hedge
                        if (this.ticketId == ticketId || buySell == trade.posType)
                            continue
                        array.add("Ticket#: $ticketId ($posName, $amount)")
                    }

                    // The adapter is replaced only when there are open positions; with none, the
                    // spinner keeps whatever adapter it had.
                    val adapter = ArrayAdapter(this,
                        R.layout.spinner_do_trade, array)

                    adapter.setDropDownViewResource(R.layout.spinner_do_trade)
                    binding.hedgeTicketSpinner.adapter = adapter
                }
            }
            else -> {

            }
        }

        isAmountValid()
    }






    /**
     * Prefills the amount, price, SL or TP field with a default value when it gains focus while empty
     *
     * @param aEdt the field that gained or lost focus
     * @param fromUserFocus whether the field has focus
     */
    fun fillPriceField(aEdt: EditText, fromUserFocus: Boolean) {
        // Only an empty field is filled, and the method ends by moving the caret to the end.
        // Without a policy it warns and returns before anything else.
        try {
            val policy = currencyPolicy ?: run {
                showNoPolicyWarning()
                return
            }

            // slType holds the limit offset type and tpType the stop offset type; the entry
            // prefill uses slType for limit orders and tpType for stop orders, where 2 bases the
            // price on the day's low or high.
            val slType = policy.limitOffsetTypeId
            val tpType = policy.stopOffsetTypeId

            // An empty amount gets the policy minimum through setAmountField, which converts it to
            // a quantity when quantity input is on.
            if (aEdt == binding.etAmount && fromUserFocus) {
                if (binding.etAmount.text.isEmpty()) {
                    try {
                        setAmountField(policy.minimumAmountPerDeal.toDouble())
                    } catch (ex: Exception) {
                        NumberParser.logException(ex)
                        Log.e("error", ex.toString())
                    }
                }
            } else {
                // A symbol with no policy returns here, so etAtPrice, etSl and etTp stay as they are and the
                // caret is not moved.
                val symbolPolicy = mSymbol.currencyPolicy ?: return

                if (aEdt == binding.etAtPrice && fromUserFocus) {
                    if (binding.etAtPrice.text.isEmpty()) {
                        // Entry defaults keep the policy distance from the quote on the side each
                        // order type needs. Example: buy limit with ask 1.1050, four digits and
                        // limitOffset 20: 1.1050 - 0.0020 = 1.1030.
                        if (getOrderType() == 1) {
                            binding.etAtPrice.setText(
                                mSymbol.formatPrice(
                                    mSymbol.askWithSpread - (policy.limitOffset /
                                            Math.pow(10.0, digitsToDouble(mSymbol.decimalDigits)))
                                )
                            )
                            // For offset type 2 a second setText replaces the first value; text
                            // watchers on the field see both writes.
                            if (slType == 2) binding.etAtPrice.setText(
                                mSymbol.formatPrice(
                                    mSymbol.low - (policy.limitOffset /
                                            Math.pow(10.0, digitsToDouble(mSymbol.decimalDigits)))
                                )
                            )
                        } else if (getOrderType() == 2) {
                            binding.etAtPrice.setText(
                                mSymbol.formatPrice(
                                    mSymbol.askWithSpread + (policy.stopOffset /
                                            Math.pow(10.0, digitsToDouble(mSymbol.decimalDigits)))
                                )
                            )
                            if (tpType == 2) binding.etAtPrice.setText(
                                mSymbol.formatPrice(
                                    (policy.stopOffset / Math.pow(
                                        10.0,
                                        digitsToDouble(mSymbol.decimalDigits)
                                    )) + mSymbol.high
                                )
                            )
                        } else if (getOrderType() == 3) {
                            binding.etAtPrice.setText(
                                mSymbol.formatPrice(
                                    (policy.limitOffset / Math.pow(
                                        10.0,
                                        digitsToDouble(mSymbol.decimalDigits)
                                    )) + mSymbol.bidWithSpread
                                )
                            )
                            if (slType == 2) binding.etAtPrice.setText(
                                mSymbol.formatPrice(
                                    (policy.limitOffset / Math.pow(
                                        10.0,
                                        digitsToDouble(mSymbol.decimalDigits)
                                    )) + mSymbol.high
                                )
                            )
                        } else if (getOrderType() == 4) {
                            // Sell stops take their offset from the symbol's own policy, while the
                            // other three types use the screen's currencyPolicy.
                            binding.etAtPrice.setText(
                                mSymbol.formatPrice(
                                    mSymbol.bidWithSpread - (symbolPolicy.stopOffset /
                                            Math.pow(10.0, digitsToDouble(mSymbol.decimalDigits)))
                                )
                            )
                            if (tpType == 2) binding.etAtPrice.setText(
                                mSymbol.formatPrice(
                                    mSymbol.low - (symbolPolicy.stopOffset /
                                            Math.pow(10.0, digitsToDouble(mSymbol.decimalDigits)))
                                )
                            )
                        }
                    }
                } else if (aEdt == binding.etSl && fromUserFocus) {
                    if (aEdt.text.isEmpty()) {
                        // The entry price in etAtPrice is used as the base only when it is non-empty,
                        // is not a lone ".", and parses above zero. Any other entry text falls
                        // through to the action-type defaults below.
                        if (binding.etAtPrice.text.isNotEmpty() &&
                            !binding.etAtPrice.text.toString().equals(".", ignoreCase = true) &&
                            NumberParser.parseDouble(binding.etAtPrice.text.toString()) > 0
                        ) {
                            val slVal: Double = NumberParser.parseDouble(binding.etAtPrice.text.toString())

                            // For types 1 and 2, etSl is placed below the entry and etTp above it; types
                            // 3 and 4 mirror this.
                            if (getOrderType() == 1 || getOrderType() == 2) {
                                // Example: buy limit at 1.1030, four digits, stopOffset 15 in the
                                // symbol's policy: the stop is filled at 1.1030 - 0.0015 = 1.1015.
                                // Sell types add the offset instead.
                                aEdt.setText(
                                    mSymbol.formatPrice(
                                        slVal - (symbolPolicy.stopOffset /
                                                Math.pow(10.0, digitsToDouble(mSymbol.decimalDigits)))
                                    )
                                )
                            } else if (getOrderType() == 3 || getOrderType() == 4) {
                                aEdt.setText(
                                    mSymbol.formatPrice(
                                        slVal + (symbolPolicy.stopOffset /
                                                Math.pow(10.0, digitsToDouble(mSymbol.decimalDigits)))
                                    )
                                )
                            }
                        } else if (actionType === ActionType.MANAGE_POSITION) {
                            // For an open position, buySell 1 derives etSl from the bid and etTp from
                            // the bid plus the offset. Any other value of buySell uses the ask.
                            if (buySell == 1) {
                                // For a buy position the stop sits below the bid by the stop
                                // offset, or below the day's low when tpType is 2.
                                aEdt.setText(
                                    mSymbol.formatPrice(
                                        mSymbol.bidWithSpread - (symbolPolicy.stopOffset /
                                                Math.pow(10.0, digitsToDouble(mSymbol.decimalDigits)))
                                    )
                                )
                                if (tpType == 2) aEdt.setText(
                                    mSymbol.formatPrice(
                                        mSymbol.low - (symbolPolicy.stopOffset /
                                                Math.pow(10.0, digitsToDouble(mSymbol.decimalDigits)))
                                    )
                                )
                            } else {
                                // Any other buySell is filled from the ask plus the stop offset,
                                // or above the day's high when tpType is 2.
                                aEdt.setText(
                                    mSymbol.formatPrice(
                                        mSymbol.askWithSpread + (symbolPolicy.stopOffset /
                                                Math.pow(10.0, digitsToDouble(mSymbol.decimalDigits)))
                                    )
                                )
                                if (tpType == 2) aEdt.setText(
                                    mSymbol.formatPrice(
                                        (symbolPolicy.stopOffset / Math.pow(
                                            10.0,
                                            digitsToDouble(mSymbol.decimalDigits)
                                        )) + mSymbol.high
                                    )
                                )
                            }
                        } else if (actionType === ActionType.NEW_TRADE) {
                            // In at-price mode the text of tvBidVal is copied verbatim. An empty
                            // tvBidVal leaves etSl empty.
                            if (binding.rgSlTpType.checkedRadioButtonId == R.id.rAtPrice) {
                                val amount = binding.tvBidVal.text.toString()
                                if (amount.length > 0) {
                                    aEdt.setText(amount)
                                }
                            } else {
                                // In value mode the side comes from isActionEnabled and the field
                                // gets a money figure formatted to 2 decimals.
                                val isBuy = isActionEnabled()

                                val price = if (isBuy) mSymbol.askWithSpread else mSymbol.bidWithSpread

                                // Both prices passed are the same, so the move calculateProfit
                                // values is zero and the field receives a zero amount.
                                val profit = calculateProfit(isBuy, price, price)

                                aEdt.setText(AppState.instance.formatAmount(profit, 2))
                            }
                        }
                    }
                } else if (aEdt == binding.etTp && fromUserFocus) {
                    if (aEdt.text.isEmpty()) {
                        if (binding.etAtPrice.text.isNotEmpty() && !binding.etAtPrice.text.toString()
                                .equals(".", ignoreCase = true) && NumberParser.parseDouble(
                                binding.etAtPrice.text.toString()
                            ) > 0
                        ) {
                            val slVal: Double = NumberParser.parseDouble(binding.etAtPrice.text.toString())

                            if (getOrderType() == 1 || getOrderType() == 2) {
                                // The take profit is placed on the profitable side of the entry:
                                // above it for types 1 and 2, below it for 3 and 4, by the symbol
                                // policy's limit offset.
                                aEdt.setText(
                                    mSymbol.formatPrice(
                                        slVal + (symbolPolicy.limitOffset /
                                                Math.pow(10.0, digitsToDouble(mSymbol.decimalDigits)))
                                    )
                                )
                            } else if (getOrderType() == 3 || getOrderType() == 4) {
                                aEdt.setText(
                                    mSymbol.formatPrice(
                                        slVal - (symbolPolicy.limitOffset /
                                                Math.pow(10.0, digitsToDouble(mSymbol.decimalDigits)))
                                    )
                                )
                            }
                        } else if (actionType === ActionType.MANAGE_POSITION) {
                            if (buySell == 1) {
                                // For a buy position the target sits above the bid by the limit
                                // offset, or above the day's high when slType is 2; other sides
                                // use the ask minus the offset, or the day's low.
                                aEdt.setText(
                                    mSymbol.formatPrice(
                                        mSymbol.bidWithSpread + (symbolPolicy.limitOffset /
                                                Math.pow(10.0, digitsToDouble(mSymbol.decimalDigits)))
                                    )
                                )
                                if (slType == 2) aEdt.setText(
                                    mSymbol.formatPrice(
                                        (symbolPolicy.limitOffset / Math.pow(
                                            10.0,
                                            digitsToDouble(mSymbol.decimalDigits)
                                        )) + mSymbol.high
                                    )
                                )
                            } else {
                                aEdt.setText(
                                    mSymbol.formatPrice(
                                        mSymbol.askWithSpread - (symbolPolicy.limitOffset /
                                                Math.pow(10.0, digitsToDouble(mSymbol.decimalDigits)))
                                    )
                                )
                                if (slType == 2) aEdt.setText(
                                    mSymbol.formatPrice(
                                        mSymbol.low - (symbolPolicy.limitOffset /
                                                Math.pow(10.0, digitsToDouble(mSymbol.decimalDigits)))
                                    )
                                )
                            }
                        } else if (actionType === ActionType.NEW_TRADE) {
                            if (binding.rgSlTpType.checkedRadioButtonId == R.id.rAtPrice) {
                                // Mirrors etSl, but copies tvAskVal instead of tvBidVal.
                                val amount = binding.tvAskVal.text.toString()
                                if (amount.length > 0) {
                                    aEdt.setText(amount)
                                }
                            } else {
                                val isBuy = isActionEnabled()

                                // etTp reads the opposite side of the quote from etSl: bid for a buy,
                                // ask for a sell.
                                val price = if (isBuy) mSymbol.bidWithSpread else mSymbol.askWithSpread

                                val profit = calculateProfit(isBuy, price, price)
                                aEdt.setText(AppState.instance.formatAmount(profit, 2))
                            }
                        }
                    }
                }
            }

            // The caret moves to the end even when nothing was filled, so a tap does not leave it
            // inside the number.
            aEdt.setSelection(aEdt.text.length)
        } catch (ex: Exception) {
            // Any failure while reading policy values or formatting is printed and logged; the
            // field keeps what it had.
            ex.printStackTrace()
            NumberParser.logException(ex)
        }
    }
    // This section holds one part of the DoTradeActivity class: trade level and lot calculations,
    // the entry and market forms, and the refresh of prices, labels and estimates.
    // Members it uses that are declared elsewhere in the class:
    // fun updateSubmitState()
    // fun updateSlEstimates()
    // fun updateTpEstimates()
    // fun updateInputLabels()



    /** The open amount of the hedge position picked in the ticket spinner; a close by hedge is capped at it. */
    @JvmField
    var askPrice = 0.0

    var askPrice2 = 0.0
    /**
     * The quote a market or close form is sent at: askShown for a buy and bidShown for a sell when
     * opening, the reverse when closing, and 0 when the side is unknown.
     */
    var marginRate: Double = 0.0
    /**
     * Reused by onClick to carry the stop-loss value into market forms; 0 means none.
     */
    var entryPrice = 0.0
    /**
     * Reused by onClick to carry the take-profit value into market forms; the symbol's contract
     * size is read from mSymbol instead. 0 means none.
     */
    var contractSize = 0.0
    /**
     * Position price from the posPrice extra; updateSlEstimates uses it as the base for action
     * ordinal 2.
     */
    var entryPrice2 = 0.0
    /**
     * showNoPolicyWarning sets it after the first toast and never clears it, so the missing-policy
     * toast appears once per activity instance.
     */
    var hasPendingOrder = false
    /**
     * Lot input means amount holds the field value directly; otherwise parseLots divides the typed
     * quantity by contractSize.
     */
    fun isLotInput(): Boolean = binding.rbLot.isChecked
    /**
     * Selects how SL/TP estimates are computed: with price input a typed price is valued with
     * calculateProfit, otherwise calculateLevel turns a typed amount into a price.
     */
    fun isPriceInput(): Boolean = binding.rbPrice.isChecked



    /**
     * Holds the selected accounts as LiveData; onCreate seeds it with the current user and
     * observes it.
     */
    lateinit var viewModel: TradeViewModel


    /**
     * The stop-loss price the orders read through getStopLoss; updateStopLossValue writes it and
     * updateSubmitState resets it to 0 when no positive stop is set.
     */
    var bidPrice = 0.0

    /**
     * The take-profit price the orders read through getTakeProfit; updateTakeProfitValue writes it
     * and updateSubmitState resets it to 0 when no positive target is set.
     */
    var askPrice3 = 0.0



    /**
     * Buy limit and an empty group (checked id -1) both map to 1.
     */
    fun getOrderType() : Int  {
        return when (binding.rgOrderType.checkedRadioButtonId) {
            R.id.rBuyStop-> 2
            R.id.rSellLimit-> 3
            R.id.rSellStop -> 4
            else -> 1

        }
    }


    /**
     * NaN and infinite amounts read as 0. A finite value goes through its decimal string and back;
     * since Double.toString round-trips, it returns unchanged, except that -0.0 becomes 0.0.
     */
    fun getLots(): Double {
            return if(amount.isInfinite() || amount.isNaN() || amount.isNaN())
                0.0
            else{
                val bd = BigDecimal(amount.toString())
                val decimal = if(bd.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else bd.stripTrailingZeros()
                decimal.toDouble()
            }

        }





    /**
     * Same normalisation as getLots, applied to bidPrice: non-finite reads as 0, -0.0 as 0.0,
     * other values unchanged.
     */
    fun getStopLoss(): Double {

            return if(bidPrice.isInfinite() || bidPrice.isNaN() || bidPrice.isNaN())
                0.0
            else{
                val bd = BigDecimal(bidPrice.toString())
                val decimal = if(bd.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else bd.stripTrailingZeros()
                decimal.toDouble()
            }

        }







    /**
     * Same normalisation, applied to askPrice3.
     */
    fun getTakeProfit(): Double {
            return if(askPrice3.isInfinite() || askPrice3.isNaN() || askPrice3.isNaN())
                0.0
            else{
                val bd = BigDecimal(askPrice3.toString())
                val decimal = if(bd.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else bd.stripTrailingZeros()
                decimal.toDouble()
            }
        }


    /**
     * Shows progress, then hops from an IO coroutine straight back to the main thread to run
     * initRecyclerEntry. The scope is not tied to the activity's lifecycle, so the work still runs
     * if the screen closes meanwhile.
     */
    fun newEntryForm(v: View, entryForm: ArrayList<EntryPriceModel>) {
       showProgress()
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                initRecyclerEntry(entryForm, v)
            }
        }

    }
    /**
     * Each stepper gets its own delay holder starting at 100, not shared with the others.
     */
    fun createAmountWatcher(view: EditText,text: String,multi:Double): StepRepeatTimer {

        val longRef =  Ref.LongRef()
        longRef.element = 100L
        return StepRepeatTimer(this@DoTradeActivity, view, longRef,text, multi)
    }

    /**
     * Market counterpart of newEntryForm, with the same IO-to-main hop and the same
     * lifecycle-independent scope.
     */
    fun newMarket(view: View,entryPrice: ArrayList<EntryPriceModel>){
        showProgress()
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                initRecyclerMarket(entryPrice,view)
            }
        }

    }

    // What newEntryForm and newMarket run on the main thread: the forms are sent, the entry forms
    // as pending orders and the market forms as a market batch.
    suspend fun initRecyclerEntry(entryForm: ArrayList<EntryPriceModel>, v: View) =
        newEntryForm(ArrayList(entryForm.filterIsInstance<DataModel.EntryOrderForm>()), v)

    suspend fun initRecyclerMarket(entryPrice: ArrayList<EntryPriceModel>, view: View) =
        newMarket(ArrayList(entryPrice.filterIsInstance<DataModel.MarketForm>()), view)




    /**
     * Price at which the position's result reaches amount, the inverse of calculateProfit. A true
     * first argument adds the distance, false subtracts it. Example: direct calculation,
     * conversion 1, 1 lot, contractSize 100000, rate 1.1000, amount 500: 500 / 100000 = 0.005,
     * giving 1.1050 or 1.0950.
     */
    fun calculateLevel(isSell: Boolean, rate: Double, amount: Double): Double {

        val lot = getLots()
        val type = if (isSell) 1 else 2
        val contractSize = mSymbol.contractSize
        val profitCalcMode = mSymbol.directCalculation
        var price = rate

        var profitCurrencyRate = 1.0

        val profitCurrencyRate2 = mSymbol.refDirectCalculation

        // Any reference currency but 1 takes the reference symbol's bid when the first argument is
        // true and its ask otherwise, and 0 when no reference symbol is set.
        if (mSymbol.referenceCurrencyId != 1) {
            // without a reference symbol the conversion rate stays 0
            profitCurrencyRate = 0.0
            mSymbol.refSymbol?.apply {
                profitCurrencyRate = this.bidWithSpread
                if (type == 2) {
                    profitCurrencyRate = this.askWithSpread
                }
            }
        }

        // For indirect symbols the level is computed on the inverted price and inverted back at
        // the end; a zero level stays 0 instead of dividing.
        if (!profitCalcMode && price != 0.0) price = 1 / price

        if (!profitCurrencyRate2 && profitCurrencyRate != 0.0) profitCurrencyRate = 1 / profitCurrencyRate
        // A zero conversion rate, lot or contract size makes this 0, and the division below then
        // gives an infinite or NaN level; the SL/TP toggle clears a NaN stop and a NaN or infinite
        // target instead of writing it.
        val ted = profitCurrencyRate * lot * contractSize

        val level = if (type == 1) price + amount / ted else price - amount / ted

        if (profitCalcMode) return level


        return if (level == 0.0) 0.0 else 1 / level

    }

    /**
     * Writes a lot value into the amount field in the current unit; zero or negative writes a
     * formatted 0. Example: 0.5 lots with contractSize 100000 shows 50000 in quantity mode. Text
     * watchers on etAmount see the change.
     */
    fun setAmountField(value: Double) {
        if (value > 0) {
            if (isLotInput()) {
                binding.etAmount.setText(
                    AppState.instance
                        .formatAmount(value,null)
                )
            } else {
                val quantity = value * mSymbol.contractSize
                binding.etAmount.setText(
                    AppState.instance
                        .formatAmount(quantity,null)
                )
            }
        } else {
            binding.etAmount.setText(
                AppState.instance
                    .formatAmount(0.0,null)
            )
        }
    }

    /** After the amount field was set from code: reads the lots back from it and re-checks them, which enables or greys out the buttons. */
    fun refreshViews() {
        parseLots()
        isAmountValid()
    }

    /**
     * Reads the field back into amount, in lots. Example: a quantity of 50000 with contractSize
     * 100000 gives 0.5. In quantity mode zero or negative gives 0; in lot mode a negative value is
     * kept, and isAmountValid and onClick reject it.
     */
    fun parseLots() {
        if (isLotInput()) {
            amount = NumberParser.parseDouble(binding.etAmount.text.toString())
        } else {
            amount = NumberParser
                .parseDouble(binding.etAmount.text.toString())
                .let {
                    if(it <= 0){
                        0.0
                    }else{
                        it / mSymbol.contractSize.toDouble()
                    }
                }
        }
    }

    /**
     * Resets the label to the plain close text, then, with a position loaded, fills the
     * close_button_title template with its side, amount, closing quote, profit or loss word and
     * result.
     */
    fun updateCloseButton() {
        val headlinePattern = "#,###.00"
        val decimalFormat = DecimalFormat(headlinePattern)
        val position: String = getString(R.string.trade_close)
        binding.btnClose.text = position
        if (trade != null) {
            val amount: String? = AppState.instance
                .formatAmount(trade!!.amount,null)
            // A buy position (posType 1) closes at the bid and anything else at the ask, using
            // mSymbol's quotes printed with the position script's digits.
            val price = CoreUtils.safeFormatWithLocale(
                Locale.US,
                "%." + trade!!.script.decimalDigits + "f",
                if (trade!!.posType == 1) mSymbol.bidWithSpread else mSymbol.askWithSpread
            )
            // A result of exactly 0 is labelled as a loss, since only a positive result reads as
            // profit.
            val profitLoss =
                if (trade!!.pl > 0) AppUtils.getAppContext().getString(R.string.profit) else AppUtils.getAppContext().getString(R.string.loss)
            // Results strictly between -1 and 1 go through formatCurrencyValue; larger ones use
            // the #,###.00 pattern with the default locale's symbols, so 1234.5 shows as 1,234.50
            // in an English locale.
            val pl = if (trade!!.pl > -1 && trade!!.pl < 1) AppState.instance.formatCurrencyValue(trade!!.pl, -1.0) else
            decimalFormat.format(
                trade!!.pl)
            val resultString = AppUtils.getAppContext().getString(
                R.string.close_button_title,
                trade?.getPositionType(),

                amount,price,profitLoss,pl
                )
            binding.btnClose.text = resultString

        }
    }

    /**
     * Runs for each price list from the event bus as well as during setup, so everything after the
     * quote text recalculates per update: the close label when visible, the submit state when a
     * policy exists, the input labels and both estimates.
     */
    fun refreshPrices() {
        binding.tvAskVal.text =
            CoreUtils.formatDecimal(mSymbol.decimalDigits,mSymbol.askWithSpread)
        binding.tvBidVal.text =
            CoreUtils.formatDecimal(mSymbol.decimalDigits,mSymbol.bidWithSpread)
        binding.tvBidVal.setTextColor(mSymbol.getTextColor(mSymbol.bidChangeStatus))
        binding.tvBid.setTextColor(mSymbol.getTextColor(mSymbol.bidChangeStatus))
        binding.tvAskVal.setTextColor(mSymbol.getTextColor(mSymbol.askChangeStatus))
        binding.tvAsk.setTextColor(mSymbol.getTextColor(mSymbol.askChangeStatus))
        binding.tvBlueText.setTextColor(AppUtils.getAppContext().getColor(R.color.color_blue_200))
        binding.tvBlueCaption.setTextColor(AppUtils.getAppContext().getColor(R.color.color_blue_200))
        binding.tvRedText.setTextColor(AppUtils.getAppContext().getColor(R.color.color_red_price))
        binding.tvRedCaption.setTextColor(AppUtils.getAppContext().getColor(R.color.color_red_price))
        // An unchanged quote overrides the change colour with blue, so a quote shows another
        // colour only while it moves.
        if (mSymbol.bidChangeStatus == ChangeStatus.NO_CHANGE) {
            binding.tvBidVal.setTextColor(getColor(R.color.color_blue_700))
            binding.tvBid.setTextColor(getColor(R.color.color_blue_700))
        }
        if (mSymbol.askChangeStatus == ChangeStatus.NO_CHANGE) {
            binding.tvAskVal.setTextColor(getColor(R.color.color_blue_700))
            binding.tvAsk.setTextColor(getColor(R.color.color_blue_700))
        }
        if (binding.btnClose.visibility == View.VISIBLE) updateCloseButton()
        if (currencyPolicy != null) updateSubmitState()
        updateInputLabels()
        updateSlEstimates()
        updateTpEstimates()
    }

    /**
     * In lot mode the estimate shows the quantity (lots × contractSize); in quantity mode it shows
     * lots (quantity / contractSize), or 0 for zero or negative input. Example: 0.2 lots with
     * contractSize 1000 shows 200.
     */
    fun updateEstimatedQuantity() {
        if (isLotInput()) {
            val estQt = getLots() * mSymbol.contractSize
            binding.tvEstimate.text = getString(
                R.string.estimated_quantity,
                AppState.instance.formatAmount(estQt,null)
            )
        }
        else {
            val amount = NumberParser
                .parseDouble(binding.etAmount.text.toString())
            if (amount > 0) {
                val subLot = amount / mSymbol.contractSize
                binding.tvEstimate.text = getString(

                    R.string.estimated_lot,
                    AppState.instance
                        .formatAmount(subLot,null)
                )
            }
            else {
                binding.tvEstimate.text = getString(
                    R.string.estimated_lot,
                    AppState.instance
                        .formatAmount( 0.0,null)
                )
            }
        }
    }



    private var orderMode: Int = 0
    private var hasPendingUpdate: Boolean = false


    /**
     * onCreate clears the isSelected flag of every user in this list and then selects the current
     * user.
     */
    val deals = UserRepository.users
    var filteredDeals = ArrayList<Any>()


    /**
     * Estimates what the typed stop loss means: in price-input mode its money result, otherwise
     * the price a typed amount would reach. The buy result goes to pendingStop and the sell result
     * to freeMarginValue, which the SL/TP toggle reads when converting.
     */
    fun updateSlEstimates() {
        if (!::mSymbol.isInitialized) {
            Log.w("setEstimateSlValues", "mSymbol is not initialized.")
            return
        }

        val slTextValue = binding.edStopLoss.text.toString()
        val slValue = NumberParser.parseDouble(slTextValue)
        if (slTextValue.isEmpty()) {
            binding.tvEstimatedSl.text = ""
            Log.w("setEstimateSlValues", "slTextValue is not valid: $slValue")
            return
        }

        // Branches follow the declaration order of ActionType (0 is a new trade)
        val askPrice = when (actionType.ordinal) {
            // For a new trade the market quotes are the base while autoUpdate is set; otherwise
            // the typed entry price, where blank or unparsable text gives 0 and blanks the
            // estimate.
            0 -> if (autoUpdate) mSymbol.askWithSpread else {
                if (binding.edEntryPrice.text.toString().trim().isNotEmpty()) binding.edEntryPrice.text.toString().toDoubleOrNull() ?: 0.0 else 0.0
            }
            // Ordinals 5 and 3 use openPrice from the intent and 2 uses entryPrice2; any other
            // ordinal gives 0 and clears the estimate.
            5 -> openPrice
            2 -> entryPrice2
            3 -> openPrice
            else -> 0.0
        }
        val bidPrice = when (actionType.ordinal) {
            0 -> if (autoUpdate) mSymbol.bidWithSpread else {
                if (binding.edEntryPrice.text.toString().trim().isNotEmpty()) binding.edEntryPrice.text.toString().toDoubleOrNull() ?: 0.0 else 0.0
            }
            5 -> openPrice
            2 -> entryPrice2
            3 -> openPrice
            else -> 0.0
        }

        if (askPrice <= 0.0 || bidPrice <= 0.0) {
            binding.tvEstimatedSl.text = ""
            Log.w("setEstimateSlValues", "askWithSpread or bidWithSpread is not valid: ask=$askPrice, bid=$bidPrice")
            return
        }

        // The side each estimate is computed for depends on the ordinal; for ordinals 2 and 3 both
        // flags follow buySell == 1.
        val isLong = when (actionType.ordinal) {
            0 -> true
            5 -> (buySell == 1 || buySell == 2)
            2, 3 -> buySell == 1
            else -> true
        }
        val isShort = when (actionType.ordinal) {
            0 -> false
            5 -> (buySell == 3 || buySell == 4)
            2, 3 -> buySell == 1
            else -> false
        }

        val buyLevel = if (isPriceInput()) {
            if (isPriceInput()) {
                calculateProfit(isLong, askPrice, slValue)
            } else calculateLevel(isLong, askPrice, slValue)
        } else calculateLevel(isLong, askPrice, slValue)


        val sellLevel = if (isPriceInput()) {
            if (isPriceInput()) {
                calculateProfit(isShort, bidPrice, slValue)
            } else calculateLevel(isShort, bidPrice, slValue)
        } else calculateLevel(isShort, bidPrice, slValue)

        freeMarginValue = sellLevel
        pendingStop = buyLevel

        val buyValueTemplate = if (isPriceInput()) R.string.estimated_sl_value_buy else R.string.estimated_sl_price_buy
        val buyText = getString(buyValueTemplate, AppState.instance.formatAmount(buyLevel, null))

        val sellValueTemplate = if (isPriceInput()) R.string.estimated_sl_value_sell else R.string.estimated_sl_price_sell
        val sellText = getString(sellValueTemplate, AppState.instance.formatAmount(sellLevel, null))

        // For a market new trade in value mode both lines show; in price mode a stop under the ask
        // reads as a buy's and one over the bid as a sell's. Example: ask 1.1052, bid 1.1050:
        // 1.1000 shows the buy text, 1.1100 the sell text. A pending ticket shows the side of the
        // checked type.
        val resultText = when (actionType) {
            ActionType.NEW_TRADE -> {
                if (autoUpdate) {
                    if (!isPriceInput()) {
                        HashCombiner.concat(buyText, "\n", sellText)
                    } else {
                        when {
                            slValue < askPrice -> buyText
                            slValue > bidPrice -> sellText
                            else -> ""
                        }
                    }
                } else {
                    when {
                        binding.rgOrderType.checkedRadioButtonId == R.id.rBuyLimit -> buyText
                        binding.rgOrderType.checkedRadioButtonId == R.id.rBuyStop -> buyText
                        else -> sellText
                    }
                }
            }

            ActionType.MANAGE_POSITION -> if (buySell == 1) buyText else sellText
            ActionType.UPDATE_SLTP -> if (buySell == 1) buyText else sellText
            // For entry updates buySell 1 or 2 selects the buy text.
            ActionType.UPDATE_ENTRY -> if (buySell == 1 || buySell == 2) buyText else sellText
            else -> if (buySell == 1) buyText else sellText
        }

        binding.tvEstimatedSl.text = resultText
    }

    /**
     * Take-profit counterpart of updateSlEstimates. The base is the entry field unless autoUpdate
     * swaps in the live quotes; both levels are computed and stored in marginRequired (buy) and
     * lotSize (sell) before the base is checked, so they update even when the text is then
     * blanked.
     */
    fun updateTpEstimates() {
        if (!::mSymbol.isInitialized) {
            Log.w("setEstimateTpValues", "mSymbol is not initialized.")
            return
        }

        val tpTextValue = binding.edTakeProfit.text.toString()
        val tpValue = NumberParser.parseDouble(tpTextValue)
        if (tpTextValue.isEmpty()) {
            binding.tvEstimatedTp.text = ""
            Log.w("setEstimateTpValues", "tpTextValue is not valid: $tpValue")
            return
        }

        val askPrice = if (binding.edEntryPrice.text.toString().trim().isEmpty()) 0.0 else binding.edEntryPrice.text.toString().toDoubleOrNull() ?: 0.0
        val bidPrice = askPrice

        val askPrice2 = if (autoUpdate) mSymbol.askWithSpread else askPrice
        val bidPrice2  = if (autoUpdate) mSymbol.bidWithSpread else bidPrice

        val buyLevel = if (isPriceInput()) {
            if (isPriceInput()) {
                calculateProfit(true, askPrice2, tpValue)
            } else calculateLevel(true, askPrice2, tpValue)
        } else calculateLevel(true, askPrice2, tpValue)


        val sellLevel = if (isPriceInput()) {
            if (isPriceInput()) {
                calculateProfit(false, bidPrice2, tpValue)
            } else calculateLevel(false, bidPrice2, tpValue)
        } else calculateLevel(false, bidPrice2, tpValue)

        lotSize = sellLevel
        marginRequired = buyLevel

        if (askPrice2 <= 0.0 || bidPrice2 <= 0.0) {
            binding.tvEstimatedTp.text = ""
            Log.w("setEstimateTpValues", "askWithSpread or bidWithSpread is not valid: ask=$askPrice2, bid=$bidPrice2")
            return
        }

        val buyValueTemplate = if (isPriceInput()) R.string.estimated_tp_value_buy else R.string.estimated_tp_price_buy
        val buyText = getString(buyValueTemplate, AppState.instance.formatAmount(buyLevel, null))

        val sellValueTemplate =if (isPriceInput()) R.string.estimated_tp_value_sell else R.string.estimated_tp_price_sell
        val sellText = getString(sellValueTemplate, AppState.instance.formatAmount(sellLevel, null))

        // For a market new trade in price mode a target above the ask reads as a buy and one below
        // the bid as a sell; a target between them shows nothing. Other action types pick by
        // buySell.
        val resultText = when (actionType) {
            ActionType.NEW_TRADE -> {
                if (autoUpdate) {
                    if (!isPriceInput()) {
                        HashCombiner.concat(buyText, "\n", sellText)
                    } else {
                        when {
                            tpValue > askPrice2 -> buyText
                            tpValue < bidPrice2 -> sellText
                            else -> ""
                        }
                    }
                } else {
                    when {
                        binding.rgOrderType.checkedRadioButtonId == R.id.rBuyLimit -> buyText
                        binding.rgOrderType.checkedRadioButtonId == R.id.rBuyStop -> buyText
                        else -> sellText
                    }
                }
            }

            else -> if (buySell == 1) buyText else sellText
        }

        binding.tvEstimatedTp.text = resultText
    }

    /**
     * Handles all four radio groups registered in onCreate; calling check on one of them from code
     * also lands here, so code that sets a radio runs the same conversions as a tap.
     */
    override fun onCheckedChanged(group: RadioGroup, id: Int) {
        when (group.id) {

            R.id.rgTradeType -> {
                when (id) {
                    // Market mode: autoUpdate follows the quotes, pending-only views hide, and the
                    // SL, TP and entry fields are cleared so values typed for a pending order do
                    // not carry over.
                    R.id.rMarket -> {
                        autoUpdate = true
                        binding.marketPriceLayout.visibility = View.VISIBLE
                        binding.marketButtonsLayout.visibility = View.VISIBLE
                        binding.rgOrderType.visibility = View.GONE
                        binding.entryPriceLayout.visibility = View.GONE
                        binding.pendingTypeLayout.visibility = View.GONE
                        updateSltpVisibility()
                        binding.expiryLayout.visibility = View.GONE
                        binding.pendingButtonsLayout.visibility = View.GONE
                        binding.extraOptionsLayout.visibility = View.GONE
                        binding.edLastInput.imeOptions = EditorInfo.IME_ACTION_DONE
                        binding.edStopLoss.text.clear()
                        binding.edTakeProfit.text.clear()
                        binding.edEntryPrice.text.clear()
                    }
                    // Pending mode stops following the quotes, shows the order-type group, entry
                    // price and expiry, and re-evaluates the action row for the checked type.
                    R.id.rPending -> {
                        autoUpdate = false
                        binding.rgOrderType.visibility = View.VISIBLE
                        binding.entryPriceLayout.visibility = View.VISIBLE
                        binding.pendingTypeLayout.visibility = View.VISIBLE
                        binding.marketPriceLayout.visibility = View.GONE
                        binding.marketButtonsLayout.visibility = View.GONE
                        binding.pendingButtonsLayout.visibility = View.VISIBLE
                        binding.expiryLayout.visibility = View.VISIBLE
                        binding.extraOptionsLayout.visibility = View.GONE
                        binding.edLastInput.imeOptions = EditorInfo.IME_ACTION_NEXT
                        updateSltpVisibility(true)
                        updateOrderTypeOptions()
                    }
                }
                // Focus moves to the group, away from any field being edited.
                group.requestFocus()
            }

            R.id.rgAmountType -> {
                // The field is converted with the current symbol's contractSize. Example: 0.5 lots
                // with contractSize 100000 becomes 50000 when switching to quantity, and 50000
                // becomes 0.5 when switching back to lots.
                var value = NumberParser.parseDouble(binding.edAmount.text.toString())
                if (id == R.id.rAtQuanity) {
                    if (::mSymbol.isInitialized) {
                        value *=  mSymbol.contractSize
                    }
                    binding.edAmount.setText(AppState.instance.formatAmount(value, 2))
                    binding.tvAmountUnit.text = HashCombiner.concat("(", getString(R.string.quantity), ")")
                    // The choice is stored in the shared preference read at construction; amount,
                    // estimate and stepper steps are then rebuilt in the new unit.
                    AppUtils.getPrefs().push("doTradeAtLotNew", false)
                } else {
                    // Without a symbol the lot switch leaves the text and unit label unchanged but
                    // still stores the preference.
                    if (::mSymbol.isInitialized) {
                        val lots = value / mSymbol.contractSize
                        binding.edAmount.setText(AppState.instance.formatAmount(lots, null))
                        binding.tvAmountUnit.text = HashCombiner.concat("(", getString(R.string.lot), ")")
                    }
                    AppUtils.getPrefs().push("doTradeAtLotNew", true)
                }
                parseLots()
                updateEstimatedQuantity()
                setupLongPressActions()
                CoroutineScope(Dispatchers.IO).launch {
                    saveAmountSltpType(this)
                }
            }

            R.id.rgSlTpType -> {
                // Switching to price rewrites each non-empty field with the stored price from
                // getStopLoss or getTakeProfit.
                if (id == R.id.rAtPrice) {
                    AppUtils.getPrefs().push(doTradeAtPriceKey, true)
                    if (HashCombiner.textLength(binding.edStopLoss)> 0) binding.edStopLoss.setText(AppState.instance.formatAmount(getStopLoss(), null))
                    if (HashCombiner.textLength(binding.edTakeProfit)> 0) {
                        binding.edTakeProfit.setText(AppState.instance.formatAmount(getTakeProfit(), null))
                    }
                }
                else {
                    // Switching to value: in price-input mode the field is re-parsed; otherwise
                    // the stored estimate for the side is used, pendingStop or freeMarginValue for
                    // the stop and marginRequired or lotSize for the target. NaN, and for the
                    // target infinity too, clears the field.
                    AppUtils.getPrefs().push(doTradeAtPriceKey, false)
                    if (HashCombiner.textLength(binding.edStopLoss) > 0) {
                        val enabled = isActionEnabled()
                        val sl = if (isPriceInput()) {
                            NumberParser.parseDouble(binding.edStopLoss.text.toString())
                        } else if (enabled) pendingStop else freeMarginValue
                        if (!sl.isNaN()) {
                            binding.edStopLoss.setText(AppState.instance.formatAmount(sl, 2))
                        } else binding.edStopLoss.setText("")
                    }
                    if (HashCombiner.textLength(binding.edTakeProfit) > 0) {
                        val enabled = isActionEnabled()
                        val tp = if (isPriceInput()) {
                            NumberParser.parseDouble(binding.edTakeProfit.text.toString())
                        } else if (enabled) marginRequired else lotSize
                        if (!tp.isNaN() && tp.isFinite()) {
                            binding.edTakeProfit.setText(AppState.instance.formatAmount(tp, 2))
                        } else binding.edTakeProfit.setText("")
                    }
                }
                // The buttons are checked again because the field values just changed.
                updateSubmitState()
                CoroutineScope(Dispatchers.IO).launch {
                    saveAmountSltpType(this)
                }

            }
            R.id.rgOrderType -> updateOrderTypeOptions()
        }

    }




    /**
     * Taken from the TicketId extra; for order actions onResume replaces it with the OrderId
     * extra.
     */
    var ticketId: Long = 0
    /**
     * This holds the last price parsed from etAtPrice and is used for the balloon limit hints.
     */
    var lastValue = 0.00




    /**
     * True while the ticket follows market quotes (market mode, or after a form field gains or
     * loses focus); false in pending mode, where typed prices are the base.
     */
    var autoUpdate = true


    /**
     * Reused per tap and cleared before forms are added, so each tap sends only its own forms.
     */
    val entries = ArrayList<Any>()
    val dealList = ArrayList<Any>()
    /**
     * Accounts selected for this ticket; one form is built per entry, and onCreate starts it with
     * just the current user.
     */
    var actionHistory: ArrayList<User>? = ArrayList()


    /**
     * Handles the trade screen buttons: reads the entered values, checks them against the symbol and
     * currency policy, and sends the matching order, update or close request.
     */
    override fun onClick(v: View?) {


        // The sending buttons are disabled at once so a second tap cannot send twice; each error
        // return below turns the button back on, and the close, hedge and modify requests hand v
        // to OrderCallback.
        if (v?.id == R.id.bBuy
            || v?.id == R.id.bSell
            || v?.id == R.id.bPlace
            || v?.id == R.id.bClose
            || v?.id == R.id.bCloseByHedge
            || v?.id == R.id.bModifyMarket
            || v?.id == R.id.bModifyPending
        ) {
            v.isEnabled = false
        }
        // The amount field is read into amount first so every getLots below sees the current text.
        parseLots()


        var stopLoss2 = "0.0"
        var takeProfit2 = "0.0"

        // The value named stopLoss holds the comment text; every form below receives it in that
        // position.
        val stopLoss = binding.etComment.text.toString()
        val priceText = binding.etAtPrice.text.toString()

        // entryPrice and contractSize come from the typed number in price mode, or from
        // getStopLoss()/getTakeProfit() otherwise. When the field is empty the member is set to
        // 0.0, which sends none.
        if(binding.etSl.text.isNotEmpty()) {
            entryPrice = if (isPriceInput()){
                NumberParser.parseDouble(binding.etSl.text.toString())
            }else{
                getStopLoss()
            }
        } else {
            entryPrice = 0.0
        }

        if(binding.etTp.text.isNotEmpty()) {
            contractSize = if (isPriceInput()){
                NumberParser.parseDouble(binding.etTp.text.toString())
            }else{
                getTakeProfit()
            }
        } else {
            contractSize = 0.0
        }

        // trim with it <= ' ' strips spaces and control characters, so a field holding only blanks
        // counts as empty. These text copies feed the zero checks of the modify paths.
        if(binding.etSl.text.trim { it <= ' ' }.isNotEmpty() ){
            stopLoss2 = binding.etSl.text.toString()
        }else{
            stopLoss2 = "0.0"
        }

        if(binding.etTp.text.trim { it <= ' ' }.isNotEmpty()){
            takeProfit2 = binding.etTp.text.toString()
        }else{
            takeProfit2 = "0.0"
        }

        var orderType = getOrderType()


        val lotSize = getLots()

        if(lotSize < 0.0){
            v?.isEnabled = true
            val message = getString(R.string.do_trade_amount)
            showErrorMessage(message)
            return
        }
        when (v?.id) {
            R.id.bBuy, R.id.bSell -> {

                var type = 2
                if(currencyPolicy == null) {
                    v.isEnabled = true
                    showNoPolicyWarning()
                    return
                }

                // Opening prices: a buy is sent at askShown and a sell at bidShown.
                marginRate =  0.00
                if (v.id == R.id.bBuy) {
                    marginRate =  mSymbol.askShown
                    type = 1
                }else if(v.id == R.id.bSell){
                    marginRate =  mSymbol.bidShown
                }else{
                    type = 0
                }

                entries.clear()
                actionHistory?.let {
                    for (i in it){
                        // One MarketForm per selected account, all sharing price, server time,
                        // lots, comment, SL and TP.
                        entries.add(DataModel.MarketForm(marginRate, mSymbol.serverTime, "", getLots(), stopLoss, orderMode, type, i.id.toInt(), entryPrice, contractSize))
                    }
                }
                // Several accounts ask for a group confirmation; a single one asks only when trade
                // confirmation is on, otherwise the order is sent directly.
                if (entries.size > 1){
                    confirmMultipleTradesReversed(v, entries)
                }else {

                    if (HashCombiner.isTradeConfirmationEnabled(AppState))
                        confirmTradeOrder(entries, mSymbol, v)
                    else
                        showMarketForm(v, entries)
                }



            }
            R.id.bPlace -> {

                // An empty or zero entry price stops here with an error and re-enables the button.
                if (priceText == "" || NumberParser.parseDouble(priceText) == 0.00) {

                    v.isEnabled = true
                    val message = getString(R.string.do_trade_price)
                    showErrorMessage(message)
                    return
                }


                var price = 0.0
                try {
                    price = NumberParser.parseDouble(priceText)

                    orderType = getOrderType()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    NumberParser.logException(e)
                }


                dealList.clear()
                // With accounts selected each gets a pending form; with none, a single form goes
                // out for the current user.
                if ((actionHistory?.size ?: 0) >= 1){
                actionHistory?.let {
                for (i in it){

                    val form: DataModel.EntryOrderForm
                    if(binding.etExpiry.text.isNotEmpty()) {
                        // A non-positive SL or TP is sent as null, and the expiry text is passed
                        // only when the field has text.
                        val stopLoss3 = if(getStopLoss() > 0.0) getStopLoss() else null
                        val takeProfit3 = if(getTakeProfit() > 0.0) getTakeProfit() else null

                        form = DataModel.EntryOrderForm(
                            price,
                            stopLoss3,
                            takeProfit3,
                            getLots(),
                            stopLoss,
                            orderMode,
                            orderType,
                            i.id.toInt() ,
                            binding.etExpiry.text.toString()
                        )
                    }else{
                        val stopLoss3 = if(getStopLoss() > 0.0) getStopLoss() else null
                        val takeProfit3 = if(getTakeProfit() > 0.0) getTakeProfit() else null

                        form = DataModel.EntryOrderForm(
                            price,
                            stopLoss3,
                            takeProfit3,
                            getLots(),
                            stopLoss,
                            orderMode,
                            orderType,
                            i.id.toInt()
                        )

                    }

                    dealList.add(form)
                }}}else {
                    val form: DataModel.EntryOrderForm
                    if( binding.etExpiry.text.isNotEmpty()) {

                        val stopLoss3 = if(getStopLoss() > 0.0) getStopLoss() else null
                        val takeProfit3 = if(getTakeProfit() > 0.0) getTakeProfit() else null

                        form = DataModel.EntryOrderForm(
                            price,
                            stopLoss3,
                            takeProfit3,
                            getLots(),
                            stopLoss,
                            orderMode,
                            orderType,
                            AppState.instance.userId.toInt(),
                            binding.etExpiry.text.toString()
                        )
                    }else{
                        val stopLoss3 = if(getStopLoss() > 0.0) getStopLoss() else null
                        val takeProfit3 = if(getTakeProfit() > 0.0) getTakeProfit() else null

                        form = DataModel.EntryOrderForm(
                            price,
                            stopLoss3,
                            takeProfit3,
                            getLots(),
                            stopLoss,
                            orderMode,
                            orderType,
                            AppState.instance.userId.toInt()
                        )

                    }

                    dealList.add(form)
                }
                // Several forms ask for confirmation first; a single form is sent straight away.
                if (dealList.size > 1){
                    confirmMultipleTrades(v, dealList)
                }else {

                    showEntryForm(v, dealList)
                }
            }

            R.id.bClose -> {
                //CLOSE BUTTON
                    trade = TradeManager.getPositionByTicket(ticketId)


                // If the symbol has id 0, the symbol stored on the trade is used. A blank Symbol
                // is used when the trade has none, so the mSymbol reads below do not fail.
                if (mSymbol.id == 0) {
                    mSymbol = if(trade?.script != null) {
                        trade?.script!!
                    }else{
                        Symbol()
                    }
                }

                this.marginRate =  0.00
                // Closing takes the opposite side: a buy (posType 1) closes at bidShown, a sell
                // (2) at askShown, and any other type sends 0.
                if (trade?.posType == 1) {
                    this.marginRate =  mSymbol.bidShown
                } else if (trade?.posType == 2) {
                    this.marginRate =  mSymbol.askShown
                }

                // A close sends one form with the current ticket and lots; the callback receives v
                // and kind 2.
                val params = DataModel.CloseMarketForm(
                    getLots(),
                    marginRate,
                    stopLoss,
                    mSymbol.serverTime,
                    ticketId
                )
                showProgress()
                AppState.instance.setLoaded()
                TradeManager.closeMarket(
                    arrayListOf(params),
                    OrderCallback(this, v, 2)
                )

            }
            R.id.bCloseByHedge -> {
                try {
                    amount = getLots()
                } catch (nfe: NumberFormatException) {
                    nfe.printStackTrace()
                }
                // Because getLots reads amount, the form below sends the capped value. Example:
                // 0.5 lots against a 0.3 hedge amount sends 0.3.
                amount = getLots()
                if (amount > askPrice) {
                    amount = askPrice
                }
                // An empty or N/A ticket choice shows the hedge error; otherwise amountText must
                // parse as a Long for the form.
                if (amountText == "" || amountText.equals("N/A", ignoreCase = true)) {
                    v.isEnabled = true
                    val message = getString(R.string.trade_error_hedge)
                    showErrorMessage(message)
                    return
                }

                showProgress()
                val form = DataModel.CloseByHedgeForm(
                    getLots(), stopLoss, "", ticketId,
                    amountText.toLong()
                )
                TradeManager.closeByHedge(
                    arrayListOf(form),
                    OrderCallback(this, v, 3)
                )
            }
            R.id.bModifyMarket -> {

                // A zero SL or TP text counts as no value; a lone '.' stays as text and passes the
                // empty check. With both empty the request stops with an error.
                if (takeProfit2 != "" && takeProfit2 != "." && NumberParser.parseDouble(takeProfit2) == 0.0){
                    takeProfit2 = ""
                }

                if (stopLoss2 != "" && stopLoss2 != "." && NumberParser.parseDouble(stopLoss2) == 0.0){
                    stopLoss2 = ""
                }
                if (stopLoss2 == "" && takeProfit2 == "") {
                    val message = getString(R.string.do_trade_SLTP)
                    showErrorMessage(message)
                    v.isEnabled = true
                    return
                }
                trade = TradeManager.getPositionByTicket(ticketId)
                try {
                    amount = getLots()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
                showProgress()

                val form: DataModel.SltpOrderForm

                // The form carries the SL/TP prices (null when not positive), the comment, the
                // ticket, the lots and, when set, the expiry text.
                if(binding.etExpiry.text.isNotEmpty()) {
                    val stopLoss3 = if(getStopLoss() > 0.0) getStopLoss() else null
                    val takeProfit3 = if(getTakeProfit() > 0.0) getTakeProfit() else null

                    form = DataModel.SltpOrderForm(
                        stopLoss3,
                        takeProfit3,
                        stopLoss,
                        "",
                        ticketId,
                        getLots(),
                        binding.etExpiry.text.toString()
                    )
                }else {
                    val stopLoss3 = if(getStopLoss() > 0.0) getStopLoss() else null
                    val takeProfit3 = if(getTakeProfit() > 0.0) getTakeProfit() else null

                    form = DataModel.SltpOrderForm(
                        stopLoss3,
                        takeProfit3,
                        stopLoss,
                        "",
                        ticketId,
                        getLots()
                    )
                }
                TradeManager.createSltp(
                    arrayListOf(form),
                    OrderCallback(this, v, 4)
                )
            }
            R.id.bModifyPending -> {

                // Without isBuy the button updates a pending entry: a price is required, an
                // unparsable price is sent as 0, and the request goes to updateEntry keyed by the
                // ticket number as text.
                if (!isBuy) {
                    if (priceText == "") {
                        v.isEnabled = true
                        val message = getString(R.string.do_trade_price)
                        showErrorMessage(message)
                        return
                    }

                    var price: Double
                    try {
                        price = NumberParser.parseDouble(priceText)
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                        price = 0.0
                    }
                    showProgress()

                    val form: DataModel.UpdateEntryForm

                    if(binding.etExpiry.text.isEmpty()) {

                        val stopLoss3 = if(getStopLoss() > 0.0) getStopLoss() else null
                        val takeProfit3 = if(getTakeProfit() > 0.0) getTakeProfit() else null

                        form = DataModel.UpdateEntryForm(
                            stopLoss3,
                            takeProfit3,
                            stopLoss,
                            price,
                            getLots()
                        )
                    }else {
                        val stopLoss3 = if(getStopLoss() > 0.0) getStopLoss() else null
                        val takeProfit3 = if(getTakeProfit() > 0.0) getTakeProfit() else null

                        form = DataModel.UpdateEntryForm(
                            stopLoss3,
                            takeProfit3,
                            stopLoss,
                            price,
                            getLots(),
                            binding.etExpiry.text.toString()
                        )

                    }

                    TradeManager.updateEntry(
                        ticketId.toString(),
                        form,
                        OrderCallback(this, v, 5)
                    )
                } else {
                    // With isBuy it sends an SL/TP update: zero texts count as empty, and both
                    // empty stops with an error. A NumberFormatException from these checks is
                    // printed and the update is still sent.
                    try {
                        if (stopLoss2 != "" && NumberParser.parseDouble(stopLoss2) == 0.0) {
                            stopLoss2 = ""
                        }
                        if (takeProfit2 != "" && NumberParser.parseDouble(takeProfit2) == 0.0) {
                            takeProfit2 = ""
                        }
                        if (stopLoss2== "" && takeProfit2 == "") {
                            val message = getString(R.string.do_trade_SLTP)
                            showErrorMessage(message)
                            v.isEnabled = true
                            return
                        }
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                    showProgress()

                    val form: DataModel.UpdateSltpForm

                    if(binding.etExpiry.text.isEmpty()) {

                        val stopLoss3 = if(getStopLoss() > 0.0) getStopLoss() else null
                        val takeProfit3 = if(getTakeProfit() > 0.0) getTakeProfit() else null

                        form = DataModel.UpdateSltpForm(
                            stopLoss3,
                            takeProfit3,
                            stopLoss,
                            getLots(),
                            ticketId
                        )
                    }else {
                        val stopLoss3 = if(getStopLoss() > 0.0) getStopLoss() else null
                        val takeProfit3 = if(getTakeProfit() > 0.0) getTakeProfit() else null

                        form = DataModel.UpdateSltpForm(
                            stopLoss3,
                            takeProfit3,
                            stopLoss,
                            getLots(),
                            ticketId,
                            binding.etExpiry.text.toString()
                        )

                    }

                    TradeManager.updateSltp(
                        form,
                        OrderCallback(this, v, 6)
                    )
                }
            }

            // Shows the allowed range in the current unit; in quantity mode both bounds are
            // multiplied by contractSize. Without a symbol or policy the tap does nothing.
            R.id.bAmountQuestion -> if (::mSymbol.isInitialized && currencyPolicy != null) {
                val value: String
                if (isLotInput()) {
                    value = """${
                        AppState.instance.formatPrice(
                            currencyPolicy?.minimumAmountPerDeal ?: 0.0
                        )
                    }<=Value<=${
                        AppState.instance.formatPrice(
                            currencyPolicy?.maximumAmountPerDeal ?: 0.0
                        )
                    }"""
                } else {
                    value = """${
                        AppState.instance.formatPrice(
                            (currencyPolicy?.minimumAmountPerDeal ?: 0.0) * mSymbol.contractSize
                        )
                    }<=Value<=${
                        AppState.instance.formatPrice(
                            (currencyPolicy?.maximumAmountPerDeal ?: 0.0) * mSymbol.contractSize
                        )
                    }"""
                }
                showBalloonMessage(v, value)
            }
            // Shows the take-profit bound as a hint; orderType was read at the top of onClick.
            // With an entry price the bound is derived by HashCombiner from that price and the
            // symbol policy's limit offset; without one only a generic rule is shown. A null
            // message shows no balloon.
            R.id.bTPQuestion -> {

                hideKeyboard()
                binding.etTp.clearFocus()
                if(currencyPolicy == null) {
                    showNoPolicyWarning()
                    return
                }

                val limitOffsetType = currencyPolicy!!.limitOffsetTypeId
                var value: String? = null
                if (actionType == ActionType.NEW_TRADE || actionType == ActionType.UPDATE_ENTRY) {
                    if (binding.etAtPrice.text.length > 0 && !binding.etAtPrice.text.toString()
                            .equals(".", ignoreCase = true)
                    ) {
                        lastValue = NumberParser.parseDouble(binding.etAtPrice.text.toString())
                        when (orderType) {
                            1, 2 -> {
                                value = "Value > ${
                                    mSymbol.formatPrice(
                                        HashCombiner.addOffset(
                                            mSymbol,
                                            10.0,
                                            mSymbol.currencyPolicy?.limitOffset ?: 0.0,
                                            lastValue
                                        )
                                    )
                                }"
                            }
                            3, 4 -> {
                                value = "Value < ${
                                    mSymbol.formatPrice(
                                        HashCombiner.subtractOffset(
                                            mSymbol,
                                            10.0,
                                            mSymbol.currencyPolicy?.limitOffset ?: 0.0,
                                            lastValue
                                        )
                                    )
                                }"
                            }
                        }
                    } else {
                        if (!autoUpdate) {
                            if (orderType == 1 || orderType == 2) value = String.format(
                                Locale.US,
                                "Value > Price"
                            ) else if (orderType == 3 || orderType == 4) value = String.format(
                                Locale.US,
                                "Value < Price"
                            )
                        } else {
                            value = String.format(
                                Locale.US,
                                "Buy: value > price\nSell: value < price"
                            )
                        }
                    }
                } else if (actionType == ActionType.MANAGE_POSITION || actionType == ActionType.UPDATE_SLTP) {
                    // For an open position the bound comes from the live bid or ask, or the day's
                    // high or low when the limit offset type is 2; any buySell other than 1 or 2
                    // leaves no message.
                    if (buySell == 1) {
                        value = "Value > ${mSymbol.formatPrice(
                                HashCombiner.addOffset(
                                    mSymbol,
                                    10.0,
                                    mSymbol.currencyPolicy?.limitOffset ?: 0.0,
                                    mSymbol.bidWithSpread
                                )
                            )
                        }"
                        if (limitOffsetType == 2) value = "Value > ${
                            mSymbol.formatPrice(
                                HashCombiner.addOffset(
                                    mSymbol,
                                    10.0,
                                    mSymbol.currencyPolicy?.limitOffset ?: 0.0,
                                    mSymbol.high
                                )
                            )
                        }"
                    } else if (buySell == 2) {
                        value = "Value < ${
                            mSymbol.formatPrice(
                                HashCombiner.subtractOffset(
                                    mSymbol,
                                    10.0,
                                    mSymbol.currencyPolicy?.limitOffset ?: 0.0,
                                    mSymbol.askWithSpread
                                )
                            )
                        }"
                        if (limitOffsetType == 2) value = "Value < ${
                            mSymbol.formatPrice(
                                HashCombiner.subtractOffset(
                                    mSymbol,
                                    10.0,
                                    mSymbol.currencyPolicy?.limitOffset ?: 0.0,
                                    mSymbol.low
                                )
                            )
                        }"
                    }
                }
                showBalloonMessage(v, value)
            }
            // Stop-loss counterpart of the take-profit hint, using the stop offset and the
            // opposite directions.
            R.id.bSLQuestion -> {

                if(currencyPolicy == null) {
                    showNoPolicyWarning()
                    return
                }

                var value: String? = null
                val limitType = currencyPolicy!!.stopOffsetTypeId
                if (actionType == ActionType.NEW_TRADE || actionType == ActionType.UPDATE_ENTRY) {
                    if (binding.etAtPrice.text.length > 0 && !binding.etAtPrice.text.toString()
                            .equals(
                                ".",
                                ignoreCase = true
                            )
                    ) {
                        lastValue = NumberParser.parseDouble(
                            binding.etAtPrice.text.toString()
                        )
                        when (orderType) {
                            1, 2 -> {
                                value = "Value < ${
                                    mSymbol.formatPrice(
                                        HashCombiner.subtractOffset(
                                            mSymbol,
                                            10.0,
                                            mSymbol.currencyPolicy?.stopOffset ?: 0.0,
                                            lastValue
                                        )
                                    )
                                }"
                            }
                            3, 4 -> {
                                value = "Value > ${
                                    mSymbol.formatPrice(
                                        HashCombiner.addOffset(
                                            mSymbol,
                                            10.0,
                                            mSymbol.currencyPolicy?.stopOffset ?: 0.0,
                                            lastValue
                                        )
                                    )
                                }"
                            }
                        }
                    } else {
                        if (!autoUpdate) {
                            if (orderType == 1 || orderType == 2) value =
                                String.format(Locale.US, "Value < Price") else if (orderType == 3 || orderType == 4) value =
                                String.format(
                                    Locale.US,
                                    "Value > Price"
                                )
                        } else {
                            value = String.format(
                                Locale.US,
                                "Buy: value < price\nSell: value > price"
                            )
                        }
                    }
                } else if (actionType == ActionType.MANAGE_POSITION || actionType == ActionType.UPDATE_SLTP) {
                    if (buySell == 1) {
                        value = "Value < ${
                            mSymbol.formatPrice(
                                HashCombiner.subtractOffset(
                                    mSymbol,
                                    10.0,
                                    mSymbol.currencyPolicy?.stopOffset ?: 0.0,
                                    mSymbol.bidWithSpread
                                )
                            )
                        }"
                        if (limitType == 2) value = "Value < ${
                            mSymbol.formatPrice(
                                HashCombiner.subtractOffset(
                                    mSymbol,
                                    10.0,
                                    mSymbol.currencyPolicy?.stopOffset ?: 0.0,
                                    mSymbol.low
                                )
                            )
                        }"
                    } else if (buySell == 2) {
                        value = "Value > ${
                            mSymbol.formatPrice(
                                HashCombiner.addOffset(
                                    mSymbol,
                                    10.0,
                                    mSymbol.currencyPolicy?.stopOffset ?: 0.0,
                                    mSymbol.askWithSpread
                                )
                            )
                        }"
                        if (limitType == 2) value = "Value > ${
                            mSymbol.formatPrice(
                                HashCombiner.addOffset(
                                    mSymbol,
                                    10.0,
                                    mSymbol.currencyPolicy?.stopOffset ?: 0.0,
                                    mSymbol.high
                                )
                            )
                        }"
                    }
                }
                showBalloonMessage(v, value)
            }
            // Shows the allowed pending price for the checked type, with the same bounds
            // updateSubmitState enforces; offset type 2 switches to the day's low or high.
            R.id.bPriceQuestion -> {

                if(currencyPolicy == null) {
                    showNoPolicyWarning()
                    return
                }

                val limitType = currencyPolicy!!.limitOffsetTypeId
                val stopType = currencyPolicy?.stopOffsetTypeId ?: 0.0

                var value: String? = null
                if (orderType == LimitType.BUY_LIMIT.value) {
                    value = "Value < ${
                        mSymbol.formatPrice(
                            HashCombiner.subtractOffset(
                                mSymbol,
                                10.0,
                                mSymbol.currencyPolicy?.limitOffset ?: 0.0,
                                mSymbol.askWithSpread
                            )
                        )
                    }"
                    if (limitType == 2) value = "Value < ${
                        mSymbol.formatPrice(
                            HashCombiner.subtractOffset(
                                mSymbol,
                                10.0,
                                mSymbol.currencyPolicy?.limitOffset ?: 0.0,
                                mSymbol.low
                            )
                        )
                    }"
                } else if (orderType == LimitType.BUY_STOP.value) {
                    value = "Value > ${
                        mSymbol.formatPrice(
                            HashCombiner.addOffset(
                                mSymbol,
                                10.0,
                                mSymbol.currencyPolicy?.stopOffset ?: 0.0,
                                mSymbol.askWithSpread
                            )
                        )
                    }"
                    if (stopType == 2) value = "Value > ${
                        mSymbol.formatPrice(
                            HashCombiner.addOffset(
                                mSymbol,
                                10.0,
                                mSymbol.currencyPolicy?.stopOffset ?: 0.0,
                                mSymbol.high
                            )
                        )
                    }"
                } else if (orderType == LimitType.SELL_LIMIT.value) {

                    value = "Value > ${
                        mSymbol.formatPrice(
                            HashCombiner.addOffset(
                                mSymbol,
                                10.0,
                                mSymbol.currencyPolicy?.limitOffset ?: 0.0,
                                mSymbol.bidWithSpread
                            )
                        )
                    }"
                    if (limitType == 2) value = "Value > ${
                        mSymbol.formatPrice(
                            HashCombiner.addOffset(
                                mSymbol,
                                10.0,
                                mSymbol.currencyPolicy?.limitOffset ?: 0.0,
                                mSymbol.high
                            )
                        )
                    }"

                } else if (orderType == LimitType.SELL_STOP.value) {
                    value = "Value < ${
                        mSymbol.formatPrice(
                            HashCombiner.subtractOffset(
                                mSymbol,
                                10.0,
                                mSymbol.currencyPolicy?.stopOffset ?: 0.0,
                                mSymbol.bidWithSpread
                            )
                        )
                    }"
                    if (stopType == 2) value = "Value < ${
                        mSymbol.formatPrice(
                            HashCombiner.subtractOffset(
                                mSymbol,
                                10.0,
                                mSymbol.currencyPolicy?.stopOffset ?: 0.0,
                                mSymbol.low
                            )
                        )
                    }"
                }
                showBalloonMessage(v, value)
            }
            // The expiry field cannot take focus, so a tap reaches onClick and opens the pickers.
            R.id.et_expiry -> showExpiryPicker()
            // Clearing the expiry also rechecks the buttons, since an empty expiry always passes.
            R.id.bExpiryDate -> {
                binding.etExpiry.setText("")
                updateSubmitState()
            }
            R.id.bAddUser -> showAccountList()

            // A tap on the counter is forwarded to bAddUser.
            R.id.tv_listCounter -> binding.bAddUser.performClick()
            R.id.bSlTpTypeSelection -> {
                val message =
                    getString(R.string.this_toggle_to_switch_between_price_or_value_when_placing_sl_tp_orders)
                showBalloonMessage(binding.bSlTpTypeSelection, message)
            }
        }
    }



    var symbolId: Int = 0


    /**
     * Builds the binding, reads the intent into the action, amount, symbol, ticket and side, then
     * wires the listeners and the account selection. The layout that depends on prices and policy
     * is left to onResume, which runs after this.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        ActivityInjector.inject(this)

        super.onCreate(savedInstanceState)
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

        // The binding is built from the views found above, in the order DoTradeBinding's
        // constructor takes them; views that are only checked for presence are not passed.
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

        viewModel = ViewModelProvider(this).get(TradeViewModel::class.java)


        // Without extras the action stays NEW_TRADE, and mSymbol, currencyPolicy and the script
        // field are not set up here.
        if (intent.extras != null) {

            val actionTypeCode = intent.getIntExtra("ActionType", 0)
            // first throws NoSuchElementException when no ActionType has the given code, so the
            // caller must pass a known code.
            actionType = ActionType.values().first { it.code == actionTypeCode }
            amount = intent.getDoubleExtra("Amount", 0.0)
            // lastValue starts at the passed amount as getLots reads it; price checks and hints
            // overwrite it later.
            lastValue = getLots()
            symbolId = intent.getIntExtra("SymbolId", 2)
            entryPrice2 = intent.getDoubleExtra("posPrice", 0.0)
            intent.getIntExtra("TradeType", 0)
            buySell = intent.getIntExtra("BuySell", 1)
            ticketId = intent.getLongExtra("TicketId", 1)
            isBuy = intent.getBooleanExtra("IsManagedOrder", false)

            val symbolName = intent.getStringExtra("SymbolName")
            binding.atvSymbol.setText(symbolName)
            // An unknown id falls back to a default Symbol, so mSymbol is always set after this
            // point.
            mSymbol = SymbolsRepository.findSymbolById(symbolId) ?: Symbol()
            // The script field opens on the symbol the caller gave (mode 0 would take the first).
            presetSymbolMode = 1


            currencyPolicy = CurrencyPolicyRepository.findPolicyById(symbolId)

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


        actionHistory?.clear()

        // Every user is deselected and then the current user is selected, so a ticket starts with
        // exactly one account, or with none when the current user is not in the list.
        deals.forEach {
            it.isSelected = false
        }

        deals.find { it.id == AppState.instance.userId }?.isSelected = true

        actionHistory = deals.filter { it.isSelected } as ArrayList<User>

        viewModel.accounts.value = actionHistory


        // Adding accounts is offered only for a new trade and only when more than one user exists.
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
        // The expiry is never typed: with focus and input turned off, a tap goes to onClick, which
        // opens the pickers.
        binding.etExpiry.isFocusable = false
        binding.etExpiry.isFocusableInTouchMode = false
        binding.etExpiry.inputType = InputType.TYPE_NULL

        binding.etAmount.addTextChangedListener(FieldTextWatcher(this, 0))
        binding.etAtPrice.addTextChangedListener(FieldTextWatcher(this, 1))
        binding.etSl.addTextChangedListener(FieldTextWatcher(this, 2))
        binding.etTp.addTextChangedListener(FieldTextWatcher(this, 3))
        // Each numeric field gets the shared focus, click and touch handling of registerEditText.
        registerEditText(binding.etAmount)
        registerEditText(binding.etAtPrice)
        registerEditText(binding.etSl)
        registerEditText(binding.etTp)

        viewModel.accounts.observe(this, ObserverAdapter(CurrencyPairInputListener(this, 5), 3))

    }

    /**
     * Removing the observer here pairs with adding it in onResume, so quotes are not pushed into
     * the views while the screen is paused.
     */
    override fun onPause() {
        super.onPause()
        DataEventBus.instance.deleteObserver(this)
    }


    var posCurrencyId = 0





    /**
     * Runs on each return to the screen: subscribes to the bus, sets the default amount and the
     * allowed sides from the policy, applies server options, lays out the views for the action
     * type and refreshes prices, labels, steppers and margins.
     */
    override fun onResume() {
        super.onResume()

        DataEventBus.instance.addObserver(this)

        when (currencyPolicy != null) {
            true -> {
                // A stored one-click amount of 0 means none, so the policy minimum is used
                // instead.
                var doubleValue = (AppUtils.getPrefs().pull("oneClickDefaultAmount", 0.00) as Number).toDouble()

                if (doubleValue == 0.00) {
                    doubleValue = currencyPolicy!!.minimumAmountPerDeal
                }

                Log.e("etAmount.setText", "onCreate:  minimumAmountPerDeal " + doubleValue)

                Log.e(
                    "etAmount.setText",
                    "onCreate:  currencyPolicy?.minimumAmountPerDeal " + currencyPolicy!!.minimumAmountPerDeal
                )
                // Alternate trade mode starts the amount at 0 instead of the default.
                when (AppState.sharedHelper.isAlternateTradeMode()) {
                    true -> {
                        setAmountField(0.00)
                    }

                    else -> setAmountField(doubleValue)

                }

                var buyOnly = true
                var sellOnly = true

                if (mSymbol.currencyPolicy != null) {
                    buyOnly = mSymbol.currencyPolicy!!.buyOnly
                    sellOnly = mSymbol.currencyPolicy!!.sellOnly
                }
                // When buying is not allowed, the buy button and buy pending types hide and sell
                // limit is checked so a visible type is selected.
                if (!(mSymbol.buyOnly && buyOnly)) {
                    binding.bBuy.visibility = View.GONE
                    binding.rBuyStop.visibility = View.GONE
                    binding.rBuyLimit.visibility = View.GONE
                    binding.rSellLimit.isChecked = true
                }

                if (!(mSymbol.sellOnly && sellOnly)) {
                    binding.bSell.visibility = View.GONE
                    binding.rSellStop.visibility = View.GONE
                    binding.rSellLimit.visibility = View.GONE
                }

            }
            // Without a currency policy the amount and the order sides keep their defaults.
            false -> {}
        }

        // posCurrencyId starts at 0; positions with that currency id decide whether the stop types
        // may stay.
        val orderList = TradeManager.positions.filter { it.posCurrencyId == posCurrencyId }

        val selectHideBuyStopSellStop =
            AppUtils.getPrefs().pull("selectedServerHideBuyStopSellStop", false)
        // With the server preference set and no such positions, the buy stop and sell stop types
        // hide.
        if (selectHideBuyStopSellStop && orderList.isEmpty()) {
            binding.rBuyStop.visibility = View.GONE
            binding.rSellStop.visibility = View.GONE
        }
        // Either the premium setting or alternate trade mode relabels the quote captions as sell
        // and buy.
        if (ServerRepository.currentServer.commissionAsPremium) {
            binding.tvBid.text = getString(R.string.sell)
            binding.tvAsk.text = getString(R.string.buy)
        }
        if (AppState.sharedHelper.isAlternateTradeMode()) {
            binding.tvBid.text = getString(R.string.sell)
            binding.tvAsk.text = getString(R.string.buy)
        }
        // In alternate trade mode a symbol without a net deal has nothing to sell, so the sell
        // controls hide.
        if (AppState.sharedHelper.isAlternateTradeMode()) {
            if (getNetAmount(mSymbol).isEmpty()) {
                binding.bSell.visibility = View.GONE
                binding.rSellStop.visibility = View.GONE
                binding.rSellLimit.visibility = View.GONE
            }
        }

        binding.llBuySell.visibility = View.VISIBLE
        binding.llAttention.visibility = View.VISIBLE
        binding.clPrice.visibility = View.GONE
        binding.llAtPrice.visibility = View.GONE

        // With the value toggles hidden, both stored choices are removed and lot and price modes
        // are forced, so hidden toggles cannot keep a quantity or value mode.
        if (ServerRepository.currentServer.hideValueToggles) {
            AppUtils.getPrefs().remove(doTradeAtPriceKey)
            AppUtils.getPrefs().remove("doTradeAtLotNew")
            binding.rAtLot.isChecked = true
            binding.rAtPrice.isChecked = true
            binding.rgAmountType.visibility = View.GONE
            binding.rgSlTpType.visibility = View.GONE
            binding.bSlTpTypeSelection.visibility = View.GONE
            val text = "(" + getString(R.string.lot) + ")"
            binding.tvAmountUnit.text = text
        } else {
            binding.rgAmountType.visibility = View.VISIBLE
            binding.rgSlTpType.visibility = View.VISIBLE
            binding.bSlTpTypeSelection.visibility = View.VISIBLE
        }
        updateSltpVisibility(false)
        binding.clExpiry.visibility = View.GONE
        binding.llPlace.visibility = View.GONE
        // The SL/TP and amount modes are set before the action fills its fields: set after, the
        // mode change rewrote the filled SL/TP from levels read in the other mode.
        fetchAndSetAmountSltpType()

        when (actionType) {
            ActionType.NEW_TRADE -> {
                binding.rgOrderType.visibility = View.GONE
                setupNewTradeViews()
            }

            // Editing a pending order: the fields are filled from the intent, the order type is
            // checked and locked, and only the modify-pending actions show.
            ActionType.MANAGE_ORDER_TRADE -> {
                binding.rgOrderType.isEnabled = false
                binding.llBuySell.visibility = View.GONE
                binding.llAttention.visibility = View.GONE
                binding.clPrice.visibility = View.VISIBLE
                binding.llAtPrice.visibility = View.VISIBLE
                updateSltpVisibility(true)
                binding.clExpiry.visibility = View.VISIBLE
                binding.llPlace.visibility = View.GONE
                binding.llModifyPending.visibility = View.VISIBLE
                binding.rgTradeType.visibility = View.GONE
                // For order actions the ticket comes from OrderId, replacing TicketId.
                ticketId = intent.getLongExtra("OrderId", 0)

                val orderType = intent.getIntExtra("BuySell", 1)
                val amount = intent.getDoubleExtra("Amount", 0.0)
                val orderPrice = intent.getDoubleExtra("OpenPrice", 0.0)

                openPrice = intent.getDoubleExtra("OpenPrice", 0.0)

                val order = TradeManager.getOrderById(ticketId) ?: Trade()
                binding.etExpiry.setText(order.expiryDate)
                binding.etComment.setText(order.orderComment)

                // A unit multiplier of 0 or null becomes 1 before dividing the intent amount.
                // Example: 200000 with multiplier 100000 fills 2 lots.
                val mul = AmountUnitRepository.getUnitMultiplier(mSymbol.amountUnitId) ?: 0.00
                val am = if (mul.equals(0.00)) 1.00 else mul

                setAmountField(amount / am)

                val prc = CoreUtils.formatDecimal(mSymbol.decimalDigits, orderPrice)

                binding.etAtPrice.setText(prc)

                // An SL or TP of 0 leaves its field empty; otherwise the value is printed with the
                // symbol's digits under Locale.US, so the decimal separator is a dot whatever the
                // device locale.
                if (intent.getDoubleExtra("SL", 0.0) == 0.0) {
                    binding.etSl.setText("")
                } else {
                    val fS = String.format(
                        Locale.US,
                        "%." + mSymbol.decimalDigits + "f",
                        intent.getDoubleExtra("SL", 0.0)
                    )
                    binding.etSl.setText(fS)
                }

                if (intent.getDoubleExtra("TP", 0.0) == 0.0) {
                    binding.etTp.setText("")
                } else {
                    val fT = String.format(
                        Locale.US,
                        "%." + mSymbol.decimalDigits + "f",
                        intent.getDoubleExtra("TP", 0.0)
                    )
                    binding.etTp.setText(fT)
                }

                // The order's type is checked and all four types are disabled, so the edit keeps
                // its type.
                if (orderType == LimitType.BUY_LIMIT.value) {
                    binding.rBuyLimit.setChecked(true)
                } else if (orderType == LimitType.BUY_STOP.value) {
                    binding.rBuyStop.setChecked(true)
                } else if (orderType == LimitType.SELL_LIMIT.value) {
                    binding.rSellLimit.setChecked(true)
                } else if (orderType == LimitType.SELL_STOP.value) {
                    binding.rSellStop.setChecked(true)
                }
                binding.rBuyLimit.isEnabled = false
                binding.rBuyStop.isEnabled = false
                binding.rSellLimit.isEnabled = false
                binding.rSellStop.isEnabled = false

                if (currencyPolicy != null) {
                    updateSubmitState()
                }
                updateSltpVisibility(true)
            }

            ActionType.NEW_LIMIT -> {
                setupActionViews()
            }

            ActionType.EDIT_LIMIT -> {
                setupActionViews()
            }

            // Editing SL/TP of a managed order: the order comes from getManageOrderById, the type
            // from the LimitType extra, and the same filling and locking as above follow.
            ActionType.MANAGE_DEAL_POSITION_SLTP -> {
                binding.rgTradeType.visibility = View.GONE
                binding.rgOrderType.visibility = View.GONE
                binding.llBuySell.visibility = View.GONE
                binding.llAttention.visibility = View.GONE
                binding.clPrice.visibility = View.GONE
                binding.llAtPrice.visibility = View.GONE
                updateSltpVisibility(false)
                binding.clExpiry.visibility = View.VISIBLE
                binding.llPlace.visibility = View.GONE
                binding.llModifyPending.visibility = View.VISIBLE

                ticketId = intent.getLongExtra("OrderId", 0)
                val order = TradeManager.getManageOrderById(ticketId) ?: Trade()
                binding.etExpiry.setText(order.expiryDate)
                binding.etComment.setText(order.orderComment)

                val orderType = intent.getIntExtra("LimitType", 1)
                val mul = AmountUnitRepository.getUnitMultiplier(mSymbol.amountUnitId)

                // A null multiplier passes through here and becomes 1 in the division below.
                val am = if (mul?.equals(0.00) == true) 1.00 else mul

                setAmountField((intent.getDoubleExtra("Amount", 0.0) / (am ?: 1.00)))
                openPrice = intent.getDoubleExtra("OpenPrice", 0.0)
                val orderPrice = intent.getDoubleExtra("OpenPrice", 0.0)

                val pr = CoreUtils.formatDecimal(mSymbol.decimalDigits, orderPrice)
                binding.etAtPrice.setText(pr)

                if (intent.getDoubleExtra("SL", 0.0) == 0.0) {

                    binding.etSl.setText("")

                } else {

                    val pSL = String.format(
                        Locale.US,
                        "%." + mSymbol.decimalDigits + "f",
                        intent.getDoubleExtra("SL", 0.0)
                    )

                    binding.etSl.setText(pSL)

                }

                if (intent.getDoubleExtra("TP", 0.0) == 0.0) {
                    binding.etTp.setText("")
                } else {
                    val pSL2 = String.format(
                        Locale.US,
                        "%." + mSymbol.decimalDigits + "f",
                        intent.getDoubleExtra("TP", 0.0)
                    )
                    binding.etTp.setText(pSL2)
                }

                if (orderType == LimitType.BUY_LIMIT.value) {
                    binding.rBuyLimit.setChecked(true)
                } else if (orderType == LimitType.BUY_STOP.value) {
                    binding.rBuyStop.setChecked(true)
                } else if (orderType == LimitType.SELL_LIMIT.value) {
                    binding.rSellLimit.setChecked(true)
                } else if (orderType == LimitType.SELL_STOP.value) {
                    binding.rSellStop.setChecked(true)
                }

                binding.rBuyLimit.isEnabled = false
                binding.rBuyStop.isEnabled = false
                binding.rSellLimit.isEnabled = false
                binding.rSellStop.isEnabled = false

                updateSubmitState()
            }

            else -> {
                setupActionViews()
            }
        }

        // Prices are refreshed after the action layout so the close label, submit state and
        // estimates see the filled fields.
        refreshPrices()

        val multiClickListener = MultiClickListener(this, 3)
        binding.root.setOnClickListener(multiClickListener)

        // The IME action on this field depends on the action type: Done for new trades and limit
        // actions, Next otherwise. The etTp field always uses Done.
        when (actionType) {
            ActionType.NEW_TRADE, ActionType.NEW_LIMIT, ActionType.EDIT_LIMIT -> {
                binding.etComment.imeOptions = EditorInfo.IME_ACTION_DONE
            }

            else -> {
                binding.etComment.imeOptions = EditorInfo.IME_ACTION_NEXT
            }
        }
        binding.etTp.imeOptions = EditorInfo.IME_ACTION_DONE


        updateInputLabels()

        // The steppers are rebuilt after the amount unit is set, so their steps match the unit.
        setupLongPressActions()

        updateMarginLabels()
        fetchAndSetAmountSltpType()

    }




    var freeMarginValue = 0.0
    var pendingStop = 0.0
    var marginRequired = 0.0
    var expiryDateText = ""

    /**
     * When AppState reports busy at stop time, the activity finishes.
     */
    override fun onStop() {
        super.onStop()
        if (AppState.instance.isBusy) finish()
    }

    /**
     * In the isExcessive mode the amount is labelled as a quantity and, for new trades, the
     * largest buyable quantity is shown; otherwise the standard amount label shows and both
     * maximum lines hide.
     */
    fun updateInputLabels() {
        if (AppState.isExcessive()) {
            binding.tvAmountLabel.text = getString(R.string.quantity)
            if (actionType == ActionType.NEW_TRADE) {
                binding.tvMaxQuantity.visibility = View.VISIBLE
                val maxQuantity = if (currencyPolicy == null) ""
                else {
                    // Largest quantity the available funds can cover under the policy's margin rule
                    val balance = HedgeMarginCalculator.standing.balance
                    // Available funds are credit plus balance minus used margin.
                    val availableFunds =
                        HedgeMarginCalculator.standing.credit + balance - HedgeMarginCalculator.standing.usedMargin
                    val marginTypeId = currencyPolicy?.requiredMarginTypeId ?: 1
                    var marginPerUnit = 1.0
                    // Margin type 1 charges requiredMargin per unit; any other type charges that
                    // percentage of contractSize × ask. Example: funds 1000, type 2,
                    // requiredMargin 10, contractSize 1, ask 50: 5 per unit, so 200 units.
                    if (marginTypeId == 1) {
                        currencyPolicy?.let { marginPerUnit = it.requiredMargin }
                    } else {
                        val askWithSpread = mSymbol.askWithSpread
                        val contractValue = mSymbol.contractSize * askWithSpread
                        currencyPolicy?.let { marginPerUnit = it.requiredMargin }
                        marginPerUnit = marginPerUnit / 100.0 * contractValue
                    }
                    // A negative result, when used margin exceeds the funds, shows 0.
                    val quantity = availableFunds / marginPerUnit
                    AppState.instance.formatAmount(
                        NumberParser.roundDown(if (quantity < 0.0) 0.0 else quantity),
                        null
                    )
                }
                binding.tvMaxQuantity.text = getString(
                    R.string.max_quantity,
                    maxQuantity,
                    mSymbol.name
                )
                // The sell line is shown only when getNetAmount returns text. Otherwise its
                // visibility is left as it was.
                if (getNetAmount(mSymbol).isNotEmpty()) {
                    binding.tvSellMaxQuantity.visibility = View.VISIBLE
                    binding.tvSellMaxQuantity.text = getString(
                        R.string.sell_max_quantity,
                        getNetAmount(mSymbol),
                        mSymbol.name
                    )
                }
            } else {
                binding.tvMaxQuantity.visibility = View.GONE
                binding.tvSellMaxQuantity.visibility = View.GONE
            }
            binding.tvStopLabel.text = getString(R.string.stop_price)
            binding.tvTargetLabel.text = getString(R.string.target_price)
        } else {
            binding.tvAmountLabel.text = getString(R.string.trade_amount)
            binding.tvMaxQuantity.visibility = View.GONE
            binding.tvSellMaxQuantity.visibility = View.GONE
        }
    }

    /** A name picked from the script field's suggestions loads that symbol. */
    fun applySelection(symbolName: String) = loadSymbol(symbolName)

    /**
     * Switches the ticket to the named symbol: its id, policy and amount unit follow it, the
     * prices are refreshed and the amount is reset.
     */
    fun loadSymbol(symbolName: String) {
        // An unknown name falls back to a default Symbol, so the lateinit mSymbol is always
        // assigned.
        mSymbol = SymbolsRepository.findSymbolByName(symbolName) ?: Symbol()
        symbolId = mSymbol.id
        // The order forms send orderMode as their currencyId: it is the loaded symbol's id.
        orderMode = symbolId

        // The symbol's amount unit becomes the selected unit in AmountUnitRepository.
        val oldAmountUnitId = mSymbol.amountUnitId
        AmountUnitRepository.selectUnit(oldAmountUnitId)

        currencyPolicy = CurrencyPolicyRepository.findPolicyById(symbolId)

        if ( currencyPolicy == null) {
            showNoPolicyWarning()
        }

        refreshPrices()
        if (currencyPolicy != null) {
            // The amount starts at the policy minimum but not below 1: a minimum of 0.01 fills 1,
            // a minimum of 2.5 fills 2.5.
            val setvalue = if( currencyPolicy?.minimumAmountPerDeal!! < 1.0){
                1.0
            }else{
                currencyPolicy?.minimumAmountPerDeal!!
            }
            Log.e("etAmount.setText", "onCreate:  minimumAmountPerDeal ${ setvalue }" )
            Log.e("etAmount.setText", "onCreate:  currencyPolicy?.minimumAmountPerDeal ${ currencyPolicy?.minimumAmountPerDeal }" )
            setAmountField( setvalue )
        }
    }

    /**
     * Fills the buy, sell and free margin labels; without a policy nothing changes.
     */
    fun updateMarginLabels() {
        currencyPolicy?.let { policy ->
            val quantity = if (binding.etQuantity.text.isNullOrBlank()) 0.0
            else NumberParser.parseDouble(binding.etQuantity.text.toString())
            val tradeAmount = if (binding.etTradeAmount.text.isNullOrBlank()) 0.0
            else NumberParser.parseDouble(binding.etTradeAmount.text.toString())
            var referenceBuyRate = 0.0
            var referenceSellRate = 0.0
            // Reference currency ids above 1 convert through the reference symbol (0 without one);
            // others use 1. Indirect references invert non-zero rates.
            if (mSymbol.referenceCurrencyId > 1) {
                referenceBuyRate = mSymbol.refSymbol?.bidWithSpread ?: 0.0
                referenceSellRate = mSymbol.refSymbol?.askWithSpread ?: 0.0
            } else {
                referenceBuyRate = 1.0
                referenceSellRate = 1.0
            }
            if (!mSymbol.refDirectCalculation) {
                if (referenceBuyRate != 0.0) referenceBuyRate = 1 / referenceBuyRate
                if (referenceSellRate != 0.0) referenceSellRate = 1 / referenceSellRate
            }
            val contractSize = mSymbol.contractSize
            val lotSize = getLots()

            var buyMarginValue = 0.0
            var sellMarginValue = 0.0
            // Type 1 is a fixed margin per lot; type 2 is a percentage of quantity × lots ×
            // contractSize, converted with the reference ask. Example: 2 percent, quantity 1, 0.5
            // lots, contractSize 100000, rate 1: 0.02 × 50000 = 1000. An empty quantity field
            // makes the type 2 margin 0.
            if (policy.requiredMarginTypeId == 1) {
                buyMarginValue = policy.requiredMargin * lotSize
                binding.tvBuyMargin.text = AppState.instance.formatCurrencyValue(buyMarginValue, -1.0)
            } else if (policy.requiredMarginTypeId == 2) {
                buyMarginValue =
                    referenceSellRate * (policy.requiredMargin / 100.0 * (quantity * lotSize * contractSize))
                binding.tvBuyMargin.text = AppState.instance.formatCurrencyValue(buyMarginValue, -1.0)
            }

            // The sell side uses its own type, the trade amount field in place of the quantity and
            // the reference bid. A type other than 1 or 2 leaves its label unchanged.
            if (policy.sellRequiredMarginType == 1) {
                sellMarginValue = policy.sellRequiredMargin * lotSize
                binding.tvSellMargin.text = AppState.instance.formatCurrencyValue(sellMarginValue, -1.0)
            } else if (policy.sellRequiredMarginType == 2) {
                sellMarginValue =
                    policy.sellRequiredMargin / 100.0 * (lotSize * tradeAmount * contractSize) * referenceBuyRate
                binding.tvSellMargin.text = AppState.instance.formatCurrencyValue(sellMarginValue, -1.0)
            }
            binding.tvFreeMargin.text =
                AppState.instance.formatCurrencyValue(HedgeMarginCalculator.standing.freeMargin, -1.0)
        }
    }

    /** A form field's focus listener (EditTextFocusListener, any type but 0): the prices follow the market again. */
    fun onInputFocusChanged(et: EditText, hasFocus: Boolean) {
        // Both gaining and losing focus set it; the arguments are not read.
        autoUpdate = true
    }

    /**
     * Gives a numeric field the focus listener, a click listener that prefills it and a touch
     * listener that turns each touch into a click while returning false, so the normal touch
     * handling such as focus and caret placement still runs.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun registerEditText(et: EditText) {
        et.onFocusChangeListener = EditTextFocusListener(this, et, 1)
        // The click prefills an empty field, then puts the caret at its end (ActionClickListener kind 2).
        et.setOnClickListener(ActionClickListener(2, this, et))
        et.setOnTouchListener { v, _ ->
            v.performClick()
            false
        }
        // The no-suggestions flag is added to the existing input type rather than replacing it.
        et.inputType = et.inputType or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
    }

    /**
     * Shows progress and opens the account picker dialog.
     */
    fun showAccountList() {
        showProgress()
        Log.e("showAccountList", "showAccountList: show Progress", )
        val dialogFragment = UserListDialogFragment()
        dialogFragment.show(supportFragmentManager, dialogFragment.tag)
        if(dialogFragment.isVisible){
            dismissProgress()
            Log.e("showAccountList", "showAccountList: show hideProgressHUD", )
        }
    }

    fun showNoPolicyWarning() {
        if (!hasPendingOrder) {
            Toast.makeText(this, getString(R.string.do_trade_no_policy), Toast.LENGTH_SHORT).show()
            hasPendingOrder = true
        }
    }

    /**
     * Opens a date picker and then a time picker and writes the result to tvExpiry as yyyy-MM-dd
     * HH:mm; the current text, read as UTC, presets both pickers, and an empty or unreadable text
     * starts from now.
     */
    fun showExpiryPicker() {
        var date = Date()

        // get the display date in string
        expiryDateText = binding.tvExpiry.text.toString()

        // create a new format
        val sourceFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
        sourceFormat.timeZone = TimeZone.getTimeZone("UTC")

        // convert the string date to Date object
        try {
            if (expiryDateText.isNotEmpty()) date = sourceFormat.parse(expiryDateText)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // create a Calendar object to later get the time only
        val cal = Calendar.getInstance()
        val calUTC = Calendar.getInstance()
        // The hour and minute presets come from a Calendar in the device's time zone while the
        // text was read as UTC, so the preset time is the stored time shown in local time.
        cal.time = date
        val hour = if (expiryDateText.length == 0) cal[Calendar.HOUR_OF_DAY] else cal[Calendar.HOUR_OF_DAY]
        val minute = if (expiryDateText.isEmpty()) cal[Calendar.MINUTE] else cal[Calendar.MINUTE]
        val materialTimePicker =
            MaterialTimePicker.Builder().setTitleText("Select a time")
                .setTimeFormat(TimeFormat.CLOCK_12H)
                .setInputMode(MaterialTimePicker.INPUT_MODE_KEYBOARD)
                .setHour(hour)
                .setMinute(minute)
                .build()

        // positive Listener: combine the chosen day with the chosen time
        materialTimePicker.addOnPositiveButtonClickListener {
            // The day kept in expiryDateText and the picked time form the new text; a time of
            // 14:07 on the chosen day gives that day followed by 14:07.
            binding.tvExpiry.text = String.format(
                Locale.ENGLISH,
                "%s %02d:%02d",
                expiryDateText,
                materialTimePicker.hour,
                materialTimePicker.minute
            )
        }
        // The time kept with the day, and the order buttons checked again (ActionClickListener kind 3).
        materialTimePicker.addOnPositiveButtonClickListener(ActionClickListener(3, this, materialTimePicker))

        // build the constraint: only today and later can be picked
        val constraintsBuilder = CalendarConstraints.Builder()
        // Validation starts at the start of today (the picker's days are UTC midnights), so today
        // stays selectable.
        val currect = MaterialDatePicker.todayInUtcMilliseconds()
        constraintsBuilder.setValidator(DateValidatorPointForward.from(currect))

        // create a new builder and add constraint builder created above
        val materialDatePicker =
            MaterialDatePicker.Builder.datePicker()
                .setTitleText("Select date")
                .setSelection(date.time)
                .setCalendarConstraints(constraintsBuilder.build())
                .build()

        // positive Listener: keep the chosen day and ask for the time
        materialDatePicker.addOnPositiveButtonClickListener { selection ->
            val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            dayFormat.timeZone = TimeZone.getTimeZone("UTC")
            // The selection is a UTC midnight in milliseconds, so it is formatted in UTC to keep
            // the chosen day.
            expiryDateText = dayFormat.format(Date(selection))
            materialTimePicker.show(supportFragmentManager, "Select Expiry")
        }

        // dismiss listener
        materialDatePicker.addOnDismissListener { }

        // negative Listener
        materialDatePicker.addOnNegativeButtonClickListener { }
        materialDatePicker.show(supportFragmentManager, "Select Expiry")
    }

    /**
     * Event bus callback. A String must parse as JSON, or the exception is logged and the margin
     * refresh is skipped; a list triggers a full price refresh. Margin labels are redrawn when
     * either side uses the percentage type, since that margin moves with price. Once the binding
     * exists the free margin label is updated on every call, even for a null argument.
     */
    override fun update(observable: Observable?, charSequence: Any?) {
        if (charSequence != null) {
            try {
                val jsonObject = if (charSequence is String) {
                    JSONObject(charSequence.toString())
                } else if (charSequence is ArrayList<*>) {
                    refreshPrices()
                } else null
                if (currencyPolicy != null) {
                    if (currencyPolicy!!.requiredMarginTypeId == 2) {
                        updateMarginLabels()
                    } else if (currencyPolicy != null && currencyPolicy!!.sellRequiredMarginType == 2) {
                        updateMarginLabels()
                    }
                }
            } catch (ex: Exception) {
                Log.e("error", ex.toString())
            }
        }
        if (::binding.isInitialized) {
            binding.tvFreeMargin.text =
                AppState.instance.formatCurrencyValue(HedgeMarginCalculator.standing.freeMargin, -1.0)
        }
    }

    /**
     * Null or empty text shows nothing, which covers hints that found no rule; the balloon appears
     * under the view and closes itself after 3000 ms.
     */
    fun showBalloonMessage(view: View?, message: String?) {
        if (message == null || message.length == 0) return
        val balloon = Balloon.Builder(this).apply {
            setArrowSize(10)
            setWidth(BalloonSizeSpec.WRAP)
            setHeight(BalloonSizeSpec.WRAP)
            setPadding(8)
            setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            setCornerRadius(4f)
            setAlpha(0.9f)
            setText(message)
            setTextColorResource(R.color.white)
            setTextIsHtml(false)
            setAutoDismissDuration(3000L)
            setBackgroundColorResource(R.color.color_blue_700)
            onBalloonClickListener?.let { setOnBalloonClickListener(it) }
            setBalloonAnimation(BalloonAnimation.FADE)
            setLifecycleOwner(lifecycleOwner)
        }.build()
        if (view != null) balloon.showAlignBottom(view)
    }

    /**
     * Confirms a single market order. The first form's posType picks the buy or sell wording; Yes
     * sends the forms and No turns the button back on.
     */
    fun confirmTradeOrder(marketForms: ArrayList<Any>, symbol: Symbol, v: View) {
        var tradeVal = ""
        tradeVal = if ((marketForms[0] as DataModel.MarketForm).posType == 1) {
            getString(R.string.trade_buy)
        } else {
            getString(R.string.trade_sell)
        }

        val confirmationText = getString(R.string.trade_confirm)
        val finalConfirmation = CoreUtils.safeFormat(
            confirmationText,
            tradeVal,
            AppState.instance.formatAmount((marketForms[0] as DataModel.MarketForm).posAmount, null),
            symbol.name
        )
        AlertDialog.Builder(this).setTitle(getString(R.string.btn_confirmation))
            .setMessage(finalConfirmation).setPositiveButton(getString(R.string.btn_yes), { dialog, which ->
                    sendOrder(
                        marketForms, symbol, v
                    )
                }).setNegativeButton(getString(R.string.btn_no), { dialog, which -> v.isEnabled = true })
            .show()
    }

    /**
     * Group confirmation for pending forms across accounts; Yes sends every form in one call.
     */
    fun confirmMultipleTrades(v: View, dealList: ArrayList<Any>) {
        val confirmText = getString(R.string.multiple_trade_confirm)
        AlertDialog.Builder(this).setTitle(getString(R.string.btn_confirmation))
            .setMessage(confirmText).setPositiveButton(getString(R.string.btn_yes), { dialog, which ->
                    sendOrder(
                        dealList, mSymbol, v
                    )
                }).setNegativeButton(getString(R.string.btn_no), { dialog, which -> v.isEnabled = true })
            .show()
    }

    /**
     * Group confirmation for market forms across accounts; it behaves like confirmMultipleTrades.
     */
    fun confirmMultipleTradesReversed(v: View, dealList: ArrayList<Any>) {
        val confirmText = getString(R.string.multiple_trade_confirm)
        AlertDialog.Builder(this).setTitle(getString(R.string.btn_confirmation))
            .setMessage(confirmText).setPositiveButton(getString(R.string.btn_yes), { dialog, which ->
                    sendOrder(
                        dealList, mSymbol, v
                    )
                }).setNegativeButton(getString(R.string.btn_no), { dialog, which -> v.isEnabled = true })
            .show()
    }
    private val volumeIncrement = 0.01
    private val pipIncrement = 1
    private var currentMarketTick = 0
    private var currentBuyPrice = 0.0
    private var currentSellPrice = 0.0
    var activeSymbol = ""
    var spread = 0.0

    // Hides the stop-loss / take-profit controls when the server disables them,
    // or when the caller asks for it and the public settings are loaded.
    fun updateSltpVisibility(unhideSltp: Boolean) {
        // Callers pass true for the pending and order-edit layouts and false for the market,
        // manage-position and SL/TP-edit layouts.
        if(ServerRepository.currentServer.hideSLTP) {
            binding.currentStopLoss.visibility = View.GONE; binding.sl.visibility = View.GONE
            binding.minusSL.visibility = View.GONE; binding.plusSL.visibility = View.GONE
            binding.currentTakeProfit.visibility = View.GONE; binding.tp.visibility = View.GONE
            binding.minusTP.visibility = View.GONE
        } else if(!unhideSltp || !PublicSettingsCache.loaded){
            binding.currentStopLoss.visibility = View.VISIBLE; binding.sl.visibility = View.VISIBLE
            binding.minusSL.visibility = View.VISIBLE; binding.plusSL.visibility = View.VISIBLE
            binding.currentTakeProfit.visibility = View.VISIBLE; binding.tp.visibility = View.VISIBLE
            binding.minusTP.visibility = View.VISIBLE
        } else {
            binding.currentStopLoss.visibility = View.GONE; binding.sl.visibility = View.GONE
            binding.minusSL.visibility = View.GONE; binding.plusSL.visibility = View.GONE
            binding.currentTakeProfit.visibility = View.GONE; binding.tp.visibility = View.GONE
            binding.minusTP.visibility = View.GONE
        }
    }
}
