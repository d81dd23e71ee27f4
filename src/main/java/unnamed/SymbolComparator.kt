package unnamed

import com.lanredor.arktrader.data.model.ProxyServer

/**
 * One sort order for several lists, chosen by kind. Kind 28: proxy servers by name.
 */
class SymbolComparator(private val kind: Int) : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        28 -> compareValues((a as ProxyServer).name, (b as ProxyServer).name)
        else -> throw UnsupportedOperationException("SymbolComparator kind $kind")
    }
}
