/*
 * Runs a margin calculator screen. The user picks a currency pair, buy or sell, and a lot amount,
 * and the screen shows the holding margin, the intraday margin and the current rate from the
 * pair's currency policy. onCreateView looks up and binds every required view. onViewCreated,
 * onHiddenChanged and onConfigurationChanged then call setupUi, which reloads the symbols and
 * wires the listeners. setupUi calls loadCurrencyPolicy, which seeds the amount and calls
 * recalculateMargin, and that in turn calls updateRateText. The methods share the mutable fields
 * symbols, selectedIndex, selectedSymbol, currencyPolicy and buySellIndex. binding must be
 * assigned before any of them runs.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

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

import java.util.Locale

import kotlin.jvm.internal.Ref
import androidx.viewbinding.ViewBindings

/**
 * Holds the calculator's selection state in plain fields, so every method reads whatever the last
 * setupUi, loadCurrencyPolicy or listener left there. Only onCreateView assigns binding and
 * viewModel, so calling anything else before it throws an uninitialized-property error.
 */
class CalculateMarginFragment : BaseFragment() {
    lateinit var viewModel: CalculateMarginViewModel
    lateinit var binding: CalculateMarginBinding
    /**
     * 0 takes the buy path, using the ask price and orderTypeId 1. Any other value takes the sell
     * path, using the bid price.
     */
    var buySellIndex = 0
    /**
     * Index into symbols, the filtered and sorted list, not into the raw repository list.
     */
    var selectedIndex = 0
    var symbols: List<Symbol> = listOf()
    var currencyPolicy: CurrencyPolicy? = null
    var selectedSymbol: Symbol? = null
    /**
     * Kept so the previous watcher can be detached. setupUi, and with it the wiring below, runs
     * many times over the fragment's life.
     */
    private var amountWatcher: MultiplexTextWatcher? = null

    override fun getLastScreenId(): Long = ActionBarCompat.calculateMarginId

    // הגדרת גילוי לחיצה ארוכה
    @SuppressLint("ClickableViewAccessibility")
    private fun setupLongPressActionsOpenClosePrice() {
        // The amount buttons and watcher are wired only when a policy is loaded. With no policy,
        // the buttons keep whatever touch listeners they had before.
        currencyPolicy?.let { currencyPolicy ->
            // Holding the add button keeps increasing the amount
            RangedPriceAdjuster(
                Ref.LongRef().apply { element = 100L },
                "+",
                this,
                binding.etAmount as EditText,
                currencyPolicy.minimumAmountPerDeal,
                currencyPolicy.maximumAmountPerDeal).also {
                TouchRepeatListener(it, 0).also {
                    (binding.bAmountAdd as Button).setOnTouchListener(it)
                }
            }

            // Holding the minus button keeps decreasing the amount
            RangedPriceAdjuster(
                Ref.LongRef().apply { element = 100L },
                "-",
                this,
                binding.etAmount as EditText,
                currencyPolicy.minimumAmountPerDeal,
                currencyPolicy.minimumAmountPerDeal
            ).also {
                TouchRepeatListener(it, 1).also {
                    (binding.bAmountMinus as Button).setOnTouchListener(it)
                }
            }
            // Detaching first means each setupUi call leaves exactly one of these watchers on
            // etAmount. Without this step, every onHiddenChanged or configuration change would add
            // another watcher, and they would all fire on each edit.
            amountWatcher?.let { (binding.etAmount as EditText).removeTextChangedListener(it) }
            MultiplexTextWatcher(this, 0).also {
                amountWatcher = it
                (binding.etAmount as EditText).addTextChangedListener(it)
            }
        } ?: return
    }

