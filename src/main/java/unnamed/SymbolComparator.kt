package unnamed

import com.lanredor.arktrader.data.model.ProxyServer
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem

/**
 * One sort order for several lists, chosen by kind. Kind 28: proxy servers by name. Kind 20: the
 * drawer's entries by identifier.
 */
class SymbolComparator(private val kind: Int) : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        28 -> compareValues((a as ProxyServer).name, (b as ProxyServer).name)
        20 -> compareValues((a as IDrawerItem<*>).identifier, (b as IDrawerItem<*>).identifier)
        else -> throw UnsupportedOperationException("SymbolComparator kind $kind")
    }
}
