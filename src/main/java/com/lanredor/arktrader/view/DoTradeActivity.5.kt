package com.lanredor.arktrader.view

import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.global.ActionType
import com.lanredor.arktrader.data.model.CurrencyPolicy
import com.lanredor.arktrader.data.model.Symbol
import com.capitalbazaar500app.capitalbazaar500.R
import java.util.Observer
import unnamed.DoTradeBinding
import unnamed.digitsToDouble
import unnamed.logError
import unnamed.parseDouble

class DoTradeActivity : BaseActivity(), Observer, RadioGroup.OnCheckedChangeListener,
    View.OnClickListener {

    lateinit var binding: DoTradeBinding

    var ticketId: Long = 0
    var buySell = 0

    var isBuy: Boolean = false
    var amountText2 = ""
    var actionType = ActionType.NEW_TRADE
    var currencyPolicy: CurrencyPolicy? = null
    val hasHedgeSupport: Boolean = false

    lateinit var mSymbol: Symbol

    /**
     * Prefills the amount, price, SL or TP field with a default value when it gains focus while empty
     *
     * @param aEdt the field that gained or lost focus
     * @param fromUserFocus whether the field has focus
     */
    fun fillPriceField(aEdt: EditText, fromUserFocus: Boolean) {
        // Any exception from formatting or parsing is logged, leaving the field with whatever text
        // it had.
        try {
            // Without a policy nothing is prefilled and the caret is not moved; the warning is the
            // only effect.
            val policy = currencyPolicy ?: run {
                showNoPolicyWarning()
                return
            }

            val slType = policy.limitOffsetTypeId
            val tpType = policy.stopOffsetTypeId

            if (aEdt == binding.F && fromUserFocus) {
                if (binding.F.text.isEmpty()) {
                    // The amount step has its own try, so a failure there is logged and the caret
                    // is still moved to the end.
                    try {
                        setAmountField(policy.minimumAmountPerDeal.toDouble())
                    } catch (ex: Exception) {
                        logError(ex)
                        Log.e("error", ex.toString())
                    }
                }
            } else {
                // A symbol with no policy returns here, so G, J and K stay as they are and the
                // caret is not moved.
                val symbolPolicy = mSymbol.currencyPolicy ?: return

                if (aEdt == binding.G && fromUserFocus) {
                    if (binding.G.text.isEmpty()) {
                        if (orderType == 1) {
                            // Offsets are stored in points and scaled by 10 raised to the symbol's
                            // digit count. For example, 20 points at 5 digits is 0.0002, so an ask
                            // of 1.10500 gives 1.10480.
                            binding.G.setText(
                                mSymbol.formatPrice(
                                    mSymbol.askWithSpread - (policy.limitOffset /
                                            Math.pow(10.0, digitsToDouble(mSymbol.decimalDigits)))
                                )
                            )
                            // With offset type 2 this overwrites the quote-based value, anchoring
                            // the price to the session low instead. For example, an offset of 20
                            // with digitsToDouble giving 5 places it 0.0002 below the low.
                            if (slType == 2) binding.G.setText(
                                mSymbol.formatPrice(
                                    mSymbol.low - (policy.limitOffset /
                                            Math.pow(10.0, digitsToDouble(mSymbol.decimalDigits)))
                                )
                            )
                        } else if (orderType == 2) {
                            binding.G.setText(
                                mSymbol.formatPrice(
                                    mSymbol.askWithSpread + (policy.stopOffset /
                                            Math.pow(10.0, digitsToDouble(mSymbol.decimalDigits)))
                                )
                            )
                            // Type 2 replaces the ask-based value with the session high plus the
                            // offset.
                            if (tpType == 2) binding.G.setText(
                                mSymbol.formatPrice(
                                    (policy.stopOffset / Math.pow(
                                        10.0,
                                        digitsToDouble(mSymbol.decimalDigits)
                                    )) + mSymbol.high
                                )
                            )
                        } else if (orderType == 3) {
                            binding.G.setText(
                                mSymbol.formatPrice(
                                    (policy.limitOffset / Math.pow(
                                        10.0,
                                        digitsToDouble(mSymbol.decimalDigits)
                                    )) + mSymbol.bidWithSpread
                                )
                            )
                            if (slType == 2) binding.G.setText(
                                mSymbol.formatPrice(
                                    (policy.limitOffset / Math.pow(
                                        10.0,
                                        digitsToDouble(mSymbol.decimalDigits)
                                    )) + mSymbol.high
                                )
                            )
                        } else if (orderType == 4) {
                            // Types 1 and 4 sit below the live price and types 2 and 3 above it;
                            // types 3 and 4 start from the bid rather than the ask.
                            binding.G.setText(
                                mSymbol.formatPrice(
                                    mSymbol.bidWithSpread - (symbolPolicy.stopOffset /
                                            Math.pow(10.0, digitsToDouble(mSymbol.decimalDigits)))
                                )
                            )
                            if (tpType == 2) binding.G.setText(
                                mSymbol.formatPrice(
                                    mSymbol.low - (symbolPolicy.stopOffset /
                                            Math.pow(10.0, digitsToDouble(mSymbol.decimalDigits)))
                                )
                            )
                        }
                    }
                } else if (aEdt == binding.J && fromUserFocus) {
                    if (aEdt.text.isEmpty()) {
                        // The entry price in G is used as the base only when it is non-empty,
                        // contains no ".", and parses above zero. Any other entry text falls
                        // through to the action-type defaults below.
                        if (binding.G.text.isNotEmpty() &&
                            !binding.G.text.toString().contains(".", ignoreCase = true) &&
                            parseDouble(binding.G.text.toString()) > 0
                        ) {
                            val slVal: Double = parseDouble(binding.G.text.toString())

                            // For types 1 and 2, J is placed below the entry and K above it; types
                            // 3 and 4 mirror this.
                            if (orderType == 1 || orderType == 2) {
                                aEdt.setText(
                                    mSymbol.formatPrice(
                                        slVal - (symbolPolicy.stopOffset /
                                                Math.pow(10.0, digitsToDouble(mSymbol.decimalDigits)))
                                    )
                                )
                            } else if (orderType == 3 || orderType == 4) {
                                aEdt.setText(
                                    mSymbol.formatPrice(
                                        slVal + (symbolPolicy.stopOffset /
                                                Math.pow(10.0, digitsToDouble(mSymbol.decimalDigits)))
                                    )
                                )
                            }
                        } else if (actionType === ActionType.MANAGE_POSITION) {
                            // For an open position, buySell 1 derives J from the bid and K from
                            // the bid plus the offset. Any other value of buySell uses the ask.
                            if (buySell == 1) {
                                aEdt.setText(
                                    mSymbol.formatPrice(
                                        mSymbol.bidWithSpread - (symbolPolicy.stopOffset /
                                                Math.pow(10.0, digitsToDouble(mSymbol.decimalDigits)))
                                    )
                                )
                                // Type 2 overrides the bid-based value with the session low minus
                                // the offset.
                                if (tpType == 2) aEdt.setText(
                                    mSymbol.formatPrice(
                                        mSymbol.low - (symbolPolicy.stopOffset /
                                                Math.pow(10.0, digitsToDouble(mSymbol.decimalDigits)))
                                    )
                                )
                            } else {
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
                            // In at-price mode the text of o0 is copied verbatim. An empty o0
                            // leaves J empty.
                            if (binding.f0.checkedRadioButtonId == R.id.rAtPrice) {
                                val amount = binding.o0.text.toString()
                                if (amount.length > 0) {
                                    aEdt.setText(amount)
                                }
                            } else {
                                val isBuy = isActionEnabled

                                val price = if (isBuy) mSymbol.askWithSpread else mSymbol.bidWithSpread

                                // The same price is passed as both arguments, so the shown value
                                // comes only from calculateProfit with no price movement.
                                val profit = calculateProfit(isBuy, price, price)

                                aEdt.setText(AppState.instance.getSharedHelper().formatAmount(profit, 2))
                            }
                        }
                    }
                } else if (aEdt == binding.K && fromUserFocus) {
                    if (aEdt.text.isEmpty()) {
                        if (binding.G.text.isNotEmpty() && !binding.G.text.toString()
                                .contains(".", ignoreCase = true) && parseDouble(
                                binding.G.text.toString()
                            ) > 0
                        ) {
                            val slVal: Double = parseDouble(binding.G.text.toString())

                            if (orderType == 1 || orderType == 2) {
                                aEdt.setText(
                                    mSymbol.formatPrice(
                                        slVal + (symbolPolicy.limitOffset /
                                                Math.pow(10.0, digitsToDouble(mSymbol.decimalDigits)))
                                    )
                                )
                            } else if (orderType == 3 || orderType == 4) {
                                aEdt.setText(
                                    mSymbol.formatPrice(
                                        slVal - (symbolPolicy.limitOffset /
                                                Math.pow(10.0, digitsToDouble(mSymbol.decimalDigits)))
                                    )
                                )
                            }
                        } else if (actionType === ActionType.MANAGE_POSITION) {
                            if (buySell == 1) {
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
                            if (binding.f0.checkedRadioButtonId == R.id.rAtPrice) {
                                // Mirrors J, but copies l0 instead of o0.
                                val amount = binding.l0.text.toString()
                                if (amount.length > 0) {
                                    aEdt.setText(amount)
                                }
                            } else {
                                val isBuy = isActionEnabled

                                // K reads the opposite side of the quote from J: bid for a buy,
                                // ask for a sell.
                                val price = if (isBuy) mSymbol.bidWithSpread else mSymbol.askWithSpread

                                val profit = calculateProfit(isBuy, price, price)
                                aEdt.setText(AppState.instance.getSharedHelper().formatAmount(profit, 2))
                            }
                        }
                    }
                }
            }

            // This runs for every focus change that reaches here, including loss of focus where
            // nothing was filled. It keeps the caret after any prefilled text.
            aEdt.setSelection(aEdt.text.length)
        } catch (ex: Exception) {
            ex.printStackTrace()
            logError(ex)
        }
    }
}
