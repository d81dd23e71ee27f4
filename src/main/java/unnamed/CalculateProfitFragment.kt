/*
 * Computes and shows the profit of a hypothetical trade from a chosen symbol, side, trade size,
 * and open and close prices. onCreateView checks the required child views and builds the binding.
 * setupViews runs again on activity creation, configuration change and hide/show; it loads and
 * sorts the symbols, fills both pickers and wires the buttons. Picking a side or symbol runs
 * refreshPrices, which reloads the currency policy, writes both prices and then calls
 * calculateProfit, the only code that writes the total. Step buttons and text watchers are bound
 * only when a currency policy was found.
 */
package unnamed

import androidx.viewbinding.ViewBindings
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.addTextChangedListener

import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.CurrencyPolicy
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.repository.CurrencyPolicyRepository
import com.lanredor.arktrader.data.repository.SymbolsRepository
import com.lanredor.arktrader.view.fragment.BaseFragment
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.jaredrummler.materialspinner.MaterialSpinner
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec

import java.util.Locale

import kotlin.jvm.internal.Ref

class CalculateProfitFragment : BaseFragment() {
    lateinit var binding: CalculateProfitBinding
    lateinit var viewModel: CalculateMarginViewModel
    /**
     * Holds the symbols whose currencyTypeId is 1, sorted by name; selectedSymbolIndex indexes
     * into this list, not into the filtered dropdown.
     */
    var symbols: List<Symbol> = ArrayList()


    /**
     * Stays null when the symbol list is empty or the repository finds no policy; the step-button
     * setup is skipped in either case.
     */
    var currencyPolicy: CurrencyPolicy? = null

    /**
     * Holds the position in the side spinner: 0 for the first item (buy), 1 for sell.
     * calculateProfit adds one to get its direction.
     */
    var selectedSide = 0

    var selectedSymbolIndex = 0

    /**
     * The watchers are kept so that each rerun of setupViews can remove the previous one before
     * adding a new one; otherwise one edit would trigger calculateProfit several times.
     */
    private var closePriceWatcher: TextWatcher? = null
    private var openPriceWatcher: TextWatcher? = null
    private var tradeSizeWatcher: TextWatcher? = null


    fun setupViews() {
        // Resets the trade size to a formatted 1.0 on every rerun, so a configuration change or
        // hide/show discards the user's size.
        val defaultTradeSize = AppState.instance.formatter().format(1.0, null)
        binding.etTradeSize.setText(defaultTradeSize)


        val buySell = mutableListOf<String>()
        buySell.add(getString(R.string.buy))
        buySell.add(getString(R.string.sell))
        binding.spinnerBuySell.setItems(buySell)
        binding.spinnerBuySell.setOnItemSelectedListener { _, position, _, _ ->
            selectedSide = position
            refreshPrices()
        }
        symbols =
            SymbolsRepository.loadSymbolsFromRealm()
                .filter {
                    it.currencyTypeId == 1
                }
                .sortedWith(compareBy<Symbol> { it.name })

        // getOrNull keeps an empty list from throwing; the index survives reruns, so the
        // previously chosen symbol is reused.
        currencyPolicy =
            symbols.getOrNull(selectedSymbolIndex)?.let { CurrencyPolicyRepository.findPolicyById(it.id) }

        val currencyPair = symbols.map {
            it.name
        }
        val currencyPairAdapter =
            ArrayAdapter(requireContext(), R.layout.item_list_layout, currencyPair)

        binding.spinnerCurrencyPair.setAdapter(currencyPairAdapter)
        // A threshold of 1 lets the dropdown start filtering after one typed character.
        binding.spinnerCurrencyPair.threshold = 1
        refreshPrices()

        binding.spinnerCurrencyPair.onDone {
            binding.spinnerCurrencyPair.clearFocus()
        }
        binding.spinnerCurrencyPair.setOnItemClickListener { _, _, position, _ ->
            selectedSymbolIndex = currencyPair.indexOf(currencyPairAdapter.getItem(position))
            refreshPrices()
        }

        binding.btnCurrencyPair.setOnClickListener {
            binding.spinnerCurrencyPair.requestFocus()
            binding.spinnerCurrencyPair.showDropDown()
        }
        binding.btnBuySell.setOnClickListener {
            binding.spinnerBuySell.performClick()
        }
        binding.btnDepositCurrency.setOnClickListener {
            showBalloon(binding.btnDepositCurrency, "Deposit Currency")
        }
        binding.btnClosePrice.setOnClickListener {
            showBalloon(binding.btnClosePrice, "Closing Price")
        }
        binding.btnTradeSize.setOnClickListener {
            showBalloon(binding.btnTradeSize, "Trade Size")
        }
        binding.btnOpenPrice.setOnClickListener {
            showBalloon(binding.btnOpenPrice, "Opening Price")
        }

        setupLongPressActions()
        setupLongPressActionsOpenClosePrice()
    }

