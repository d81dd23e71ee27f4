package com.lanredor.arktrader.view

import android.view.View
import android.widget.RadioGroup
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.global.ActionType
import com.lanredor.arktrader.data.global.LimitType
import com.lanredor.arktrader.data.model.CurrencyPolicy
import com.lanredor.arktrader.data.model.DataModel
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.model.Trade
import com.lanredor.arktrader.data.model.User
import com.capitalbazaar500app.capitalbazaar500.R
import java.util.Locale
import java.util.Observer
import unnamed.DoTradeBinding
import unnamed.HashCombiner
import unnamed.NumberParser
import unnamed.OrderCallback
import unnamed.TradeManager
import unnamed.TradeViewModel

class DoTradeActivity : BaseActivity(), Observer, RadioGroup.OnCheckedChangeListener,
    View.OnClickListener {


    private lateinit var binding: DoTradeBinding
    private var orderMode = 0
    private var buySell = 0
    private var isBuy = false
    private var symbol: Symbol? = null
    private var currencyPolicy: CurrencyPolicy? = null

    /**
     * This is the ticket that close, close-by-hedge and modify requests act on.
     */
    private var ticketId: Long = 0
    private var askPrice = 0.0
    private var askPrice2 = 0.0
    /**
     * This holds the last price parsed from G and is used for the balloon limit hints.
     */
    private var lastValue = 0.00
    private var marginRate = 0.00
    private var entryPrice = 0.00
    private var contractSize = 0.00
    private var entryPrice2 = 0.00


    private var trade: Trade? = null
    private var viewModel: TradeViewModel? = null
    private var amount = 0.00
    private var freeMarginValue = 0.0
    private var pendingStop = 0.0
    private var lotSize = 0.0


    private var marginRequired = 0.0
    private var openPrice = 0.0
    private var actionType = ActionType.NEW_TRADE
    private var amountText = "0"
    /**
     * This chooses which generic hint text is shown when no price has been typed.
     */
    private var autoUpdate = true


    /**
     * These lists are cleared and refilled on each submit, so they only ever hold the forms from
     * the latest click.
     */
    val entries = ArrayList<DataModel.MarketForm>()
    val dealList = ArrayList<DataModel.EntryOrderForm>()
    /**
     * Each account in this list gets its own order. Its id is converted with toInt() when forms
     * are built.
     */
    var actionHistory: ArrayList<User>? = ArrayList()


    /**
     * Handles the trade screen buttons: reads the entered values, checks them against the symbol and
     * currency policy, and sends the matching order, update or close request.
     */
    override fun onClick(v: View?) {


        if (v?.id == R.id.bBuy
            || v?.id == R.id.bSell
            || v?.id == R.id.bPlace
            || v?.id == R.id.bClose
            || v?.id == R.id.bCloseByHedge
            || v?.id == R.id.bModifyMarket
            || v?.id == R.id.bModifyPending
        ) {
            // The tapped action button is disabled before any parsing so a second tap cannot send
            // the same request twice. The validation exits below set it back to enabled so the
            // user can correct the input and retry.
            v.isEnabled = false
        }
        parseLots()


        var stopLoss2 = "0.0"
        var takeProfit2 = "0.0"

        val stopLoss = binding.H.text.toString()
        val priceText = binding.G.text.toString()

        // entryPrice and contractSize come from the typed number in price mode, or from
        // getStopLoss()/getTakeProfit() otherwise. When the field is empty the member keeps the
        // value from the previous click.
        if(binding.J.text.isNotEmpty()) {
            entryPrice = if (isPriceInput()){
                NumberParser.parseDouble(binding.J.text.toString())
            }else{
                getStopLoss()
            }
        }

        if(binding.K.text.isNotEmpty()) {
            contractSize = if (isPriceInput()){
                NumberParser.parseDouble(binding.K.text.toString())
            }else{
                getTakeProfit()
            }
        }

        // The raw texts are kept only for the "at least one of SL/TP" checks in the modify
        // branches. Whitespace-only text counts as empty and becomes "0.0", which those checks
        // then treat as blank.
        if(binding.J.text.trim { it <= ' ' }.isNotEmpty() ){
            stopLoss2 = binding.J.text.toString()
        }else{
            stopLoss2 = "0.0"
        }

        if(binding.K.text.trim { it <= ' ' }.isNotEmpty()){
            takeProfit2 = binding.K.text.toString()
        }else{
            takeProfit2 = "0.0"
        }

        var orderType = getOrderType()


        val lotSize = getLots()

        // Only a negative lot value is rejected here; zero passes this check.
        if(lotSize < 0.0){
            v?.isEnabled = true
            val message = getString(R.string.do_trade_amount)
            showErrorMessage(message)
            return
        }
        when (v?.id) {
            R.id.bBuy, R.id.bSell -> {

                var type = 2
                // Without a currency policy no market order is sent; only the warning is shown.
                if(currencyPolicy == null) {
                    showNoPolicyWarning()
                    return
                }

                // The quote sent with the order is the ask for a buy (type 1) and the bid for a
                // sell (type 2).
                marginRate =  0.00
                if (v.id == R.id.bBuy) {
                    marginRate =  symbol!!.askShown
                    type = 1
                }else if(v.id == R.id.bSell){
                    marginRate =  symbol!!.bidShown
                }else{
                    type = 0
                }

                // One market form is built per account in actionHistory, keyed by that account's
                // id as Int. More than one form goes to the reversed multi-trade confirmation. One
                // or none goes to the single path, which asks for confirmation only when
                // HashCombiner reports it is enabled.
                entries.clear()
                actionHistory?.let {
                    for (i in it){
                        entries.add(DataModel.MarketForm(marginRate, symbol!!.serverTime, "", getLots(), stopLoss, orderMode, type, i.id.toInt(), entryPrice, contractSize))
                    }
                }
                if (entries.size > 1){
                    confirmMultipleTradesReversed(v, entries)
                }else {

                    if (HashCombiner.isTradeConfirmationEnabled(AppState))
                        confirmTradeOrder(entries, symbol!!, v)
                    else
                        showMarketForm(v, entries)
                }



            }
            R.id.bPlace -> {

                // A pending order needs a price that is both non-empty and non-zero.
                if (priceText == "" || NumberParser.parseDouble(priceText) == 0.00) {

                    v.isEnabled = true
                    val message = getString(R.string.do_trade_price)
                    showErrorMessage(message)
                    return
                }


                // If parsing fails, price stays 0.0. orderType is read again just before the forms
                // are built.
                var price = 0.0
                try {
                    price = NumberParser.parseDouble(priceText)

                    orderType = getOrderType()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    NumberParser.logException(e)
                }


                dealList.clear()
                if ((actionHistory?.size ?: 0) >= 1){
                actionHistory?.let {
                for (i in it){

                    val form: DataModel.EntryOrderForm
                    if(binding.I.text.isNotEmpty()) {
                        // A stop or target of zero or below means "not set" and is sent as null
                        // rather than 0. The same rule is applied in every form built below.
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
                            binding.I.text.toString()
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
                    if( binding.I.text.isNotEmpty()) {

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
                            binding.I.text.toString()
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
                // More than one form needs the multi-trade confirmation. Otherwise the single
                // entry form is shown.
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
                // is used when the trade has none, so the symbol!! reads below do not fail.
                if (symbol!!.id == 0) {
                    symbol = if(trade?.script != null) {
                        trade?.script
                    }else{
                        Symbol()
                    }
                }

                // This mirrors the new-trade branch, where type 1 is sent with the ask. Position
                // type 1 is closed at the bid and type 2 at the ask. Any other type sends 0.0.
                this.marginRate =  0.00
                if (trade?.posType == 1) {
                    this.marginRate =  symbol!!.bidShown
                } else if (trade?.posType == 2) {
                    this.marginRate =  symbol!!.askShown
                }

                val params = DataModel.CloseMarketForm(
                    getLots(),
                    marginRate,
                    stopLoss,
                    symbol!!.serverTime,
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
                amount = getLots()
                // The amount is capped at askPrice. Example: a lot value of 5.0 with askPrice 2.0
                // becomes 2.0.
                if (amount > askPrice) {
                    amount = askPrice
                }
                // Empty text, or "N/A" in any letter case, means no opposite amount is available.
                // Otherwise amountText is sent as a Long.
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

                // A value that parses to zero counts as blank. A lone "." is not parsed and so
                // counts as present. At least one of the two must remain, or the request is
                // refused.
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

                if(binding.I.text.isNotEmpty()) {
                    val stopLoss3 = if(getStopLoss() > 0.0) getStopLoss() else null
                    val takeProfit3 = if(getTakeProfit() > 0.0) getTakeProfit() else null

                    form = DataModel.SltpOrderForm(
                        stopLoss3,
                        takeProfit3,
                        stopLoss,
                        "",
                        ticketId,
                        getLots(),
                        binding.I.text.toString()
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
                // The request carries the values from getStopLoss()/getTakeProfit(), not the raw
                // texts checked above.
                TradeManager.createSltp(
                    arrayListOf(form),
                    OrderCallback(this, v, 4)
                )
            }
            R.id.bModifyPending -> {

                // When isBuy is false, the pending entry is updated with a new price together with
                // SL/TP. Otherwise only SL/TP are updated, keyed by ticketId.
                if (!isBuy) {
                    if (priceText == "") {
                        v.isEnabled = true
                        val message = getString(R.string.do_trade_price)
                        showErrorMessage(message)
                        return
                    }

                    // If the price text cannot be parsed, 0.0 is sent as the price.
                    var price: Double
                    try {
                        price = NumberParser.parseDouble(priceText)
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                        price = 0.0
                    }
                    showProgress()

                    val form: DataModel.UpdateEntryForm

                    if(binding.I.text.isEmpty()) {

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
                            binding.I.text.toString()
                        )

                    }

                    TradeManager.updateEntry(
                        ticketId.toString(),
                        form,
                        OrderCallback(this, v, 5)
                    )
                } else {
                    // Zero values count as blank, and at least one of SL/TP must remain. If either
                    // text fails to parse, this check is abandoned and the update still goes out.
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

                    if(binding.I.text.isEmpty()) {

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
                            binding.I.text.toString()
                        )

                    }

                    TradeManager.updateSltp(
                        form,
                        OrderCallback(this, v, 6)
                    )
                }
            }

            // In lot mode the balloon shows the per-deal limits directly. Otherwise they are
            // scaled by the contract size. Example: a minimum of 0.01 with contractSize 100000
            // shows 1000.
            R.id.bAmountQuestion -> if (symbol != null && currencyPolicy != null) {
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
                            (currencyPolicy?.minimumAmountPerDeal ?: 0.0) * symbol!!.contractSize
                        )
                    }<=Value<=${
                        AppState.instance.formatPrice(
                            (currencyPolicy?.maximumAmountPerDeal ?: 0.0) * symbol!!.contractSize
                        )
                    }"""
                }
                showBalloonMessage(v, value)
            }
            R.id.bTPQuestion -> {

                hideKeyboard()
                binding.K.clearFocus()
                if(currencyPolicy == null) {
                    showNoPolicyWarning()
                    return
                }

                val limitOffsetType = currencyPolicy!!.limitOffsetTypeId
                var value: String? = null
                // For a new order or an entry update, the take-profit hint is measured from the
                // typed price. Types 1 and 2 must be above price plus limitOffset, and types 3 and
                // 4 below price minus it.
                if (actionType == ActionType.NEW_TRADE || actionType == ActionType.UPDATE_ENTRY) {
                    if (binding.G.text.length > 0 && !binding.G.text.toString()
                            .equals(".", ignoreCase = true)
                    ) {
                        lastValue = NumberParser.parseDouble(binding.G.text.toString())
                        when (orderType) {
                            1, 2 -> {
                                value = "Value > ${
                                    symbol!!.formatPrice(
                                        HashCombiner.addOffset(
                                            symbol!!,
                                            10.0,
                                            symbol!!.currencyPolicy?.limitOffset ?: 0.0,
                                            lastValue
                                        )
                                    )
                                }"
                            }
                            3, 4 -> {
                                value = "Value < ${
                                    symbol!!.formatPrice(
                                        HashCombiner.subtractOffset(
                                            symbol!!,
                                            10.0,
                                            symbol!!.currencyPolicy?.limitOffset ?: 0.0,
                                            lastValue
                                        )
                                    )
                                }"
                            }
                        }
                    } else {
                        // With no usable price typed, only a generic rule can be shown. Its
                        // wording depends on autoUpdate and the order type.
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
                    // For an existing position, a take-profit with buySell 1 must be above
                    // bidWithSpread plus limitOffset. It must be above the high instead when
                    // limitOffsetTypeId is 2. buySell 2 mirrors this with askWithSpread and the
                    // low.
                    if (buySell == 1) {
                        value = "Value > ${symbol!!.formatPrice(
                                HashCombiner.addOffset(
                                    symbol!!,
                                    10.0,
                                    symbol!!.currencyPolicy?.limitOffset ?: 0.0,
                                    symbol!!.bidWithSpread
                                )
                            )
                        }"
                        if (limitOffsetType == 2) value = "Value > ${
                            symbol!!.formatPrice(
                                HashCombiner.addOffset(
                                    symbol!!,
                                    10.0,
                                    symbol!!.currencyPolicy?.limitOffset ?: 0.0,
                                    symbol!!.high
                                )
                            )
                        }"
                    } else if (buySell == 2) {
                        value = "Value < ${
                            symbol!!.formatPrice(
                                HashCombiner.subtractOffset(
                                    symbol!!,
                                    10.0,
                                    symbol!!.currencyPolicy?.limitOffset ?: 0.0,
                                    symbol!!.askWithSpread
                                )
                            )
                        }"
                        if (limitOffsetType == 2) value = "Value < ${
                            symbol!!.formatPrice(
                                HashCombiner.subtractOffset(
                                    symbol!!,
                                    10.0,
                                    symbol!!.currencyPolicy?.limitOffset ?: 0.0,
                                    symbol!!.low
                                )
                            )
                        }"
                    }
                }
                showBalloonMessage(v, value)
            }
            R.id.bSLQuestion -> {

                if(currencyPolicy == null) {
                    showNoPolicyWarning()
                    return
                }

                var value: String? = null
                val limitType = currencyPolicy!!.stopOffsetTypeId
                if (actionType == ActionType.NEW_TRADE || actionType == ActionType.UPDATE_ENTRY) {
                    if (binding.G.text.length > 0 && !binding.G.text.toString()
                            .equals(
                                ".",
                                ignoreCase = true
                            )
                    ) {
                        lastValue = NumberParser.parseDouble(
                            binding.G.text.toString()
                        )
                        // Stop-loss hints mirror the take-profit ones using stopOffset. Types 1
                        // and 2 must be below price minus the offset, and types 3 and 4 above
                        // price plus it.
                        when (orderType) {
                            1, 2 -> {
                                value = "Value < ${
                                    symbol!!.formatPrice(
                                        HashCombiner.subtractOffset(
                                            symbol!!,
                                            10.0,
                                            symbol!!.currencyPolicy?.stopOffset ?: 0.0,
                                            lastValue
                                        )
                                    )
                                }"
                            }
                            3, 4 -> {
                                value = "Value > ${
                                    symbol!!.formatPrice(
                                        HashCombiner.addOffset(
                                            symbol!!,
                                            10.0,
                                            symbol!!.currencyPolicy?.stopOffset ?: 0.0,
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
                    // For an existing position, a stop with buySell 1 must be below bidWithSpread
                    // minus stopOffset. It must be below the low instead when stopOffsetTypeId is
                    // 2. buySell 2 mirrors this with askWithSpread and the high.
                    if (buySell == 1) {
                        value = "Value < ${
                            symbol!!.formatPrice(
                                HashCombiner.subtractOffset(
                                    symbol!!,
                                    10.0,
                                    symbol!!.currencyPolicy?.stopOffset ?: 0.0,
                                    symbol!!.bidWithSpread
                                )
                            )
                        }"
                        if (limitType == 2) value = "Value < ${
                            symbol!!.formatPrice(
                                HashCombiner.subtractOffset(
                                    symbol!!,
                                    10.0,
                                    symbol!!.currencyPolicy?.stopOffset ?: 0.0,
                                    symbol!!.low
                                )
                            )
                        }"
                    } else if (buySell == 2) {
                        value = "Value > ${
                            symbol!!.formatPrice(
                                HashCombiner.addOffset(
                                    symbol!!,
                                    10.0,
                                    symbol!!.currencyPolicy?.stopOffset ?: 0.0,
                                    symbol!!.askWithSpread
                                )
                            )
                        }"
                        if (limitType == 2) value = "Value > ${
                            symbol!!.formatPrice(
                                HashCombiner.addOffset(
                                    symbol!!,
                                    10.0,
                                    symbol!!.currencyPolicy?.stopOffset ?: 0.0,
                                    symbol!!.high
                                )
                            )
                        }"
                    }
                }
                showBalloonMessage(v, value)
            }
            R.id.bPriceQuestion -> {

                if(currencyPolicy == null) {
                    showNoPolicyWarning()
                    return
                }

                val limitType = currencyPolicy!!.limitOffsetTypeId
                val stopType = currencyPolicy?.stopOffsetTypeId ?: 0.0

                var value: String? = null
                // A buy limit must be below ask minus limitOffset, or below the low when
                // limitOffsetTypeId is 2.
                if (orderType == LimitType.BUY_LIMIT.value) {
                    value = "Value < ${
                        symbol!!.formatPrice(
                            HashCombiner.subtractOffset(
                                symbol!!,
                                10.0,
                                symbol!!.currencyPolicy?.limitOffset ?: 0.0,
                                symbol!!.askWithSpread
                            )
                        )
                    }"
                    if (limitType == 2) value = "Value < ${
                        symbol!!.formatPrice(
                            HashCombiner.subtractOffset(
                                symbol!!,
                                10.0,
                                symbol!!.currencyPolicy?.limitOffset ?: 0.0,
                                symbol!!.low
                            )
                        )
                    }"
                } else if (orderType == LimitType.BUY_STOP.value) {
                    // A buy stop must be above ask plus stopOffset, or above the high when
                    // stopOffsetTypeId is 2.
                    value = "Value > ${
                        symbol!!.formatPrice(
                            HashCombiner.addOffset(
                                symbol!!,
                                10.0,
                                symbol!!.currencyPolicy?.stopOffset ?: 0.0,
                                symbol!!.askWithSpread
                            )
                        )
                    }"
                    if (stopType == 2) value = "Value > ${
                        symbol!!.formatPrice(
                            HashCombiner.addOffset(
                                symbol!!,
                                10.0,
                                symbol!!.currencyPolicy?.stopOffset ?: 0.0,
                                symbol!!.high
                            )
                        )
                    }"
                } else if (orderType == LimitType.SELL_LIMIT.value) {

                    // A sell limit must be above bid plus limitOffset, or above the high when
                    // limitOffsetTypeId is 2.
                    value = "Value > ${
                        symbol!!.formatPrice(
                            HashCombiner.addOffset(
                                symbol!!,
                                10.0,
                                symbol!!.currencyPolicy?.limitOffset ?: 0.0,
                                symbol!!.bidWithSpread
                            )
                        )
                    }"
                    if (limitType == 2) value = "Value > ${
                        symbol!!.formatPrice(
                            HashCombiner.addOffset(
                                symbol!!,
                                10.0,
                                symbol!!.currencyPolicy?.limitOffset ?: 0.0,
                                symbol!!.high
                            )
                        )
                    }"

                } else if (orderType == LimitType.SELL_STOP.value) {
                    // A sell stop must be below bid minus stopOffset, or below the low when
                    // stopOffsetTypeId is 2.
                    value = "Value < ${
                        symbol!!.formatPrice(
                            HashCombiner.subtractOffset(
                                symbol!!,
                                10.0,
                                symbol!!.currencyPolicy?.stopOffset ?: 0.0,
                                symbol!!.bidWithSpread
                            )
                        )
                    }"
                    if (stopType == 2) value = "Value < ${
                        symbol!!.formatPrice(
                            HashCombiner.subtractOffset(
                                symbol!!,
                                10.0,
                                symbol!!.currencyPolicy?.stopOffset ?: 0.0,
                                symbol!!.low
                            )
                        )
                    }"
                }
                showBalloonMessage(v, value)
            }
            R.id.et_expiry -> showExpiryPicker()
            R.id.bExpiryDate -> {
                binding.I.setText("")
                updateSubmitState()
            }
            R.id.bAddUser -> showAccountList()

            // A tap on the counter is forwarded to c.
            R.id.tv_listCounter -> binding.c.performClick()
            R.id.bSlTpTypeSelection -> {
                val message =
                    getString(R.string.this_toggle_to_switch_between_price_or_value_when_placing_sl_tp_orders)
                showBalloonMessage(binding.u, message)
            }
        }
    }

    }
