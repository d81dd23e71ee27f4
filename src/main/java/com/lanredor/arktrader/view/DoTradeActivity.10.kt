package com.lanredor.arktrader.view

import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RadioGroup
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.DataEventBus
import com.lanredor.arktrader.data.global.ActionType
import com.lanredor.arktrader.data.global.LimitType
import com.lanredor.arktrader.data.model.CurrencyPolicy
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.model.Trade
import com.capitalbazaar500app.capitalbazaar500.R
import java.util.Locale
import java.util.Observer
import unnamed.AmountUnitRepository
import unnamed.CoreUtils
import unnamed.DoTradeBinding
import unnamed.MultiClickListener
import unnamed.ServerRepository
import unnamed.TradeManager
import unnamed.isAlternateTradeMode

/**
 * A full screen for executing a deal
 */
class DoTradeActivity : BaseActivity(), Observer, RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    lateinit var binding: DoTradeBinding
    var posCurrencyId = 0

    var buySell = 0
    lateinit var symbol: Symbol
    var currencyPolicy: CurrencyPolicy? = null
    var ticketId: Long = 0
    var bidPrice = 0.0
    var openPrice = 0.0

    var actionType = ActionType.NEW_TRADE
    var autoUpdate = true
    var amountText2: String = ""

    val dealList: ArrayList<Any> = ArrayList()
    /**
     * Built once when the activity is constructed, so the key keeps the account that was current
     * at that moment, even if the account changes later.
     */
    val doTradeAtPriceKey = "doTradeAtPrice" + AppState.sharedHelper.currentAccount().accountId


    override fun onResume() {
        super.onResume()

        DataEventBus.addObserver(this)

        when (currencyPolicy != null) {
            true -> {
                // The stored default may be saved as any numeric type, so it is read as Number
                // before converting. A missing or 0.0 value falls back to the policy minimum per
                // deal.
                var doubleValue = (ATraderApp.prefs.pull("oneClickDefaultAmount", 0.00) as Number).toDouble()

                if (doubleValue == 0.00) {
                    doubleValue = currencyPolicy!!.minimumAmountPerDeal
                }

                Log.e("etAmount.setText", "onCreate:  minimumAmountPerDeal " + doubleValue)

                Log.e(
                    "etAmount.setText",
                    "onCreate:  currencyPolicy?.minimumAmountPerDeal " + currencyPolicy!!.minimumAmountPerDeal
                )
                // Alternate trade mode always starts the amount at zero and ignores the saved
                // default.
                when (AppState.sharedHelper.isAlternateTradeMode()) {
                    true -> {
                        setAmountField(0.00)
                    }

                    else -> setAmountField(doubleValue)

                }

                // These default to true, so without a symbol-level policy only the symbol's own
                // flags decide.
                var buyOnly = true
                var sellOnly = true

                if (symbol.currencyPolicy != null) {
                    buyOnly = symbol.currencyPolicy!!.buyOnly
                    sellOnly = symbol.currencyPolicy!!.sellOnly
                }
                // These views are hidden if either the symbol flag or its policy flag is false.
                if (!(symbol.buyOnly && buyOnly)) {
                    binding.g.visibility = View.GONE
                    binding.a0.visibility = View.GONE
                    binding.Z.visibility = View.GONE
                    binding.b0.isChecked = true
                }

                if (!(symbol.sellOnly && sellOnly)) {
                    binding.t.visibility = View.GONE
                    binding.c0.visibility = View.GONE
                    binding.b0.visibility = View.GONE
                }

            }
        }

        val orderList = TradeManager.positions.filter { it.posCurrencyId == posCurrencyId }

        val selectHideBuyStopSellStop =
            ATraderApp.prefs.pull("selectedServerHideBuyStopSellStop", false)
        // Both conditions must hold: the server preference is set and there are no positions in
        // this currency.
        if (selectHideBuyStopSellStop && orderList.isEmpty()) {
            binding.a0.visibility = View.GONE
            binding.c0.visibility = View.GONE
        }
        // Premium-commission servers and alternate trade mode both switch these labels to the
        // plain buy and sell strings.
        if (ServerRepository.currentServer.commissionAsPremium) {
            binding.n0.text = getString(R.string.sell)
            binding.k0.text = getString(R.string.buy)
        }
        if (AppState.sharedHelper.isAlternateTradeMode()) {
            binding.n0.text = getString(R.string.sell)
            binding.k0.text = getString(R.string.buy)
        }
        if (AppState.sharedHelper.isAlternateTradeMode()) {
            // In alternate mode, an empty formatted deal amount hides these views as well.
            if (formatDealAmount(symbol).isEmpty()) {
                binding.t.visibility = View.GONE
                binding.c0.visibility = View.GONE
                binding.b0.visibility = View.GONE
            }
        }

        // This resets the shared views on every resume before the action-specific branch below
        // overrides them.
        binding.O.visibility = View.VISIBLE
        binding.N.visibility = View.VISIBLE
        binding.B.visibility = View.GONE
        binding.M.visibility = View.GONE

        if (ServerRepository.currentServer.hideValueToggles) {
            // The saved toggle choices are dropped so they cannot apply while the toggles are
            // hidden.
            ATraderApp.prefs.remove(doTradeAtPriceKey)
            ATraderApp.prefs.remove("doTradeAtLotNew")
            binding.V.isChecked = true
            binding.W.isChecked = true
            binding.d0.visibility = View.GONE
            binding.f0.visibility = View.GONE
            binding.u.visibility = View.GONE
            val text = "(" + getString(R.string.lot) + ")"
            binding.j0.text = text
        } else {
            binding.d0.visibility = View.VISIBLE
            binding.f0.visibility = View.VISIBLE
            binding.u.visibility = View.VISIBLE
        }
        updateSltpVisibility(false)
        binding.A.visibility = View.GONE
        binding.T.visibility = View.GONE

        when (actionType) {
            ActionType.NEW_TRADE -> {
                binding.e0.visibility = View.GONE
                setupNewTradeViews()
            }

            ActionType.MANAGE_ORDER_TRADE -> {
                binding.e0.isEnabled = false
                binding.O.visibility = View.GONE
                binding.N.visibility = View.GONE
                binding.B.visibility = View.VISIBLE
                binding.M.visibility = View.VISIBLE
                updateSltpVisibility(true)
                binding.A.visibility = View.VISIBLE
                binding.T.visibility = View.GONE
                binding.S.visibility = View.VISIBLE
                binding.g0.visibility = View.GONE
                // A missing extra gives ticket id 0.
                ticketId = intent.getLongExtra("OrderId", 0)

                val orderType = intent.getIntExtra("BuySell", 1)
                val amount = intent.getDoubleExtra("Amount", 0.0)
                val orderPrice = intent.getDoubleExtra("OpenPrice", 0.0)

                openPrice = intent.getDoubleExtra("OpenPrice", 0.0)

                // If the order is not found, an empty Trade fills the expiry and comment fields
                // with its defaults.
                val order = TradeManager.getOrderById(ticketId) ?: Trade()
                binding.I.setText(order.expiryDate)
                binding.H.setText(order.orderComment)

                // A missing or zero multiplier is treated as 1, so the division never divides by
                // zero. For example, an amount of 100000 with a multiplier of 1000 shows as 100.
                val mul = AmountUnitRepository.getUnitMultiplier(symbol.amountUnitId) ?: 0.00
                val am = if (mul.equals(0.00)) 1.00 else mul

                setAmountField(amount / am)

                val prc = CoreUtils.formatDecimal(symbol.decimalDigits, orderPrice)

                binding.G.setText(prc)

                // A stop loss of 0.0 means none is set, so the field is left blank.
                if (intent.getDoubleExtra("SL", 0.0) == 0.0) {
                    binding.J.setText("")
                } else {
                    // Locale.US keeps '.' as the decimal separator on every device. With 5 digits,
                    // 1.2345 becomes "1.23450".
                    val fS = String.format(
                        Locale.US,
                        "%." + symbol.decimalDigits + "f",
                        intent.getDoubleExtra("SL", 0.0)
                    )
                    binding.J.setText(fS)
                }

                if (intent.getDoubleExtra("TP", 0.0) == 0.0) {
                    binding.K.setText("")
                } else {
                    val fT = String.format(
                        Locale.US,
                        "%." + symbol.decimalDigits + "f",
                        intent.getDoubleExtra("TP", 0.0)
                    )
                    binding.K.setText(fT)
                }

                if (orderType == LimitType.BUY_LIMIT.value) {
                    binding.Z.setChecked(true)
                } else if (orderType == LimitType.BUY_STOP.value) {
                    binding.a0.setChecked(true)
                } else if (orderType == LimitType.SELL_LIMIT.value) {
                    binding.b0.setChecked(true)
                } else if (orderType == LimitType.SELL_STOP.value) {
                    binding.c0.setChecked(true)
                }
                // The order type is shown but cannot be changed when managing an existing order.
                binding.Z.isEnabled = false
                binding.a0.isEnabled = false
                binding.b0.isEnabled = false
                binding.c0.isEnabled = false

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

            ActionType.MANAGE_DEAL_POSITION_SLTP -> {
                binding.g0.visibility = View.GONE
                binding.e0.visibility = View.GONE
                binding.O.visibility = View.GONE
                binding.N.visibility = View.GONE
                binding.B.visibility = View.GONE
                binding.M.visibility = View.GONE
                updateSltpVisibility(false)
                binding.A.visibility = View.VISIBLE
                binding.T.visibility = View.GONE
                binding.S.visibility = View.VISIBLE

                ticketId = intent.getLongExtra("OrderId", 0)
                val order = TradeManager.getManageOrderById(ticketId) ?: Trade()
                binding.I.setText(order.expiryDate)
                binding.H.setText(order.orderComment)

                // This branch reads the type from the "LimitType" extra, while the order branch
                // reads it from "BuySell".
                val orderType = intent.getIntExtra("LimitType", 1)
                val mul = AmountUnitRepository.getUnitMultiplier(symbol.amountUnitId)

                // Unlike the order branch, a null multiplier stays null here and is replaced by 1
                // in the division below.
                val am = if (mul?.equals(0.00) == true) 1.00 else mul

                setAmountField((intent.getDoubleExtra("Amount", 0.0) / (am ?: 1.00)))
                openPrice = intent.getDoubleExtra("OpenPrice", 0.0)
                val orderPrice = intent.getDoubleExtra("OpenPrice", 0.0)

                val pr = CoreUtils.formatDecimal(symbol.decimalDigits, orderPrice)
                binding.G.setText(pr)

                if (intent.getDoubleExtra("SL", 0.0) == 0.0) {

                    binding.J.setText("")

                } else {

                    val pSL = String.format(
                        Locale.US,
                        "%." + symbol.decimalDigits + "f",
                        intent.getDoubleExtra("SL", 0.0)
                    )

                    binding.J.setText(pSL)

                }

                if (intent.getDoubleExtra("TP", 0.0) == 0.0) {
                    binding.K.setText("")
                } else {
                    val pSL2 = String.format(
                        Locale.US,
                        "%." + symbol.decimalDigits + "f",
                        intent.getDoubleExtra("TP", 0.0)
                    )
                    binding.K.setText(pSL2)
                }

                if (orderType == LimitType.BUY_LIMIT.value) {
                    binding.Z.setChecked(true)
                } else if (orderType == LimitType.BUY_STOP.value) {
                    binding.a0.setChecked(true)
                } else if (orderType == LimitType.SELL_LIMIT.value) {
                    binding.b0.setChecked(true)
                } else if (orderType == LimitType.SELL_STOP.value) {
                    binding.c0.setChecked(true)
                }

                binding.Z.isEnabled = false
                binding.a0.isEnabled = false
                binding.b0.isEnabled = false
                binding.c0.isEnabled = false

                updateSubmitState()
            }

            else -> {
                setupActionViews()
            }
        }

        // This runs after the branch above, so it sees the ticket id and open price set there.
        refreshPrices()

        val multiClickListener = MultiClickListener(this, 3)
        binding.a.setOnClickListener(multiClickListener)

        // The IME action on this field depends on the action type: Done for new trades and limit
        // actions, Next otherwise. The K field always uses Done.
        when (actionType) {
            ActionType.NEW_TRADE, ActionType.NEW_LIMIT, ActionType.EDIT_LIMIT -> {
                binding.H.imeOptions = EditorInfo.IME_ACTION_DONE
            }

            else -> {
                binding.H.imeOptions = EditorInfo.IME_ACTION_NEXT
            }
        }
        binding.K.imeOptions = EditorInfo.IME_ACTION_DONE


        updateInputLabels()

        setupLongPressActions()

        updateMarginLabels()
        fetchAndSetAmountSltpType()

    }


}
