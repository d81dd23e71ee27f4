package unnamed

import android.widget.EditText
import androidx.lifecycle.ViewModel
import java.math.BigDecimal

/**
 * The view model of the margin and profit calculators: the steps of their held +/- buttons. A
 * step is taken only while the value is inside the limit, so it can pass the limit by one step,
 * as the trade screen's buttons do; an empty field is left alone.
 */
class CalculateMarginViewModel : ViewModel() {
    fun increase(input: EditText, step: Double, limit: Double) {
        val value = input.text.toString().takeIf { it.isNotEmpty() }?.let(::BigDecimal) ?: return
        if (value.toDouble() < limit) input.setText(value.add(BigDecimal.valueOf(step)).stripTrailingZeros().toPlainString())
    }

    fun decrease(input: EditText, step: Double, limit: Double) {
        val value = input.text.toString().takeIf { it.isNotEmpty() }?.let(::BigDecimal) ?: return
        if (value.toDouble() > limit) input.setText(value.subtract(BigDecimal.valueOf(step)).stripTrailingZeros().toPlainString())
    }
}
