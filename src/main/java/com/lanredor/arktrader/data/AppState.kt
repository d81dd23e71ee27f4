/*
 * Holds the app's session and account state in one shared object, and formats the numbers the
 * screens show. saveLoginResponse fills in the session fields, the time offsets and the amount
 * scale, and the formatting helpers read those values later. initNetDeals rebuilds the per-symbol
 * buy and sell net deals from TradeManager's positions, then calls groupDealsBySymbol to build a
 * combined map. Money helpers convert values into the user's currency through currentSymbol's bid
 * and refDirectCalculation. The error helpers turn raw server errors into readable text, show that
 * text in a toast, and send the user back to login when the session has expired.
 */
package com.lanredor.arktrader.data

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.lanredor.arktrader.data.global.PosType
import com.lanredor.arktrader.data.model.DataModel
import com.lanredor.arktrader.data.model.NetDeal
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.model.Trade
import com.lanredor.arktrader.data.model.User
import com.lanredor.arktrader.data.model.response.LoginResponse
import com.lanredor.arktrader.data.repository.SymbolsRepository
import com.lanredor.arktrader.data.repository.UserRepository
import com.lanredor.arktrader.utils.ApkDownloadWorker
import com.lanredor.arktrader.view.BaseActivity
import com.lanredor.arktrader.view.LoginActivity
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonParser
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ApiClient
import unnamed.AppUtils
import unnamed.CompanionHolder
import unnamed.HedgeMarginCalculator
import unnamed.StringCallback
import unnamed.TradeManager
import unnamed.CoreUtils.safeFormat
import unnamed.CoreUtils.safeFormatWithLocale
import unnamed.NumberParser
import unnamed.reportError

/**
 * get, current, getAppRepository and getInstance all return this object itself; the companion
 * holds one instance that is created eagerly.
 */
class AppState : CompanionHolder {
    var isAuthenticated = false
    /**
     * Every assignment, even of the same value, looks the user up by the new id through getUser,
     * stores that user's isPhysical flag in the prefs and reconnects RedisConnectionManager.
     * UserRepository.users should already hold the user, or the flag of a blank User is stored.
     */
    var userId: String = ""
        set(value) {
            field = value
            val user = getUser()
            AppUtils.getPrefs().push("isPhysical", user.isPhysical)
            RedisConnectionManager.reconnect()
        }
    /**
     * Overwritten from the login response in saveLoginResponse.
     */
    var userTypeId: Int = 1
    @JvmField
    var accountName = ""
    var lastError = ""

    /**
     * Both offsets are in hours and may be fractional: formatSystemDateTime takes the integer part
     * as hours and the fraction as minutes.
     */
    var localGmtOffset: Double = 0.0
    var serverGmtOffset: Double = 0.0
    /**
     * The number of decimals used by formatAmount and formatAmountValue; saveLoginResponse sets it
     * from amountScaleValue.
     */
    var amountScale: Int = 2
    var multiSession = false

    var isConnected: Boolean = false

    /** The broker API's base URL, as ApiClient builds its client from it. */
    @JvmField var serverUrl: String = ""
    /** The company name of the chosen broker server. */
    @JvmField var selectedServerName: String = ""
    /** The app's name, the title of its message dialogs. */
    val appName: String get() = AppUtils.getAppContext().getString(R.string.app_name)

    var checkDedicatedMobile = false
    var autoConnect = true
    var isLoggedOut = false
    var isDisablingTwoFactor = false
    var cartVisible = false
    var physicalSell = false
    @JvmField var needsReload = false
    var historyRangeIndex = 0

    /**
     * initNetDeals refills both lists from the per-side maps, so each list holds at most one
     * NetDeal per symbol.
     */
    val buyDeals: ArrayList<NetDeal> = ArrayList()
    val sellDeals: ArrayList<NetDeal> = ArrayList()

    // net deals keyed by symbol id, one map per side
    val buyDealsBySymbolId: HashMap<Int, NetDeal> = HashMap()
    val sellDealsBySymbolId: HashMap<Int, NetDeal> = HashMap()

    /**
     * Built by groupDealsBySymbol. Each list holds at most one buy deal and one sell deal, with
     * the buy deal first, because the buy deals are added before the sell deals.
     */
    var dealsBySymbolId: Map<Int, List<NetDeal>> = mapOf()

