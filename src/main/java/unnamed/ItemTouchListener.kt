package unnamed

import android.view.MotionEvent
import android.view.View

/**
 * Told by QuotesTouchListener of a tap on a row: the row's view, its adapter position and the tap
 * (in the list's coordinates); and of a long press on a row.
 */
interface ItemTouchListener {
    fun onItemTouched(view: View, position: Int, e: MotionEvent)

    /** A long press on the row at [position]; lists whose rows open and close their details act on it. */
    fun toggleExpanded(position: Int) {}
}
