package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Steps a field while a +/- button is held: the stepper starts when the finger goes down and
 * stops, back at its first speed, when it goes up or the touch is cancelled (kind tells the
 * buttons apart).
 */
class RepeatTouchListener(val stepper: StepRepeatTimer, val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> stepper.start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                stepper.cancel()
                stepper.onFinish()
            }
        }
        return false
    }
}