    /**
     * The lists are copied before they are cleared, so a symbol's NetDeal object from the previous
     * run is reused and not replaced, and views that hold it keep the same object.
     */
    fun initNetDeals() {
        val temSellDeals = sellDeals.toList()
        val temBuyDeals = buyDeals.toList()

        sellDeals.clear()
        buyDeals.clear()

        try {
            // Position type 1 is treated as buy and 2 as sell. Positions of any other type go into
            // no net deal.
            val positions = TradeManager.getPositions().groupBy { it.posType }
            val customersBuys = positions[1]?.groupBy { it.script.id }
            val customersSells = positions[2]?.groupBy { it.script.id }

            buyDealsBySymbolId.clear()
            sellDealsBySymbolId.clear()

            customersBuys?.forEach { list ->
                val posses = list.value
                // Reuses the previous deal for this symbol, or creates a new one. clearData resets
                // it before the fields are filled again.
                val dealObj = temBuyDeals.find { nd -> nd.symbolId == list.key } ?: NetDeal()
                dealObj.clearData()

                // Symbols that SymbolsRepository cannot find are skipped, so their positions
                // appear in no net deal and in neither map.
                val tmpSymbol = SymbolsRepository.findSymbolById(list.key)
                tmpSymbol?.let { sym ->
                    dealObj.symbolName = sym.name
                    dealObj.symbolId = sym.id
                    dealObj.setType(PosType.BUY, true)
                    // The current price comes from the first position in the group only.
                    dealObj.currenPrice = BigDecimal(posses[0].currentPrice)
                    dealObj.symbolPipLocation = sym.decimalDigits
                    dealObj.sourcePositions.addAll(posses)
                    dealObj.netRequiredMargin = 0.0

                    buyDealsBySymbolId[list.key] = dealObj
                    // The amount adds up each position's open remainder. For example, positions of
                    // 5 (2 of them closed) and 4 give 3 + 4 = 7. P/L is summed over the same
                    // positions.
                    posses.forEach { pos ->
                        dealObj.setAmount(dealObj.amount.add(BigDecimal(pos.posAmount - pos.posClosedAmount)), true)
                        dealObj.profitLoss = dealObj.profitLoss + BigDecimal(pos.pl)
                    }
                }
            }

            customersSells?.forEach { list ->
                val posses = list.value
                val dealObj = temSellDeals.find { nd -> nd.symbolId == list.key } ?: NetDeal()
                dealObj.clearData()

                val tmpSymbol = SymbolsRepository.findSymbolById(list.key)
                tmpSymbol?.let { sym ->
                    dealObj.symbolName = sym.name
                    dealObj.symbolId = sym.id
                    dealObj.setType(PosType.SELL, true)
                    dealObj.currenPrice = BigDecimal(posses[0].currentPrice)
                    dealObj.symbolPipLocation = sym.decimalDigits
                    dealObj.sourcePositions.addAll(posses)
                    dealObj.netRequiredMargin = 0.0

                    sellDealsBySymbolId[list.key] = dealObj
                    posses.forEach { pos ->
                        dealObj.setAmount(dealObj.amount.add(BigDecimal(pos.posAmount - pos.posClosedAmount)), true)
                        dealObj.profitLoss = dealObj.profitLoss + BigDecimal(pos.pl)
                    }
                }
            }

            // A second pass over the buy deals computes amount-weighted averages. For example, 3
            // at 100 and 1 at 104 give (300 + 104) / 4 = 101, kept to 10 decimals.
            for (buy in buyDealsBySymbolId.values) {
                var ptotal = BigDecimal.ZERO
                var pAmount = BigDecimal.ZERO
                var refPTotal = BigDecimal.ZERO
                var totalCommission = BigDecimal.ZERO
                var totalUserBids = BigDecimal.ZERO

                for (pos in buy.sourcePositions) {
                    // Only buy positions count here, which matches how sourcePositions was filled
                    // for this side.
                    if (pos.posType == 1) {
                        ptotal += BigDecimal.valueOf(pos.posPrice)
                            .multiply(BigDecimal.valueOf(pos.posAmount - pos.posClosedAmount))
                        refPTotal += BigDecimal.valueOf(pos.refCurrencyPrice)
                            .multiply(BigDecimal.valueOf(pos.posAmount - pos.posClosedAmount))
                        pAmount += BigDecimal.valueOf(pos.posAmount - pos.posClosedAmount)
                        totalCommission += BigDecimal.valueOf(pos.commission)
                        totalUserBids += BigDecimal.valueOf(pos.userCurrencyBidPrice)
                    }
                }

                // When every position is fully closed, pAmount is zero, so the averages are set to
                // 0 and no division happens.
                if (pAmount.compareTo(BigDecimal.ZERO) == 0) buy.setAverageOpenPrice(BigDecimal.ZERO, true)
                else buy.setAverageOpenPrice(ptotal.divide(pAmount, 10, RoundingMode.HALF_UP), true)

                if (pAmount.compareTo(BigDecimal.ZERO) == 0) buy.setAverageRefPrice(BigDecimal.ZERO, true)
                else buy.setAverageRefPrice(refPTotal.divide(pAmount, 10, RoundingMode.HALF_UP), true)

                // Commission is stored negated. Position commissions of 1.5 and 2.0 give -3.5.
                buy.commission = totalCommission * BigDecimal.valueOf(-1)

                // When the symbol also has a sell deal, netHedged is set only if buy ≥ sell (buy
                // 7, sell 4 gives 3). Otherwise it keeps whatever clearData left. With no sell
                // deal, netHedged is the whole buy amount.
                if (sellDealsBySymbolId.containsKey(buy.symbolId)) {
                    if (buy.amount.compareTo(sellDealsBySymbolId[buy.symbolId]!!.amount) >= 0) buy.netHedged = buy.amount.subtract(sellDealsBySymbolId[buy.symbolId]!!.amount)
                } else {
                    buy.netHedged = buy.amount
                }

                // This is a plain, unweighted mean over the source positions, to 4 decimals. Bids
                // of 3.2 and 3.4 give 3.3000.
                if (totalUserBids.compareTo(BigDecimal.ZERO) == 0) buy.userCurrencyAvgBid = BigDecimal.ZERO
                else buy.userCurrencyAvgBid = totalUserBids.divide(BigDecimal(buy.sourcePositions.size), 4, RoundingMode.HALF_UP)

                buyDeals.add(buy)
            }

            // Same as the buy pass, but for sell positions (type 2), and netHedged is stored as a
            // negative value.
            for (sell in sellDealsBySymbolId.values) {
                var ptotal = BigDecimal.ZERO
                var pAmount = BigDecimal.ZERO
                var refPTotal = BigDecimal.ZERO
                var totalCommission = BigDecimal.ZERO
                var totalUserBids = BigDecimal.ZERO

                for (pos in sell.sourcePositions) {
                    if (pos.posType == 2) {
                        ptotal += BigDecimal.valueOf(pos.posPrice)
                            .multiply(BigDecimal.valueOf(pos.posAmount - pos.posClosedAmount))
                        refPTotal += BigDecimal.valueOf(pos.refCurrencyPrice)
                            .multiply(BigDecimal.valueOf(pos.posAmount - pos.posClosedAmount))
                        pAmount += BigDecimal.valueOf(pos.posAmount - pos.posClosedAmount)
                        totalCommission += BigDecimal.valueOf(pos.commission)
                        totalUserBids += BigDecimal.valueOf(pos.userCurrencyBidPrice)
                    }
                }

                if (pAmount.compareTo(BigDecimal.ZERO) == 0) sell.setAverageOpenPrice(BigDecimal.ZERO, true)
                else sell.setAverageOpenPrice(ptotal.divide(pAmount, 10, RoundingMode.HALF_UP), true)

                if (pAmount.compareTo(BigDecimal.ZERO) == 0) sell.setAverageRefPrice(BigDecimal.ZERO, true)
                else sell.setAverageRefPrice(refPTotal.divide(pAmount, 10, RoundingMode.HALF_UP), true)

                sell.commission = totalCommission * BigDecimal.valueOf(-1)

                // netHedged is set only when sell is strictly greater than buy (sell 5, buy 2
                // gives -3). With equal amounts, the sell side is left unchanged while the buy
                // side gets 0.
                if (buyDealsBySymbolId.containsKey(sell.symbolId)) {
                    if (sell.amount.compareTo(buyDealsBySymbolId[sell.symbolId]!!.amount) > 0) sell.netHedged = sell.amount.subtract(buyDealsBySymbolId[sell.symbolId]!!.amount).negate()
                } else {
                    sell.netHedged = sell.amount.negate()
                }

                if (totalUserBids.compareTo(BigDecimal.ZERO) == 0) sell.userCurrencyAvgBid = BigDecimal.ZERO
                else sell.userCurrencyAvgBid = totalUserBids.divide(BigDecimal(sell.sourcePositions.size), 4, RoundingMode.HALF_UP)

                sellDeals.add(sell)
            }

            // The combined map needs both lists to be complete. The net positions view and its
            // summary are refreshed only when that view exists.
            groupDealsBySymbol()
            if (AppUtils.hasNetPositionsView()) {
                AppUtils.updateNetPositionsView()
                AppUtils.updateNetPositionsSummary()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.reportError()
        } finally {
            // Runs on the main dispatcher after every run, whether it succeeded or failed.
            CoroutineScope(Dispatchers.Main).launch {
                AppManagerInitNetDeals3().invokeSuspend()
            }
        }
    }

    /**
     * Merges the current buy and sell lists into dealsBySymbolId keyed by symbol id. It reads only
     * the lists, so call it after they are rebuilt.
     */
    fun groupDealsBySymbol() {
        val allDeals = ArrayList<NetDeal>()
        allDeals.addAll(buyDeals.toList())
        allDeals.addAll(sellDeals.toList())
        dealsBySymbolId = mapOf()
        dealsBySymbolId = allDeals.groupBy { it.symbolId }
    }

    var currentSymbol: Symbol = Symbol()

    /**
     * Searches open positions only, not orders, and returns the first match or null.
     */
    fun findTradeByTicket(ticketid: Long): Trade? {
        val found = TradeManager.positions.find { it.ticketID == ticketid }
        return found
    }

    val listener: DownloadCompleteReceiver = DownloadCompleteReceiver(this)
    /** The id of the APK download the receiver waits for. */
    var downloadId: Long = -1

    /**
     * Returns "en" when no language has been stored.
     */
    fun getSelectedLanguage() = AppUtils.getPrefs().pull("selectedLanguage", "en")

    /**
     * The download is queued only if the app may install packages; then the completion receiver is
     * registered as well. Otherwise the unknown-sources settings screen for this package opens,
     * and nothing is queued in that branch.
     */
    fun downloadApk(apkApi: String) {
        val manager = AppUtils.getMainActivity().packageManager
        if (manager.canRequestPackageInstalls()){
            val inputData = workDataOf("APK_URL" to apkApi)
            val downloadRequest = OneTimeWorkRequestBuilder<ApkDownloadWorker>()
                .setInputData(inputData)
                .build()
            WorkManager.getInstance(AppUtils.getMainActivity()).enqueue(downloadRequest)
            // The receiver waits for the finished download from here on (it unregisters itself).
            ContextCompat.registerReceiver(AppUtils.getAppContext(), listener,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED)

        } else {
            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
                data = Uri.parse("package:${AppUtils.getMainActivity().packageName}")
            }
            // The result comes back to the main activity under request code 101.
            AppUtils.getMainActivity().startActivityForResult(intent, 101)
        }
    }

