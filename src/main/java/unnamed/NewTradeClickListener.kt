/*
 * Opens the trade screen for a new trade on the symbol, passing the action code, the index, and
 * the symbol's id and name as extras.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.lanredor.arktrader.data.global.ActionType
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.view.DoTradeActivity
import com.lanredor.arktrader.view.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

class NewTradeClickListener(val index: Int, val dialog: BottomSheetDialog?, val fragment: QuotesFragment, val symbol: Symbol) : View.OnClickListener{

    override fun onClick(p0: View?) {
        val quotesFragment = fragment

        val parentActivity = quotesFragment.activity as MainActivity

        val dotActivity = Intent(fragment.activity, DoTradeActivity::class.java)
        dotActivity.putExtra("ActionType", ActionType.NEW_TRADE.code)
        dotActivity.putExtra("Index", index)
        dotActivity.putExtra("SymbolId", symbol.id)
        dotActivity.putExtra("SymbolName", symbol.name)
        // The sheet is optional; when one was given, it is closed before the trade screen is
        // started.
        dialog?.dismiss()
        fragment.startActivity(dotActivity)
    }
}
