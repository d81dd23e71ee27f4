/*
 * Drives press-and-hold stepping of a numeric EditText as a CountDownTimer whose duration is
 * Long.MAX_VALUE. The constructor used sets kind, which decides in onTick how the value steps. It
 * moves by a symbol price tick for the CalculateProfitFragment and DoTradeActivity kinds, a fixed
 * 0.1 for SettingsFragment, or a given step for kind 3. Each kind steps only while the current
 * value is below limit when increasing, or above it when decreasing. interval is a Ref.LongRef
 * shared with the caller: onTick of kinds 0, 1 and 2 divides it by ten and restarts the timer, and
 * onFinish sets it to 100.
 */
package unnamed

import android.icu.math.BigDecimal
import android.os.CountDownTimer
import android.widget.EditText
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.view.DoTradeActivity
import com.lanredor.arktrader.view.fragment.SettingsFragment
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class StepRepeatTimer : CountDownTimer {
    /**
     * 0 for CalculateProfitFragment, 1 for DoTradeActivity, 2 for SettingsFragment and 3 for a
     * plain amount; onTick handles any other value the way it handles 2.
     */
    val kind: Int
    /**
     * Cast in onTick to the type matching kind, so it must come from the constructor of that kind.
     */
    val owner: Any
    val view: EditText
    val interval: Ref.LongRef
    /**
     * Only "+" increases; any other string decreases.
     */
    val sign: String
    /**
     * Acts as the upper bound when increasing and the lower bound when decreasing. It is checked
     * before stepping, so the final value can pass it by up to one step.
     */
    val limit: Double
    /**
     * The amount one tick adds or takes (kind 3, an order amount); the other kinds step
     * by one price tick of the symbol.
     */
    var step: Double = 0.0

    constructor(interval: Ref.LongRef, sign: String, fragment: CalculateProfitFragment, view: EditText, limit: Double) :
        super(Long.MAX_VALUE, 100L) {
        kind = 0
        this.interval = interval
        this.sign = sign
        owner = fragment
        this.view = view
        this.limit = limit
    }

    constructor(interval: Ref.LongRef, sign: String, fragment: SettingsFragment, view: EditText, limit: Double) :
        super(Long.MAX_VALUE, interval.element) {
        kind = 2
        this.interval = interval
        this.sign = sign
        owner = fragment
        this.view = view
        this.limit = limit
    }

    constructor(activity: DoTradeActivity, view: EditText, interval: Ref.LongRef, sign: String, limit: Double) :
        super(Long.MAX_VALUE, 100L) {
        kind = 1
        owner = activity
        this.view = view
        this.interval = interval
        this.sign = sign
        this.limit = limit
    }

    /** Steps an order amount (the trade screen's, the chart's) by step, up to or down to limit (kind 3). */
    constructor(interval: Ref.LongRef, owner: Any, view: EditText, sign: String, step: Double, limit: Double) :
        super(Long.MAX_VALUE, 100L) {
        kind = 3
        this.owner = owner
        this.view = view
        this.interval = interval
        this.sign = sign
        this.step = step
        this.limit = limit
    }

    override fun onFinish() {
        // Every kind restores the shared interval to 100.
        when (kind) {
            0 -> interval.element = 100L
            1 -> interval.element = 100L
            else -> interval.element = 100L
        }
    }

    override fun onTick(millisecondsRemaining: Long) {
        val owner = this.owner
        val limit = this.limit
        val view = this.view
        val sign = this.sign
        val interval = this.interval
        when (kind) {
            0 -> {
                // Increase interval speed
                val unit = TimeUnit.MILLISECONDS
                // The left side is the seconds part of the remaining time within its minute, from
                // 0 to 59. At 52 or less the shared interval is divided by ten, for example 100 to
                // 10 to 1, and once it reaches 1 it stays there.
                if (unit.toSeconds(millisecondsRemaining) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(millisecondsRemaining)) <= 52L) {
                    val element = interval.element
                    if (element > 1L) {
                        interval.element = element / 10
                        // start restarts the countdown from the full duration.
                        start()
                    }
                }
                val increase = sign == "+"
                val fragment = owner as CalculateProfitFragment
                if (increase) {
                    // Fails when the view model is not yet initialized
                    fragment.viewModel
                    val symbol: Symbol = fragment.symbols[fragment.selectedSymbolIndex]
                    val s = view.text.toString()
                    if (s.isNotEmpty() && s.toDouble() < limit) {
                        val decimal = BigDecimal(s)
                        // For example, 5 decimal digits and tickDigits 2 give 10^-5 * 2 = 0.00002,
                        // so "1.23450" becomes "1.23452" after formatting with %.5f.
                        val tick = Math.pow(10.0, -symbol.decimalDigits.toDouble()) * symbol.tickDigits
                        val next = decimal.add(BigDecimal(tick))
                        val format = "%.${symbol.decimalDigits}f"
                        view.setText(String.format(Locale.US, format, next.toDouble()))
                    }
                } else {
                    // Fails when the view model is not yet initialized
                    fragment.viewModel
                    val symbol: Symbol = fragment.symbols[fragment.selectedSymbolIndex]
                    val s = view.text.toString()
                    if (s.isNotEmpty() && s.toDouble() > limit) {
                        val decimal = BigDecimal(s)
                        val tick = Math.pow(10.0, -symbol.decimalDigits.toDouble()) * symbol.tickDigits
                        // The same tick is subtracted, and the %.Nf format rounds the result to
                        // the symbol's decimal digits.
                        val next = decimal.subtract(BigDecimal(tick))
                        val format = "%.${symbol.decimalDigits}f"
                        view.setText(String.format(Locale.US, format, next.toDouble()))
                    }
                }
            }
            1 -> {
                val activity = owner as DoTradeActivity
                // The price field is filled on every tick, before the speed-up and before any
                // stepping.
                activity.fillPriceField(view, true)
                // Increase interval speed
                val unit = TimeUnit.MILLISECONDS
                if (unit.toSeconds(millisecondsRemaining) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(millisecondsRemaining)) <= 52L) {
                    val element = interval.element
                    if (element > 1L) {
                        interval.element = element / 10
                        start()
                    }
                }
                if (sign == "+") {
                    // The symbol is refreshed before mSymbol is read, so the tick size follows the
                    // activity's current symbol.
                    activity.updateSymbol()
                    val symbol: Symbol = activity.mSymbol
                    val s = view.text.toString()
                    if (s.isNotEmpty() && NumberParser.parseDouble(s) < limit) {
                        val decimal = BigDecimal(s)
                        val tick = Math.pow(10.0, -digitsToDouble(symbol.decimalDigits)) * symbol.tickDigits
                        val next = decimal.add(BigDecimal(tick))
                        val format = "%.${symbol.decimalDigits}f"
                        view.setText(String.format(Locale.US, format, next.toDouble()))
                    }
                } else {
                    activity.updateSymbol()
                    val symbol: Symbol = activity.mSymbol
                    val s = view.text.toString()
                    if (s.isNotEmpty() && NumberParser.parseDouble(s) > limit) {
                        val decimal = BigDecimal(s)
                        val tick = Math.pow(10.0, -digitsToDouble(symbol.decimalDigits)) * symbol.tickDigits
                        val next = decimal.subtract(BigDecimal(tick))
                        val format = "%.${symbol.decimalDigits}f"
                        view.setText(String.format(Locale.US, format, next.toDouble()))
                    }
                }
            }
            // Amount steppers leave the shared interval unchanged, so they keep the 100 ms tick.
            3 -> {
                // The bound is checked before stepping, as for the price steppers.
                val value = NumberParser.parseDouble(view.text.toString())
                if (sign == "+" && value < limit) {
                    view.setText(AppState.instance.formatAmount(value + step, null))
                } else if (sign != "+" && value > limit) {
                    view.setText(AppState.instance.formatAmount(value - step, null))
                }
            }
            else -> {
                // Increase interval speed
                val unit = TimeUnit.MILLISECONDS
                if (unit.toSeconds(millisecondsRemaining) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(millisecondsRemaining)) <= 52L) {
                    val element = interval.element
                    if (element > 1L) {
                        interval.element = element / 10
                        start()
                    }
                }
                if (sign == "+") {
                    val s = view.text.toString()
                    if (s.isNotEmpty() && NumberParser.parseDouble(s) < limit) {
                        // Settings values step by 0.1 and are shown with two decimals.
                        val decimal = BigDecimal(s).add(BigDecimal(0.1))
                        view.setText(String.format(Locale.US, "%.2f", decimal.toDouble()))
                    }
                } else {
                    val s = view.text.toString()
                    if (s.isNotEmpty() && NumberParser.parseDouble(s) > limit) {
                        val decimal = BigDecimal(s).subtract(BigDecimal(0.1))
                        // A step that would reach zero or below sets the field to limit instead;
                        // for example, "0.10" with limit 0.05 becomes "0.05".
                        if (decimal.compareTo(BigDecimal.ZERO) <= 0) {
                            view.setText(String.format(Locale.US, "%.2f", limit))
                        } else {
                            view.setText(String.format(Locale.US, "%.2f", decimal.toDouble()))
                        }
                    }
                }
            }
        }
    }
}
