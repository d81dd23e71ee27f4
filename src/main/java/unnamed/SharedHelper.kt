package unnamed

import android.view.View

/**
 * Hit tests of the quotes rows (MultiTypeHandler's tap handling).
 */
class SharedHelper {
    companion object {
        /** Whether the point (x, y), in screen coordinates, lies within [view] as it shows on screen. */
        @JvmStatic
        fun isPointInsideView(view: View, x: Float, y: Float): Boolean {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            return x >= location[0] && x <= location[0] + view.width && y >= location[1] && y <= location[1] + view.height
        }
    }
}
