/*
 * Lets the user create a new price or frequency alert for a symbol, or edit an existing one, and
 * send it to the server. onCreate builds the view binding from the inflated layout and reads the
 * action and alert type from the intent extras. It loads the alert being edited from
 * AlertRepository, fills the symbol autocomplete, and resolves the starting symbol and its
 * currency policy. Picking a symbol calls setSymbolByName, which resets mSymbol, mSymbolId and
 * mPolicy and pre-fills the price field from the policy offsets. The submit click validates the
 * form and enqueues one of four API calls. DataEventBus updates refresh the bid/ask labels while
 * the screen lives.
 */
package com.lanredor.arktrader.view

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.DataEventBus
import com.lanredor.arktrader.data.global.AlertActionType
import com.lanredor.arktrader.data.global.AlertType
import com.lanredor.arktrader.data.global.ChangeStatus
import com.lanredor.arktrader.data.model.Alert
import com.lanredor.arktrader.data.model.CurrencyPolicy
import com.lanredor.arktrader.data.model.DataModel
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.repository.CurrencyPolicyRepository
import com.lanredor.arktrader.data.repository.SymbolsRepository
import com.capitalbazaar500app.capitalbazaar500.R
import com.jaredrummler.materialspinner.MaterialSpinner

import java.util.Locale
import java.util.Observable
import java.util.Observer

import kotlin.math.pow

import org.json.JSONObject

import unnamed.ActionCallback
import unnamed.ActivityInjector
import unnamed.AddAlertBinding
import unnamed.AdapterTouchListener
import unnamed.ApiClient
import unnamed.AlertRepository
import unnamed.ActionClickListener
import unnamed.BuySellSelectedListener
import unnamed.DialogClickListener
import unnamed.EditTextFocusListener
import unnamed.ItemClickHandler
import unnamed.KeyboardSuppressTouchListener
import unnamed.NewFreqAlertCallback
import unnamed.NewPriceAlertCallback
import unnamed.LocaleUtils
import unnamed.AppUtils
import unnamed.SymbolComparator
import unnamed.SymbolFocusListener
import unnamed.UpdateFreqAlertCallback
import unnamed.UpdatePriceAlertCallback
import androidx.viewbinding.ViewBindings
import unnamed.NumberParser
import unnamed.ViewFinder

/**
 * Serves as its own radio-group listener, submit click listener and DataEventBus observer, so
 * onCreate registers `this` for all three.
 */
