package unnamed

import android.content.Intent
import android.view.View
import com.lanredor.arktrader.data.global.ActionType
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.view.DoTradeActivity

/**
 * A row of the simple quotes list: its trade button (kind 0) opens the trade screen for the symbol;
 * its e-shop button (kind 1), in the bottom bar where the list's touch listener opens nothing, opens
 * the symbol's bottom sheet, whose sell entry is the e-shop's.
 */
class SymbolClickListener3(@JvmField val symbol: Symbol, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = AppUtils.getMainActivity()
        when (kind) {
            0 -> {
                val intent = Intent(activity, DoTradeActivity::class.java)
                intent.putExtra("ActionType", ActionType.NEW_TRADE.code)
                intent.putExtra("SymbolId", symbol.id)
                intent.putExtra("SymbolName", symbol.name)
                activity.startActivity(intent)
            }
            else -> {
                val fragment = activity.quotesFragment
                fragment.showSymbolMenu(symbol, fragment.mSimpleAdapter.filteredSymbols.indexOf(symbol))
            }
        }
    }
}
