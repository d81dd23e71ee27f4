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
 * The sell and chart actions of a symbol's bottom sheet (the main screen's: kinds 0 and 1; the
 * quotes list's: 2 and 3). Sell (0, 2) opens the trade screen on the sell side, flagged as a
 * physical sell for a physical account; chart (1, 3) makes the symbol the chart's and shows the
 * chart screen. The sheet is closed first.
 */
class SymbolActionClickListener(
    @JvmField val dialog: BottomSheetDialog?,
    @JvmField val symbol: Symbol,
    @JvmField val kind: Int
) : View.OnClickListener {

    /** The chart actions are made with the symbol first. */
    constructor(symbol: Symbol, dialog: BottomSheetDialog?, kind: Int) : this(dialog, symbol, kind)

    override fun onClick(view: View) {
        dialog?.dismiss()
        val activity = AppUtils.getMainActivity()
        when (kind) {
            0, 2 -> {
                if (AppState.instance.getUser().isPhysical()) {
                    AppState.instance.physicalSell = true
                }
                val intent = Intent(activity, DoTradeActivity::class.java)
                intent.putExtra("ActionType", ActionType.NEW_TRADE.code)
                intent.putExtra("SymbolId", symbol.id)
                intent.putExtra("SymbolName", symbol.name)
                // 2 is the sell side, as the trade screen reads it.
                intent.putExtra("BuySell", 2)
                activity.startActivity(intent)
            }
            else -> {
                ChartDefaults.build(symbol.id.toString())
                MainActivity.selectDrawerItem(activity, ActionBarCompat.chartId, 0)
            }
        }
    }
}
