package unnamed

import com.jaredrummler.materialspinner.MaterialSpinner
import com.lanredor.arktrader.view.AddAlertActivity

/**
 * A buy/sell (bid/ask) spinner. Kind 0 is the alert form: the suggested price is filled again for
 * the picked side. Kind 4 is the margin calculator: the side is kept, and the rate and margin
 * follow it.
 */
class BuySellSelectedListener(private val target: Any, private val kind: Int) :
    MaterialSpinner.OnItemSelectedListener<Any?> {
    override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, selected: Any?) {
        when (kind) {
            0 -> (target as AddAlertActivity).fillPricesFromPolicy()
            4 -> {
                val fragment = target as CalculateMarginFragment
                fragment.buySellIndex = position
                fragment.updateRateText()
                fragment.recalculateMargin()
            }
        }
    }
}
