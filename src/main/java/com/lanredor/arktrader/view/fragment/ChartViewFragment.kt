/*
 * Shows a price chart in a WebView, with a one-click trading panel of quote and amount controls
 * underneath. onCreateView binds the child views into a FragmentChartBinding, and
 * onActivityCreated then fills the timezone table, picks the chart URL and calls setUpView.
 * setUpView configures the WebView with a JavaScript bridge and a symbol list, then wires the
 * click and long-press listeners. loadSymbol sets symbolId, mSymbol and policy, which onClick
 * later reads to build a DataModel.MarketForm and pass it to newMarket. Quote buttons are redrawn
 * by updateSymbolView, which is driven by an EventBus observer that is registered in onResume and
 * removed in onPause.
 */
package com.lanredor.arktrader.view.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.CurrencyPolicy
import com.lanredor.arktrader.data.model.DataModel
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.repository.CurrencyPolicyRepository
import com.lanredor.arktrader.data.repository.SymbolsRepository
import com.capitalbazaar500app.capitalbazaar500.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.SimpleTimeZone
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.EventBus
import unnamed.ChartChromeClient
import unnamed.ChartJsBridge
import unnamed.ChartListener
import unnamed.ChartWebViewClient
import unnamed.FragmentChartBinding
import unnamed.LongPressListener
import unnamed.ActionBarCompat
import unnamed.AppUtils
import unnamed.ChartDefaults
import unnamed.ServerRepository.Companion.currentServer
import unnamed.toSafeDouble
import androidx.viewbinding.ViewBindings
import unnamed.ViewLookup

/**
 * Chart view fragment
 */
class ChartViewFragment : BaseFragment(), View.OnClickListener {
    /**
     * Set only by loadSymbol; onClick reads its shown ask or bid and server time, so loadSymbol
     * must run before a trade click reaches that point.
     */
    lateinit var mSymbol : Symbol
    /**
     * Stays null until loadSymbol finds a policy for the symbol id; while null, loadSymbol neither
     * refreshes the quotes nor prefills the amount.
     */
    var policy : CurrencyPolicy? = null
    /**
     * Zero until loadSymbol runs; chartUpdateListener and the MarketForm built in onClick both use
     * it.
     */
    var symbolId = 0
    /**
     * Created on the main looper in onActivityCreated.
     */
    var handler : Handler? = null
    var updateListener : ChartListener? = null

    /**
     * Assigned in onCreateView; only setTradePanelVisible checks that it is initialized, so the
     * other members assume onCreateView has already run.
     */
    lateinit var binding: FragmentChartBinding

    @JvmField
    var pendingLoad = false
    /**
     * While false, the chart URL is loaded again each time the fragment becomes visible.
     */
    @JvmField
    var urlLoaded = false
    @JvmField
    val logTag = "CHART >>> "

    /**
     * When true, loadSymbol fills the amount field with the policy's minimum amount per deal.
     */
    @JvmField
    var quickTradeEnabled = true
    /**
     * Replaced in onActivityCreated by the server's pricesChartURL when that is non-empty, and
     * loaded by setUpView and onHiddenChanged.
     */
    var chartUrl = "https://chart-server.example/"

    /**
     * Keys are GMT offsets in hours written as strings, with "h:mm" for half and quarter hours;
     * values are time zone IDs, e.g. "5:45" maps to "Asia/Kathmandu".
     */
    val timezoneMap = HashMap<String, String>()
    /**
     * An id in the scheme used by toTimeframe, where "1" maps to "1MIN".
     */
    @JvmField
    var timeframe = "1"

    // Refreshes the quote buttons when chart data is updated
    val chartUpdateListener: (Any?) -> Unit = { updateSymbolView(symbolId) }

