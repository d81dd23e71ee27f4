package unnamed

import android.content.Intent
import com.lanredor.arktrader.data.global.ActionType
import com.lanredor.arktrader.data.repository.SymbolsRepository
import com.lanredor.arktrader.view.DoTradeActivity
import com.lanredor.arktrader.view.MainActivity

// The main screen's actions that the transfer screen's "not enough in the deal" message offers.

/** "Buy more": the trade screen opens on a new trade of the symbol. */
fun MainActivity.addListener(symbolId: Int) {
    val intent = Intent(this, DoTradeActivity::class.java)
    intent.putExtra("ActionType", ActionType.NEW_TRADE.code)
    intent.putExtra("SymbolId", symbolId)
    intent.putExtra("SymbolName", SymbolsRepository.findSymbolById(symbolId)?.name)
    startActivity(intent)
}

/** "OK": the quotes (market) screen is shown. */
fun MainActivity.showMarket() {
    MainActivity.selectDrawerItem(this, 1L, 2)
}