    fun setLoaded(){
        isLoaded = true
    }
    var isLoaded: Boolean = false


    /**
     * The raw text goes through parseErrorMessage first. A session-expired message, matched
     * without regard to case, also closes all Redis connections and opens LoginActivity as a new
     * task, but only when there is a current activity.
     */
    fun showError(errorMessage: String?, callback: StringCallback?){
        val _message = parseErrorMessage(errorMessage)


        if(_message.contains("session has been expired", true)){
            var thisActivity = AppUtils.getCurrentActivity()
            if(thisActivity != null){
                RedisConnectionManager.disconnectAll()
                UserRepository.loginPending = true
                (thisActivity as BaseActivity).startNewTaskActivity(LoginActivity::class.java,true)
            }
        }

        // The toast and the callback happen in every case, including after the redirect to login.
        Toast.makeText(AppUtils.getAppContext(), _message, Toast.LENGTH_SHORT).show()
        callback?.onFailure( Throwable(_message))
    }

    fun showErrorMessage(errorMessage: String?){
        showError(errorMessage, null)
    }

    /**
     * Without a callback, the parsed message goes through showErrorMessage on the main looper,
     * which toasts it once and applies the session-expired check.
     */
    fun handleError(t: Throwable, callback: StringCallback?){
        val _message = parseErrorMessage(t.message)
        if(callback == null) {
            Handler(Looper.getMainLooper()).post {
                showErrorMessage(_message)
            }
        }
        // With a callback, no toast is shown; the callback alone gets the parsed message.
        callback?.onFailure( Throwable(_message))
    }