    /**
     * Runs after onCreateView, so binding is available here for setUpView. The timezone table and
     * chart URL are set before setUpView so that the first loadUrl uses the server's URL.
     */
    override fun onActivityCreated(savedInstanceState : Bundle?) {
        super.onActivityCreated(savedInstanceState)

        handler = Handler( Looper.getMainLooper( ) )

        timezoneMap["0"] = "UTC"
        timezoneMap["1" ] = "Africa/Lagos"
        timezoneMap["2"] = "Africa/Cairo"
        timezoneMap["3"] = "Asia/Bahrain"
        timezoneMap["3:30"] = "Asia/Tehran"
        timezoneMap["4"] = "Asia/Dubai"
        timezoneMap["5"] = "Asia/Ashkhabad"
        timezoneMap["5:30"] = "Asia/Kolkata"
        timezoneMap["5:45"] = "Asia/Kathmandu"
        timezoneMap["6"] = "Asia/Almaty"
        timezoneMap["7"] = "Asia/Bangkok"
        timezoneMap["8"] = "Asia/Chongqing"
        timezoneMap["9"] = "Asia/Seoul"
        timezoneMap["10"] = "Australia/Brisbane"
        timezoneMap["10:30"] = "Australia/Adelaide"
        timezoneMap["11"] = "Australia/Sydney"
        timezoneMap["12"] = "Pacific/Auckland"
        timezoneMap["-3"] = "America/Argentina/Buenos_Aires"
        timezoneMap["-4"] = "America/Caracas"
        timezoneMap["-5"] = "America/Bogota"
        timezoneMap["-6"] = "America/Chicago"
        timezoneMap["-7"] = "America/Phoenix"
        timezoneMap["-8"] = "America/Los_Angeles"
        timezoneMap["-9"] = "America/Juneau"
        timezoneMap["-10"] = "Pacific/Honolulu"

        // check if server has custom chart URL
        if(currentServer.pricesChartURL.isNotEmpty())
            chartUrl = currentServer.pricesChartURL
        setUpView()

        // A chart intro is considered only if it has not been seen and the server shows chart
        // trading. Both branches also require the clicked icon to be attached and visible;
        // otherwise nothing is posted.
        val introSeen = AppUtils.getPrefs().pull("CHART_ICON_INTRO_SEEN", false)
        val clickedIcon = ATraderApp.mainActivity.binding.toolbar.rootView.findViewById<View>(R.id.oneClickTrading_clicked)
        if(!introSeen && !currentServer.hideChartTrading)
            if(AppUtils.getPrefs().pull("CHART_TRADE_SHOW_HIDE", true)){
                if (clickedIcon != null && clickedIcon.isAttachedToWindow && clickedIcon.visibility == View.VISIBLE) {
                    // Posting defers the intro to the view's message queue rather than running it
                    // immediately in this callback.
                    ATraderApp.mainActivity.binding.toolbar.rootView.findViewById<View>(R.id.oneClickTrading_clicked)
                        .post(ChartIntroRunnable(this))
                }
            }else if (clickedIcon != null && clickedIcon.isAttachedToWindow && clickedIcon.visibility == View.VISIBLE) {
                // When the saved panel choice is hidden, the runnable is posted on the
                // oneClickTrading view and handed the clicked icon.
                ATraderApp.mainActivity.binding.toolbar.rootView.findViewById<View>(R.id.oneClickTrading)
                    .post(ChartIntroWithViewRunnable(clickedIcon, this))
            }
    }

    override fun getLastScreenId(): Long {
        return ActionBarCompat.chartId
    }

