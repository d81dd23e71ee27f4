// Holds the library arms of AnalyticsTracker that the app does not reach, moved out verbatim
// because they need names that no served jar holds: the View and WindowInsetsController
// constructors (androidx.core's window-insets controller internals, R8-renamed da2 and kq0),
// getSlideRange (SideSheetBehavior's obfuscated fields m and l) and dismissView, the SwipeCallback
// member (SwipeDismissBehavior's obfuscated field e and its listener), with which SwipeCallback
// left the supertypes. No app file calls them. Never compiled (the build skips *.library.*).
// From class AnalyticsTracker:
    /**
     * From API 30 (R) the view is wrapped in da2 with o set to the view, and below that in kq0.
     * Both use kind 24.
     */
    constructor(view: View) : this(
        when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            true  -> da2(view, 24).also { it.o = view }
            false -> kq0(view, 24)
        }, 24
    )

    /**
     * The controller is stored on da2 field p, and the kind is again 24.
     */
    constructor(controller: WindowInsetsController) : this(da2(null, 24).also { it.p = controller }, 24)

    /**
     * Range the side sheet can slide over, never negative.
     */
    fun getSlideRange(): Int
    {
        // Clamps to 0 when l exceeds m. For example, m = 300 and l = 420 gives 0 instead of -120.
        return Math.max(
            0, (target as SideSheetBehavior<*>).m - (target as SideSheetBehavior<*>).l
        )
    }

    /**
     * Dismisses [v] by moving it out of sight in the swipe direction.
     *
     * @return True if the view could be dismissed, false otherwise.
     */
    override fun dismissView(v: View?): Boolean
    {
        var result = false
        val behavior = target as SwipeDismissBehavior<*>
        when (behavior.canSwipeDismissView(v!!))
        {
            true  ->
            {
                // Move the view off by its width towards the dismiss side and hide it
                val isRtl = v.layoutDirection == View.LAYOUT_DIRECTION_RTL
                val direction = behavior.e
                // Slides left by the view's width when direction is 0 in RTL or 1 in LTR, and
                // right otherwise. For example, a 200 px wide view is offset by -200 or +200.
                when ((direction == 0 && isRtl) || (direction == 1 && !isRtl))
                {
                    true  ->
                    {
                        v.offsetLeftAndRight(-v.width)
                    }
                    else  ->
                    {
                        v.offsetLeftAndRight(v.width)
                    }
                }
                // The view is hidden only after it has been moved, and the b listener is told only
                // when one is set.
                v.alpha = 0.0f
                behavior.listener?.onDismiss(v)
                result = true
            }
            false ->
            {
            }
        }
        return result
    }