    /**
     * An empty list returns before any indexing, so the total keeps its last value. Setting the
     * price text can itself fire the registered watchers before the explicit calculateProfit call.
     */
    fun refreshPrices() {
        if (symbols.isEmpty()) return
        currencyPolicy =
            CurrencyPolicyRepository.findPolicyById(symbols[selectedSymbolIndex].id)
        binding.etOpenPrice.setText(
            symbols[selectedSymbolIndex].run {
                // Formats the price with the symbol's own digit count, for example 1.23456789 with
                // decimalDigits 5 becomes "1.23457"; Locale.US keeps the decimal point a period so
                // NumberParser can read it back.
                String.format(Locale.US, "%.${decimalDigits}f", bidWithSpread)
            },
        )
        binding.etClosePrice.setText(
            symbols[selectedSymbolIndex].run {
                String.format(Locale.US, "%.${decimalDigits}f", askWithSpread)
            },
        )
        calculateProfit()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        activity?.let { title = it.getString(R.string.profit_calculator) }
        titleView?.text = getString(R.string.profit_calculator)

        val view = inflater.inflate(
            R.layout.calculate_profit_fragment, container, false)

        // Required child views are checked in layout order; the first absent one is reported by name
        fun <T : View> requiredView(id: Int): T {
            @Suppress("UNCHECKED_CAST")
            return ViewBindings.findChildViewById<View>(view, id) as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id))
        }

        val bClosePriceMinus = requiredView<Button>(R.id.bClosePriceMinus)
        val bClosePriseAdd = requiredView<Button>(R.id.bClosePriseAdd)
        val bOpenPriceMinus = requiredView<Button>(R.id.bOpenPriceMinus)
        val bOpenPriseAdd = requiredView<Button>(R.id.bOpenPriseAdd)
        requiredView<Button>(R.id.bSubmit)
        val bTradeSizeAdd = requiredView<Button>(R.id.bTradeSizeAdd)
        val bTradeSizeMinus = requiredView<Button>(R.id.bTradeSizeMinus)
        requiredView<Guideline>(R.id.bs_guideline)
        val btnBuySell = requiredView<Button>(R.id.btn_buySell)
        val btnClosePrice = requiredView<Button>(R.id.btn_closePrice)
        val btnCurrencyPair = requiredView<Button>(R.id.btn_currencyPair)
        val btnDepositCurrency = requiredView<Button>(R.id.btn_depositCurrency)
        val btnOpenPrice = requiredView<Button>(R.id.btn_openPrice)
        val btnTradeSize = requiredView<Button>(R.id.btn_tradeSize)
        requiredView<ConstraintLayout>(R.id.cl_amount)
        requiredView<ConstraintLayout>(R.id.cl_buySell)
        requiredView<ConstraintLayout>(R.id.cl_closePrice)
        requiredView<ConstraintLayout>(R.id.cl_currencyPair)
        requiredView<ConstraintLayout>(R.id.cl_depositCurrency)
        requiredView<ConstraintLayout>(R.id.cl_openPrice)
        requiredView<Guideline>(R.id.cp_guideline)
        requiredView<Guideline>(R.id.cp_guideline2)
        requiredView<Guideline>(R.id.cp_guideline3)
        requiredView<TextInputLayout>(R.id.currencyPairTil)
        val etClosePrice = requiredView<EditText>(R.id.et_closePrice)
        val etOpenPrice = requiredView<EditText>(R.id.et_openPrice)
        val etTradeSize = requiredView<EditText>(R.id.et_tradeSize)
        requiredView<Guideline>(R.id.guideline)
        requiredView<Guideline>(R.id.guideline2)
        requiredView<Guideline>(R.id.guideline3)
        requiredView<LinearLayout>(R.id.ll_request)
        requiredView<LinearLayout>(R.id.llSubmit)
        requiredView<ScrollView>(R.id.nsv_content)
        requiredView<Guideline>(R.id.op_guideline)
        requiredView<Guideline>(R.id.op_guideline2)
        requiredView<Guideline>(R.id.op_guideline3)
        requiredView<Guideline>(R.id.script_guideline)
        val spinnerBuySell = requiredView<MaterialSpinner>(R.id.spinner_buySell)
        val spinnerCurrencyPair = requiredView<MaterialAutoCompleteTextView>(R.id.spinner_currencyPair)
        requiredView<MaterialSpinner>(R.id.spinner_depositCurrency)
        requiredView<TextView>(R.id.tv_buySell)
        requiredView<TextView>(R.id.tv_closePrice)
        requiredView<TextView>(R.id.tv_currencyPair)
        requiredView<TextView>(R.id.tv_depositCurrency)
        requiredView<TextView>(R.id.tv_openPrice)
        val tvTotal = requiredView<AppCompatTextView>(R.id.tv_total)
        requiredView<TextView>(R.id.tvTradeSize)

        // The cast requires the inflated root to be a ConstraintLayout; only the views the
        // fragment uses are passed on, the rest are only checked for presence.
        binding = CalculateProfitBinding(
            view as ConstraintLayout,
            bClosePriceMinus,
            bClosePriseAdd,
            bOpenPriceMinus,
            bOpenPriseAdd,
            bTradeSizeAdd,
            bTradeSizeMinus,
            btnBuySell,
            btnClosePrice,
            btnCurrencyPair,
            btnDepositCurrency,
            btnOpenPrice,
            btnTradeSize,
            etClosePrice,
            etOpenPrice,
            etTradeSize,
            spinnerBuySell,
            spinnerCurrencyPair,
            tvTotal,
        )

        viewModel =
            MultiRoleHolder(this).get(CalculateMarginViewModel::class.java)
        return binding.root
    }


    /**
     * The views are wired here and not in onCreateView, so setupViews can rely on the binding and
     * on requireContext.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()
    }

    override fun getLastScreenId(): Long {
        return ActionBarCompat.calculateProfitId
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupViews()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        setupViews()
    }

    /**
     * Blank fields count as 0.0, and calculateProfit relies on selectedSymbolIndex being valid.
     * The watchers that call it are registered only after a policy was found, which needs a
     * non-empty symbol list.
     */
    fun calculateProfit() {
        var tradeSize = if (binding.etTradeSize.text.isNullOrBlank()) 0.0 else
            NumberParser.parseDouble(binding.etTradeSize.text.toString())

        var openPrice = if (binding.etOpenPrice.text.isNullOrBlank()) 0.0 else
            NumberParser.parseDouble(binding.etOpenPrice.text.toString())

        var closePrice = if (binding.etClosePrice.text.isNullOrBlank()) 0.0 else
            NumberParser.parseDouble(binding.etClosePrice.text.toString())

        // Maps the spinner position to direction 1 for buy and 2 for sell; only the value 2
        // changes the price side and the sign below.
        val direction = selectedSide + 1

        symbols[selectedSymbolIndex].let { symbol ->
            val lotSize = symbol.contractSize
            val directCalculation = symbol.directCalculation
            val refCurrencyDirectCalculation = symbol.refDirectCalculation

            // When referenceCurrencyId is 1 the conversion factor is 1.0. Otherwise it is the
            // reference symbol's ask for a sell or its bid for a buy, and 0.0 when there is no
            // reference symbol, which makes the profit 0.
            val onTheRefCurrency =
                if (symbol.referenceCurrencyId != 1) {
                    val refSymbol = symbol.refSymbol
                    refSymbol
                        ?.let {
                            if (direction == 2) it.askWithSpread else it.bidWithSpread
                        }
                        ?: 0.0
                } else {
                    1.0
                }


            // For non-direct symbols both prices are inverted before subtracting. Example: open
            // 100 and close 200 become 0.01 and 0.005, a difference of -0.005. A zero close or open
            // price skips the inversion.
            if (!directCalculation) {
                if (closePrice != 0.0 && openPrice != 0.0) {
                    closePrice = 1 / closePrice
                    openPrice = 1 / openPrice
                }
            }

            // The factor is inverted when refDirectCalculation is false, for example a reference
            // price of 2.0 gives 0.5, and a zero factor stays zero instead of dividing. Example:
            // direct, open 1.1000, close 1.1050, factor 1.0, size 1, contract 100000 gives about
            // 500.
            val profit = (closePrice - openPrice) * (
                    if (!refCurrencyDirectCalculation)
                        if (onTheRefCurrency != 0.0) 1 / onTheRefCurrency else onTheRefCurrency
                    else
                        onTheRefCurrency
                    ) * tradeSize * lotSize
                .let {
                    // The .let binds to lotSize alone, so negating it flips the sign of the whole
                    // product; a sell with the numbers above gives about -500.
                    if (direction == 2) -it else it
                }


            // Formats with grouping and two decimals, so 1234.5 is shown as "1,234.50".
            binding.tvTotal.text = String.format(Locale.US, "%,.2f", profit)
        }
    }

    /**
     * The repeat delay starts at 100 ms and is held in a mutable LongRef box that is handed to
     * StepRepeatTimer along with the step sign and bound.
     */
    fun createPriceAdjuster(text: EditText, step: String, max: Double): StepRepeatTimer {
        val delay = Ref.LongRef()
        delay.element = 100L
        return StepRepeatTimer(delay, step, this, text, max)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupLongPressActionsOpenClosePrice() {
        // Without a policy, none of the price buttons or price watchers are bound, so edits do not
        // recompute the total.
        if (currencyPolicy == null)
            return
        // The plus buttons are bounded by Double.MAX_VALUE and the minus buttons by its negation,
        // so prices have no practical range limit here.
        val openPriseAdd = createPriceAdjuster(binding.etOpenPrice, "+", Double.MAX_VALUE)
        binding.bOpenPriseAdd.setOnTouchListener(TouchRepeatListener(openPriseAdd, 0))


        val openPriceMinus = createPriceAdjuster(binding.etOpenPrice, "-", -Double.MAX_VALUE)
        binding.bOpenPriceMinus.setOnTouchListener(TouchRepeatListener(openPriceMinus, 1))

        val closePriseAdd = createPriceAdjuster(binding.etClosePrice, "+", Double.MAX_VALUE)
        binding.bClosePriseAdd.setOnTouchListener(TouchRepeatListener(closePriseAdd, 2))

        val closePriceMinus = createPriceAdjuster(binding.etClosePrice, "-",  -Double.MAX_VALUE)
        binding.bClosePriceMinus.setOnTouchListener(TouchRepeatListener(closePriceMinus, 3))

        // Removing the previous watcher before adding the new one keeps exactly one recompute
        // listener per field across reruns.
        closePriceWatcher?.let { binding.etClosePrice.removeTextChangedListener(it) }
        closePriceWatcher = binding.etClosePrice.addTextChangedListener {
            calculateProfit()
        }

        openPriceWatcher?.let { binding.etOpenPrice.removeTextChangedListener(it) }
        openPriceWatcher = binding.etOpenPrice.addTextChangedListener {
            calculateProfit()
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun setupLongPressActions() {
        if (currencyPolicy == null) return


        val currencyPolicy = currencyPolicy!!
        // The plus button steps by the policy's minimum deal amount and is capped at the maximum
        // deal amount.
        val stepSize = currencyPolicy.minimumAmountPerDeal
        val maxVolume = currencyPolicy.maximumAmountPerDeal

        // Для кнопки "+"
        val addDelay = Ref.LongRef()
        addDelay.element = 100L
        val tradeSizeAdd = RangedPriceAdjuster(addDelay, "+", this, binding.etTradeSize,
            stepSize, maxVolume)

        binding.bTradeSizeAdd.setOnTouchListener(TouchRepeatListener(tradeSizeAdd, 0))

        // Для кнопки "-"
        val volumeStepForMinus = currencyPolicy.minimumAmountPerDeal
        // The minus button uses the minimum deal amount as both its step and its lower bound.
        val minVolumeForMinus = currencyPolicy.minimumAmountPerDeal
        val minusDelay = Ref.LongRef()
        minusDelay.element = 100L
        val tradeSizeMinus = RangedPriceAdjuster(minusDelay, "-", this, binding.etTradeSize,
            volumeStepForMinus, minVolumeForMinus)

        binding.bTradeSizeMinus.setOnTouchListener(TouchRepeatListener(tradeSizeMinus, 1))

        // As with the price fields, the old size watcher is removed first so reruns do not stack
        // listeners.
        tradeSizeWatcher?.let { binding.etTradeSize.removeTextChangedListener(it) }
        tradeSizeWatcher = binding.etTradeSize.addTextChangedListener {
            calculateProfit()
        }
    }

    fun showBalloon(view: View?, text: String?) {
        // A null or empty text shows nothing.
        if (text.isNullOrEmpty()) {
            return
        }
        // The text is treated as HTML and the balloon dismisses itself after 3000 ms; binding it
        // to viewLifecycleOwner ties it to the fragment's view lifecycle.
        requireContext().let { context ->
            Balloon
                .Builder(context)
                .setArrowSize(10)
                .setWidth(BalloonSizeSpec.WRAP)
                .setHeight(50)
                .setPadding(8)
                .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                .setCornerRadius(4f)
                .setAlpha(0.9f)
                .setText(text)
                .setTextColorResource(R.color.white)
                .setTextIsHtml(true)
                .setAutoDismissDuration(3000L)
                .setBackgroundColorResource(R.color.color_blue_700)
                .apply {
                    // A balloon click listener is attached only when one is available.
                    onBalloonClickListener
                        ?.let {
                            setOnBalloonClickListener(it)
                        }
                }
                .setBalloonAnimation(BalloonAnimation.FADE)
                .apply {
                    setLifecycleOwner(viewLifecycleOwner)
                }
                .build()
                .run {
                    // For a null anchor the balloon is built but never shown.
                    if (view != null) {
                        showAlignBottom(view)
                    }
                }
        }
    }
}