    /**
     * Inflates the layout and looks up each child in a fixed order. missingId always holds the id
     * being looked up, so the exception names the first missing view; for example, if etAmount is
     * absent the message names R.id.etAmount.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View {
        inflater.toString()
        container.toString()
        savedInstanceState.toString()

        val hostActivity = activity
        if (hostActivity != null) {
            // The title is set only when a host activity is present.
            title = hostActivity.getString(R.string.chart)
        }
        titleView?.text = activity?.getString(R.string.chart)

        val root = inflater.inflate(R.layout.chart_view_fragment, container, false)
        // Bind the child views; the id of the first missing one is reported
        var missingId = R.id.bAmountAdd
        val bAmountAdd = ViewLookup.findChildViewById(R.id.bAmountAdd, root) as Button?
        if (bAmountAdd != null) {
            missingId = R.id.bAmountMinus
            val bAmountMinus = ViewLookup.findChildViewById(R.id.bAmountMinus, root) as Button?
            if (bAmountMinus != null) {
                missingId = R.id.buyBtn
                val buyBtn = ViewLookup.findChildViewById(R.id.buyBtn, root) as Button?
                if (buyBtn != null) {
                    missingId = R.id.etAmount
                    val etAmount = ViewLookup.findChildViewById(R.id.etAmount, root) as AppCompatEditText?
                    if (etAmount != null) {
                        missingId = R.id.oneClickTrading_Layout
                        val oneClickTradingLayout = ViewLookup.findChildViewById(R.id.oneClickTrading_Layout, root) as ConstraintLayout?
                        if (oneClickTradingLayout != null) {
                            missingId = R.id.sellBtn
                            val sellBtn = ViewLookup.findChildViewById(R.id.sellBtn, root) as Button?
                            if (sellBtn != null) {
                                missingId = R.id.tvAskVal
                                val tvAskVal = ViewLookup.findChildViewById(R.id.tvAskVal, root) as Button?
                                if (tvAskVal != null) {
                                    missingId = R.id.tvBidVal
                                    val tvBidVal = ViewLookup.findChildViewById(R.id.tvBidVal, root) as Button?
                                    if (tvBidVal != null) {
                                        missingId = R.id.webView_chart
                                        val webViewChart = ViewLookup.findChildViewById(R.id.webView_chart, root) as WebView?
                                        if (webViewChart != null) {
                                            // The layout root must be a LinearLayout, or this cast
                                            // throws.
                                            val rootLayout = root as LinearLayout
                                            binding = FragmentChartBinding(rootLayout, bAmountAdd, bAmountMinus, buyBtn,
                                                etAmount, oneClickTradingLayout, sellBtn, tvAskVal, tvBidVal, webViewChart)
                                            return rootLayout
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    /**
     * On becoming visible, the title is restored and, if urlLoaded is still false, the chart page
     * is requested again.
     */
    override fun onHiddenChanged(hidden : Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
            titleView?.text = activity?.getString(R.string.chart)
        }
        if(!hidden && !urlLoaded)
            binding.webViewChart.loadUrl(chartUrl)
    }

    override fun onSaveInstanceState(outState : Bundle) {
        super.onSaveInstanceState(outState)
    }

    @SuppressLint ("SetJavaScriptEnabled")
    /**
     * When the server hides chart trading, the panel is hidden and false is written to the saved
     * choice. Otherwise the saved choice, which defaults to true, is applied.
     */
    fun setUpView ( ) {
        // Show or hide the trade panel
        if(!currentServer.hideChartTrading){
            if(AppUtils.getPrefs().pull("CHART_TRADE_SHOW_HIDE", true ))
                setTradePanelVisible(true)
            else
                setTradePanelVisible(false)
        }
        else
            setTradePanelVisible(false)

        val symbolsObject = JSONObject()
        val symbolArray = JSONArray()
        // Get symbols with currency type 1
        val symbols = SymbolsRepository.loadSymbolsFromRealm().filterTo(ArrayList()) {
            it.currencyTypeId == 1
        }
        symbols.sortWith(compareBy { it.name })
        try {
            // Loop symbols and collect useful data
            for (symbol in symbols) {
                if(symbol.currencyTypeId == 1) {
                    val obj = JSONObject()
                    obj.put("symbol", symbol.name.uppercase())
                    obj.put("pipLocation", symbol.decimalDigits)
                    symbolArray.put(obj)
                }
            }
            symbolsObject.put("symbols", symbolArray)
        } catch (ex: JSONException) {
            // On a JSON error, symbolsObject may lack "symbols", but WebView setup still
            // continues.
            ex.printStackTrace()
        }
        // set up chart
        with(binding.webViewChart){
            settings.javaScriptEnabled = true
            settings.allowFileAccess = true
            settings.textZoom = 100
            settings.defaultTextEncodingName = "utf-8"
            // Passing true also removes cached files on disk, so the chart page is fetched fresh.
            binding.webViewChart.clearCache(true)
            // for JavaScript to trigger
            val myInterface = ChartJsBridge(this@ChartViewFragment, ATraderApp.appContext)
            // Page script reaches the bridge through the global name "Android".
            addJavascriptInterface(myInterface, "Android")

            webChromeClient = ChartChromeClient(this@ChartViewFragment)
            loadUrl(chartUrl)

            // ChartWebViewClient receives the symbol list built above.
            webViewClient = ChartWebViewClient(this@ChartViewFragment, symbolsObject)
        }

        setupLongPressActions()

        // The stored username is matched case-insensitively against quotesOnlyUsers; on a match
        // the panel is hidden without changing the saved choice.
        if(currentServer.quotesOnlyUsers.contains(AppUtils.getPrefs().pull("username", ""), ignoreCase = true)){
            binding.oneClickTradingLayout.visibility = View.GONE
        }
    }


    /**
     * Does nothing before binding exists. The choice is persisted, and setUpView and
     * onActivityCreated read it back.
     */
    fun setTradePanelVisible(visible: Boolean) {
        if (!::binding.isInitialized) return

        if (visible) {
            binding.oneClickTradingLayout.visibility = View.VISIBLE
            AppUtils.getPrefs().push("CHART_TRADE_SHOW_HIDE", true)
        } else {
            binding.oneClickTradingLayout.visibility = View.GONE
            AppUtils.getPrefs().push("CHART_TRADE_SHOW_HIDE", false)
        }
    }

    /**
     * Falls back to a default Symbol when the id is unknown. Each side's colour follows its change
     * status, and the trade buttons are re-enabled here after onClick greys them out. Prices use
     * decimalDigits places with a US locale, so the separator is always a dot; for example, 3
     * digits turn 1.23456 into "1.235".
     */
    fun updateSymbolView(
        symbolId : Int
    ) {
        // Update symbol view
        // Get symbols data
        val symbol = SymbolsRepository.findSymbolById(symbolId) ?: Symbol()

        binding.tvBidVal.setBackgroundColor(symbol.getTextColor(symbol.bidChangeStatus))
        binding.sellBtn.setBackgroundColor(symbol.getTextColor(symbol.bidChangeStatus))

        binding.tvAskVal.setBackgroundColor(symbol.getTextColor(symbol.askChangeStatus))
        binding.buyBtn.setBackgroundColor(symbol.getTextColor(symbol.askChangeStatus))

        binding.buyBtn.isEnabled = true
        binding.sellBtn.isEnabled = true

        binding.tvBidVal.text = String.format(
            Locale.US,
            "%." + symbol.decimalDigits + "f",
            symbol.bidWithSpread
        )

        binding.tvAskVal.text = String.format(
            Locale.US,
            "%." + symbol.decimalDigits + "f",
            symbol.askWithSpread
        )
    }

    /**
     * Validates the inputs, then maps the clicked view to a side and rate, builds a market order
     * form and hands it to newMarket.
     */
    override fun onClick(view: View?) {
        view.toString()
        val amount = binding.etAmount.text.toString()
        amount.toSafeDouble()

        val inputData = binding.etAmount.text.toString()
        val realBidValue = binding.tvBidVal.text.toString()
        val realAskValue = binding.tvAskVal.text.toString()

        var direction = 0
        // With a missing quote, an empty amount or a lone "." the order is refused. Both buttons
        // are disabled and greyed until the next updateSymbolView.
        if(realBidValue.isEmpty() || realAskValue.isEmpty() || inputData.isEmpty() || inputData.equals(".", ignoreCase = true)) {
            binding.buyBtn.isEnabled = false
            binding.buyBtn.setBackgroundColor(Color.GRAY)

            binding.sellBtn.isEnabled = false
            binding.sellBtn.setBackgroundColor(Color.GRAY)
            return
        }

        // No order is placed while the bid button shows the sell label
        if(!binding.tvBidVal.text.toString().equals(getString(R.string.trade_Sell), ignoreCase = true)){
            binding.tvBidVal.text.toString().toSafeDouble()
            binding.tvAskVal.text.toString().toSafeDouble()

            val clickedId = view?.id
            if (clickedId == R.id.buyBtn || clickedId == R.id.sellBtn
                || clickedId == R.id.tvBidVal || clickedId == R.id.tvAskVal) {
                var rate = 0.0
                // Ask and buy give direction 1 at the shown ask; bid and sell give direction 2 at
                // the shown bid.
                when (clickedId) {
                    R.id.tvAskVal,
                    R.id.buyBtn -> {
                        rate = mSymbol.askShown
                        direction = 1
                    }
                    R.id.tvBidVal,
                    R.id.sellBtn -> {
                        rate = mSymbol.bidShown
                        direction = 2
                    }
                }

                val realTime = mSymbol.serverTime
                // The amount is converted with toSafeDouble, and the user id is converted to Int.
                val marketForm = DataModel.MarketForm(rate, realTime, "", amount.toSafeDouble(), "", symbolId, direction,
                    AppState.instance.userId.toInt())
                marketForm.toString()
                view.toString()
                ATraderApp.mainActivity.showProgress()
                // The progress indicator is shown first; newMarket then runs on the main
                // dispatcher with the form and the clicked view.
                CoroutineScope(Dispatchers.Main).launch {
                    newMarket(marketForm, view)
                }
            }
            return
        }
    }

    // After a live tick has gone to the chart page, the quote buttons of its symbol follow it.
    fun updateTickValue(symbolId: Int) = updateSymbolView(symbolId)

    // Loads the symbol and its currency policy
    fun loadSymbol(id: Int){
        symbolId = id
        mSymbol  = SymbolsRepository.findSymbolById(symbolId) ?: Symbol()

        // The policy is looked up with the same id as the symbol.
        policy = CurrencyPolicyRepository.findPolicyById(symbolId)

        if(policy != null){
            updateSymbolView(ChartDefaults.chartSymbolId.toInt())
            if(quickTradeEnabled)
                policy?.let {
                    val d = AppState.instance.formatAmount(it.minimumAmountPerDeal,null)
                    val amountString = d
                    // Prefills the amount with the policy minimum, formatted through AppState.
                    binding.etAmount.setText(amountString)
                }
        }
    }

    /**
     * All four quote and trade buttons share onClick; the add and minus buttons get a
     * LongPressListener with mode 0 and 1 respectively.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupLongPressActions() {
        with(binding){
            tvBidVal.setOnClickListener(this@ChartViewFragment)
            tvAskVal.setOnClickListener(this@ChartViewFragment)

            sellBtn.setOnClickListener(this@ChartViewFragment)
            buyBtn.setOnClickListener(this@ChartViewFragment)

            bAmountAdd.setOnTouchListener(LongPressListener(this@ChartViewFragment, 0))
            bAmountMinus.setOnTouchListener(LongPressListener(this@ChartViewFragment, 1))
        }
    }

    override fun onPause() {
        super.onPause()
        // Removal works because chartUpdateListener is a single val, the same instance that
        // onResume registered.
        EventBus.removeObserver("com.lanredor.arktrader.UpdateChartData", chartUpdateListener)
    }

    override fun onResume() {
        super.onResume()
        EventBus.register("com.lanredor.arktrader.UpdateChartData", chartUpdateListener)
    }

    /**
     * Formats in a fixed offset built from localGmtOffset hours converted to milliseconds; for
     * example, 5.5 becomes 19,800,000 ms. Fractional offsets are kept until the final Int
     * conversion.
     */
    fun formatServerTime(datetime: Date): String {
        datetime.toString()
        val outputDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        outputDateFormat.timeZone = SimpleTimeZone((AppState.instance.localGmtOffset.toDouble() * 60 * 60 * 1000).toInt(), "GMT")
        return outputDateFormat.format(datetime)
    }

    /**
     * Any unknown id falls back to "1DAY", the same result as "7".
     */
    fun toTimeframe(selectedId: String): String {
        when (selectedId) {
            "1" -> return "1MIN"
            "2" -> return "5MIN"
            "3" -> return "15MIN"
            "4" -> return "30MIN"
            "5" -> return "1HR"
            "6" -> return "4HR"
            "7" -> return "1DAY"
            "8" -> return "1WEEK"
            "9" -> return "1MON"
            else -> return "1DAY"
        }
    }

    /**
     * Parses "dd/MM/yyyy HH:mm" as GMT, then subtracts serverGmtOffset hours; for example, 10:00
     * with an offset of 3 becomes 07:00 GMT. If parsing fails, the stack trace is printed and the
     * current time is returned.
     */
    fun parseLocalTime(datetime: String): Date {
        try {
            val inputDateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH)
            inputDateFormat.timeZone = TimeZone.getTimeZone("GMT")
            val date = inputDateFormat.parse(datetime) as Date

            date.time = date.time + (AppState.instance.serverGmtOffset * -1 * 60.0 * 60.0 * 1000).toLong()
            return date
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return Date()
    }

    companion object {
        /**
         * Compares screen coordinates, with the touch point truncated to whole pixels.
         * Rect.contains includes the left and top edges but excludes the right and bottom. For a
         * 50-pixel-wide view at x 100, x 149.9 is inside and x 150 is outside.
         */
        fun isTouchInside(view: View, x: Float, y: Float): Boolean {
            view.toString()
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val left = location[0]
            val top = location[1]
            val right = left + view.width
            val bottom = top + view.height
            val rect = Rect(left, top, right, bottom)
            return rect.contains(x.toInt(), y.toInt())
        }
    }
}
