package unnamed

import com.lanredor.arktrader.data.model.Candle
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.model.response.GetChartResponse
import com.lanredor.arktrader.data.repository.SymbolsRepository
import retrofit2.Call

/**
 * What the chart screen shows: the symbol (its id and its name on the chart page), the candles
 * last fetched and the request fetching them.
 */
object ChartDefaults {
    // The id of the chart's symbol, as the chart request takes it.
    @JvmField
    var currencyId: String = ""

    // The symbol's name as the chart page reports it.
    @JvmField
    var symbol: String = ""

    @JvmField
    val candles: ArrayList<Candle> = ArrayList()

    @JvmField
    var mGetChartCall: Call<GetChartResponse>? = null

    // A chart symbol id asked for before the symbol list had arrived; build applies it once it has.
    @JvmField
    var pendingValue: String? = null

    // The chart symbol's id as the live-tick update reads it.
    val tickValue: String
        get() = currencyId

    val chartSymbolId: Long
        get() = currencyId.toLongOrNull() ?: 0L

    // The chart symbol with its latest prices.
    @JvmStatic
    val lastTick: Symbol
        get() = SymbolsRepository.findSymbolById(chartSymbolId.toInt()) ?: Symbol()

    // Makes the symbol with the given id the chart's.
    @JvmStatic
    fun build(symbolId: String) {
        currencyId = symbolId
        pendingValue = null
    }
}
