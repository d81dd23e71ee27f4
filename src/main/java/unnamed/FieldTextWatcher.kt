package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.lanredor.arktrader.view.DoTradeActivity

/**
 * Follows one input of the trade screen (field: 0 amount, 1 price, 2 SL, 3 TP) and brings the
 * figures that rest on it up to date: the amount moves the estimated quantity, the margins and
 * the SL/TP estimates; SL and TP set the levels the orders send and move their estimates; every
 * change re-checks the order's buttons.
 */
class FieldTextWatcher(val activity: DoTradeActivity, val field: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (!activity.isSymbolLoaded()) return
        when (field) {
            0 -> {
                // The typed lots are read before they are checked (the buttons follow them).
                activity.parseLots()
                activity.isAmountValid()
                activity.updateEstimatedQuantity()
                activity.updateMarginLabels()
                activity.updateSlEstimates()
                activity.updateTpEstimates()
            }
            2 -> {
                activity.updateStopLossValue()
                activity.updateSlEstimates()
            }
            3 -> {
                activity.updateTakeProfitValue()
                activity.updateTpEstimates()
            }
        }
        activity.updateSubmitState()
    }
}
