package com.lanredor.arktrader.view

import android.graphics.Color
import android.view.View
import android.widget.RadioGroup
import com.lanredor.arktrader.data.global.ActionType
import com.lanredor.arktrader.data.global.LimitType
import com.lanredor.arktrader.data.model.CurrencyPolicy
import com.lanredor.arktrader.data.model.Symbol
import com.capitalbazaar500app.capitalbazaar500.R
import unnamed.DoTradeBinding
import unnamed.HashCombiner
import unnamed.NumberParser
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Observer

class DoTradeActivity : BaseActivity(),
    Observer,
    RadioGroup.OnCheckedChangeListener,
    View.OnClickListener {


    private lateinit var binding: DoTradeBinding

    // buy = 1, sell = 2
    internal var buySell: Int = 0
    internal var isBuy: Boolean = false

    private lateinit var mSymbol : Symbol
    private var currencyPolicy : CurrencyPolicy? = null
    private var ticketId = 0L

    private var askPrice = 0.0
    private var askPrice2 = 0.0
    private var lastValue = 0.0
    private var bidPrice = 0.0
    private var askPrice3 = 0.0

    private var actionType = ActionType.NEW_TRADE
    private var autoUpdate = true

    private val hasHedgeSupport = false
    private var amountText2 = ""

    // Checks the order price, stop loss, take profit and expiry, then enables or disables the action buttons.
    private fun updateSubmitState() {
        val priceText = binding.priceField.text.toString()
        // Empty text gives 0.0. Text that fails to parse is logged and also gives 0.0, so it is
        // checked as a zero price.
        val d = if (!(priceText == "-") && priceText.length <= 0) 0.0 else try {
            NumberParser.parseDouble(priceText)
        } catch (camelCase: NumberFormatException) {
            NumberParser.logException(camelCase)
            0.0
        }
        val type = getOrderType()
        // Without a policy, the buttons keep whatever state they already had.
        if (currencyPolicy == null) {
            showNoPolicyWarning()
            return
        }
        // A missing offset type counts as 1. Type 2 replaces the quote reference with the session
        // low or high; the two references are never combined.
        val limitType: Int = currencyPolicy?.limitOffsetTypeId ?: 1
        val stopType: Int = currencyPolicy?.stopOffsetTypeId ?: 1
        // The pending-order price is checked only when isBuy is false. When isBuy is true, any
        // order price passes.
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
        // A stop loss of zero or less means none is set and always passes. Open positions are
        // measured from the live bid or ask plus the stop offset. New orders are measured from the
        // typed price.
        val stopLossValid = if (stopLoss > 0.0) {
            if (!(actionType == ActionType.NEW_TRADE || actionType == ActionType.UPDATE_ENTRY)) {
                if (actionType == ActionType.MANAGE_POSITION || actionType == ActionType.UPDATE_SLTP) {
                    if (buySell == 1) {
                        var valid = stopLoss < HashCombiner.subtractOffset(mSymbol, 10.0, currencyPolicy?.stopOffset ?: 0.0, mSymbol.bidWithSpread)
                        if (stopType == 2) {
                            valid = stopLoss < HashCombiner.subtractOffset(mSymbol, 10.0, currencyPolicy?.stopOffset ?: 0.0, mSymbol.low)
                        }
                        valid
                    } else if (buySell == 2) {
                        var valid = stopLoss > HashCombiner.addOffset(mSymbol, 10.0, currencyPolicy?.stopOffset ?: 0.0, mSymbol.askWithSpread)
                        if (stopType == 2) {
                            valid = stopLoss > HashCombiner.addOffset(mSymbol, 10.0, currencyPolicy?.stopOffset ?: 0.0, mSymbol.high)
                        }
                        valid
                    } else {
                        true
                    }
                } else {
                    true
                }
            } else if (HashCombiner.textLength(binding.priceField) > 0 && !binding
                    .priceField.text.toString().contains(".", true)
            ) {
                // This also stores the parsed price in lastValue.
                lastValue = NumberParser.parseDouble(binding.priceField.text.toString())
                if (type == 1 || type == 2) {
                    stopLoss < HashCombiner.subtractOffset(mSymbol, 10.0, currencyPolicy?.stopOffset ?: 0.0, lastValue)
                } else if (type == 3 || type == 4) {
                    stopLoss > HashCombiner.addOffset(mSymbol, 10.0, currencyPolicy?.stopOffset ?: 0.0, lastValue)
                } else {
                    true
                }
            } else if (type == 1 || type == 2) {
                stopLoss < d
            } else if (type == 3 || type == 4) {
                stopLoss > d
            } else {
                true
            }
        } else {
            // Clearing the stop loss also resets bidPrice.
            bidPrice = 0.0
            true
        }
        // This mirrors the stop-loss rules with the limit offset and the sides swapped: a take
        // profit must lie on the profit side of the reference price.
        val takeProfitValid = if (takeProfit > 0.0) {
            if (!(actionType == ActionType.NEW_TRADE || actionType == ActionType.UPDATE_ENTRY)) {
                if (actionType == ActionType.MANAGE_POSITION || actionType == ActionType.UPDATE_SLTP) {
                    if (buySell == 1) {
                        var valid = takeProfit > HashCombiner.addOffset(mSymbol, 10.0, currencyPolicy?.limitOffset ?: 0.0, mSymbol.bidWithSpread)
                        if (limitType == 2) {
                            valid = takeProfit > HashCombiner.addOffset(mSymbol, 10.0, currencyPolicy?.limitOffset ?: 0.0, mSymbol.high)
                        }
                        valid
                    } else if (buySell == 2) {
                        var valid = takeProfit < HashCombiner.subtractOffset(mSymbol, 10.0, currencyPolicy?.limitOffset ?: 0.0, mSymbol.askWithSpread)
                        if (limitType == 2) {
                            valid = takeProfit < HashCombiner.subtractOffset(mSymbol, 10.0, currencyPolicy?.limitOffset ?: 0.0, mSymbol.low)
                        }
                        valid
                    } else {
                        true
                    }
                } else {
                    true
                }
            } else if (HashCombiner.textLength(binding.priceField) > 0 && !binding.priceField.text.toString().contains(".", true)) {
                lastValue = d
                if (type == 1 || type == 2) {
                    takeProfit > HashCombiner.addOffset(mSymbol, 10.0, currencyPolicy?.limitOffset ?: 0.0, lastValue)
                } else if (type == 3 || type == 4) {
                    takeProfit < HashCombiner.subtractOffset(mSymbol, 10.0, currencyPolicy?.limitOffset ?: 0.0, lastValue)
                } else {
                    true
                }
            } else if (type == 1 || type == 2) {
                takeProfit > d
            } else if (type == 3 || type == 4) {
                takeProfit < d
            } else {
                true
            }
        } else {
            // Clearing the take profit also resets askPrice3.
            askPrice3 = 0.0
            true
        }
        // Any "." in the field text disables the buttons, whatever the value check gave.
        val stopValidFinal = stopLossValid && !binding.stopLossField.text.toString().contains(".", true)
        val takeProfitValidFinal = takeProfitValid && !binding.takeProfitField.text.toString().contains(".", true)

        // When isBuy is true, at least one of stop loss or take profit must be filled in.
        val anySLTP = if (isBuy) {
            HashCombiner.textLength(binding.stopLossField) != 0 || HashCombiner.textLength(binding.takeProfitField) != 0
        } else {
            true
        }

        val supportAmount = isAmountValid()
        // The expiry is read and checked only after the amount passes. An empty expiry is
        // accepted.
        val supportTime = if (!supportAmount) {
            false
        } else {
            amountText2 = binding.expiryField.text.toString()
            if (amountText2.length == 0) {
                true
            } else {
                val fmt: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                val c = Calendar.getInstance()
                // Calendar fields 6, 11, 12, 13 and 14 are DAY_OF_YEAR, HOUR_OF_DAY, MINUTE,
                // SECOND and MILLISECOND. The cutoff is yesterday at 00:00:59.999.
                c.add(6, -1)
                c.set(11, 0)
                c.set(12, 0)
                c.set(13, 59)
                c.set(14, 999)
                val yesterday = c.time
                try {
                    // A parsed date falls at midnight. Today's date gives today 00:00, which is
                    // after the cutoff and passes. Yesterday's date gives yesterday 00:00:00,
                    // which is before the cutoff and is rejected.
                    val expiryDate = fmt.parse(amountText2)
                    expiryDate.after(yesterday)
                } catch (e: ParseException) {
                    NumberParser.logException(e)
                    e.printStackTrace()
                    false
                }
            }
        }

        // Submit, update and cancel are always enabled or disabled together.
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

    private fun isActionEnabled(): Boolean {
        // This branches on enum ordinals, so reordering ActionType changes which rule applies.
        // With ordinal 0 and autoUpdate off, only order types 1 and 2 are allowed. Ordinals 1, 2
        // and 4 require buySell == 1.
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




}