    /**
     * Shows a dialog titled with the error string, with the message and a single OK button that
     * closes it.
     */
    fun showErrorDialog(context: Context, message: String) {
        val dialog = AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialogInterface, _ -> dialogInterface.dismiss() }
            .create()
        dialog.setTitle(R.string.error)
        dialog.show()
    }

    /**
     * Joins the non-empty message of each recognised form type, each followed by a newline; other
     * objects are ignored. Forms with "A" and "" give "A\n", and an empty list gives "".
     */
    fun collectFormMessages(forms: List<Any>): String {
        var messages = ""
        for (form in forms) {
            when (form) {
                is DataModel.MarketForm -> if (form.message.length > 0) messages = messages + form.message + "\n"
                is DataModel.EntryOrderForm -> if (form.message.length > 0) messages = messages + form.message + "\n"
                is DataModel.SltpOrderForm -> if (form.message.length > 0) messages = messages + form.message + "\n"
                is DataModel.CloseMarketForm -> if (form.message.length > 0) messages = messages + form.message + "\n"
                is DataModel.CloseByHedgeForm -> if (form.message.length > 0) messages = messages + form.message + "\n"
                is DataModel.FrequentAlertForm -> if (form.message.length > 0) messages = messages + form.message + "\n"
                is DataModel.PriceAlertForm -> if (form.message.length > 0) messages = messages + form.message + "\n"
                is DataModel.UpdatePriceForm -> if (form.message.length > 0) messages = messages + form.message + "\n"
                is DataModel.CreditLoanForm -> if (form.message.length > 0) messages = messages + form.message + "\n"
                is DataModel.UpdateCreditLoanForm -> if (form.message.length > 0) messages = messages + form.message + "\n"
                is DataModel.CashRequestForm -> if (form.message.length > 0) messages = messages + form.message + "\n"
                is DataModel.UpdateCashRequestForm -> if (form.message.length > 0) messages = messages + form.message + "\n"
            }
        }
        return messages
    }


    /**
     * Matches by user id and takes the last match. Before a login, or when there is no match, it
     * returns a blank User.
     */
    fun getUser(): User {
        return UserRepository.users.lastOrNull { it.id == userId } ?: User()
    }
    var redisKey: String = ""
    var twoFactorEnabled: Boolean = false
    var lastSelectPage: Int = 0
    var userCurrencyId = "1"

    /**
     * Must run before the formatting helpers, which read amountScale and the GMT offsets set here.
     */
    fun saveLoginResponse(loginResponse: LoginResponse) {

        ApiClient.serverUrl = loginResponse.data.token

        // The username stored here is what getCurrentUser matches users against.
        AppUtils.getPrefs().push("TOKEN", loginResponse.data.token)
        AppUtils.getPrefs().push("username", loginResponse.data.userName)

        userTypeId = loginResponse.data.userTypeId.toInt()
        // Both offsets arrive as text and are converted to hours with NumberParser.
        localGmtOffset = NumberParser.parseDouble(loginResponse.data.gmtOffset)
        multiSession = loginResponse.data.isMultiSession
        serverGmtOffset = NumberParser.parseDouble(loginResponse.data.serverGmtOffset)
        amountScale = loginResponse.data.amountScaleValue

        termsAccepted = loginResponse.data.termsAccepted
        canTransferMoney = loginResponse.data.canTransferMoney
        canTransferPosition = loginResponse.data.canTransferPosition
        creditLoanPercentage = loginResponse.data.creditLoanPercentage

        loginResponse.data.enableCashDelivery
        redisKey = loginResponse.data.redisKey
        forceChangePassword = loginResponse.data.forceChangePW
        userCurrencyId = loginResponse.data.userCurrencyId
        twoFactorEnabled = loginResponse.data.twoFactorAuthenticationEnabled
        loginResponse.data.enableDepositRequest
        bankDetails = loginResponse.data.bankDetails
    }

    var bankDetails: String = ""

    /**
     * Null input gives the app's default error string. The replacement rules below run in order,
     * and a later match overrides the text an earlier one produced.
     */
    fun parseErrorMessage(input: String?): String {
        val DefaultError = AppUtils.getAppContext().getString(R.string.request_error_msg)
        var message = DefaultError
        if(input != null) {
            message = input
            // Text containing "message" is read as a JSON object and its message field is used. If
            // parsing fails, the default error string is used.
            if (message.contains("message")) {

                try {
                    var jsonObj = JsonParser().parse(message).asJsonObject
                    message = jsonObj["message"].asString
                } catch (ex: Exception) {
                    ex.reportError()
                    ex.printStackTrace()
                    message = DefaultError
                }
            }
        }

        // Connection failures get the app's own string instead of the raw exception text.
        if(message.contains("failed to connect to", true)) message = AppUtils.getAppContext().getString(R.string.failed_connect_server)

        // "not found" becomes a generic message unless the text names the receiver account or an
        // entry order. The ID check ignores case, so any text containing "id" (as in "invalid")
        // keeps its message. For example, "User not found" becomes "Something went wrong."
        if(message.contains("not found", true) && !message.contains("Receiver Account") && !message.contains("Entry order not found.", true) && !message.contains("ID", true)) message = "Something went wrong."

        // Both network read failures and DNS failures map to the same bad-connection string.
        if(message.contains("unexpected end of stream", true)) message = AppUtils.getAppContext().getString(R.string.bad_connection)

        if(message.contains("unable to resolve", true)) message = AppUtils.getAppContext().getString(R.string.bad_connection)

        return message
    }

    /**
     * Recomputes each order's current price; the order date time is refreshed only when
     * updateDatetime is true.
     */
    fun updateOrderPrices(updateDatetime: Boolean) {
        TradeManager.orders.forEach { val order = it; order.calculateCurrentPrice(true); if(updateDatetime) order.setOrderDateTime() }
    }

    /**
     * Recomputes every position's price, then sums P/L and values into the shared standing.
     * refreshAccountData publishes that standing, so it should run after this.
     */
    fun updatePositionTotals(updateDatetime: Boolean) {
        var totalPL = 0.0
        var totalValues = 0.0
        TradeManager.positions.forEach {
                                       val pos = it
                                       pos.calculateCurrentPrice(true)
                                       totalPL += pos.pl
                                       totalValues += pos.values
                                       if(updateDatetime) pos.setPosDateTime()
                                       }

        // The totals replace the previous values; they are not added to them.
        HedgeMarginCalculator.standing.setTotalPL(totalPL)
        HedgeMarginCalculator.standing.setTotalValue(totalValues)
    }
    /**
     * Does the same as updateOrderPrices, but for TradeManager.manageOrders.
     */
    fun updatePendingPrices(updateDatetime: Boolean) {
        TradeManager.manageOrders.forEach {
                        val pending = it

                        pending.calculateCurrentPrice(true)
                        if(updateDatetime) pending.setOrderDateTime() } }

    /**
     * Always gives exactly two decimals with US separators and no grouping. 0.5 gives "0.50" and
     * 1234.567 gives "1234.57".
     */
    fun formatNumber(x: Double): String {
        val oldNumberFormatter = DecimalFormat("#.#", DecimalFormatSymbols(Locale.US))
        oldNumberFormatter.maximumFractionDigits = 2
        oldNumberFormatter.minimumFractionDigits = 2
        oldNumberFormatter.minimumIntegerDigits = 1
        return oldNumberFormatter.format(x)
    }

    //#region For formatting
    fun formatPrice(price: Double): String {
        // Uses amountScale, not the symbol's digits; use the overload that takes a Symbol for
        // price precision.
        return formatAmount(price, null)
    }

    /** A price at its symbol's precision, under the name the history rows call. */
    fun formatPrice(price: Double, symbol: Symbol): String = formatPriceForSymbol(price, symbol)

    /** A commission as a money value in the user's currency, as the trade rows show it (rate -1.0: the current bid). */
    fun formatCommission(commission: Double, rate: Double): String = formatCurrencyValue(commission, rate)

    /**
     * With decimalDigits 3, a price of 1.23456 gives "1.235".
     */
    fun formatPriceForSymbol(price: Double, symbol: Symbol): String {
        return safeFormatWithLocale(Locale.US, "%.${symbol.decimalDigits}f", price)

    }

    /**
     * Mode 1 shifts the date by local minus server offset, mode 2 by server minus local, and any
     * other mode leaves it unshifted. toFormat 1 gives the date only, 2 the time only, and
     * anything else the date and time.
     */
    @SuppressLint("SimpleDateFormat")
    fun formatSystemDateTime(date: Date, mode: Int, toFormat: Int, allowDay: Boolean): String {

        val formatter: SimpleDateFormat
        val calendar = Calendar.getInstance()
        calendar.setTime(date)

        var offsetToUse = 0.0

        when(mode){
            1 -> offsetToUse = localGmtOffset - serverGmtOffset
            2 -> offsetToUse = serverGmtOffset - localGmtOffset
        }

        // The offset is split into whole hours and minutes, both keeping the offset's sign. 5.5
        // gives +5 h and +30 min; -3.5 gives -3 h and -30 min.
        val offsetMinutes = (((offsetToUse % 1) * 60f).toInt())
        val offsetHour = offsetToUse.toInt()
        calendar.add(Calendar.HOUR_OF_DAY, offsetHour)
        calendar.add(Calendar.MINUTE, offsetMinutes)

        // When allowDay is false, milliseconds are added to the time part.
        val allowDayString = if(allowDay) "" else ".SSS"
        formatter = when(toFormat){
            1 -> SimpleDateFormat("yyyy-MM-dd")
            2 -> SimpleDateFormat("HH:mm:ss$allowDayString")
            else -> SimpleDateFormat("yyyy-MM-dd HH:mm:ss$allowDayString")
        }

        val result = formatter.format(calendar.time)
        return result
    }

    fun formatAmountValue(amount: BigDecimal): String{ return safeFormatWithLocale(Locale.US, "%.${amountScale}f", amount)}
    /**
     * When decimals is null, amountScale is used. With scale 2, 3.14159 gives "3.14".
     */
    fun formatAmount(amountValue: Double, decimals : Int? = null): String{
        val decimalsUse : Int = if(decimals == null) amountScale else decimals
        return safeFormatWithLocale(Locale.US, "%.${decimalsUse}f", amountValue)
    }

    /**
     * The conversion always uses currentSymbol, whatever symbol the caller has in mind; the second
     * argument acts as a rate.
     */
    fun convertToUserCurrency(_value: Double, symbolID: Double): Double {

        var value = _value
        var id = symbolID

        // Symbol ids 0 and 1 return the value unchanged.
        if(currentSymbol.id == 0 || currentSymbol.id == 1) return value

        // A rate of -1.0, or a user currency equal to the current symbol's id, switches to the
        // symbol's bid. A zero rate returns the value unconverted.
        if (id == -1.0) {
            id = currentSymbol.bid
        }else if (getUser().userCurrencyId.equals(currentSymbol.id.toString(), true)) {
            id = currentSymbol.bid
        }

        if (id == 0.0) return value

        // For example, 100 at rate 4 gives 400 with direct calculation and 25 without.
        if (currentSymbol.refDirectCalculation){
            value = value * id
        }else{
            value /= id
        }

        return value
    }


    /**
     * Converts at the current bid and formats with grouping in a field 12 characters wide.
     */
    fun formatProfitLoss(profitloss: Double): String {

        val valueInUC = convertToUserCurrency(profitloss, -1.0)
        val value = safeFormatWithLocale(Locale.US, "%,12.2f", BigDecimal(valueInUC))
        return if (value.equals("-0.00", true)) "0.00"
        else value
    }
    /**
     * Both branches convert at the given rate, since -1.0 also means the current bid inside
     * convertToUserCurrency.
     */
    fun formatMoney(money: BigDecimal, rate: Double): String {


        var valueInUC = if (rate == -1.0)  BigDecimal(convertToUserCurrency(money.toDouble(), -1.0))


                        else  BigDecimal(convertToUserCurrency(money.toDouble(), rate))


        // Rounds toward positive infinity to cents before formatting with grouping. 12.341 gives
        // "12.35" and -12.349 gives "-12.34".
        return safeFormatWithLocale(Locale.US, "%,.2f", valueInUC.setScale(2, BigDecimal.ROUND_CEILING))


    }

    /**
     * A missing symbol on either side is compared as a default Symbol's id.
     */
    fun isSameSymbol(netDeal: NetDeal, pos: Trade):Boolean{
        val dealSymbol: Symbol = netDeal.symbol ?: Symbol()
        val posSymbol: Symbol = pos.symbol ?: Symbol()

        return  dealSymbol.id == posSymbol.id
    }


    /**
     * Unlike formatMoney, a rate of -1.0 leaves the balance unconverted. The value is grouped with
     * a leading space for positives, and the currency sign goes in parentheses: 1234.5 with "$"
     * gives " 1,234.50($)".
     */
    fun formatWithCurrency(cashBalance: BigDecimal, rate: Double): String{
        var valueInUC = cashBalance.toDouble()
        valueInUC = if(rate != -1.0) convertToUserCurrency(cashBalance.toDouble(), rate) else valueInUC

        return if(getUser().currencySign.length > 0) safeFormat("%s(%s)", safeFormatWithLocale(Locale.US, "%, 5.2f", valueInUC), getUser().currencySign)
        else safeFormatWithLocale(Locale.US, "%, 5.2f", valueInUC)
    }
    /**
     * Converts in both branches and formats to two decimals without grouping or a sign.
     */
    fun formatCurrencyValue(cashBalace: Double, rate: Double): String{
        val valueInUC = if (rate == -1.0)  convertToUserCurrency(cashBalace, -1.0) else convertToUserCurrency(cashBalace, rate)
        return safeFormatWithLocale(Locale.US, "%.2f", valueInUC)
    }

    /**
     * A rate of -1.0 leaves the value unconverted; otherwise it matches formatCurrencyValue, with
     * the currency sign appended when the user has one.
     */
    fun formatCurrencyWithSign(cashBalace: Double, rate: Double): String{
        val valueInUC = if (rate == -1.0)  cashBalace else convertToUserCurrency(cashBalace, rate)

        return if(getUser().currencySign.length > 0) safeFormat("%s(%s)", safeFormatWithLocale(Locale.US, "%.2f", valueInUC), getUser().currencySign)
        else safeFormatWithLocale(Locale.US, "%.2f", valueInUC)

    }

    // endregion

    lateinit var mSendTokenCall: Call<Any>

    /**
     * The response is ignored on success. Failures are shown unless the message contains
     * "Canceled".
     */
    fun sendDeviceToken(token: String) {
        mSendTokenCall = ApiClient.apiService.sendDeviceToken(DataModel.SendDeviceTokenRequestModel(token, "android"))

        mSendTokenCall.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                val message = t.message ?: ""
                if (!message.contains("Canceled")) {
                    showErrorMessage(message)
                }
            }
        })
    }

    /**
     * Unlike getUser, this matches the username stored in the prefs, ignoring case, and returns
     * the last match or a blank User.
     */
    fun getCurrentUser() : User {
        val allUsers = UserRepository.users

        if(allUsers.size > 0){
            val result = allUsers.filter { it.userName.equals( AppUtils.getPrefs().pull("username", ""), true) }
            if(result.count() > 0) return result.last()
        }
        return User()
    }

    var termsAccepted : Boolean = true
    var canTransferMoney : Boolean = false
    var canTransferPosition : Boolean = false
    var creditLoanPercentage : Int = 0

    var isBusy : Boolean = false
    var isRefreshing : Boolean = false
    var forceChangePassword : Boolean = false
    var hasPendingUpdate: Boolean = false

    // The instance itself, under the names the Java callbacks ask for it (provider.get(), current()).
    fun get(): AppState = this
    fun current(): AppState = this

    // region Members written for callers that use these forms

    /** An amount held as BigDecimal (a net deal's), formatted as formatAmountValue does. */
    fun formatAmount(amount: BigDecimal): String = formatAmountValue(amount)

    /**
     * After new prices: the standing, whose P/L and values were just updated, goes out again to
     * its store and to the screens that show the account summary.
     */
    fun refreshAccountData() {
        HedgeMarginCalculator.setStanding(HedgeMarginCalculator.standing)
        AccountSummary.notifyChanged()
    }

    /** The id the session logged in with: the account's user id, empty before a login. */
    val loginId: String
        get() = userId

    /** The key of the account's watchlist in the prefs (its symbol ids, "|"-separated). */
    val watchlist: String
        get() = userId

    /** A screen opened over the main screen's sections with the drawer locked (the cart). */
    val isNestedScreenShown: Boolean
        get() = cartVisible

    /**
     * isNestedScreenShown, screenState().active and cartVisible all read and write the same flag.
     */
    private val nestedScreen = NestedScreen()

    /** The nested screen, as the main screen's navigation clears it. */
    fun screenState() = nestedScreen

    inner class NestedScreen {
        var active: Boolean
            get() = cartVisible
            set(value) {
                cartVisible = value
            }
    }

    /** Android build link allowed (the install permission granted): the build is downloaded. */
    fun setAndroidUrl(url: String) = downloadApk(url)

    /** Gets the device's messaging token, keeps it and sends it to the server. */
    fun saveToken() {
        // Only a successful token fetch is stored and sent; failures are not handled here.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            AppUtils.getPrefs().push("FCM_TOKEN", token)
            sendDeviceToken(token)
        }
    }

    /** The state itself, as the net deal rows ask for the app's repository. */
    fun getAppRepository(): AppState = this

    /** Money converted to the user's currency at [rate], formatted as formatMoney does. */
    fun formatInUserCurrency(money: BigDecimal, rate: Double): String = formatMoney(money, rate)

    /** A P/L converted to the user's currency at [rate] (-1.0: the current bid), formatted as formatProfitLoss(profitloss) does. */
    fun formatProfitLoss(profitloss: Double, rate: Double): String {
        val value = safeFormatWithLocale(Locale.US, "%,12.2f", BigDecimal(convertToUserCurrency(profitloss, rate)))
        return if (value.equals("-0.00", true)) "0.00" else value
    }

    // endregion

    /** This state, as the holders of the app state hand it (ItemsAdapter's alert rows). */
    override fun getInstance(): AppState = this

    companion object {
        /**
         * The same object is returned by sharedHelper and by the instance methods that return
         * this.
         */
        @JvmField val instance = AppState()

        // The instance, under the name the trade screen reads it by.
        val sharedHelper: AppState
            get() = instance
    }
}
