package unnamed

import android.view.View

/** Dismisses a view as a swipe would (AnalyticsTracker over a SwipeDismissBehavior). */
interface SwipeCallback {
    fun dismissView(v: View?): Boolean
}