class AddAlertActivity : BaseActivity(), Observer, RadioGroup.OnCheckedChangeListener,
    View.OnClickListener {
    lateinit var binding: AddAlertBinding
    lateinit var mSymbol: Symbol
    /**
     * Comes from the "AlertId" extra and stays 0 when it is absent; in update mode it selects the
     * alert from AlertRepository.alerts.
     */
    var mAlertId : Long = 0
    /**
     * Null whenever CurrencyPolicyRepository has no policy for mSymbolId; the price prefill
     * methods check it first and otherwise show the one-time warning.
     */
    var mPolicy: CurrencyPolicy? = null
    /**
     * Kept in step with mSymbol.id by setSymbolByName and onClick; onCreate first seeds it from
     * the "SymbolId" extra, and 0 there means no preselected symbol.
     */
    var mSymbolId: Int = 0
    /**
     * Set after the first no-policy toast and never cleared here, so the warning appears at most
     * once per activity instance.
     */
    var mNoPolicyWarned = false
    /**
     * Assigned only in update mode, so code that may also run for new alerts checks isInitialized
     * before reading it.
     */
    lateinit var mAlert: Alert
    /**
     * Keeps these defaults when the intent carries no extras; in update mode the stored alert's
     * own type replaces the alert type.
     */
    var mActionType = AlertActionType.NEW_ALERT
    var mAlertType = AlertType.TYPE_PRICE
    var mTradeItems  = ArrayList<String>()
    var mConditionItems  = ArrayList<String>()
    /**
     * Index i holds minute i + 1 (index 0 is 1 minute, index 1499 is 1500), which is why onClick
     * sends selectedIndex + 1 as the frequency.
     */
    val mMinuteOptions = (1..1500).toMutableList() as ArrayList<Int>


        /**
         * Overwrites the price field with a suggested trigger price. It takes the offset type ids
         * from mPolicy and the offset sizes from mSymbol.currencyPolicy, so both must be non-null.
         * Otherwise it only shows the no-policy toast.
         */
        fun fillPricesFromPolicy() {
            val policy = mPolicy
            val currencyPolicy = mSymbol.currencyPolicy
            if (policy != null && currencyPolicy != null) {
                val limitOrderTypeNumId = policy.limitOffsetTypeId
                val stopOrderTypeNumId = policy.stopOffsetTypeId
                when (priceSourceType) {
                    1 -> {
                        // The offset is in points, scaled by the symbol's decimal digits. For
                        // example, 5 digits and limitOffset 20 give 20 / 10^5 = 0.0002, so a bid
                        // of 1.10000 becomes 1.10020.
                        binding.etAtPrice.setText(mSymbol.formatPrice(mSymbol.bidWithSpread + currencyPolicy.limitOffset / 10.0.pow(mSymbol.decimalDigits.toDouble())))
                        // With limit offset type 2 the session high replaces the bid as the base
                        // price, overwriting the text set just above.
                        if (limitOrderTypeNumId == 2) {
                            binding.etAtPrice.setText(mSymbol.formatPrice(mSymbol.high + currencyPolicy.limitOffset / 10.0.pow(mSymbol.decimalDigits.toDouble())))
                        }
                    }
                    2 -> {
                        // Same scaling as the bid case, but it uses the stop offset on the ask
                        // price, or on the high when the stop offset type is 2.
                        binding.etAtPrice.setText(mSymbol.formatPrice(mSymbol.askWithSpread + currencyPolicy.stopOffset / 10.0.pow(mSymbol.decimalDigits.toDouble())))
                        if (stopOrderTypeNumId == 2) {
                            binding.etAtPrice.setText(mSymbol.formatPrice(mSymbol.high + currencyPolicy.stopOffset / 10.0.pow(mSymbol.decimalDigits.toDouble())))
                        }
                    }
                }
                // When editing an alert for this same symbol, the stored alert price wins over the
                // computed suggestion.
                if (this::mAlert.isInitialized && mAlert.currencyId == mSymbolId) {
                    binding.etAtPrice.setText(AppState.instance.formatPriceForSymbol(mAlert.price, mAlert.currency))
                }
            } else {
                showNoPolicyToast()
            }
        }

        /**
         * Fills the price field only when etAtPrice itself gains focus while empty, so text the
         * user typed is never replaced. It needs mPolicy and mSymbol.currencyPolicy, and it
         * returns after the one-time toast when mPolicy is null.
         */
        fun fillOffsetOnEmpty(editText: EditText, hasFocus: Boolean) {
            val policy = mPolicy
            if (policy == null) {
                showNoPolicyToast()
                return
            }
            val limitOrderTypeNumId = policy.limitOffsetTypeId
            val stopOrderTypeNumId = mPolicy!!.stopOffsetTypeId
            if (editText === binding.etAtPrice && (hasFocus) && (binding.etAtPrice.text.isEmpty())) {
                when (priceSourceType) {
                    1 -> {
                        // For the first spinner entry it suggests the ask minus the limit offset.
                        // Example: ask 1.20000, 5 digits, offset 30 gives 1.19970. With limit
                        // offset type 2 the base is the session low instead.
                        binding.etAtPrice.setText(mSymbol.formatPrice(mSymbol.askWithSpread - mSymbol.currencyPolicy!!
                                .limitOffset / 10.0
                                .pow(mSymbol.decimalDigits.toDouble())))

                        if (limitOrderTypeNumId == 2) {
                            binding.etAtPrice.setText(mSymbol.formatPrice(mSymbol.low - mSymbol.currencyPolicy!!
                                    .limitOffset / 10.0
                                    .pow(mSymbol.decimalDigits.toDouble())))
                        }
                    }
                    2 -> {
                        // For the second entry it suggests the ask plus the stop offset, or the
                        // session high plus the offset when the stop offset type is 2.
                        binding.etAtPrice.setText(mSymbol.formatPrice(mSymbol.askWithSpread + mSymbol.currencyPolicy!!
                                .stopOffset / 10.0
                                .pow(mSymbol.decimalDigits.toDouble())))
                        if (stopOrderTypeNumId == 2) {
                            binding.etAtPrice.setText(mSymbol.formatPrice(mSymbol.high + mSymbol.currencyPolicy!!
                                    .stopOffset / 10.0
                                    .pow(mSymbol.decimalDigits.toDouble())))
                        }
                    }
                }
            }
        }

        // 1 for the first entry of the type spinner (bid/sell), 2 for the second (ask/buy)
        val priceSourceType: Int
            get() {
                // Any index other than 0 or 1, such as no selection at all, also yields 1. onClick
                // sends this value as the price source of price alerts.
                when (binding.spinnerType.selectedIndex) {
                    0 -> return 1
                    1 -> return 2
                }
                return 1
            }

        fun updatePriceLabels() {
            // The precision comes from the symbol, e.g. 3 decimal digits turn a bid of 1.23456
            // into "1.235". Locale.US keeps a dot as the decimal separator in every UI language.
            binding.tvBidVal.text =  String.format(Locale.US, "%." + mSymbol.decimalDigits + "f", mSymbol.bidWithSpread)
            binding.tvAskVal.text =  String.format(Locale.US, "%." + mSymbol.decimalDigits + "f", mSymbol.askWithSpread)
            binding.llBidBG.setBackgroundColor(mSymbol.getTextColor(mSymbol.bidChangeStatus))
            binding.llAskBG.setBackgroundColor(mSymbol.getTextColor(mSymbol.askChangeStatus))
            // An unchanged price gets a fixed blue background instead of the status color set just
            // above.
            if (mSymbol.bidChangeStatus == ChangeStatus.NO_CHANGE) {
                binding.llBidBG.setBackgroundColor(getColor(R.color.color_blue_700))
            }
            if (mSymbol.askChangeStatus == ChangeStatus.NO_CHANGE) {
                binding.llAskBG.setBackgroundColor(getColor(R.color.color_blue_700))
            }
            if (!this::mSymbol.isInitialized && mPolicy == null) {
                showNoPolicyToast()
            }
        }

        /** A name picked from the symbol field's suggestions becomes the alert's symbol, its prices shown. */
        fun applySelection(text: String?) {
            // The symbol and policy must be resolved first, because updatePriceLabels formats from
            // mSymbol.
            setSymbolByName(text)
            updatePriceLabels()
        }

        fun setSymbolByName(text: String?) {
            // An unknown or null name yields a blank Symbol rather than null, so mSymbol is always
            // initialized after this call.
            mSymbol = SymbolsRepository.findSymbolByName(text.orEmpty()) ?: Symbol()
            mSymbolId = mSymbol.id
            // The policy is looked up by the symbol id. With a policy found, the price field is
            // pre-filled; without one, only the toast is shown.
            mPolicy =  CurrencyPolicyRepository.findPolicyById(mSymbolId)
             if (mPolicy == null) {
                 showNoPolicyToast()
             }
            if (mPolicy != null) {
                fillPricesFromPolicy()
            }
        }

        fun showNoPolicyToast() {
            if (!mNoPolicyWarned ) {
                // Uses the activity as context; after the first display the flag suppresses any
                // later toast.
                Toast.makeText(this, getString(R.string.do_trade_no_policy), Toast.LENGTH_SHORT)
                        .show()
                mNoPolicyWarned = true
            }
        }

        override fun onCheckedChanged(radioGroup: RadioGroup?, i: Int) {
            // Only the alert-type group is handled. Exactly one of the price-condition and
            // frequency-condition panels is visible for the chosen type.
            if (radioGroup != null && radioGroup.id == R.id.rgAlertType) {
                when (i) {
                    R.id.rFrequent -> {
                        mAlertType = AlertType.TYPE_FREQ
                        binding.clPriceCondition.visibility = View.GONE
                        binding.clFreqCondition.visibility = View.VISIBLE
                    }
                    R.id.rPrice -> {
                        mAlertType = AlertType.TYPE_PRICE
                        binding.clPriceCondition.visibility = View.VISIBLE
                        binding.clFreqCondition.visibility = View.GONE
                    }
                }
                radioGroup.requestFocus()
            }
        }

        override fun onClick(view: View?) {
            // The price text and account id are read on every click before the checks below.
            val decimal = binding.etAtPrice.text.toString()
            val accountId = AppState.instance.userId.toInt()

            // The symbol is resolved again from the autocomplete text, so a name typed but never
            // picked from the list still counts. An unknown name gives id 0.
            mSymbol = SymbolsRepository.findSymbolByName(binding.atvSymbol.text.toString()) ?: Symbol()
            mSymbolId = mSymbol.id

            // This check runs before the submit-button test, so a click from any view with an
            // unknown symbol shows the dialog.
            if (mSymbol.id == 0) {
                val errorMsg = getString(R.string.select_script)
                showErrorDialog(errorMsg)
                return
            }

            if (view != null && view.id == R.id.bSubmit) {
                if (mActionType == AlertActionType.NEW_ALERT) { // create a new alert
                    if (mAlertType == AlertType.TYPE_PRICE) {
                        // Empty text, text that fails to parse (runCatching maps it to 0.0) and an
                        // explicit zero are all rejected as a missing price.
                        if (decimal == "" || runCatching { NumberParser.parseDouble(decimal) }.getOrDefault(0.0) == 0.0) {
                            view.isEnabled = true
                            val errorMsg = getString(R.string.do_trade_price)
                            showErrorDialog(errorMsg)
                            return
                        }
                        // Condition spinner index 1 ("less than") is sent as 2 and anything else
                        // as 1 ("more than"). onCreate reverses this mapping when it restores an
                        // alert.
                        val priceAlertForm = DataModel.PriceAlertForm(
                            if (binding.spinnerCondition.selectedIndex == 1) 2 else 1,
                            priceSourceType,
                            accountId,
                            mSymbol.id,
                            "Price Alert",
                            NumberParser.parseDouble(decimal)
                        )
                        showProgress()
                        // Each of the four request kinds passes its own code (0 to 3) to
                        // ActionCallback, which the response callback receives. The progress
                        // indicator is shown before the call is enqueued.
                        val pendingRequest =   ActionCallback(this@AddAlertActivity, view, 0) // create new price alert
                        // The call object is kept in AlertRepository before it is enqueued
                        // asynchronously.
                        AlertRepository.newPriceAlertCall = ApiClient.apiService.newPriceAlert(
                            DataModel.NewPriceAlertRequestModel(arrayListOf(priceAlertForm))
                        )
                        AlertRepository.newPriceAlertCall.enqueue(NewPriceAlertCallback(pendingRequest))
                    } else { // create new frequent alert
                        val frequentAlertForm = DataModel.FrequentAlertForm(
                            binding.spinnerTime.selectedIndex + 1,
                            accountId,
                            mSymbol.id,
                            "Frequent Alert"
                        )

                        showProgress()
                        val pendingRequest = ActionCallback(this@AddAlertActivity, view, 1)
                        AlertRepository.newFreqAlertCall = ApiClient.apiService.newFrequentAlert(
                            DataModel.NewFreqAlertRequestModel(arrayListOf(frequentAlertForm))
                        )
                        AlertRepository.newFreqAlertCall.enqueue(NewFreqAlertCallback(pendingRequest)) // create new frequent alert
                    }
                } else { // update existing alert
                    if (mAlertType == AlertType.TYPE_PRICE) {
                        if (decimal == ""|| runCatching { NumberParser.parseDouble(decimal) }.getOrDefault(0.0) == 0.0) {
                            view.isEnabled = true
                            val errorMsg = getString(R.string.do_trade_price)
                            showErrorDialog(errorMsg)
                            return
                        }
                        // Updates carry the stored alert's id and the checkbox state as its
                        // enabled flag. mAlert is set in onCreate whenever the action is not
                        // NEW_ALERT.
                        val alertPriceForm = DataModel.UpdatePriceForm(
                            if (binding.spinnerCondition.selectedIndex == 1) 2 else 1,
                            priceSourceType,
                            mSymbol.id,
                            "Update Price Alert",
                            NumberParser.parseDouble(decimal),
                            mAlert.id,
                            binding.ibCheck.isChecked
                        )
                        showProgress()
                        val pendingRequest = ActionCallback(this@AddAlertActivity, view, 2)

                        val alertRequestModel = DataModel.UpdatePriceAlertRequestModel(arrayListOf(alertPriceForm))
                        AlertRepository.updatePriceAlertCall = ApiClient.apiService.updatePriceAlert(alertRequestModel)
                        AlertRepository.updatePriceAlertCall.enqueue(
                                UpdatePriceAlertCallback(pendingRequest))
                        // update existing price alert
                    } else { // update existing frequent alert
                        // Uses the same index + 1 minute mapping as the new frequent alert, plus
                        // the alert id and enabled flag.
                        val alertPriceAlert = DataModel.UpdateFreqAlertForm(
                            mSymbol.id,
                            binding.spinnerTime.selectedIndex + 1,
                            "Update Frequent Alert",
                            mAlert.id,
                            binding.ibCheck.isChecked
                        )
                        showProgress()
                        val pendingRequest = ActionCallback(this@AddAlertActivity, view, 3)
                        val alertRequestModel = DataModel.UpdateFreqAlertRequestModel(arrayListOf(alertPriceAlert))
                        AlertRepository.updateFreqAlertCall = ApiClient.apiService.updateFrequentAlert(alertRequestModel)
                        AlertRepository.updateFreqAlertCall.enqueue(
                                UpdateFreqAlertCallback(pendingRequest))
                    }
                }
            }
        }

        override fun onCreate(bundle: Bundle?) {
            // Injection runs before super.onCreate so injected members are ready during the rest
            // of creation.
            ActivityInjector.inject(this)
            super.onCreate(bundle)
            // Inflated without a parent, and the returned root is later cast to ConstraintLayout
            // and set as the content view.
            val view = layoutInflater.inflate(R.layout.activity_add_alert, null, false)

            // Aborts creation with the resource name of the first required view the layout lacks.
            fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

            val atvSymbol = ViewFinder.findChildViewById(R.id.atv_symbol, view) as AutoCompleteTextView?
                ?: missingView(R.id.atv_symbol)
            val bSubmit = ViewFinder.findChildViewById(R.id.bSubmit, view) as Button?
                ?: missingView(R.id.bSubmit)
            val clCheck = ViewFinder.findChildViewById(R.id.cl_check, view) as ConstraintLayout?
                ?: missingView(R.id.cl_check)
            // Views that are not kept in the binding are still looked up, so a layout missing any
            // of them fails here too.
            ViewFinder.findChildViewById(R.id.cl_condition, view) as ConstraintLayout?
                ?: missingView(R.id.cl_condition)
            val clFreqCondition = ViewFinder.findChildViewById(R.id.cl_FreqCondition, view) as ConstraintLayout?
                ?: missingView(R.id.cl_FreqCondition)
            val clPriceCondition = ViewFinder.findChildViewById(R.id.cl_priceCondition, view) as ConstraintLayout?
                ?: missingView(R.id.cl_priceCondition)
            ViewFinder.findChildViewById(R.id.cl_script, view) as ConstraintLayout?
                ?: missingView(R.id.cl_script)
            val etAtPrice = ViewFinder.findChildViewById(R.id.etAtPrice, view) as EditText?
                ?: missingView(R.id.etAtPrice)
            val ibCheck = ViewFinder.findChildViewById(R.id.ib_check, view) as AppCompatCheckBox?
                ?: missingView(R.id.ib_check)
            ViewFinder.findChildViewById(R.id.ll_alertBody, view) as LinearLayout?
                ?: missingView(R.id.ll_alertBody)
            val llAskBG = ViewFinder.findChildViewById(R.id.llAskBG, view) as LinearLayout?
                ?: missingView(R.id.llAskBG)
            val llBidBG = ViewFinder.findChildViewById(R.id.llBidBG, view) as LinearLayout?
                ?: missingView(R.id.llBidBG)
            ViewFinder.findChildViewById(R.id.llSubmit, view) as LinearLayout?
                ?: missingView(R.id.llSubmit)
            ViewFinder.findChildViewById(R.id.nsv_content, view) as ScrollView?
                ?: missingView(R.id.nsv_content)
            val rFrequent = ViewFinder.findChildViewById(R.id.rFrequent, view) as RadioButton?
                ?: missingView(R.id.rFrequent)
            val rPrice = ViewFinder.findChildViewById(R.id.rPrice, view) as RadioButton?
                ?: missingView(R.id.rPrice)
            val rgAlertType = ViewFinder.findChildViewById(R.id.rgAlertType, view) as RadioGroup?
                ?: missingView(R.id.rgAlertType)
            val spinnerCondition = ViewFinder.findChildViewById(R.id.spinner_condition, view) as MaterialSpinner?
                ?: missingView(R.id.spinner_condition)
            val spinnerTime = ViewFinder.findChildViewById(R.id.spinner_mins, view) as MaterialSpinner?
                ?: missingView(R.id.spinner_mins)
            val spinnerType = ViewFinder.findChildViewById(R.id.spinner_type, view) as MaterialSpinner?
                ?: missingView(R.id.spinner_type)
            val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as Toolbar?
                ?: missingView(R.id.toolbar)
            val toolbarTitle = ViewBindings.findChildViewById(view, R.id.toolbar_title) as TextView?
                ?: missingView(R.id.toolbar_title)
            val tvAsk = ViewFinder.findChildViewById(R.id.tvAsk, view) as TextView?
                ?: missingView(R.id.tvAsk)
            val tvAskVal = ViewFinder.findChildViewById(R.id.tvAskVal, view) as TextView?
                ?: missingView(R.id.tvAskVal)
            val tvBid = ViewFinder.findChildViewById(R.id.tvBid, view) as TextView?
                ?: missingView(R.id.tvBid)
            val tvBidVal = ViewFinder.findChildViewById(R.id.tvBidVal, view) as TextView?
                ?: missingView(R.id.tvBidVal)
            ViewFinder.findChildViewById(R.id.tv_condition, view) as TextView?
                ?: missingView(R.id.tv_condition)
            ViewFinder.findChildViewById(R.id.tv_every, view) as TextView?
                ?: missingView(R.id.tv_every)
            ViewFinder.findChildViewById(R.id.tv_minutes, view) as TextView?
                ?: missingView(R.id.tv_minutes)
            ViewFinder.findChildViewById(R.id.tv_scriptLabel, view) as TextView?
                ?: missingView(R.id.tv_scriptLabel)

            val rootView = view as ConstraintLayout
            // Arguments are positional and must follow the AddAlertBinding constructor's order
            // exactly.
            binding = AddAlertBinding(
                rootView,
                atvSymbol,
                bSubmit,
                clCheck,
                clFreqCondition,
                clPriceCondition,
                etAtPrice,
                ibCheck,
                llAskBG,
                llBidBG,
                rFrequent,
                rPrice,
                rgAlertType,
                spinnerCondition,
                spinnerTime,
                spinnerType,
                toolbar,
                toolbarTitle,
                tvAsk,
                tvAskVal,
                tvBid,
                tvBidVal
            )

            setContentView(rootView)
            // The toolbar serves as the action bar with an up button and no title; the separate
            // title TextView shows the screen name instead.
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeButtonEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)

            // The four extras are read only when the intent has extras; otherwise the field
            // defaults stay.
            if (intent.extras != null) {
                val actionTypeCode = intent.getIntExtra("AlertActionType", 0)
                // first throws NoSuchElementException when no enum value has the given code,
                // including the 0 default used for a missing extra.
                mActionType = AlertActionType.values().first { it.code == actionTypeCode }
                mAlertId = intent.getLongExtra("AlertId", 0)
                mSymbolId = intent.getIntExtra("SymbolId", 0)
                val alertTypeCode = intent.getIntExtra("AlertType", 0)
                mAlertType = AlertType.values().first { it.code == alertTypeCode }
            }
            // For Arabic, a right-to-left language, the navigation icon is switched to the forward
            // drawable.
            if (LocaleUtils.isLanguage(AppState, "ar", true)) {
                binding.toolbar.setNavigationIcon(R.drawable.ic_forward)
            }

            binding.rgAlertType.setOnCheckedChangeListener(this)

            binding.bSubmit.setOnClickListener(this)

            // Physical-account users see sell/buy; everyone else sees bid/ask. Both lists keep the
            // same order, so priceSourceType maps them alike.
            if (AppState.instance.getUser().isPhysical()) {
                mTradeItems = arrayListOf<String>(getString(R.string.trade_sell), getString(R.string.trade_buy))
            } else {
                mTradeItems = arrayListOf<String>(getString(R.string.trade_bid), getString(R.string.trade_ask))
            }
            // The order matters: index 1 must stay "less than" for the condition code mapping in
            // onClick.
            mConditionItems = arrayListOf<String>(getString(R.string.more_than), getString(R.string.less_than))

            binding.spinnerType.setItems(mTradeItems)
            binding.spinnerCondition.setItems(mConditionItems)
            binding.spinnerTime.setItems(mMinuteOptions)

            binding.spinnerType.setOnItemSelectedListener(BuySellSelectedListener(this, 0))

            if (mActionType == AlertActionType.NEW_ALERT) {
                // New alerts have no enable checkbox. A "SymbolId" extra preselects that symbol,
                // falling back to a blank Symbol when the id is unknown.
                binding.clCheck.visibility = View.GONE
                if (mSymbolId != 0) {
                    mSymbol = SymbolsRepository.findSymbolById(mSymbolId) ?: Symbol()
                }
            } else {
                binding.toolbarTitle.text=  getString(R.string.update_alert)
                try {
                    // Takes the last alert with the matching id. When there is none, a blank Alert
                    // is used so later reads don't fail.
                    mAlert = AlertRepository.alerts.lastOrNull{ it.id == mAlertId } ?: Alert()
                    mSymbol = mAlert.currency
                    mSymbolId =  mSymbol.id
                    // The stored alert's type overrides any type passed in the intent.
                    mAlertType = mAlert.itemType
                    when (mAlertType) {
                        AlertType.TYPE_PRICE -> {
                            binding.rPrice.isChecked = true
                            binding.clPriceCondition.visibility = View.VISIBLE
                            binding.clFreqCondition.visibility = View.GONE
                            // Stored codes 1 and 2 map back to spinner indexes 0 and 1; a code of
                            // 0 or less leaves the spinner as it is.
                            if (mAlert.symbolType > 0) {
                                binding.spinnerType.setSelectedIndex(mAlert.symbolType - 1)
                            }
                            if (mAlert.alertConditionType > 0) {
                                binding.spinnerCondition.setSelectedIndex(mAlert.alertConditionType - 1)
                            }

                            if (mActionType == AlertActionType.NEW_ALERT) {
                                binding.etAtPrice.setText(AppState.instance.formatPrice(mAlert.price))
                            } else {
                                binding.etAtPrice.setText(AppState.instance.formatPriceForSymbol(mAlert.price, mAlert.currency))
                            }
                        }
                        AlertType.TYPE_FREQ -> {
                            binding.rFrequent.isChecked = true
                            binding.clPriceCondition.visibility = View.GONE
                            binding.clFreqCondition.visibility = View.VISIBLE
                            // indexOf gives frequency - 1 for values 1..1500 and -1 for any other
                            // value.
                            binding.spinnerTime.setSelectedIndex(mMinuteOptions.indexOf(mAlert.frequency))
                        }
                        else -> {
                            binding.rPrice.isChecked = true
                            binding.clFreqCondition.visibility = View.GONE
                        }
                    }
                    // The alert type is locked while editing, so only the same kind of update
                    // request can be sent.
                    binding.rgAlertType.isEnabled =  false
                    binding.rPrice.isEnabled = false
                    binding.rFrequent.isEnabled = false
                } catch (e: Exception) {
                    e.printStackTrace()
                    NumberParser.logException(e)
                }
                // Edits show the enable checkbox, initialized from the stored alert's enabled
                // flag.
                binding.clCheck.visibility = View.VISIBLE
                binding.ibCheck.isChecked = mAlert.enable
            }

            if (AppState.instance.getUser().isPhysical()) {
                // Physical-account users see sell/buy labels above the two price boxes.
                binding.tvBid.text = ATraderApp.instance.getString(R.string.sell)
                binding.tvAsk.text = ATraderApp.instance.getString(R.string.buy)
            }

            binding.atvSymbol.onFocusChangeListener =
                SymbolFocusListener(this@AddAlertActivity, 0)

            // Only symbols with currencyTypeId 1 are offered. Their names, ordered by
            // SymbolComparator, become the autocomplete list.
            val symbolList = SymbolsRepository.loadSymbolsFromRealm().filter { s ->
                s.currencyTypeId == 1}
            val symbolNamesOnly = ArrayList<String?>(symbolList.size).apply {
                for (element in symbolList) {
                    val item = element.name
                    add(item)
                }
            }

            symbolNamesOnly.sortWith(SymbolComparator(3))

            val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, symbolNamesOnly)

            binding.atvSymbol.setAdapter(adapter)

            // With no symbol id, the first name is shown, which throws on an empty list. Otherwise
            // the current symbol's name must be in the filtered list, since indexOf returns -1 for
            // a missing name.
            if (mSymbolId == 0) {
                binding.atvSymbol.setText(symbolNamesOnly[0])
            } else {
                val symbolIndex = symbolNamesOnly.indexOf(mSymbol.name)
                binding.atvSymbol.setText(symbolNamesOnly[symbolIndex])
            }

            // Resolves symbol, policy and price from the text just set, which also initializes
            // mSymbol for the label update below.
            setSymbolByName(binding.atvSymbol.text.toString())

            binding.atvSymbol.onItemClickListener =
                ItemClickHandler(symbolNamesOnly, this@AddAlertActivity, 0)

            binding.atvSymbol.setOnTouchListener(
                AdapterTouchListener(
                    this@AddAlertActivity,
                    adapter,
                    0
                )
            )

            updatePriceLabels()

            registerEditText(binding.etAtPrice)

            // Restores the stored price last, because setSymbolByName may have replaced it with a
            // policy suggestion or skipped it when no policy exists.
            if (mActionType != AlertActionType.NEW_ALERT && this::mAlert.isInitialized) {
                binding.etAtPrice.setText(AppState.instance.formatPriceForSymbol(mAlert.price, mAlert.currency))
            }
            // Registration comes last, so bus updates arrive only once the binding and mSymbol are
            // ready.
            DataEventBus.instance.addObserver(this)
        }

        override fun onOptionsItemSelected(item: MenuItem): Boolean {
            // The toolbar up button simply closes the screen.
            if (item.itemId == android.R.id.home) {
                finish()
                return true
            }
            return super.onOptionsItemSelected(item)
        }

        override fun onPause() {
            // The keyboard is hidden while the activity still has its views, before super.onPause.
            hideKeyboard()
            super.onPause()
        }

        override fun onDestroy() {
            // Unregistering stops the bus from calling update on this destroyed activity and from
            // keeping a reference to it.
            DataEventBus.instance.deleteObserver(this)
            super.onDestroy()
        }

        /**
         * Adds custom focus, click and touch listeners to the field; the lint suppression covers
         * setting a touch listener. OR-ing the no-suggestions flag keeps the field's existing
         * input type bits.
         */
        @SuppressLint("ClickableViewAccessibility")
        fun registerEditText(et: EditText) {
            et.setOnFocusChangeListener(EditTextFocusListener(this@AddAlertActivity, et, 0))
            et.setOnClickListener(ActionClickListener(0, this@AddAlertActivity, et))
            et.setOnTouchListener(KeyboardSuppressTouchListener(0))
            et.inputType = et.inputType or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        }

        override fun update(observable: Observable?, obj: Any?) {
            // Null payloads are ignored. Any exception while handling an update is logged instead
            // of thrown.
            if (obj == null) {
                return
            }
            try {
                if (obj is String) {
                    JSONObject(obj.toString())
                } else if (obj is ArrayList<*>) {
                    // A list payload triggers a refresh of the bid and ask labels and their
                    // colors.
                    updatePriceLabels()
                }
            } catch (e: Exception) {
                Log.e("error", e.toString())
                NumberParser.logException(e)
            }
        }

        companion object {
            const val INITIAL_INDEX = 0
            /** Read by ItemClickHandler before it casts its activity to this class; holds nothing. */
            const val classMarker = 0
            /**
             * Replaces any message containing "failed to connect to" (matched case-insensitively)
             * with the localized server-connection text. It then shows it in a dialog titled with
             * the app name.
             */
            fun showError(activity: AddAlertActivity, message:String) {
                var message = message
                if (message.contains("failed to connect to", true)) {
                    message = ATraderApp.instance.getString(R.string.failed_connect_server)
                }
                AlertDialog.Builder(activity)
                    .setTitle(AppState.instance.appName)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                        DialogClickListener(0)
                    ).show()
            }
        }
    }
