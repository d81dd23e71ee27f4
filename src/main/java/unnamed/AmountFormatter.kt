package unnamed

import com.lanredor.arktrader.data.AppState

/** The session's amount format, as the calculators reach it: format is AppState.formatAmount. */
object AmountFormatter {
    fun format(amount: Double, decimals: Int?): String = AppState.instance.formatAmount(amount, decimals)
}

/** The amount formatter (the margin calculator's name). */
fun AppState.amountFormatter(): AmountFormatter = AmountFormatter

/** The amount formatter (the profit calculator's name). */
fun AppState.formatter(): AmountFormatter = AmountFormatter
