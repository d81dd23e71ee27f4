package unnamed

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.repository.SymbolsRepository
import com.lanredor.arktrader.data.repository.UnPwRepository

/**
 * Rows of the home-screen widget's list: the account's watchlist (its saved symbol ids, in their
 * order; all loaded symbols when none are saved), one line a symbol with its bid and ask. A tap
 * opens the app through the widget's intent template.
 */
class SymbolRemoteViewsFactory(private val context: Context, intent: Intent) :
    RemoteViewsService.RemoteViewsFactory {
    private var rows: List<Symbol> = emptyList()

    override fun onCreate() {}

    override fun onDataSetChanged() {
        val symbols = SymbolsRepository.symbols
        val ids = UnPwRepository.readSymbolIds().split("|").filter { it.isNotEmpty() }
        rows = if (ids.isEmpty()) ArrayList(symbols)
        else ids.mapNotNull { id -> symbols.find { it.id.toString() == id } }
    }

    override fun onDestroy() {}

    override fun getCount(): Int = rows.size

    override fun getViewAt(position: Int): RemoteViews {
        val symbol = rows[position]
        return RemoteViews(context.packageName, android.R.layout.simple_list_item_1).apply {
            setTextViewText(
                android.R.id.text1,
                "${symbol.name}   ${symbol.formatPrice(symbol.bidWithSpread)} / ${symbol.formatPrice(symbol.askWithSpread)}"
            )
            setOnClickFillInIntent(android.R.id.text1, Intent().putExtra("SymbolId", symbol.id))
        }
    }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    override fun getItemId(position: Int): Long = rows[position].id.toLong()

    override fun hasStableIds(): Boolean = true
}
