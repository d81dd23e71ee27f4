/*
 * Handles clicks on a symbol's options for a QuotesFragment. actionType 0 opens the details
 * screen, 1 opens the alert screen with AlertActionType 0, and any other value toggles the symbol
 * in a saved per-user list. The secondary constructor always passes actionType 2, so it builds a
 * toggling listener.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.view.AddAlertActivity
import com.lanredor.arktrader.view.DetailsActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

class SymbolClickListener(
    @JvmField val actionType: Int,
    @JvmField val dialog: BottomSheetDialog?,
    @JvmField val fragment: QuotesFragment,
    @JvmField val symbol: Symbol,
) : View.OnClickListener {

    constructor(symbol: Symbol, dialog: BottomSheetDialog?, fragment: QuotesFragment) :
        this(2, dialog, fragment, symbol)

    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                // Both screen actions close the dialog first if there is one, then pass the symbol
                // id under the "SymbolId" extra.
                dialog?.dismiss()
                val intent = Intent(fragment.activity, DetailsActivity::class.java)
                intent.putExtra("SymbolId", symbol.id)
                fragment.startActivity(intent)
            }
            1 -> {
                dialog?.dismiss()
                val intent = Intent(fragment.activity, AddAlertActivity::class.java)
                intent.putExtra("SymbolId", symbol.id)
                intent.putExtra("AlertActionType", 0)
                fragment.startActivity(intent)
            }
            else -> {
                // Toggles the symbol id in the "|"-separated list stored under the account key
                val key: String = AppState.instance.userId.toString()
                val prefs = AppUtils.getPrefs()
                if (prefs.exists(key)) {
                    val value = prefs.pull(key, "")
                    val myList = value.split("|").toTypedArray()
                    var newList = myList.toMutableList()
                    // Splitting an empty string yields one empty element, so an empty stored value
                    // is replaced by an empty list; otherwise the join would produce "|id".
                    // Example: with stored "3|7", symbol 7 gives "3" and symbol 9 gives "3|7|9".
                    if (value == "") newList = mutableListOf()
                    if (newList.contains(symbol.id.toString()))
                        newList.remove(symbol.id.toString())
                    else
                        newList.add(symbol.id.toString())
                    val item = newList.joinToString("|")
                    prefs.push(key, item)
                } else {
                    // With no stored entry, the list starts as just this symbol's id.
                    prefs.push(key, symbol.id.toString())
                }
                // Unlike the other actions, this branch throws if dialog is null. After saving, it
                // rebuilds the fragment's symbol list so the toggle shows.
                dialog!!.dismiss()
                fragment.viewModel.initSymbolsList()
            }
        }
    }
}
