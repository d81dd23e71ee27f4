package unnamed

import android.content.Intent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.global.ActionType
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.view.DoTradeActivity
import com.lanredor.arktrader.view.MainActivity

/**
 * The symbol sheets' sell and chart buttons, by kind: 0 (the main screen's sheet) and 2 (the
 * quotes menu) sell the symbol the account holds as e-shop items, on the trade screen; 1 and 3 show
 * the symbol on the chart screen. The order of the arguments follows the caller.
 */
class SymbolActionClickListener(
    private val dialog: BottomSheetDialog?,
    private val symbol: Symbol,
    val kind: Int
) : View.OnClickListener {

    constructor(symbol: Symbol, dialog: BottomSheetDialog?, kind: Int) : this(dialog, symbol, kind)

    override fun onClick(view: View) {
        dialog?.dismiss()
        val activity = AppUtils.getMainActivity()
        if (kind == 0 || kind == 2) {
            // A physical account's sell, as the one-click sell marks it.
            AppState.instance.physicalSell = true
            val intent = Intent(activity, DoTradeActivity::class.java)
            intent.putExtra("ActionType", ActionType.NEW_TRADE.code)
            intent.putExtra("SymbolId", symbol.id)
            intent.putExtra("SymbolName", symbol.name)
            intent.putExtra("BuySell", 2)
            activity.startActivity(intent)
        } else {
            ChartDefaults.build(symbol.id.toString())
            MainActivity.selectDrawerItem(activity, ActionBarCompat.chartId, 0)
        }
    }
}
