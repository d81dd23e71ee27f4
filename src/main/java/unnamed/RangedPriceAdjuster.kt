/*
 * Runs a repeating countdown timer that keeps stepping a numeric input up or down, for a margin
 * fragment, a profit fragment or a trade activity. Each tick may shrink the shared interval and
 * restart the timer, then hands the step to the target's view model, or for the activity does the
 * arithmetic itself. onFinish puts the shared interval back to 100 ms.
 */
package unnamed

import android.icu.math.BigDecimal
import android.os.CountDownTimer
import android.widget.EditText
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.view.DoTradeActivity
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class RangedPriceAdjuster : CountDownTimer {
   /**
    * Chosen by the constructor: 0 for the margin fragment, 1 for the profit fragment, 2 for the
    * trade activity; onTick casts target by it.
    */
   val kind: Int
   /**
    * Shared holder, so the caller sees each change; its value is read only once per timer, in the
    * super call, as the tick period.
    */
   val interval: Ref.LongRef
   val target: Any
   val input: EditText
   /**
    * "+" steps up; any other string steps down.
    */
   val operation: String
   val stepValue: Double
   /**
    * In kind 2, "+" steps only while the value is below it and "-" only while above it; kinds 0
    * and 1 pass it to the view model.
    */
   val limitValue: Double

   constructor(interval: Ref.LongRef, operation: String, fragment: CalculateMarginFragment, input: EditText, stepValue: Double, limitValue: Double) :
      super(Long.MAX_VALUE, interval.element) {
      kind = 0
      this.interval = interval
      this.operation = operation
      target = fragment
      this.input = input
      this.stepValue = stepValue
      this.limitValue = limitValue
   }

   constructor(interval: Ref.LongRef, operation: String, fragment: CalculateProfitFragment, input: EditText, stepValue: Double, limitValue: Double) :
      super(Long.MAX_VALUE, interval.element) {
      kind = 1
      this.interval = interval
      this.operation = operation
      target = fragment
      this.input = input
      this.stepValue = stepValue
      this.limitValue = limitValue
   }

   constructor(interval: Ref.LongRef, activity: DoTradeActivity, input: EditText, operation: String, stepValue: Double, limitValue: Double) :
      super(Long.MAX_VALUE, interval.element) {
      kind = 2
      this.interval = interval
      target = activity
      this.input = input
      this.operation = operation
      this.stepValue = stepValue
      this.limitValue = limitValue
   }

   override fun onFinish() {
      interval.element = 100L
   }

   override fun onTick(millisUntilFinished: Long) {
      when (kind) {
         0 -> {
            // Divide the stored interval by ten and restart while held.
            val unit = TimeUnit.MILLISECONDS
            // This is the seconds part of the remaining time within its minute, 0 to 59. For
            // example, 125000 ms gives 125 − 120 = 5, which is ≤ 52.
            if (unit.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(millisUntilFinished)) <= 52L) {
               val element = interval.element
               // Stops shrinking at 1: 100 becomes 10, then 1, and no more.
               if (element > 1L) {
                  interval.element = element / 10
                  // Restarts the countdown from its full length.
                  start()
               }
            }
            val fragment = target as CalculateMarginFragment
            if (operation == "+") {
               fragment.viewModel.increase(input, stepValue, limitValue)
            } else {
               fragment.viewModel.decrease(input, stepValue, limitValue)
            }
         }
         1 -> {
            val unit = TimeUnit.MILLISECONDS
            // Same interval shrinking as kind 0.
            if (unit.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(millisUntilFinished)) <= 52L) {
               val element = interval.element
               if (element > 1L) {
                  interval.element = element / 10
                  start()
               }
            }
            val fragment = target as CalculateProfitFragment
            if (operation == "+") {
               fragment.viewModel.increase(input, stepValue, limitValue)
            } else {
               fragment.viewModel.decrease(input, stepValue, limitValue)
            }
         }
         else -> {
            val activity = target as DoTradeActivity
            // Updates the input's state before any step is applied.
            activity.updateInputState(input, true)
            val unit = TimeUnit.MILLISECONDS
            if (unit.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(millisUntilFinished)) <= 52L) {
               val element = interval.element
               if (element > 1L) {
                  interval.element = element / 10
                  start()
               }
            }
            if (operation == "+") {
               activity.refreshOrderValues()
               val s = input.text.toString()
               // Empty text is skipped. The check is made before adding, so a value of 9.5 with
               // step 1 and limit 10 becomes 10.5.
               if (s.isNotEmpty() && NumberUtils.parseAmount(s) < limitValue) {
                  // Parses the text as a BigDecimal, adds the step, and formats the result through
                  // AppState.
                  val decimal = BigDecimal(s).add(BigDecimal(stepValue))
                  input.setText(AppState.instance.formatAmount(NumberUtils.toAmount(decimal), null))
               }
            } else {
               activity.refreshOrderValues()
               val s = input.text.toString()
               // Mirrors the "+" branch: 10.5 with step 1 and limit 10 becomes 9.5.
               if (s.isNotEmpty() && NumberUtils.parseAmount(s) > limitValue) {
                  val decimal = BigDecimal(s).subtract(BigDecimal(stepValue))
                  input.setText(AppState.instance.formatAmount(NumberUtils.toAmount(decimal), null))
               }
            }
         }
      }
   }
}
