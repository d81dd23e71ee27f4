package unnamed

import com.lanredor.arktrader.data.model.NetDeal

/** Orders positions by kind. Kind 1: net deals by symbol name, so a symbol's buy and sell lines stand together. */
class PositionComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        1 -> compareValues((a as NetDeal).getSymbolName(), (b as NetDeal).getSymbolName())
        else -> throw UnsupportedOperationException("PositionComparator kind $kind")
    }
}
