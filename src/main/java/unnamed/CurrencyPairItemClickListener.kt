/*
 * Handles a currency-pair pick from a dropdown list by hiding the soft keyboard tied to the owning
 * fragment's spinnerCurrencyPair, storing the picked position on that fragment and asking it to
 * refresh. The kind given at construction decides which fragment type the owner is cast to and
 * which refresh calls follow.
 */
package unnamed

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import com.lanredor.arktrader.view.fragment.BaseFragment

/**
 * Hides the keyboard and applies the picked currency pair, either in the margin calculator
 * ([KIND_MARGIN]) or in the profit calculator (any other kind).
 */
class CurrencyPairItemClickListener(
    private val owner: BaseFragment,
    private val kind: Int,
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            KIND_MARGIN -> {
                // With KIND_MARGIN the owner must really be a CalculateMarginFragment, or this
                // cast throws ClassCastException.
                val fragment = owner as CalculateMarginFragment
                fragment.binding.spinnerCurrencyPair.also {
                    // "input_method" is the input method service name; flag 0 asks for the
                    // keyboard to be hidden with no extra conditions.
                    val manager = it.context.getSystemService("input_method") as InputMethodManager
                    manager.hideSoftInputFromWindow(it.windowToken, 0)
                }
                // The position is stored before the two refresh calls below are made.
                fragment.selectedIndex = position
                fragment.loadCurrencyPolicy()
                fragment.updateRateText()
            }
            else -> {
                // Every kind other than KIND_MARGIN, for example 1, lands here and needs a
                // CalculateProfitFragment owner.
                val fragment = owner as CalculateProfitFragment
                fragment.binding.spinnerCurrencyPair.also {
                    val manager = it.context.getSystemService("input_method") as InputMethodManager
                    manager.hideSoftInputFromWindow(it.windowToken, 0)
                }
                fragment.selectedSymbolIndex = position
                fragment.refreshPrices()
            }
        }
    }

    companion object {
        const val KIND_MARGIN = 0
    }
}
