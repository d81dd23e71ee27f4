package com.lanredor.arktrader.view

import android.view.View
import android.widget.ArrayAdapter
import android.widget.RadioGroup
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.global.ActionType
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.model.Trade
import com.capitalbazaar500app.capitalbazaar500.R
import java.util.ArrayList
import java.util.Locale
import java.util.Observer
import unnamed.AmountUnits
import unnamed.DoTradeBinding
import unnamed.NumberParser
import unnamed.TradeManager

class DoTradeActivity : BaseActivity(), Observer, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    lateinit var binding: DoTradeBinding

    var buySell: Int = 0
    lateinit var mSymbol: Symbol
    var isBuy: Boolean = false
    var actionType = ActionType.NEW_TRADE
    var ticketId: Long = 0
    var amountText2 = ""
    var trade: Trade? = null
    val entries = ArrayList<Any>()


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

        // A missing or zero multiplier falls back to 1.0 so the amount divisions below never
        // divide by zero. For example, 100000 with a multiplier of 100000 shows as 1.
        var multiplier = AmountUnits.getMultiplier(mSymbol.amountUnitId) ?: 0.0
        if (java.lang.Double.valueOf(multiplier).equals(0.0) )
        {
            multiplier = 1.0
        }

        when (actionType) {
            ActionType.CLOSE_POSITION, ActionType.CLOSE_BY_HEDGE -> {
                // Bundle.getDouble gives 0.0 for a missing key, and no extras at all also gives
                // 0.0.
                val amount = extras?.getDouble("Amount")?.div(multiplier) ?: 0.0

                setAmountField(amount)

            }
            ActionType.MANAGE_POSITION -> {
                if (trade != null && trade!!.remainingAmount != null) {
                    // remainingAmount is held as text, so it is parsed before being scaled into
                    // display units.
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

                // The position's own symbol replaces mSymbol before updateCloseButton, so the
                // button reflects the position being closed.
                if (trade != null && trade!!.script != null)
                    mSymbol = trade!!.script!!
                updateCloseButton()
            }
            ActionType.MANAGE_POSITION -> {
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

                val positions = TradeManager.positions
                val symbolName = intent.extras?.getString("SymbolName") ?: ""
                val array = ArrayList<String>()
                // "N/A" is always the first entry, so the spinner offers a choice with no hedge
                // ticket.
                array.add("N/A")
                if (positions.size > 0) {
                    for (i in positions) {
                        val trade = i as Trade
                        // An empty symbol name disables filtering. Otherwise the match is a
                        // case-insensitive substring match on the script name.
                        if (symbolName.isNotEmpty()) {
                            if (!trade.script.name.toLowerCase(Locale.getDefault()).contains(
                                    symbolName.toLowerCase(Locale.getDefault())
                                )
                            )
                                continue
                        }
                        // This local ticketId shadows the field, so the comparison below uses
                        // this.ticketId for the current ticket.
                        val ticketId = trade.ticketID
                        val amount = AppState.instance.numberFormatter().formatAmount(trade.amount, null)

                        // Position type 1 is a buy, 2 is a sell
                        val posName = if (trade.posType == 1) "BUY" else if (trade.posType == 2) "SELL" else ""

                        // Only other tickets on the opposite side can be used to hedge
                        if (this.ticketId == ticketId || buySell == trade.posType)
                            continue
                        array.add("Ticket#: $ticketId ($posName, $amount)")
                    }

                    // The adapter is only attached when there are open positions. With none, the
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

        // Validation runs after the amount field has been filled for the action type.
        isAmountValid()
    }

}
