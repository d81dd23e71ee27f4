package unnamed

import com.jaredrummler.materialspinner.MaterialSpinner

/**
 * The margin calculator's buy/sell spinner (kind 4): the picked side (0 buy, 1 sell) is kept and
 * the margins are worked out again for it.
 */
class CalculatorSideListener(private val fragment: CalculateMarginFragment, private val kind: Int) :
    MaterialSpinner.OnItemSelectedListener<Any?> {
    override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, item: Any?) {
        fragment.buySellIndex = position
        fragment.recalculateMargin()
    }
}

/** The buy/sell spinner listener of the margin calculator, under the name the calculator calls. */
fun BuySellSelectedListener(fragment: CalculateMarginFragment, kind: Int): MaterialSpinner.OnItemSelectedListener<Any?> =
    CalculatorSideListener(fragment, kind)
