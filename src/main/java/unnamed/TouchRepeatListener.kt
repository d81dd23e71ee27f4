package unnamed

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.MotionEvent
import android.view.View

/**
 * Holds a +/- button's stepping: the step timer runs while the button is pressed (its first tick
 * comes at once, so a tap steps once) and stops, ready for the next press, when it is let go.
 * The kind numbers the button among its screen's stepping buttons.
 */
class TouchRepeatListener(private val timer: CountDownTimer, val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> timer.start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                timer.cancel()
                timer.onFinish()
            }
        }
        return true
    }
}
