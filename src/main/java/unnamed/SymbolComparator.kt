package unnamed

import com.lanredor.arktrader.data.model.History
import com.lanredor.arktrader.data.model.ProxyServer
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.model.User
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem

/**
 * One sort order for several lists, chosen by kind. Kind 2: accounts by their sort string (name
 * for branches, prefixed account id for leaves, case ignored); 3: symbol names; 6: symbols by name; 20: the
 * drawer's entries by identifier; 22: history rows by symbol name; 23: history rows by time, newest
 * first; 28: proxy servers by name.
 */
class SymbolComparator(private val kind: Int) : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        2 -> compareValues((a as User).sortString(), (b as User).sortString())
        3 -> compareValues(a as String?, b as String?)
        6 -> compareValues((a as Symbol).name, (b as Symbol).name)
        22 -> compareValues((a as History).currencyName, (b as History).currencyName)
        23 -> compareValues((b as History).dateTime, (a as History).dateTime)
        28 -> compareValues((a as ProxyServer).name, (b as ProxyServer).name)
        20 -> compareValues((a as IDrawerItem<*>).identifier, (b as IDrawerItem<*>).identifier)
        else -> throw UnsupportedOperationException("SymbolComparator kind $kind")
    }
}