    // παραγει το fragment
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set up the title
        activity?.let { setScreenTitle(it.getString(R.string.margin_calculator)) }
        // The safe call skips this step when titleView is null, so only the activity title is set.
        titleView?.text = getString(R.string.margin_calculator)

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val layoutView = inflater.inflate(R.layout.calculate_margin_fragment, container, false)
        // Every child below is required; the id of the first missing one ends up in the error
        val missingId: Int = run {
            // return@run leaves only the run block, handing back the missing id. A successful
            // lookup of every view reaches the plain return near the end, which leaves
            // onCreateView. So the throw below runs only when some lookup failed.
            val bAmountAdd = ViewFinder.findChildById(R.id.bAmountAdd, layoutView) as Button?
                ?: return@run R.id.bAmountAdd
            val bAmountMinus = ViewFinder.findChildById(R.id.bAmountMinus, layoutView) as Button?
                ?: return@run R.id.bAmountMinus
            // The result is discarded here. The lookup only proves the view exists, and the same
            // holds for the other unassigned lookups.
            ViewFinder.findChildById(R.id.bs_guideline, layoutView) as Guideline?
                ?: return@run R.id.bs_guideline
            val btnAmount = ViewFinder.findChildById(R.id.btnAmount, layoutView) as Button?
                ?: return@run R.id.btnAmount
            val btnBuySell = ViewFinder.findChildById(R.id.btn_buySell, layoutView) as Button?
                ?: return@run R.id.btn_buySell
            val btnCurrencyPair = ViewFinder.findChildById(R.id.btn_currencyPair, layoutView) as Button?
                ?: return@run R.id.btn_currencyPair
            ViewFinder.findChildById(R.id.clAmount, layoutView) as ConstraintLayout?
                ?: return@run R.id.clAmount
            ViewFinder.findChildById(R.id.cl_buySell, layoutView) as ConstraintLayout?
                ?: return@run R.id.cl_buySell
            ViewFinder.findChildById(R.id.cl_currencyPair, layoutView) as ConstraintLayout?
                ?: return@run R.id.cl_currencyPair
            ViewFinder.findChildById(R.id.clHoldingMargin, layoutView) as ConstraintLayout?
                ?: return@run R.id.clHoldingMargin
            ViewFinder.findChildById(R.id.clIntradyMargin, layoutView) as ConstraintLayout?
                ?: return@run R.id.clIntradyMargin
            ViewFinder.findChildById(R.id.clRate, layoutView) as ConstraintLayout?
                ?: return@run R.id.clRate
            ViewFinder.findChildById(R.id.currencyPairTil, layoutView) as TextInputLayout?
                ?: return@run R.id.currencyPairTil
            val etAmount = ViewFinder.findChildById(R.id.etAmount, layoutView) as EditText?
                ?: return@run R.id.etAmount
            ViewFinder.findChildById(R.id.lblHoldingMargin, layoutView) as TextView?
                ?: return@run R.id.lblHoldingMargin
            ViewFinder.findChildById(R.id.lblIntradyMargin, layoutView) as TextView?
                ?: return@run R.id.lblIntradyMargin
            ViewFinder.findChildById(R.id.lblRate, layoutView) as TextView?
                ?: return@run R.id.lblRate
            ViewFinder.findChildById(R.id.ll_request, layoutView) as LinearLayout?
                ?: return@run R.id.ll_request
            ViewFinder.findChildById(R.id.nsv_content, layoutView) as ScrollView?
                ?: return@run R.id.nsv_content
            ViewFinder.findChildById(R.id.op_guideline, layoutView) as Guideline?
                ?: return@run R.id.op_guideline
            ViewFinder.findChildById(R.id.op_guideline2, layoutView) as Guideline?
                ?: return@run R.id.op_guideline2
            ViewFinder.findChildById(R.id.op_guideline3, layoutView) as Guideline?
                ?: return@run R.id.op_guideline3
            ViewFinder.findChildById(R.id.script_guideline, layoutView) as Guideline?
                ?: return@run R.id.script_guideline
            val spinnerBuySell = ViewFinder.findChildById(R.id.spinner_buySell, layoutView) as MaterialSpinner?
                ?: return@run R.id.spinner_buySell
            val spinnerCurrencyPair = ViewFinder.findChildById(R.id.spinner_currencyPair, layoutView) as MaterialAutoCompleteTextView?
                ?: return@run R.id.spinner_currencyPair
            ViewFinder.findChildById(R.id.tvAmount, layoutView) as TextView?
                ?: return@run R.id.tvAmount
            ViewFinder.findChildById(R.id.tv_buySell, layoutView) as TextView?
                ?: return@run R.id.tv_buySell
            ViewFinder.findChildById(R.id.tv_currencyPair, layoutView) as TextView?
                ?: return@run R.id.tv_currencyPair
            val tvHoldingMargin = ViewFinder.findChildById(R.id.tvHoldingMargin, layoutView) as TextView?
                ?: return@run R.id.tvHoldingMargin
            val tvIntradyMargin = ViewFinder.findChildById(R.id.tvIntradyMargin, layoutView) as TextView?
                ?: return@run R.id.tvIntradyMargin
            val tvRate = ViewFinder.findChildById(R.id.tvRate, layoutView) as TextView?
                ?: return@run R.id.tvRate

            // The layout's root must be a ConstraintLayout, or this cast throws.
            val layout = layoutView as ConstraintLayout
            // Only the root and eleven child views are stored. The remaining lookups above are
            // presence checks only.
            binding = CalculateMarginBinding(0).apply {
                this.root = layout
                this.bAmountAdd = bAmountAdd
                this.bAmountMinus = bAmountMinus
                this.btnAmount = btnAmount
                this.btnBuySell = btnBuySell
                this.btnCurrencyPair = btnCurrencyPair
                this.etAmount = etAmount
                this.spinnerBuySell = spinnerBuySell
                this.spinnerCurrencyPair = spinnerCurrencyPair
                this.tvHoldingMargin = tvHoldingMargin
                this.tvIntradyMargin = tvIntradyMargin
                this.tvRate = tvRate
            }
            // The provider scopes the view model to this fragment, so the same instance is
            // returned across configuration changes.
            viewModel = ViewModelProvider(this)[CalculateMarginViewModel::class.java]

            return binding.root as ConstraintLayout
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the missing view rather than a number.
        throw NullPointerException("Missing required view with ID: " + layoutView.resources.getResourceName(missingId))
    }

