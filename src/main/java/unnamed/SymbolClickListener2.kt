/*
 * Handles taps on a symbol's action sheet, and actionType chooses the action. Type 0 opens a new
 * trade screen for the symbol. Type 1 toggles the symbol in a per-user saved list and reloads the
 * quotes list. Type 2 opens the symbol's details, and any other value opens the add-alert screen.
 * Every branch closes the sheet, and each screen receives the symbol id under "SymbolId".
 */
package unnamed

import android.content.Intent
import android.view.View
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.global.ActionType
import com.lanredor.arktrader.data.global.AlertActionType
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.view.AddAlertActivity
import com.lanredor.arktrader.view.DetailsActivity
import com.lanredor.arktrader.view.DoTradeActivity
import com.lanredor.arktrader.view.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

class SymbolClickListener2(
    @JvmField val dialog: BottomSheetDialog?,
    @JvmField val activity: MainActivity,
    @JvmField val symbol: Symbol,
    @JvmField val actionType: Int
) : View.OnClickListener {
    /**
     * Symbol-first parameter order fixes actionType to 1, the saved-list toggle.
     */
    constructor(symbol: Symbol, dialogHolder: BottomSheetDialog?, mainActivity: MainActivity)
            : this(dialogHolder, mainActivity, symbol, 1)

    /**
     * Activity-first parameter order fixes actionType to 0, a new trade.
     */
    constructor(mainActivity: MainActivity, symbol: Symbol, dialogHolder: BottomSheetDialog?)
            : this(dialogHolder, mainActivity, symbol, 0)

    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                val NONE_FLAG = MainActivity.NONE_FLAG
                val intent = Intent(activity, DoTradeActivity::class.java)
                val code = ActionType.NEW_TRADE.code
                // Besides the id, the trade screen gets the NEW_TRADE code and the symbol name, so
                // it can label itself without a lookup.
                intent.putExtra("ActionType", code)
                intent.putExtra("SymbolId", symbol.id)
                intent.putExtra("SymbolName", symbol.name)
                dialog?.dismiss()
                activity.startActivity(intent)
            }
            1 -> {
                val NONE_FLAG = MainActivity.NONE_FLAG
                // The preference key is the user id as text, so each user keeps a separate list.
                val i = AppState.instance.userId
                val key = i.toString()

                val atraderApp = ATraderApp.instance
                // Toggles the symbol id in the "|"-separated list stored under the account key
                if (AppUtils.getPrefs().exists(key)) {
                    // Splitting "" yields one empty entry, so the clear keeps an empty stored
                    // value from producing a leading separator. Example: stored "" and tapping
                    // symbol 5 saves "5", not "|5". Stored "3|5" and tapping 5 saves "3"; tapping
                    // 7 instead saves "3|5|7".
                    val pull = AppUtils.getPrefs().pull(key, "")
                    val split = pull.split("|").toMutableList()
                    if (pull == "") {
                        split.clear()
                    }
                    // remove drops only the first match, so one tap removes one copy of a
                    // duplicated id.
                    if (split.contains(symbol.id.toString())) split.remove(symbol.id.toString())
                    else split.add(symbol.id.toString())
                    AppUtils.getPrefs().push(key, split.joinToString("|"))
                } else {
                    AppUtils.getPrefs().push(key, symbol.id.toString())
                }
                // Unlike the other branches, this one requires a non-null dialog.
                dialog!!.dismiss()

                val quotesFragment = activity.quotesFragment
                // The quotes list is reloaded only while the quotes fragment has a view; otherwise
                // the new list is read from preferences later.
                if (quotesFragment.view != null) {
                    quotesFragment.viewModel.initSymbolsList()
                }
            }
            2 -> {
                val NONE_FLAG = MainActivity.NONE_FLAG
                dialog?.dismiss()
                val intent = Intent(activity, DetailsActivity::class.java)
                intent.putExtra("SymbolId", symbol.id)
                activity.startActivity(intent)
            }
            else -> {
                val NONE_FLAG = MainActivity.NONE_FLAG
                dialog?.dismiss()
                val intent = Intent(activity, AddAlertActivity::class.java)
                intent.putExtra("SymbolId", symbol.id)
                val alertType = AlertActionType.Companion
                // The alert screen is opened with AlertActionType 0 and the symbol id.
                intent.putExtra("AlertActionType", 0)
                activity.startActivity(intent)
            }
        }
    }
}
