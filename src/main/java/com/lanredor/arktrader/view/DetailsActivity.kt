/*
 * Shows one trading symbol's detail screen. onCreate inflates the layout, checks that every
 * expected view exists, wraps the used ones in an ActivityDetailsBinding and sets up the toolbar.
 * It then fills the yes/no and weekday label maps, resolves the symbol from the intent's
 * "SymbolId" extra and hands a DetailsCallback of kind 23 to SymbolsRepository.fetchSymbols.
 * formatDayTime builds "weekday time" text from weekdayLabels, so it only yields real weekday
 * names after onCreate has filled that map; before then the weekday part renders as "null".
 */
package com.lanredor.arktrader.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.repository.SymbolsRepository
import com.capitalbazaar500app.capitalbazaar500.R
import unnamed.ActivityDetailsBinding
import unnamed.ActivityInjector
import unnamed.DetailsCallback
import unnamed.reportError
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import com.lanredor.arktrader.data.AppState
import androidx.viewbinding.ViewBindings
import unnamed.ViewFinder

class DetailsActivity : BaseActivity() {
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityDetailsBinding

    @JvmField
    val boolLabels = HashMap<Boolean, String>()
    /**
     * Keys 0 to 6 run Sunday to Saturday, and 7 and 8 repeat Sunday and Monday, so an index pushed
     * past Saturday by formatDayTime still finds a label; for example, 6 shifted forward becomes
     * 7, which gives Sunday.
     */
    val weekdayLabels = HashMap<Int, String>()

    @JvmField
    var symbolId = -1
    /**
     * After onCreate this is never null: an id the repository does not know gives an empty
     * Symbol().
     */
    var currentSymbol: Symbol? = null
    // The symbol the details callback (DetailsCallback, kind 23) shows; it sets it from the intent's SymbolId.
    @JvmField
    var mSymbol: Symbol? = null

