package unnamed

import android.view.MotionEvent
import android.view.View

/**
 * Told by QuotesTouchListener of a tap on a row: the row's view, its adapter position and the tap
 * (in the list's coordinates).
 */
interface ItemTouchListener {
    fun onItemTouched(view: View, position: Int, e: MotionEvent)
}
