/*
 * Applies one JSON array of symbol ticks to the shared price state. At most once per 100 ms, it
 * then recomputes positions, orders and account data and notifies observers. Raw ask and bid
 * strings are stored for every ID in the batch, but only symbols already in priceListeners get
 * their numeric fields updated. A batch that falls inside the 100 ms window schedules redrawLater,
 * which later replays an empty batch so the delayed redraw goes through this same path.
 */
package com.lanredor.arktrader.data

import android.util.Log
import com.lanredor.arktrader.data.RedisConnectionManager.clientShown
import com.lanredor.arktrader.data.RedisConnectionManager.lastUpdate
import com.lanredor.arktrader.data.RedisConnectionManager.priceListeners
import com.lanredor.arktrader.data.RedisConnectionManager.tradeListeners
import com.lanredor.arktrader.data.global.ChangeStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ConcurrentModificationException
import java.util.Date
import java.util.Locale
import unnamed.AppEventBus
import unnamed.AppServices
import unnamed.AppUtils
import unnamed.ChartDefaults

class RedisConnectionManagerProcessPriceFeed2(
    val message: String
) {
    suspend fun invokeSuspend() {
        val currentTime = Date()
        // A message that is not an array, or an element without an integer ID, throws out of the
        // whole batch. The caller logs it, and elements before it stay applied.
        val jsonArray = JSONArray(message)

        for (i in 0 until jsonArray.length()) {
            val symbolData = jsonArray.getJSONObject(i)
            val symbolId = symbolData.getInt("ID")

            // Absent fields default to "0". With the non-zero checks below, this means a missing
            // field keeps the symbol's previous value.
            val askPrice = symbolData.optString("Ask", "0")
            val bidPrice = symbolData.optString("Bid", "0")
            val high = symbolData.optString("High", "0")
            val low = symbolData.optString("Low", "0")
            val lastOpen = symbolData.optString("Open", "0")
            val lastClose = symbolData.optString("Close", "0")
            val lastPrice = symbolData.optString("LastPrice", "0")

            var shownServerTime = ""

            if (symbolData.has("TickTime")) {
                val serverTimeRaw = symbolData.getString("TickTime")
                // Convert server time to system date

                try {
                    // A new formatter is built for each tick. If parsing fails, only a log line is
                    // written and shownServerTime stays empty, so the symbol's time is not
                    // overwritten.
                    val format = SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss.SSS",
                        Locale.ENGLISH
                    )
                    val parsePriceDatetime = format.parse(serverTimeRaw)
                    // Convert server time to system time
                    if (parsePriceDatetime != null) {
                        // Format the system datetime
                        shownServerTime = AppState.instance.formatSystemDateTime(
                            parsePriceDatetime, 1, 2,
                            AppUtils.getPrefs().pull(
                                "selectedServerHideMilliSecs", true
                            )
                        )
                    }

                } catch (e: ParseException) {
                    Log.e("RedisConnectionManager", "Time format error: ${e.message}")
                }
            }

            // These two maps receive the raw strings for every ID in the batch, including "0"
            // defaults and symbols that have no entry in priceListeners.
            clientShown[symbolId] = askPrice
            tradeListeners[symbolId] = bidPrice

            val symbolPrice = priceListeners[symbolId.toString()]

            symbolPrice?.run {
                // A value that parses to 0.0 is never stored, so a tick cannot set any of these
                // prices to zero.
                if (AppServices.parseDouble(bidPrice) != 0.0) bid = AppServices.parseDouble(bidPrice)
                if (AppServices.parseDouble(askPrice) != 0.0) ask = AppServices.parseDouble(askPrice)

                // map other values
                if (AppServices.parseDouble(high) != 0.0) this.high = AppServices.parseDouble(high)
                if (AppServices.parseDouble(low) != 0.0) this.low = AppServices.parseDouble(low)
                if (AppServices.parseDouble(lastOpen) != 0.0) open = AppServices.parseDouble(lastOpen)
                if (AppServices.parseDouble(lastClose) != 0.0) close = AppServices.parseDouble(lastClose)
                if (AppServices.parseDouble(lastPrice) != 0.0) this.lastPrice = AppServices.parseDouble(lastPrice)

                refreshBidAskValues()

                if (shownServerTime.isNotEmpty()) {
                    time = shownServerTime
                }

                // Only update UI if enough time has passed since last update
                if ((currentTime.time - lastUpdate.time) >= 100) {
                    // Between redraws, bid and ask still change but the shown values do not. For
                    // example, with lastUpdate at 1000 ms, a tick at 1050 ms updates bid and ask
                    // but leaves bidShown and askShown as they were.
                    bidShown = (bidWithSpread)
                    askShown = (askWithSpread)


                    if(symbolData.has ("TickTime")){
                        // serverTime takes the raw TickTime text, while time above holds the
                        // formatted text and is set on every tick, not only on redraws.
                        serverTime = (symbolData.getString("TickTime"))
                    }
                }

                // Refresh the symbol in the map
                priceListeners[symbolId.toString()] = this
            }
            // Trigger chart update for specific symbol if needed
            symbolPrice?.let {
                // The chart event ignores the 100 ms window. It fires on every tick of the chart
                // symbol whose bid change status is not NO_CHANGE.
                if (symbolId == ChartDefaults.chartSymbolId.toInt() && it.bidChangeStatus != ChangeStatus.NO_CHANGE) {
                    AppEventBus.send("", "com.lanredor.arktrader.UpdateChartData")
                }
            }
        }

        // Check if we should update UI
        if ((currentTime.time - lastUpdate.time) < 100) {
            // Continuing the example, the batch at 1050 ms skips the totals and observers and
            // leaves lastUpdate at 1000, so the next batch is measured against the same mark.
            redrawLater(currentTime)
            return
        }

        lastUpdate = currentTime
        // A ConcurrentModificationException from any step silently skips the remaining steps for
        // this batch, but observers are still notified below.
        try {
            AppState.instance.updatePositionTotals(false)
            // The net deals are built from the positions' prices and P/L just refreshed.
            AppState.instance.initNetDeals()
            AppState.instance.updateOrderPrices(false)
            AppState.instance.updatePendingPrices(false)
            AppState.instance.refreshAccountData()
        } catch (_: ConcurrentModificationException) {
        }

        // Notify observers on main thread
        CoroutineScope(Dispatchers.Main.immediate).launch {
            RedisConnectionManagerNotifySymbolObservers1().invokeSuspend()
        }
    }

    /**
     * A batch that comes within 100 ms of the last redraw is drawn once those 100 ms are over (as
     * the prices shown), unless a later batch has been drawn by then: else the rows would keep the
     * prices before it until the next tick.
     */
    private fun redrawLater(batchTime: Date) {
        RedisConnectionManager.scope.launch {
            // The wait is whatever remains of the window: 50 ms for a batch at 1050 ms after a
            // redraw at 1000 ms. If lastUpdate has since moved past the batch time, another batch
            // has already redrawn and nothing is done.
            delay(100 - (batchTime.time - lastUpdate.time))
            if (lastUpdate.time < batchTime.time) {
                synchronized(priceListeners) {
                    priceListeners.values.forEach { it.bidShown = it.bidWithSpread; it.askShown = it.askWithSpread }
                }
                // The empty array skips the loop. Because lastUpdate has not moved, the replay
                // passes the 100 ms check, so the totals, lastUpdate and observer steps run.
                RedisConnectionManagerProcessPriceFeed2("[]").invokeSuspend()
            }
        }
    }
}