    /**
     * Only the first two characters of time decide the weekday shift, while the shown time comes
     * from parsing the whole string. For example, "22:30:00" with local offset 3 and server offset
     * 0 gives 25 hours, so the weekday index moves from 2 (Tuesday) to 3 (Wednesday). A time
     * shorter than two characters returns an empty string.
     */
    fun formatDayTime(date: Int, time: String): String {
        var realDate = date
        if (time.length < 2) return ""

        val hours = time.take(2).toInt()
        // Move to the neighbouring weekday when the offset crosses midnight
        val newHours =
            hours + (AppState.instance.localGmtOffset - AppState.instance.serverGmtOffset)
        // A forward crossing only increments and never wraps, so the extra keys 7 and 8 in
        // weekdayLabels cover the overflow.
        if (newHours >= 24.0) {
            realDate++
        } else if (newHours < 0.0) {
            // A backward crossing wraps Sunday (0) to Saturday (6); for example, date 0 with
            // "01:00:00" and an offset difference of -3 gives -2 hours, so the index becomes 6.
            realDate = if (realDate == 0) 6 else realDate - 1
        }

        // Locale.ENGLISH keeps parsing of the digits independent of the device locale; a new
        // formatter is made on each call.
        val sdf = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
        var newTime = ""
        // If parsing fails, newTime stays empty and the result is just the weekday label followed
        // by a space.
        try {
            val dateObj = sdf.parse(time)
            if (dateObj != null) {
                newTime = AppState.instance.formatSystemDateTime(
                    dateObj,
                    1,
                    2,
                    true
                )
            }
        } catch (e: ParseException) {
            e.printStackTrace()
            e.reportError()
        }
        return "${weekdayLabels[realDate]} $newTime"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected fields are set before BaseActivity's
        // own onCreate runs.
        ActivityInjector.inject(this)
        super.onCreate(savedInstanceState)

        // Inflated without a parent; the view only becomes the content view after the binding is
        // built.
        val v = layoutInflater.inflate(R.layout.activity_details, null, false)

        // Every view of the layout must be present, otherwise inflation fails with its resource name
        fun <T : View> requireView(id: Int): T =
            ViewFinder.findChildViewById<T>(id, v)
                ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))

        // These views are checked for presence only and are not kept anywhere.
        requireView<LinearLayout>(R.id.ll_autoCancelEntry)
        requireView<LinearLayout>(R.id.ll_autoCancelSltp)
        requireView<LinearLayout>(R.id.ll_buyHoldingMargin)
        requireView<LinearLayout>(R.id.ll_buyRequiredMargin)
        requireView<LinearLayout>(R.id.ll_canBuy)
        requireView<LinearLayout>(R.id.ll_canSell)
        requireView<LinearLayout>(R.id.ll_closeAllDeals)
        requireView<LinearLayout>(R.id.ll_closeTIme2)
        requireView<LinearLayout>(R.id.ll_closeTime1)
        requireView<LinearLayout>(R.id.ll_closeTime3)
        requireView<LinearLayout>(R.id.llClosedCommission)
        requireView<LinearLayout>(R.id.llDescription)
        requireView<LinearLayout>(R.id.llDigits)
        requireView<LinearLayout>(R.id.ll_intraCommission)
        requireView<LinearLayout>(R.id.ll_margin_session)
        requireView<LinearLayout>(R.id.llMaxQuantity)
        requireView<LinearLayout>(R.id.llMaxamount)
        requireView<LinearLayout>(R.id.llMinAount)
        requireView<LinearLayout>(R.id.llOffset)
        requireView<LinearLayout>(R.id.llOpenCommission)
        requireView<LinearLayout>(R.id.ll_pip)
        requireView<LinearLayout>(R.id.ll_property)
        requireView<LinearLayout>(R.id.llRefSymbol)
        requireView<LinearLayout>(R.id.ll_requiredMargin)
        requireView<LinearLayout>(R.id.ll_sellHoldingMargin)
        requireView<LinearLayout>(R.id.ll_sellRequiredMargin)
        requireView<LinearLayout>(R.id.ll_trade_session)
        requireView<LinearLayout>(R.id.ll_weeklyCloseDay)
        requireView<LinearLayout>(R.id.ll_weeklyOpenDay)
        requireView<LinearLayout>(R.id.llexpirydate)
        requireView<LinearLayout>(R.id.llspread)
        requireView<LinearLayout>(R.id.llstopoffset)
        requireView<LinearLayout>(R.id.llsymbol_factor)
        // Views kept in a val here are the ones passed on to the binding below.
        val toolbar = requireView<Toolbar>(R.id.toolbar)
        val toolbarTitle = requireView<TextView>(R.id.toolbar_title)
        requireView<TextView>(R.id.tvAmount)
        val autoCancelEntry = requireView<TextView>(R.id.tv_autoCancelEntry)
        requireView<TextView>(R.id.tv_autoCancelEntryTitle)
        val autoCancelSltp = requireView<TextView>(R.id.tv_autoCancelSltp)
        requireView<TextView>(R.id.tv_autoCancelSltpTitle)
        requireView<TextView>(R.id.tv_buyHoldingMarginTitle)
        val buyHoldingMarginValue = requireView<TextView>(R.id.tv_buyHoldingMarginValue)
        val buyRequiredMargin = requireView<TextView>(R.id.tv_buyRequiredMargin)
        requireView<TextView>(R.id.tv_buyRequiredMarginTitle)
        requireView<TextView>(R.id.tv_canBuyTitle)
        val canBuyValue = requireView<TextView>(R.id.tv_canBuyValue)
        requireView<TextView>(R.id.tv_canSellTitle)
        val canSellValue = requireView<TextView>(R.id.tv_canSellValue)
        val closeAll = requireView<TextView>(R.id.tv_closeAll)
        requireView<TextView>(R.id.tv_closeAllTitle)
        requireView<TextView>(R.id.tv_closeTImeTitle1)
        val closeTime1 = requireView<TextView>(R.id.tv_closeTime1)
        val closeTime2 = requireView<TextView>(R.id.tv_closeTime2)
        val closeTime3 = requireView<TextView>(R.id.tv_closeTime3)
        requireView<TextView>(R.id.tv_closeTimeTitle2)
        requireView<TextView>(R.id.tv_closeTimeTitle3)
        val closedComLabel = requireView<TextView>(R.id.tvClosedComLabel)
        val closedCommission = requireView<TextView>(R.id.tv_closed_commission)
        val description = requireView<TextView>(R.id.tv_description)
        requireView<TextView>(R.id.tvDigit)
        val expiryDate = requireView<TextView>(R.id.tv_expiry_date)
        val intraCommission = requireView<TextView>(R.id.tv_intraCommission)
        requireView<TextView>(R.id.tv_intraCommissionTitle)
        requireView<TextView>(R.id.tvLOffset)
        val limitOffset = requireView<TextView>(R.id.tv_limit_offset)
        requireView<TextView>(R.id.tv_m_Amount)
        requireView<TextView>(R.id.tv_margin_session)
        val maxAmountPerDeal = requireView<TextView>(R.id.tv_max_amount_per_deal)
        val maxQuantity = requireView<TextView>(R.id.tv_max_quantity)
        val minAmountPerDeal = requireView<TextView>(R.id.tv_min_amount_per_deal)
        val openCommLabel = requireView<TextView>(R.id.tvOpenCommLabel)
        val openCommission = requireView<TextView>(R.id.tv_open_commission)
        val pipLocation = requireView<TextView>(R.id.tv_pip_location)
        requireView<TextView>(R.id.tv_pipTitle)
        val pipValue = requireView<TextView>(R.id.tv_pipValue)
        requireView<TextView>(R.id.tv_property)
        requireView<TextView>(R.id.tv_property_session)
        val refSymbol = requireView<TextView>(R.id.tv_ref_symbol)
        val requiredMargin = requireView<TextView>(R.id.tv_requiredMargin)
        requireView<TextView>(R.id.tv_requiredMarginTitle)
        requireView<TextView>(R.id.tv_sellHoldingMarginTitle)
        val sellHoldingMarginValue = requireView<TextView>(R.id.tv_sellHoldingMarginValue)
        requireView<TextView>(R.id.tv_sellRequiredMarginTitle)
        val sellRequiredMarginValue = requireView<TextView>(R.id.tv_sellRequiredMarginValue)
        requireView<TextView>(R.id.tvSize)
        val spread = requireView<TextView>(R.id.tv_spread)
        val stopOffset = requireView<TextView>(R.id.tv_stop_offset)
        val symbolFactor = requireView<TextView>(R.id.tv_symbol_factor)
        val weeklyCloseDay = requireView<TextView>(R.id.tv_weeklyCloseDay)
        requireView<TextView>(R.id.tv_weeklyCloseDayTitle)
        val weeklyOpenDay = requireView<TextView>(R.id.tv_weeklyOpenDay)
        requireView<TextView>(R.id.tv_weeklyOpenDayTitle)
        requireView<TextView>(R.id.tvlabelRef)
        requireView<TextView>(R.id.tvs_ExpiryDate)
        requireView<TextView>(R.id.tvs_MaxQuantity)
        requireView<TextView>(R.id.tvs_Offset)
        requireView<TextView>(R.id.tvspreadLabel)

        // The cast assumes the layout root is a ConstraintLayout; any other root throws
        // ClassCastException.
        val root = v as ConstraintLayout
        // Arguments are matched by position. Apart from the root and toolbar they are all
        // TextViews, so swapping two still compiles but puts values into the wrong fields.
        binding = ActivityDetailsBinding(
            root,
            toolbar,
            toolbarTitle,
            autoCancelEntry,
            autoCancelSltp,
            buyHoldingMarginValue,
            buyRequiredMargin,
            canBuyValue,
            canSellValue,
            closeAll,
            closeTime1,
            closeTime2,
            closeTime3,
            closedComLabel,
            closedCommission,
            description,
            expiryDate,
            intraCommission,
            limitOffset,
            maxAmountPerDeal,
            maxQuantity,
            minAmountPerDeal,
            openCommLabel,
            openCommission,
            pipLocation,
            pipValue,
            refSymbol,
            requiredMargin,
            sellHoldingMarginValue,
            sellRequiredMarginValue,
            spread,
            stopOffset,
            symbolFactor,
            weeklyCloseDay,
            weeklyOpenDay
        )
        setContentView(root)

        // The toolbar must become the support action bar before the action bar settings below can
        // reach it.
        setSupportActionBar(binding.toolbar)

        // The safe calls make these settings no-ops when no action bar is available.
        actionBarCompat?.setDisplayHomeAsUp(true)
        actionBarCompat?.setDisplayShowTitle()
        actionBarCompat?.setHomeButtonEnabled(false)

        // The label maps are filled before the fetch at the end of onCreate starts.
        boolLabels[true] = getString(R.string.yes)
        boolLabels[false] = getString(R.string.no)

        weekdayLabels[0] = getString(R.string.sunday)
        weekdayLabels[1] = getString(R.string.monday)
        weekdayLabels[2] = getString(R.string.tuesday)
        weekdayLabels[3] = getString(R.string.wednesday)
        weekdayLabels[4] = getString(R.string.thursday)
        weekdayLabels[5] = getString(R.string.friday)
        weekdayLabels[6] = getString(R.string.saturday)
        weekdayLabels[7] = getString(R.string.sunday)
        weekdayLabels[8] = getString(R.string.monday)

        // A missing extra falls back to id 2, not to the -1 field default.
        symbolId = intent.getIntExtra("SymbolId", 2)
        currentSymbol = SymbolsRepository.findSymbolById(symbolId) ?: Symbol()

        // This call comes last so that the binding, the label maps and currentSymbol are all set
        // before it starts.
        SymbolsRepository.fetchSymbols(
            DetailsCallback(
                this,
                23
            ),
            false,
            true,
            symbolId
        )
    }

    /**
     * The toolbar's home button closes the screen; every other item goes to the superclass
     * handler.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val DEFAULT_INDEX = 0

        // The flags DetailsCallback reads before it fills the screen; none are set.
        @JvmField
        var flags = 0
    }
}
