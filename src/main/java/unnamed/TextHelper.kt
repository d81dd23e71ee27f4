package unnamed

import android.widget.TextView

/** Text helpers of the request and server lists. */
object TextHelper {
    /** [first], [separator] and [last] in one string, as a string template joins them. */
    @JvmStatic
    fun join(first: String?, separator: String?, last: String?): String = "$first$separator$last"

    /** Shows the string resource [resId] in [view]. */
    @JvmStatic
    fun setTextFromResource(view: TextView, resId: Int) = view.setText(resId)
}
