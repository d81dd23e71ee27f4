package com.lanredor.arktrader.view

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RadioGroup
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.global.ActionType
import com.lanredor.arktrader.data.model.CurrencyPolicy
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.model.Trade
import com.capitalbazaar500app.capitalbazaar500.R
import unnamed.DoTradeBinding
import unnamed.NumberParser
import unnamed.TradeManager
import java.util.Observer
import kotlin.math.pow

class DoTradeActivity : BaseActivity(),
    Observer,
    RadioGroup.OnCheckedChangeListener,
    View.OnClickListener {

    lateinit var binding: DoTradeBinding
    var decimalPlaces: Int = 2
    lateinit var mSymbol: Symbol
    var buySell = -1
    var currencyPolicy: CurrencyPolicy? = null
    var amount = 0.0
    var amountText = "0"
    var actionType = ActionType.NEW_TRADE
    var actionHistory = ArrayList<TradeAction>()
    var ticketId = 0L
    /**
     * This is evaluated once at construction and is false when there is no account response.
     */
    val hasHedgeSupport: Boolean =
        accountConfig.mtAccountResponse?.let { acc -> acc.deviceId.contains("MTAF") } ?: false

    /**
     * Returns whether the current lots are acceptable for actionType and enables or greys out buy,
     * sell, confirm and submit to match.
     */
    fun isAmountValid(): Boolean {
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
        // This returns before the buttons are updated, so they keep their previous state.
        if (currencyPolicy == null) {
            showNoPolicyWarning()
            return false
        }

        if (intent.extras == null) Bundle()

        var isValidAmount = false

        try {
            // When the ticket has no position, an empty Trade is used and its default amounts
            // become the limits.
            val mPosition = TradeManager.getPositionByTicket(ticketId) ?: Trade()

            if (actionType == ActionType.CLOSE_BY_HEDGE) {

                // amountText holds the ticket of the position to hedge against
                if (amountText.length > 0 && !amountText.equals("N/A", true)) {
                    val hedgePos =
                        TradeManager.getPositionByTicket(ticketId)

                    val originalTicketId =
                        amountText.toLong()

                    val originalPos =
                        TradeManager.getPositionByTicket(originalTicketId)

                    val smallerAmount =
                        if ((hedgePos?.amount ?: 0.0) > (originalPos?.amount ?: 0.0)) originalPos?.amount
                        else hedgePos?.amount

                    // A hedge close checks only the policy minimum, with no upper limit.
                    isValidAmount =
                        (currencyPolicy?.minimumAmountPerDeal ?: 0.0) <= getLots()
                }

            } else if (actionType == ActionType.NEW_TRADE || actionType == ActionType.UPDATE_ENTRY ) {
                isValidAmount =
                    (currencyPolicy?.minimumAmountPerDeal ?: 0.0) <= getLots() &&
                            getLots() <= (currencyPolicy?.maximumAmountPerDeal ?: 0.0)
            } else if (actionType == ActionType.CLOSE_POSITION) {
                // Closing cannot exceed the position's posAmount.
                isValidAmount =
                    (currencyPolicy?.minimumAmountPerDeal ?: 0.0) <= getLots() &&
                            getLots() <= mPosition.posAmount
            } else if (actionType == ActionType.MANAGE_POSITION) {
                // Managing a position is limited to its remaining amount, which is parsed from
                // text.
                isValidAmount =
                    (currencyPolicy?.minimumAmountPerDeal ?: 0.0) <= getLots() &&
                            getLots() <= NumberParser.parseDecimal(mPosition.remainingAmount)
            } else {
                // For all other action types, ticketId is looked up as an order id rather than a
                // position ticket.
                val order = TradeManager.getManageOrderById(ticketId)

                val position = order?.let {
                    TradeManager.getPositionByTicket(
                        it.posTicketID
                    )
                }

                if (position != null) {
                    // A linked order may be sized up to the position's remaining amount plus the
                    // order's own amount. For example, 1.0 remaining and a 0.5 order allow up to
                    // 1.5 lots.
                    isValidAmount = (currencyPolicy?.minimumAmountPerDeal ?: 0.0) <=
                            getLots() &&
                            getLots() <=
                            NumberParser.parseDecimal(position.remainingAmount) +
                            (order?.orderAmount ?: 0.0)
                } else {
                    // With no linked position, the order is checked against the policy limits like
                    // a new trade.
                    isValidAmount =
                        (currencyPolicy?.minimumAmountPerDeal ?: 0.0) <= getLots() &&
                                getLots() <= (currencyPolicy?.maximumAmountPerDeal ?: 0.0)
                }
            }

        }catch (e:Exception) {
            // Any failure, such as a non-numeric ticket in amountText, makes the amount invalid
            // and disables the buttons.
            Log.e("error",e.toString())
            NumberParser.reportException(e)
            isValidAmount = false
        }

        // The amount must be a whole multiple of the policy's jump amount
        if (isValidAmount){
            // Lots and jump are both scaled to whole numbers before the remainder check, which
            // avoids floating-point remainder error. With amountDigits "2", 0.30 lots and a 0.10
            // jump give 30 % 10 == 0 (valid), while 0.35 gives 35 % 10 != 0 (invalid). A jump that
            // rounds to 0 skips the check.
            val multiplier = (10.0).pow(NumberParser.parseInteger(AppState.instance.getSettings().amountDigits))
            val normalizedSelected = Math.round(getLots() * multiplier)
            val normalizedJump = Math.round((currencyPolicy?.jumpAmount ?: 0.0) * multiplier)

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

    fun updateOrderTypeOptions() {
        // When the symbol has no currency policy, both flags default to true, so only the symbol's
        // own flags decide.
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

}
