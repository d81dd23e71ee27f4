package com.lanredor.arktrader.view

import android.annotation.SuppressLint
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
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

import unnamed.AmountWatcher
import unnamed.AppUtils
import unnamed.DoTradeBinding
import unnamed.HoldTouchListener
import unnamed.ItemClickHandler
import unnamed.NameComparator
import unnamed.NumberParser
import unnamed.RepeatTouchListener
import unnamed.ScriptTouchListener
import unnamed.ServerRepository
import unnamed.StepRepeatTimer
import unnamed.TradeDialog

class DoTradeActivity : BaseActivity(), Observer, RadioGroup.OnCheckedChangeListener,
    View.OnClickListener {

    companion object {
        const val REQUEST_CODE: Int = 0

        // Formats the amount of the most recent net deal for the given symbol, or "" if there is none
        @JvmStatic
        fun getNetAmount(symbol: Symbol): String {
            // The latest matching deal in list order wins; earlier deals for the same symbol are
            // ignored.
            val deal = AppState.getInstance().netDeals.lastOrNull { it.symbol?.id == symbol.id }
            return if (deal != null) {
                AppState.getInstance().formatAmount(
                    NumberParser.roundValue(NumberParser.normalize(deal.amount)),
                    null
                )
            } else {
                ""
            }
        }
    }

    lateinit var binding: DoTradeBinding
    var presetSymbolMode: Int = 0
    var orderId: Int = 0
    var isPending: Boolean = false
    lateinit var mSymbol: Symbol
    var currencyPolicy: CurrencyPolicy? = null
    var tradeTime: Long = 0L
    var openPrice: Double = 0.0
    var currentPrice: Double = 0.0
    var requiredMargin: Double = 0.0
    var freeMargin: Double = 0.0
    var usedMargin: Double = 0.0
    var equity: Double = 0.0
    var balance: Double = 0.0
    var trade: Trade? = null
    var isSubmitting: Boolean = false
    var tradeDialog: TradeDialog? = null
    var orderPrice: Double = 0.0
    var stopLossValue: Double = 0.0
    var takeProfitValue: Double = 0.0
    var commission: Double = 0.0
    var swap: Double = 0.0
    var lotSize: Double = 0.0
    var minLot: Double = 0.0
    var maxLot: Double = 0.0
    var actionType: ActionType = ActionType.NEW_TRADE
    var amountText: String = "0"
    var isFirstLoad: Boolean = true
    var comment: String = ""
    val expiryOptions = ArrayList<Any>()
    val orderTypes = ArrayList<Any>()
    val tradingAccounts = UserRepository.tradingAccounts
    var pendingOrders = ArrayList<Any>()
    /**
     * This key is per account, so each account keeps its own choice; the lot preference key is
     * shared by all accounts.
     */
    val atPriceKey: String = "doTradeAtPrice" + AppState.getInstance().accountId
    val hasSltpSupport: Boolean
    val hasHedgeSupport: Boolean

    init {
        val prefs: KsPrefs = AppUtils.getPrefs()
        // Both preferences default to true, which selects price mode and lot mode until something
        // else is stored.
        hasSltpSupport = prefs.pull(atPriceKey, true)
        hasHedgeSupport = AppUtils.getPrefs().pull("doTradeAtLotNew", true)
    }

    /**
     * In distance mode the field holds points measured from the ask for a buy and from the bid for
     * a sell. Before mSymbol is set, the raw field value is kept.
     */
    fun updateStopLossValue() {
        if (isSltpAtPrice()) {
            stopLossValue = NumberParser.parseDouble(binding.etStopLoss.text.toString())
        } else if (this::mSymbol.isInitialized) {
            val buy = isBuy()
            val marketPrice = if (buy) {
                mSymbol.askWithSpread
            } else {
                mSymbol.bidWithSpread
            }
            stopLossValue = pointsToPrice(buy, marketPrice, NumberParser.parseDouble(binding.etStopLoss.text.toString()))
        } else {
            stopLossValue = NumberParser.parseDouble(binding.etStopLoss.text.toString())
        }
    }

    /**
     * Take profit is measured from the opposite side to stop loss: the bid for a buy and the ask
     * for a sell.
     */
    fun updateTakeProfitValue() {
        if (isSltpAtPrice()) {
            takeProfitValue = NumberParser.parseDouble(binding.etTakeProfit.text.toString())
        } else if (this::mSymbol.isInitialized) {
            val buy = isBuy()
            val marketPrice = if (buy) {
                mSymbol.bidWithSpread
            } else {
                mSymbol.askWithSpread
            }
            takeProfitValue = pointsToPrice(buy, marketPrice, NumberParser.parseDouble(binding.etTakeProfit.text.toString()))
        } else {
            takeProfitValue = NumberParser.parseDouble(binding.etTakeProfit.text.toString())
        }
    }

    fun showResponseAlert(message: String) {
        // lifecycleScope runs on the main thread and is cancelled with the activity, so this can
        // be called from any thread. The dialog is never shown once the scope is gone.
        lifecycleScope.launch {
            AlertDialog.Builder(this@DoTradeActivity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun fetchAndSetAmountSltpType() {
        // A server that hides the toggles forces price mode and lot mode, ignoring the saved
        // preferences.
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

    @SuppressLint("ClickableViewAccessibility")
    private fun setupLongPressActions() {
        // Without a policy there are no steps or limits, so none of the buttons get listeners
        // here.
        if (currencyPolicy == null) {
            return
        }
        val amountField: EditText = binding.etAmount
        // Steps and limits are in lots, or in units when the amount is entered as quantity
        val plusStep = if (isLotInput()) {
            currencyPolicy?.jumpAmount ?: 0.0
        } else {
            val jump = currencyPolicy?.jumpAmount ?: 0.0
            // Example: a jump of 0.01 lots with contract size 100000 gives a step of 1000 units.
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
        binding.btnAmountPlus.setOnTouchListener(HoldTouchListener(plusStepper, 0))

        val amountField2: EditText = binding.etAmount
        val minusStep = if (isLotInput()) {
            currencyPolicy?.jumpAmount ?: 0.0
        } else {
            val jump = currencyPolicy?.jumpAmount ?: 0.0
            mSymbol.contractSize * jump
        }
        val minAmount = if (isLotInput()) {
            currencyPolicy?.minimumAmountPerDeal ?: 0.0
        } else {
            val contractSize = mSymbol.contractSize
            contractSize * (currencyPolicy?.minimumAmountPerDeal ?: 0.0)
        }
        val minusDelay = Ref.LongRef()
        minusDelay.element = 100L
        val minusStepper = StepRepeatTimer(minusDelay, this, amountField2, "-", minusStep, minAmount)
        binding.btnAmountMinus.setOnTouchListener(HoldTouchListener(minusStepper, 1))

        // The price, stop loss and take profit steppers have no bound in either direction.
        val pricePlus: AmountWatcher = createAmountWatcher(binding.etPrice, "+", Double.MAX_VALUE)
        binding.btnPricePlus.setOnTouchListener(RepeatTouchListener(pricePlus, 5))
        val priceMinus: AmountWatcher = createAmountWatcher(binding.etPrice, "-", -Double.MAX_VALUE)
        binding.btnPriceMinus.setOnTouchListener(RepeatTouchListener(priceMinus, 0))
        val stopLossPlus: AmountWatcher = createAmountWatcher(binding.etStopLoss, "+", Double.MAX_VALUE)
        binding.btnStopLossPlus.setOnTouchListener(RepeatTouchListener(stopLossPlus, 1))
        val stopLossMinus: AmountWatcher = createAmountWatcher(binding.etStopLoss, "-", -Double.MAX_VALUE)
        binding.btnStopLossMinus.setOnTouchListener(RepeatTouchListener(stopLossMinus, 2))
        val takeProfitPlus: AmountWatcher = createAmountWatcher(binding.etTakeProfit, "+", Double.MAX_VALUE)
        binding.btnTakeProfitPlus.setOnTouchListener(RepeatTouchListener(takeProfitPlus, 3))
        val takeProfitMinus: AmountWatcher = createAmountWatcher(binding.etTakeProfit, "-", -Double.MAX_VALUE)
        binding.btnTakeProfitMinus.setOnTouchListener(RepeatTouchListener(takeProfitMinus, 4))
    }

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
        // Mode 0 starts on the first script. Any other mode reads mSymbol, so mSymbol must already
        // be set; it falls back to the first script when the symbol's name is not offered.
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
        // This loads whatever name ended up in the field, so the loaded symbol matches the one on
        // screen.
        loadSymbol(binding.actvScript.text.toString())
        binding.actvScript.onItemClickListener = ItemClickHandler(names, this, 1)
        // Only a new trade may change the script.
        if (actionType != ActionType.NEW_TRADE) {
            binding.actvScript.isEnabled = false
        }
        binding.actvScript.setOnTouchListener(ScriptTouchListener(this, adapter, 1))
    }

    fun updateSltpVisibility() {
        // hideSLTP and hideSLTPOnMarket hide the same views, so either one hides the whole block.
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
     * Profit for a position opened at price d and closed at price d2, with z true for a buy; a
     * sell returns the same figure negated. Example: a buy with direct calculation, reference
     * currency 1, 2 lots, contract size 100000, d 1.1000 and d2 1.1050 gives 0.0050 * 1 * 2 *
     * 100000 = 1000.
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
        // Reference currency 1 needs no conversion, so the rate is 1.0. Without a reference symbol
        // the rate is 0.0, which makes the whole result 0.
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
        // Indirect quotes are compared as reciprocals. The check on d2 keeps a zero closing price
        // from being inverted.
        if (!directCalculation && d2 != 0.0) {
            to = 1.0 / d2
            from = 1.0 / d
        }
        val result: Double =
            (to - from) * (if (!refDirectCalculation && bidWithSpread != 0.0) 1 / bidWithSpread else bidWithSpread) * lots * contractSize
        return if (direction == 2) result * -1.0 else result
    }
}