    /**
     * setupUi runs here because binding is only set once onCreateView has returned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set up the UI
        setupUi()
    }

    /**
     * Runs on both hiding and showing. Each call reloads symbols and resets the amount to the
     * policy's starting value.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Set up the UI
        setupUi()
    }

    // ενημέρωση στοιχεία onConfigurationChanged
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Update the UI
        // A turn keeps the lots typed: setupUi sets the symbol's starting amount again.
        val typedAmount = (binding.etAmount as EditText).text.toString()
        // Symbols are reloaded here too. If the list got shorter and selectedIndex fell out of
        // range, the index is reset to 0, and the restored amount then applies to the first
        // symbol.
        setupUi()
        (binding.etAmount as EditText).setText(typedAmount)
    }

    // Recalculates the holding and intraday margin for the entered amount
    fun recalculateMargin() {
        // Update the selected symbol
        if (symbols.getOrNull(selectedIndex) != null) {
            // An out-of-range selectedIndex leaves the previous selectedSymbol in place rather
            // than clearing it.
            selectedSymbol = symbols[selectedIndex]
        }

        // The amount field's text is read as the number of lots.
        val lots = (binding.etAmount as EditText).text.toString().toDoubleValue()
        // With no symbol, the method returns before touching the margin fields and the rate text,
        // so they keep their last values.
        val symbol = selectedSymbol ?: return
        // The contract size scales price times lots in the percentage-based formulas only. Fixed
        // per-lot margins ignore it.
        val currentQuote = symbol.contractSize
        // Only a referenceCurrencyId above 1 brings in the reference symbol. Otherwise, or when
        // refSymbol or its price is null, the conversion factors stay 1.0.
        val referenceSymbol = if (symbol.referenceCurrencyId > 1) symbol.refSymbol else null
        var referenceBuyPrice = referenceSymbol?.askWithSpread ?: 1.0
        var referenceSellPrice = referenceSymbol?.bidWithSpread ?: 1.0

        // Indirect quotes are inverted. For example, a reference ask of 1.25 becomes a factor of
        // 0.8.
        if (!symbol.refDirectCalculation) {
            referenceBuyPrice = 1 / referenceBuyPrice
            referenceSellPrice = 1 / referenceSellPrice
        }

        // Index 0 maps to orderTypeId 1, the buy branch. Every other index goes to the sell
        // branch.
        val orderTypeId = buySellIndex + 1
        val currencyPolicy = this.currencyPolicy

        // Stays 0.0 when there is no policy, matching the holding margin's 0.0 fallback.
        var intradyConvertedMargin = .0
        // The branch value becomes the holding margin. The also blocks set the intraday margin as
        // a side effect on the outer var.
        val convertedMargin = currencyPolicy?.let {
            // Holding margin; the intraday margin is computed alongside

            if (orderTypeId == 1) {
                // -1.0 on buyHoldingMargin means no holding-specific margin. The intraday settings
                // are used instead, with the type defaulting to 1 when requiredMarginTypeId is 0
                // or negative.
                var buyMarginType = if (it.buyHoldingMargin == -1.0) {
                    if (it.requiredMarginTypeId > 0) it.requiredMarginTypeId else 1
                } else it.buyHoldingMarginType

                // The amount comes from the same source as the type above, so the two always
                // describe the same rule.
                var requiredMargin = (if (it.buyHoldingMargin == -1.0) it.requiredMargin else it.buyHoldingMargin)

                // Type 1 is a fixed amount per lot: 500 with 2 lots gives 1000. Any other type is
                // a percentage of position value: 2 with ask 1.1, 2 lots, contract size 100000 and
                // factor 1 gives 0.02 × 220000 = 4400.
                if (buyMarginType == 1) {
                    requiredMargin * lots
                } else {
                    val buyPrice = symbol.askWithSpread
                    // A missing or non-positive ask falls back to the fixed per-lot result instead
                    // of the percentage.
                    if (buyPrice != null && buyPrice > 0) {
                        (((requiredMargin / 100) * ((buyPrice * lots) * currentQuote)) * referenceBuyPrice)
                    } else {
                        requiredMargin * lots
                    }
                }.also { mainMargin ->
                    intradyConvertedMargin = if (it.requiredMarginTypeId == 0 || it.requiredMarginTypeId == 1) {
                        // The intraday margin always uses requiredMargin and its type, whatever
                        // holding override is set. Types 0 and 1 are both treated as fixed per
                        // lot.
                        it.requiredMargin * lots
                    } else {
                        val buyPrice = symbol.askWithSpread
                        // Unlike the holding margin, a missing or non-positive ask makes the
                        // percentage intraday margin 0.
                        if (buyPrice != null && buyPrice > 0) {
                            ((it.requiredMargin / 100) * ((lots * buyPrice) * currentQuote)) * referenceBuyPrice
                        } else .0 * lots
                    }
                }
            } else {
                // Unlike the buy side, the sell type gets no default. So when the fallback type is
                // 0, the holding margin takes the percentage branch, while the intraday margin
                // below treats 0 as fixed per lot.
                var buyMarginType = if (it.sellHoldingMargin == -1.0) it.sellRequiredMarginType else it.sellHoldingMarginType

                var sellMarge = (if (it.sellHoldingMargin == -1.0) it.sellRequiredMargin else it.sellHoldingMargin)

                // The sell side prices with the bid and converts with referenceSellPrice instead
                // of the ask and referenceBuyPrice.
                if (buyMarginType == 1) {
                    sellMarge * lots
                } else {
                    val sellPrice = symbol.bidWithSpread
                    if (sellPrice != null && sellPrice > 0) {
                        ((sellMarge / 100) * ((sellPrice * lots) * currentQuote)) * referenceSellPrice
                    } else sellMarge * lots
                }.also { mainMargin ->
                    intradyConvertedMargin = if (it.sellRequiredMarginType == 0 || it.sellRequiredMarginType == 1) {
                        // As on the buy side, types 0 and 1 are fixed per lot, here using
                        // sellRequiredMargin.
                        it.sellRequiredMargin * lots
                    } else {
                        val sellPrice = symbol.bidWithSpread
                        // No usable bid gives an intraday margin of 0 rather than the per-lot
                        // fallback.
                        if (sellPrice != null && sellPrice > 0) {
                            ((it.sellRequiredMargin / 100) * ((lots * sellPrice) * currentQuote)) * referenceSellPrice
                        } else .0 * lots
                    }
                }
            }
        } ?: .0

        // Update the holding margin and intraday margin
        (binding.tvHoldingMargin as TextView).text = "%,.2f".format(Locale.US, convertedMargin)
        (binding.tvIntradyMargin as TextView).text = "%,.2f".format(Locale.US, intradyConvertedMargin)

        // Update the rate text
        updateRateText()
    }

    // Loads the currency policy of the selected symbol
    fun loadCurrencyPolicy() {
        // Load the currency policy
        val policyPendingCall = CurrencyPolicyRepository.pendingCall
        // With no symbol at selectedIndex, there is no policy and no selected symbol.
        selectedSymbol = symbols.getOrNull(selectedIndex)
        // The policy is looked up by the symbol's id. It stays null when there is no symbol or no
        // matching policy, and the margins then show 0.00.
        currencyPolicy = selectedSymbol?.let { CurrencyPolicyRepository.findPolicyById(it.id) }

        // Set the initial value for the lots
        if (selectedSymbol != null) {
            // The starting amount is the policy minimum raised to at least 1. A minimum of 0.01
            // gives 1, a minimum of 5 gives 5, and no policy gives 1.
            val value = AppState.instance.amountFormatter().format(
                maxOf(currencyPolicy?.minimumAmountPerDeal ?: 0.0, 1.0), null)
            (binding.etAmount as EditText).setText(value)
        }

        // Recalculate the margin
        recalculateMargin()
    }

    // φορτώνει το κειμένο τιμών
    fun updateRateText() {
        // Update the rate text
        selectedSymbol?.let {
            (binding.tvRate as TextView).text = if (buySellIndex == 0) it.formatPrice(it.askWithSpread) else it.formatPrice(it.bidWithSpread)
        }
    }

    // φορτώνει τα στοιχεία UI
    fun setupUi() {
        // Set up the buy/sell spinner
        (binding.spinnerBuySell as MaterialSpinner).setItems(listOf(getString(R.string.buy), getString(R.string.sell)))
        (binding.spinnerBuySell as MaterialSpinner).setOnItemSelectedListener(BuySellSelectedListener(this, 4))

        // Load symbols and currency policies from the repository
        val symbolsCall = SymbolsRepository.symbolsCall
        // Only symbols with currencyTypeId 1 are kept, and selectedIndex is a position in this
        // filtered, sorted list. It is reset to 0 when the reloaded list no longer holds it.
        symbols = SymbolsRepository.loadSymbolsFromRealm().filter { it.currencyTypeId == 1 }.sortedWith(SymbolComparator(6))
        // Keeps the index valid after a reload. With an empty list it becomes 0, and every
        // getOrNull lookup then yields null.
        if (selectedIndex !in symbols.indices) selectedIndex = 0
        val currencyPoliciesCall = CurrencyPolicyRepository.pendingCall
        // With no symbols, there is no policy.
        currencyPolicy = symbols.getOrNull(selectedIndex)?.let { CurrencyPolicyRepository.findPolicyById(it.id) }

        // Set up the currency pair dropdown
        val data = symbols.map { it.name }
        (binding.spinnerCurrencyPair as MaterialAutoCompleteTextView).setAdapter(ArrayAdapter(requireContext(), R.layout.item_list_layout, data))
        (binding.spinnerCurrencyPair as MaterialAutoCompleteTextView).threshold = 1

        // Load the currency policy
        loadCurrencyPolicy()

        // Set up the currency pair dropdown listener
        (binding.spinnerCurrencyPair as MaterialAutoCompleteTextView).setOnEditorAction { expected: String, position: Int ->
            val index = symbols.indexOfFirst { it.name == expected }
            // The typed text must equal a symbol name exactly. If several symbols share a name,
            // the first wins. A miss leaves the selection unchanged.
            if (index != -1) {
                // Update the selected index
                selectedIndex = index

                // Load the currency policy
                loadCurrencyPolicy()
            }
        }
        (binding.spinnerCurrencyPair as MaterialAutoCompleteTextView).setOnItemClickListener { parent: AdapterView<*>?, v: View?, position: Int, id: Long ->
            val item = (v as? TextView)?.text?.toString()
            // The match is made on the row's text rather than on position. With threshold 1 the
            // adapter filters the list, so a dropdown position need not equal an index in symbols.
            val index = symbols.indexOfFirst { it.name == item }
            if (index != -1) {
                // Update the selected index
                selectedIndex = index

                // Load the currency policy
                loadCurrencyPolicy()
            }
        }
        (binding.btnCurrencyPair as Button).setOnClickListener { v: View ->
            // Show a help balloon
            val balloonText = getString(R.string.CURRENCY_PAIR)
            // The help balloons follow one pattern: the button's localized help string is shown
            // under the tapped button.
            showBalloon(v, balloonText)
        }
        (binding.btnBuySell as Button).setOnClickListener { v: View ->
            // Show a help balloon
            val balloonText = getString(R.string.BUY_SELL)
            showBalloon(v, balloonText)
        }
        (binding.btnAmount as Button).setOnClickListener { v: View ->
            // Show a help balloon
            val balloonText = getString(R.string.AMOUNT)
            showBalloon(v, balloonText)
        }

        // Runs after loadCurrencyPolicy, so the amount buttons get the bounds of the newly
        // selected symbol's policy.
        setupLongPressActionsOpenClosePrice()

        // Update the rate text
        updateRateText()
    }

    // εμφανίζει το ballon text
    fun showBalloon(v: View, balloonText: String?) {
        // Show a balloon with the given text
        if (!balloonText.isNullOrEmpty()) {
            // The text is rendered as HTML, shown at 90% opacity, and dismissed after 3000 ms. A
            // null or empty string shows nothing.
            val builder = Balloon.Builder(requireContext())
                .setArrowSize(10)
                .setWidth(Int.MIN_VALUE)
                .setHeight(50)
                .setPadding(8)
                .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                .setCornerRadius(4.0f).setAlpha(0.9f)
                .setText(balloonText)
                .setTextColorResource(R.color.white)
                .setTextIsHtml(true)
                .setAutoDismissDuration(3000L)
                .setBackgroundColorResource(R.color.color_blue_700)
            builder.onBalloonClickListener?.let { builder.setOnBalloonClickListener(it) }
            // Binding the balloon to viewLifecycleOwner dismisses it when the fragment's view is
            // destroyed, so it cannot outlive the screen.
            builder.setBalloonAnimation(BalloonAnimation.FADE)
                .setLifecycleOwner(viewLifecycleOwner).build().showAlignBottom(v)
        }
    }
}
