package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanredor.arktrader.data.DataEventBus
import com.lanredor.arktrader.data.global.DealsItemType
import com.lanredor.arktrader.data.model.Trade

/**
 * The rows of the deals list: a position header, the open positions, an order header and the
 * pending orders, as TradeManager holds them. They are rebuilt when positions or orders arrive
 * and on each price tick, so each row shows its live P/L.
 */
class ListViewModel : DealsViewModel() {
    val dealsData = itemsData
    private val refresher = ActionObserver(this, 5)

    init {
        EventBus.register("com.lanredor.arktrader.GetOpenPositions", refresher)
        EventBus.register("com.lanredor.arktrader.GetOrders", refresher)
        DataEventBus.instance.addObserver(refresher)
        refresh()
    }

    fun refresh() {
        // A deal fetched anew (another Trade of the same ticket or order) keeps the tick of its row.
        val same = ComparatorHolder()
        val ticked = DealsStore.items.filter { it.isChecked }
        for (t in TradeManager.positions + TradeManager.orders + TradeManager.manageOrders) if (ticked.any { same.areItemsTheSame(it, t) }) t.isChecked = true
        val rows = ArrayList<Trade>()
        // Each header row is ticked while a row under it is, so its Select label follows the ticks.
        rows.add(Trade().apply { itemType = DealsItemType.TYPE_POSITION_HEADER; isChecked = TradeManager.positions.any { it.isChecked } })
        rows.addAll(TradeManager.positions)
        rows.add(Trade().apply { itemType = DealsItemType.TYPE_ORDER_HEADER; isChecked = (TradeManager.orders + TradeManager.manageOrders).any { it.isChecked } })
        rows.addAll(TradeManager.orders)
        // The positions' SL/TP orders (type 5 rows, modified from their own row).
        rows.addAll(TradeManager.manageOrders)
        DealsStore.items = rows
        dealsData.postValue(rows)
    }

    /** Asks the server again for the positions and the pending orders; the positions' reply is the deals reply (DetailsCallback kind 18). */
    fun reload() {
        loading.value = true
        TradeManager.fetchPositions(DetailsCallback(this, 18))
        TradeManager.getEntries()
    }

    override fun onCleared() {
        EventBus.removeObserver("com.lanredor.arktrader.GetOpenPositions", refresher)
        EventBus.removeObserver("com.lanredor.arktrader.GetOrders", refresher)
        DataEventBus.instance.deleteObserver(refresher)
    }
}

/**
 * The deals screen's view model under the name the deals reply (DetailsCallback kind 18) casts to:
 * loading while the deals are fetched again, the rows (items) and their live list (itemsData).
 */
open class DealsViewModel : ViewModel() {
    @JvmField
    val loading = MutableLiveData(false)
    @JvmField
    val items = ArrayList<Trade>()
    @JvmField
    val itemsData = MutableLiveData<List<Trade>>()
}

/** The deals rows as ListViewModel last built them (on the price feed's thread too), which the deals reply shows. */
object DealsStore {
    @JvmField
    @Volatile
    var items: List<Trade> = emptyList()
}
