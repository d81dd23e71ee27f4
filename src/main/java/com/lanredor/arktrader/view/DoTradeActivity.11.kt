package com.lanredor.arktrader.view

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Toast
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.global.ActionType
import com.lanredor.arktrader.data.model.CurrencyPolicy
import com.lanredor.arktrader.data.model.DataModel
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.repository.CurrencyPolicyRepository
import com.lanredor.arktrader.data.repository.SymbolsRepository
import com.lanredor.arktrader.view.fragment.UserListDialogFragment
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Observable
import java.util.Observer
import java.util.TimeZone
import org.json.JSONObject
import unnamed.AccountState
import unnamed.AmountUnitRepository
import unnamed.CalendarUtils
import unnamed.DoTradeBinding
import unnamed.NumberParser
import unnamed.StringFormatter
import unnamed.StringHelper
import unnamed.isExcessive

class DoTradeActivity : BaseActivity(),
    Observer,
    RadioGroup.OnCheckedChangeListener,
    View.OnClickListener {

    lateinit var binding: DoTradeBinding
    var symbolId = 0
    lateinit var symbol: Symbol
    var currencyPolicy: CurrencyPolicy? = null
    var hasPendingOrder = false

    var bidPrice = 0.0
    var askPrice = 0.0
    var freeMarginValue = 0.0
    var pendingStop = 0.0
    var lotSize = 0.0
    var marginRequired = 0.0
    var openPrice = 0.0
    var actionType = ActionType.NEW_TRADE
    var amountText = "0"
    var autoUpdate = true
    var expiryDateText = ""
    val dealList = ArrayList<Any>()
    /**
     * The key includes the user key, so each user gets a separate entry.
     */
    val doTradeAtPriceKey = StringHelper.concat("doTradeAtPrice", AppState.appRepository.userKey)
    val hasSltpSupport: Boolean
    val hasHedgeSupport: Boolean

    override fun onStop() {
        super.onStop()
        // While the app repository is busy, leaving the screen closes it instead of keeping it in
        // the back stack.
        if (AppState.appRepository.isBusy) finish()
    }

    fun updateInputLabels() {
        if (AppState.isExcessive()) {
            binding.tvAmountLabel.text = getString(R.string.quantity)
            if (actionType == ActionType.NEW_TRADE) {
                binding.tvMaxQuantity.visibility = View.VISIBLE
                val maxQuantity = if (currencyPolicy == null) ""
                else {
                    // Largest quantity the available funds can cover under the policy's margin rule
                    val balance = AccountState.standing.balance
                    val availableFunds =
                        AccountState.standing.credit + balance - AccountState.standing.usedMargin
                    // A policy with no margin type id is treated as type 1.
                    val marginTypeId = currencyPolicy?.requiredMarginTypeId ?: 1
                    var marginPerUnit = 1.0
                    // Type 1 uses requiredMargin as a flat amount per unit. Any other type uses it
                    // as a percentage of one contract's value at the ask price with spread.
                    if (marginTypeId == 1) {
                        currencyPolicy?.let { marginPerUnit = it.requiredMargin }
                    } else {
                        val askWithSpread = symbol.askWithSpread
                        val contractValue = symbol.contractSize * askWithSpread
                        currencyPolicy?.let { marginPerUnit = it.requiredMargin }
                        marginPerUnit = marginPerUnit / 100.0 * contractValue
                    }
                    // Example: credit 0, balance 1000 and used margin 200 give 800 in funds. At a
                    // flat 50 per unit that is 16 units. At 5% of 100 × 2.0 (10 per unit) it is 80
                    // units.
                    val quantity = availableFunds / marginPerUnit
                    // Negative funds clamp to zero. The quantity is rounded down so the shown
                    // maximum is not rounded up past what the funds cover.
                    AppState.appRepository.formatAmount(
                        NumberParser.roundDown(if (quantity < 0.0) 0.0 else quantity),
                        null
                    )
                }
                binding.tvMaxQuantity.text = getString(
                    R.string.max_quantity,
                    maxQuantity,
                    symbol.name
                )
                // The sell line is shown only when formatDealAmount returns text. Otherwise its
                // visibility is left as it was.
                if (formatDealAmount(symbol).isNotEmpty()) {
                    binding.tvSellMaxQuantity.visibility = View.VISIBLE
                    binding.tvSellMaxQuantity.text = getString(
                        R.string.sell_max_quantity,
                        formatDealAmount(symbol),
                        symbol.name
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

    fun loadSymbol(symbolName: String) {
        // An unknown name falls back to a default Symbol, so the lateinit symbol is always
        // assigned.
        symbol = SymbolsRepository.findSymbolByName(symbolName) ?: Symbol()
        symbolId = symbol.id

        val oldAmountUnitId = symbol.amountUnitId
        AmountUnitRepository.selectUnit(oldAmountUnitId)

        currencyPolicy = CurrencyPolicyRepository.findPolicyById(symbolId)

        if ( currencyPolicy == null) {
            showNoPolicyWarning()
        }

        refreshPrices()
        if (currencyPolicy != null) {
            // A minimum amount below 1 is raised to 1 before it seeds the amount field.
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

    fun updateMarginLabels() {
        currencyPolicy?.let { policy ->
            val quantity = if (binding.etQuantity.text.isNullOrBlank()) 0.0
            else NumberParser.parseDouble(binding.etQuantity.text.toString())
            val tradeAmount = if (binding.etTradeAmount.text.isNullOrBlank()) 0.0
            else NumberParser.parseDouble(binding.etTradeAmount.text.toString())
            var referenceBuyRate = 0.0
            var referenceSellRate = 0.0
            // With a reference currency id above 1, margins convert through the reference symbol's
            // rates. A missing reference symbol gives 0.0. Buy margin uses that symbol's ask and
            // sell margin uses its bid.
            if (symbol.referenceCurrencyId > 1) {
                referenceBuyRate = symbol.refSymbol?.bidWithSpread ?: 0.0
                referenceSellRate = symbol.refSymbol?.askWithSpread ?: 0.0
            } else {
                referenceBuyRate = 1.0
                referenceSellRate = 1.0
            }
            // A reference pair that is not quoted directly is inverted, e.g. a rate of 1.25
            // becomes 0.8.
            if (!symbol.refDirectCalculation) {
                referenceBuyRate = 1 / referenceBuyRate
                referenceSellRate = 1 / referenceSellRate
            }
            val contractSize = symbol.contractSize
            val lotSize = getLots()

            var buyMarginValue = 0.0
            var sellMarginValue = 0.0
            // Margin types other than 1 and 2 leave the labels unchanged.
            if (policy.requiredMarginTypeId == 1) {
                buyMarginValue = policy.requiredMargin * lotSize
                binding.tvBuyMargin.text = AppState.appRepository.formatCurrencyValue(buyMarginValue, -1.0)
            } else if (policy.requiredMarginTypeId == 2) {
                // Example: 2% margin, quantity 1, one lot, contract size 100000 and rate 1.0 give
                // 2 / 100 × 100000 = 2000.
                buyMarginValue =
                    referenceSellRate * (policy.requiredMargin / 100.0 * (quantity * lotSize * contractSize))
                binding.tvBuyMargin.text = AppState.appRepository.formatCurrencyValue(buyMarginValue, -1.0)
            }

            if (policy.sellRequiredMarginType == 1) {
                sellMarginValue = policy.sellRequiredMargin * lotSize
                binding.tvSellMargin.text = AppState.appRepository.formatCurrencyValue(sellMarginValue, -1.0)
            } else if (policy.sellRequiredMarginType == 2) {
                // The sell percentage uses the trade amount field, not the quantity field.
                sellMarginValue =
                    policy.sellRequiredMargin / 100.0 * (lotSize * tradeAmount * contractSize) * referenceBuyRate
                binding.tvSellMargin.text = AppState.appRepository.formatCurrencyValue(sellMarginValue, -1.0)
            }
            binding.tvFreeMargin.text =
                AppState.appRepository.formatCurrencyValue(AccountState.standing.freeMargin, -1.0)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun registerEditText(et: EditText) {
        // Gaining or losing focus both turn autoUpdate back on.
        et.setOnFocusChangeListener { _, _ -> autoUpdate = true }
        et.setOnClickListener { et.setSelection(et.text.toString().length) }
        // Touch forwards to performClick so the cursor-to-end click handler runs. Returning false
        // keeps normal EditText touch handling.
        et.setOnTouchListener { v, _ ->
            v.performClick()
            false
        }
        et.inputType = et.inputType or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
    }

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
        // The flag is set after the first toast, so later loads on this activity show the warning
        // only once.
        if (!hasPendingOrder) {
            Toast.makeText(this, getString(R.string.do_trade_no_policy), Toast.LENGTH_SHORT).show()
            hasPendingOrder = true
        }
    }

    fun showExpiryPicker() {
        var date = Date()

        // get the display date in string
        expiryDateText = binding.tvExpiry.text.toString()

        // create a new format
        val sourceFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
        // The stored expiry is read as UTC. If it is empty or fails to parse, the picker starts at
        // the current time.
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
            // At this point expiryDateText holds only the day from the date picker. The chosen
            // time is appended to it.
            binding.tvExpiry.text = String.format(
                Locale.ENGLISH,
                "%s %02d:%02d",
                expiryDateText,
                materialTimePicker.hour,
                materialTimePicker.minute
            )
        }

        // build the constraint: only today and later can be picked
        val constraintsBuilder = CalendarConstraints.Builder()
        val currect = CalendarUtils.today().timeInMillis
        // Validation starts at the start of today, so today stays selectable.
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
            // The picker's selection is UTC midnight in millis. Formatting in UTC keeps the chosen
            // day from shifting in other time zones.
            expiryDateText = dayFormat.format(Date(selection))
            materialTimePicker.show(supportFragmentManager, "Select Expiry")
        }

        // dismiss listener
        materialDatePicker.addOnDismissListener { }

        // negative Listener
        materialDatePicker.addOnNegativeButtonClickListener { }
        // The date picker comes first. Its positive handler opens the time picker.
        materialDatePicker.show(supportFragmentManager, "Select Expiry")
    }

    override fun update(observable: Observable?, charSequence: Any?) {
        if (charSequence != null) {
            try {
                // A String payload must be valid JSON. A malformed one throws and is only logged.
                // An ArrayList payload refreshes prices.
                val jsonObject = if (charSequence is String) {
                    JSONObject(charSequence.toString())
                } else if (charSequence is ArrayList<*>) {
                    refreshPrices()
                } else null
                // Margin labels are recomputed on updates only when a buy or sell margin is
                // percentage based (type 2). Flat margins do not use prices.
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
        // The observer can fire before binding is assigned.
        if (::binding.isInitialized) {
            binding.tvFreeMargin.text =
                AppState.appRepository.formatCurrencyValue(AccountState.standing.freeMargin, -1.0)
        }
    }

    fun showBalloonMessage(view: View?, message: String?) {
        // A null or empty message shows nothing.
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
        // With no anchor view the balloon is built but never shown.
        if (view != null) balloon.showAlignBottom(view)
    }

    fun confirmTradeOrder(marketForms: ArrayList<Any>, symbol: Symbol, v: View) {
        var tradeVal = ""
        // Only the first form decides the side and amount shown. A posType of 1 is buy, and any
        // other value is sell.
        tradeVal = if ((marketForms[0] as DataModel.MarketForm).posType == 1) {
            getString(R.string.trade_buy)
        } else {
            getString(R.string.trade_sell)
        }

        val confirmationText = getString(R.string.trade_confirm)
        val finalConfirmation = StringFormatter.safeFormat(
            confirmationText,
            tradeVal,
            AppState.appRepository.formatAmount((marketForms[0] as DataModel.MarketForm).posAmount, null),
            symbol.name
        )
        // Yes sends the order. No re-enables v so the action can be retried.
        AlertDialog.Builder(this).setTitle(getString(R.string.btn_confirmation))
            .setMessage(finalConfirmation).setPositiveButton(getString(R.string.btn_yes), { dialog, which ->
                    sendOrder(
                        marketForms, symbol, v
                    )
                }).setNegativeButton(getString(R.string.btn_no), { dialog, which -> v.isEnabled = true })
            .show()
    }

    /**
     * The order goes out with the activity's symbol field, since no symbol is passed in.
     */
    fun confirmMultipleTrades(v: View, dealList: ArrayList<Any>) {
        val confirmText = getString(R.string.multiple_trade_confirm)
        AlertDialog.Builder(this).setTitle(getString(R.string.btn_confirmation))
            .setMessage(confirmText).setPositiveButton(getString(R.string.btn_yes), { dialog, which ->
                    sendOrder(
                        dealList, symbol, v
                    )
                }).setNegativeButton(getString(R.string.btn_no), { dialog, which -> v.isEnabled = true })
            .show()
    }

    /**
     * This uses the same dialog text and send path as confirmMultipleTrades.
     */
    fun confirmMultipleTradesReversed(v: View, dealList: ArrayList<Any>) {
        val confirmText = getString(R.string.multiple_trade_confirm)
        AlertDialog.Builder(this).setTitle(getString(R.string.btn_confirmation))
            .setMessage(confirmText).setPositiveButton(getString(R.string.btn_yes), { dialog, which ->
                    sendOrder(
                        dealList, symbol, v
                    )
                }).setNegativeButton(getString(R.string.btn_no), { dialog, which -> v.isEnabled = true })
            .show()
    }
}
