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
class ListViewModel : ViewModel() {
    val dealsData = MutableLiveData<List<Trade>>()
    private val refresher = ActionObserver(this, 5)

    init {
        EventBus.register("com.lanredor.arktrader.GetOpenPositions", refresher)
        EventBus.register("com.lanredor.arktrader.GetOrders", refresher)
        DataEventBus.instance.addObserver(refresher)
        refresh()
    }

    fun refresh() {
        val rows = ArrayList<Trade>()
        rows.add(Trade().apply { itemType = DealsItemType.TYPE_POSITION_HEADER })
        rows.addAll(TradeManager.positions)
        rows.add(Trade().apply { itemType = DealsItemType.TYPE_ORDER_HEADER })
        rows.addAll(TradeManager.orders)
        dealsData.postValue(rows)
    }

    /** Asks the server again for the positions and the pending orders. */
    fun reload() {
        TradeManager.fetchPositions(null)
        TradeManager.getEntries()
    }

    override fun onCleared() {
        EventBus.removeObserver("com.lanredor.arktrader.GetOpenPositions", refresher)
        EventBus.removeObserver("com.lanredor.arktrader.GetOrders", refresher)
        DataEventBus.instance.deleteObserver(refresher)
    }
}
