package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.lanredor.arktrader.view.fragment.ChartViewFragment
import kotlin.jvm.internal.Ref

/**
 * The chart page's amount buttons (kind 0 +, 1 -): while one is held the amount steps by the
 * symbol policy's jump, up to its maximum or down to its minimum per deal.
 */
class LongPressListener(val fragment: ChartViewFragment, val kind: Int) : View.OnTouchListener {
    private var stepper: StepRepeatTimer? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val policy = fragment.policy ?: return false
                val plus = kind == 0
                val delay = Ref.LongRef()
                delay.element = 100L
                stepper = StepRepeatTimer(
                    delay, fragment, fragment.binding.etAmount, if (plus) "+" else "-", policy.jumpAmount,
                    if (plus) policy.maximumAmountPerDeal else policy.minimumAmountPerDeal
                ).also { it.start() }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                stepper?.cancel()
                stepper = null
            }
        }
        return false
    }
}
