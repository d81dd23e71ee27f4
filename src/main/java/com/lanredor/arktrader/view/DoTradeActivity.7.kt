package com.lanredor.arktrader.view

import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RadioGroup
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.global.ActionType
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.repository.UserRepository
import com.capitalbazaar500app.capitalbazaar500.R
import java.util.ArrayList
import java.util.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ActivityDoTradeBinding
import unnamed.AppUtils
import unnamed.HashCombiner
import unnamed.NumberParser
import unnamed.StringUtils
import unnamed.TradeViewModel
import unnamed.kb0

/**
 * Trade entry screen. It rebuilds the estimated stop-loss and take-profit texts from the input
 * fields and reacts to the trade type, amount unit, SL/TP mode and order type radio groups.
 */
class DoTradeActivity : BaseActivity(), Observer, RadioGroup.OnCheckedChangeListener , View.OnClickListener {

    lateinit var binding: ActivityDoTradeBinding

    private var askPrice2: Double= 0.0
    private var entryPrice2: Double= 0.0
    private var freeMargin: Double= 0.0
    private var freeMarginValue: Double= 0.0
    private var pendingStop: Double= 0.0
    private var lotSize: Double= 0.0
    private var marginRequired: Double= 0.0
    private var openPrice: Double= 0.0
    private var orderMode: Int = 0
    private var buySell: Int = 0
    private var isBuy: Boolean = false
    private var hasPendingUpdate: Boolean = false

    lateinit var mSymbol: Symbol
    var askPrice: Double = 0.0
    var contractSize = 0.0

    var actionType = ActionType.NEW_TRADE
    private var autoUpdate = true
    val deals = UserRepository.users
    var filteredDeals = ArrayList<Any>()

    lateinit var viewModel: TradeViewModel
    /**
     * The key includes the account name, so the at-price choice is stored separately for each
     * account.
     */
    private val doTradeAtPriceKey = StringUtils.buildKey("doTradeAtPrice", AppState.instance.accountName)

