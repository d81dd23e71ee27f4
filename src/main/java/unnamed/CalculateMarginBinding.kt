package unnamed

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.jaredrummler.materialspinner.MaterialSpinner

/**
 * The views of calculate_margin_fragment that CalculateMarginFragment reads: the amount with its
 * add/minus buttons, the buy/sell and symbol pickers, and the margin and rate results. The
 * fragment sets each view after looking it up; kind is the form the fragment builds it with.
 */
class CalculateMarginBinding(@Suppress("UNUSED_PARAMETER") kind: Int) {
    lateinit var root: ConstraintLayout
    lateinit var bAmountAdd: Button
    lateinit var bAmountMinus: Button
    lateinit var btnAmount: Button
    lateinit var btnBuySell: Button
    lateinit var btnCurrencyPair: Button
    lateinit var etAmount: EditText
    lateinit var spinnerBuySell: MaterialSpinner
    lateinit var spinnerCurrencyPair: MaterialAutoCompleteTextView
    lateinit var tvHoldingMargin: TextView
    lateinit var tvIntradyMargin: TextView
    lateinit var tvRate: TextView
}
