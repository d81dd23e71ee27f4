package com.lanredor.arktrader.view

import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.global.ChangeStatus
import com.lanredor.arktrader.data.model.CurrencyPolicy
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.model.Trade
import com.lanredor.arktrader.data.repository.UserRepository
import com.capitalbazaar500app.capitalbazaar500.R
import java.math.BigDecimal
import java.math.BigInteger
import java.text.DecimalFormat
import java.util.Locale
import java.util.Observer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppUtils
import unnamed.CoreUtils
import unnamed.DoTradeBinding
import unnamed.NumberParser
import unnamed.StepRepeatTimer
import unnamed.TradeViewModel

// This excerpt shows one part of the DoTradeActivity class: trade level and lot calculations,
// the entry and market forms, and the refresh of prices, labels and estimates.
// Members it uses that are declared elsewhere in the class:
// fun updateSubmitState()
// fun updateSlEstimates()
// fun updateTpEstimates()
// fun updateInputLabels()
class DoTradeActivity : BaseActivity(), Observer, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    lateinit var binding: DoTradeBinding
    var buySell = 0
    lateinit var mSymbol: Symbol

    var currencyPolicy: CurrencyPolicy? = null
    var ticketId: Long = 0L


    var askPrice = 0.0

    var askPrice2 = 0.0
    var lastValue: Double = 0.0
    var marginRate: Double = 0.0
    var entryPrice = 0.0
    var contractSize = 0.0
    var entryPrice2 = 0.0
    var trade: Trade? = null
    var hasPendingOrder = false
    val isLotInput: Boolean get() = binding.rbLot.isChecked
    val isPriceInput: Boolean get() = binding.rbPrice.isChecked



    lateinit var viewModel: TradeViewModel

    var amount = 0.0

    var bidPrice = 0.0

    var askPrice3 = 0.0
    var amountText = "0"
    var amountText2: String = ""
    val entries: ArrayList<EntryPriceModel> = ArrayList()
    val dealList: ArrayList<EntryPriceModel> = ArrayList()



    /**
     * Any other selection, including none checked, maps to 1.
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
     * Non-finite amounts read as 0 lots. Other values go through their decimal string, so 0.10
     * becomes 0.1. Zero is rebuilt as a plain scale-0 zero instead of being stripped.
     */
    val lots: Double
        get() {
            return if(amount.isInfinite() || amount.isNaN() || amount.isNaN())
                0.0
            else{
                val bd = BigDecimal(amount.toString())
                val decimal = if(bd.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else bd.stripTrailingZeros()
                decimal.toDouble()
            }

        }





    val stopLoss: Double
        get() {

            return if(bidPrice.isInfinite() || bidPrice.isNaN() || bidPrice.isNaN())
                0.0
            else{
                val bd = BigDecimal(bidPrice.toString())
                val decimal = if(bd.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else bd.stripTrailingZeros()
                decimal.toDouble()
            }

        }







    val takeProfit: Double
        get() {
            return if(askPrice3.isInfinite() || askPrice3.isNaN() || askPrice3.isNaN())
                0.0
            else{
                val bd = BigDecimal(askPrice3.toString())
                val decimal = if(bd.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else bd.stripTrailingZeros()
                decimal.toDouble()
            }
        }


    fun newEntryForm(v: View, entryForm: ArrayList<EntryPriceModel>) {
       showProgress()
        // The work switches straight to the main thread, so initRecyclerEntry runs on the UI
        // thread after the progress indicator is shown.
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                initRecyclerEntry(entryForm, v)
            }
        }

    }
    fun createAmountWatcher(view: EditText,text: String,multi:Double): StepRepeatTimer {

        // The initial step of 100 is held in a mutable LongRef, so anything holding the reference
        // can change it later.
        val longRef =  Ref.LongRef()
        longRef.element = 100L
        return StepRepeatTimer(this@DoTradeActivity, view, longRef,text, multi)
    }

    fun newMarket(view: View,entryPrice: ArrayList<EntryPriceModel>){
        showProgress()
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                initRecyclerMarket(entryPrice,view)
            }
        }

    }




    /**
     * Returns the price at which the position's profit or loss reaches amount. Example with direct
     * calculation, a conversion rate of 1, lots 1 and contractSize 100000: ted is 100000, so at
     * rate 1.1000 and amount 100 a sell gives 1.1010 and a buy gives 1.0990.
     */
    fun calculateLevel(isSell: Boolean, rate: Double, amount: Double): Double {

        val lot = lots
        // Sell reads the reference symbol's bid and buy reads its ask.
        val type = if (isSell) 1 else 2
        val contractSize = mSymbol.contractSize
        val profitCalcMode = mSymbol.directCalculation
        var price = rate

        var profitCurrencyRate = 1.0

        val profitCurrencyRate2 = mSymbol.refDirectCalculation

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

        // In non-direct mode the level is computed on the inverted price and inverted back at the
        // end. A zero price is left as is to avoid dividing by zero.
        if (!profitCalcMode && price != 0.0) price = 1 / price

        // The conversion rate is inverted only when it is non-zero, so a missing reference symbol
        // keeps it at 0 rather than dividing by zero.
        if (!profitCurrencyRate2 && profitCurrencyRate != 0.0) profitCurrencyRate = 1 / profitCurrencyRate
        val ted = profitCurrencyRate * lot * contractSize

        val level = if (type == 1) price + amount / ted else price - amount / ted

        if (profitCalcMode) return level


        return if (level == 0.0) 0.0 else 1 / level

    }

    /**
     * The value is in lots. In quantity mode it is shown times contractSize, so 0.5 lots with a
     * contract size of 100000 shows 50000. Non-positive values show 0.
     */
    fun setAmountField(value: Double) {
        if (value > 0) {
            if (isLotInput) {
                binding.etAmount.setText(
                    AppState.instance.getAppRepository()
                        .formatValue(value,null)
                )
            } else {
                val quantity = value * mSymbol.contractSize
                binding.etAmount.setText(
                    AppState.instance.getAppRepository()
                        .formatValue(quantity,null)
                )
            }
        } else {
            binding.etAmount.setText(
                AppState.instance.getAppRepository()
                    .formatValue(0.0,null)
            )
        }
    }

    /**
     * This is the inverse of setAmountField: a quantity of 50000 with a contract size of 100000
     * gives 0.5 lots. Non-positive quantities give 0, while lot mode keeps the parsed value as
     * entered.
     */
    fun parseLots() {
        if (isLotInput) {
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

    fun updateCloseButton() {
        val headlinePattern = "#,###.00"
        val decimalFormat = DecimalFormat(headlinePattern)
        val position: String = getString(R.string.trade_close)
        binding.btnClose.text = position
        if (trade != null) {
            val amount: String? = AppState.instance.getAppRepository()
                .formatValue(trade!!.amount,null)
            val price = CoreUtils.safeFormatWithLocale(
                Locale.US,
                "%." + trade!!.script.decimalDigits + "f",
                if (trade!!.posType == 1) mSymbol.bidWithSpread else mSymbol.askWithSpread
            )
            // A P/L of exactly zero is labelled as a loss.
            val profitLoss =
                if (trade!!.pl > 0) AppUtils.getAppContext().getString(R.string.profit) else AppUtils.getAppContext().getString(R.string.loss)
            // Values between -1 and 1 use formatFraction, because the "#,###.00" pattern would
            // print 0.5 as ".50" with no leading digit.
            val pl = if (trade!!.pl > -1 && trade!!.pl < 1) AppState.instance.getAppRepository().formatFraction(trade!!.pl, -1.0) else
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

    fun refreshPrices() {
        binding.tvAsk.text =
            CoreUtils.formatDecimal(mSymbol.decimalDigits,mSymbol.askWithSpread)
        binding.tvBid.text =
            CoreUtils.formatDecimal(mSymbol.decimalDigits,mSymbol.bidWithSpread)
        binding.tvBid.setTextColor(mSymbol.getTextColor(mSymbol.bidChangeStatus))
        binding.tvBidLabel.setTextColor(mSymbol.getTextColor(mSymbol.bidChangeStatus))
        binding.tvAsk.setTextColor(mSymbol.getTextColor(mSymbol.askChangeStatus))
        binding.tvAskLabel.setTextColor(mSymbol.getTextColor(mSymbol.askChangeStatus))
        binding.tvBlueText.setTextColor(AppUtils.getAppContext().getColor(R.color.color_blue_200))
        binding.tvBlueCaption.setTextColor(AppUtils.getAppContext().getColor(R.color.color_blue_200))
        binding.tvRedText.setTextColor(AppUtils.getAppContext().getColor(R.color.color_red_price))
        binding.tvRedCaption.setTextColor(AppUtils.getAppContext().getColor(R.color.color_red_price))
        // These overrides must follow the change-status colours above, since they replace them for
        // unchanged prices.
        if (mSymbol.bidChangeStatus == ChangeStatus.NO_CHANGE) {
            binding.tvBid.setTextColor(getColor(R.color.color_blue_700))
            binding.tvBidLabel.setTextColor(getColor(R.color.color_blue_700))
        }
        if (mSymbol.askChangeStatus == ChangeStatus.NO_CHANGE) {
            binding.tvAsk.setTextColor(getColor(R.color.color_blue_700))
            binding.tvAskLabel.setTextColor(getColor(R.color.color_blue_700))
        }
        // The close button is rebuilt only while it is shown, because it reads trade and live
        // prices.
        if (binding.btnClose.visibility == View.VISIBLE) updateCloseButton()
        if (currencyPolicy != null) updateSubmitState()
        updateInputLabels()
        updateSlEstimates()
        updateTpEstimates()
    }

    /**
     * Lot mode relies on amount already being parsed. Quantity mode reads the field text directly.
     */
    fun updateEstimatedQuantity() {
        if (isLotInput) {
            val estQt = lots * mSymbol.contractSize
            binding.tvEstimate.text = getString(
                R.string.estimated_quantity,
                AppState.instance.getAppRepository().formatValue(estQt,null)
            )
        }
        else {
            val amount = NumberParser
                .parseDouble(binding.etAmount.text.toString())
            if (amount > 0) {
                val subLot = amount / mSymbol.contractSize
                binding.tvEstimate.text = getString(

                    R.string.estimated_lot,
                    AppState.instance.getAppRepository()
                        .formatValue(subLot,null)
                )
            }
            else {
                binding.tvEstimate.text = getString(
                    R.string.estimated_lot,
                    AppState.instance.getAppRepository()
                        .formatValue( 0.0,null)
                )
            }
        }
    }
    val deals: ArrayList<EntryPriceModel> =   UserRepository.users
    var actionHistory = ArrayList<ActionHistoryItem>()

}