    /**
     * Writes the estimated stop-loss text. The text is cleared when the symbol is not set, the
     * field is empty or no positive price is available.
     */
    fun updateSlEstimates() {
        if (!::mSymbol.isInitialized) {
            Log.w("setEstimateSlValues", "mSymbol is not initialized.")
            return
        }

        val slTextValue = binding.edStopLoss.text.toString()
        val slValue = NumberParser.parseDouble(slTextValue)
        // Only an empty field stops here; text that does not parse still goes on with whatever
        // parseDouble returns.
        if (slTextValue.isEmpty()) {
            binding.tvEstimatedSl.text = ""
            Log.w("setEstimateSlValues", "slTextValue is not valid: $slValue")
            return
        }

        // Branches follow the declaration order of ActionType (0 is a new trade)
        val askPrice = when (actionType.ordinal) {
            0 -> if (autoUpdate) mSymbol.askWithSpread else {
                if (binding.edEntryPrice.text.toString().trim().isNotEmpty()) binding.edEntryPrice.text.toString().toDouble() else 0.0
            }
            5 -> openPrice
            2 -> entryPrice2
            3 -> openPrice
            else -> 0.0
        }
        val bidPrice = when (actionType.ordinal) {
            0 -> if (autoUpdate) mSymbol.bidWithSpread else {
                if (binding.edEntryPrice.text.toString().trim().isNotEmpty()) binding.edEntryPrice.text.toString().toDouble() else 0.0
            }
            5 -> openPrice
            2 -> entryPrice2
            3 -> openPrice
            else -> 0.0
        }

        // A zero price, such as a blank pending entry price or an ordinal with no branch, clears
        // the estimate instead of showing a level measured from 0.
        if (askPrice <= 0.0 || bidPrice <= 0.0) {
            binding.tvEstimatedSl.text = ""
            Log.w("setEstimateSlValues", "askWithSpread or bidWithSpread is not valid: ask=$askPrice, bid=$bidPrice")
            return
        }

        // For ordinal 5, buySell 1 and 2 count as long and 3 and 4 as short. For ordinals 2 and 3
        // only buySell 1 is checked.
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

        // With price input the estimate is a value from calculateProfit. Otherwise it is a level
        // from calculateLevel. The string templates below follow the same choice.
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

        // Cached so the SL/TP mode switch in onCheckedChanged can refill the field: pendingStop
        // holds the buy side and freeMarginValue the sell side.
        freeMarginValue = sellLevel
        pendingStop = buyLevel

        val buyValueTemplate = if (isPriceInput()) R.string.estimated_sl_value_buy else R.string.estimated_sl_price_buy
        val buyText = getString(buyValueTemplate, AppState.instance.formatAmount(buyLevel, null))

        val sellValueTemplate = if (isPriceInput()) R.string.estimated_sl_value_sell else R.string.estimated_sl_price_sell
        val sellText = getString(sellValueTemplate, AppState.instance.formatAmount(sellLevel, null))

        // A market order in price mode shows only one side. A stop below ask is shown as buy and
        // one above bid as sell; inside the spread nothing is shown. For pending orders, buy limit
        // and buy stop show the buy text and any other type shows the sell text.
        val resultText = when (actionType) {
            ActionType.NEW_TRADE -> {
                if (autoUpdate) {
                    if (!isPriceInput()) {
                        StringUtils.join(buyText, "\n", sellText)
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

            // buySell 1 is the buy side here. UPDATE_ENTRY also treats 2 as buy.
            ActionType.MANAGE_POSITION -> if (buySell == 1) buyText else sellText
            ActionType.UPDATE_SLTP -> if (buySell == 1) buyText else sellText
            ActionType.UPDATE_ENTRY -> if (buySell == 1 || buySell == 2) buyText else sellText
            else -> if (buySell == 1) buyText else sellText
        }

        binding.tvEstimatedSl.text = resultText
    }

    /**
     * Writes the estimated take-profit text. Market orders replace the typed entry price with the
     * live prices.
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

        val askPrice = if (binding.edEntryPrice.text.toString().trim().isEmpty()) 0.0 else binding.edEntryPrice.text.toString().toDouble()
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

        // Cached before the price check, so marginRequired (buy) and lotSize (sell) are updated
        // even when the text is cleared below.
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

        val resultText = when (actionType) {
            ActionType.NEW_TRADE -> {
                if (autoUpdate) {
                    if (!isPriceInput()) {
                        StringUtils.join(buyText, "\n", sellText)
                    } else {
                        when {
                            // A target above ask is shown as buy and one below bid as sell; inside
                            // the spread nothing is shown.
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

    override fun onCheckedChanged(group: RadioGroup, id: Int) {
        when (group.id) {

            R.id.rgTradeType -> {
                when (id) {
                    // Switching to market clears the stop loss, take profit and entry price
                    // fields.
                    R.id.rMarket -> {
                        autoUpdate = true
                        binding.marketPriceLayout.visibility = View.VISIBLE
                        binding.marketButtonsLayout.visibility = View.VISIBLE
                        binding.rgOrderType.visibility = View.GONE
                        binding.entryPriceLayout.visibility = View.GONE
                        binding.pendingTypeLayout.visibility = View.GONE
                        updateSltpViews()
                        binding.expiryLayout.visibility = View.GONE
                        binding.pendingButtonsLayout.visibility = View.GONE
                        binding.extraOptionsLayout.visibility = View.GONE
                        binding.edLastInput.imeOptions = EditorInfo.IME_ACTION_DONE
                        binding.edStopLoss.text.clear()
                        binding.edTakeProfit.text.clear()
                        binding.edEntryPrice.text.clear()
                    }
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
                        updateOrderTypeViews()
                    }
                }
                group.requestFocus()
            }

            R.id.rgAmountType -> {
                // Converts the amount in place. For example, 2 lots with contract size 100000
                // become 200000 shown with 2 decimals, and switching back gives 200000 / 100000 =
                // 2.
                var value = NumberParser.parseDouble(binding.edAmount.text.toString())
                if (id == R.id.rAtQuanity) {
                    // Without a symbol the number stays as it is and only the unit label changes.
                    if (::mSymbol.isInitialized) {
                        value *=  mSymbol.contractSize
                    }
                    binding.edAmount.setText(AppState.instance.formatAmount(value, 2))
                    binding.tvAmountUnit.text = StringUtils.wrap("(", getString(R.string.quantity), ")")
                    // This preference is not keyed by account, unlike doTradeAtPriceKey.
                    AppUtils.getPrefs().push("doTradeAtLotNew", false)
                } else {
                    // Without a symbol the lots branch leaves both the text and the label
                    // unchanged. The preference is still written.
                    if (::mSymbol.isInitialized) {
                        val lots = value / mSymbol.contractSize
                        binding.edAmount.setText(AppState.instance.formatAmount(lots, null))
                        binding.tvAmountUnit.text = StringUtils.wrap("(", getString(R.string.lot), ")")
                    }
                    AppUtils.getPrefs().push("doTradeAtLotNew", true)
                }
                parseLots()
                updateEstimatedQuantity()
                setupLongPressActions()
                // Saving is launched in a new coroutine so this handler does not wait for it.
                CoroutineScope(kb0.b).launch {
                    saveAmountSltpType()
                }
            }

            R.id.rgSlTpType -> {
                if (id == R.id.rAtPrice) {
                    AppUtils.getPrefs().push(doTradeAtPriceKey, true)
                    // Only fields that already hold text are rewritten; empty fields stay empty.
                    if (HashCombiner.textLength(binding.edStopLoss)> 0) binding.edStopLoss.setText(AppState.instance.formatAmount(getStopLoss(), null))
                    if (HashCombiner.textLength(binding.edTakeProfit)> 0) {
                        binding.edTakeProfit.setText(AppState.instance.formatAmount(getTakeProfit(), null))
                    }
                }
                else {
                    AppUtils.getPrefs().push(doTradeAtPriceKey, false)
                    if (HashCombiner.textLength(binding.edStopLoss) > 0) {
                        // Reuses the cached estimates from updateSlEstimates: the buy side when
                        // isActionEnabled() and the sell side otherwise. NaN empties the field.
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
                        // The take profit also has to be finite before it is written back.
                        if (!tp.isNaN() && tp.isFinite()) {
                            binding.edTakeProfit.setText(AppState.instance.formatAmount(tp, 2))
                        } else binding.edTakeProfit.setText("")
                    }
                }
                // Runs after both fields are rewritten so the submit state sees their new text.
                updateSubmitState()
                CoroutineScope(kb0.b).launch {
                    saveAmountSltpType()
                }

            }
            R.id.rgOrderType -> updateOrderTypeViews()
        }

    }

}
