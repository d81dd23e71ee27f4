// Stand-in for the TedKeyboardObserver library (gun0912.tedkeyboardobserver), which no registry
// serves: tells when the soft keyboard of an activity opens or closes. Only the members the app calls.
package gun0912.tedkeyboardobserver

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

class TedKeyboardObserver(private val activity: Activity) {

    /** Calls [onKeyboardChange] with true when the keyboard opens and false when it closes: the
     *  keyboard counts as open while it hides more than a sixth of the window's content. */
    fun listen(onKeyboardChange: (isShow: Boolean) -> Unit) {
        val root = activity.window.decorView
        var shown = false
        val visible = Rect()
        root.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            root.getWindowVisibleDisplayFrame(visible)
            val hidden = root.height - visible.bottom
            val nowShown = hidden > root.height / 6
            if (nowShown != shown) {
                shown = nowShown
                onKeyboardChange(nowShown)
            }
        })
    }
}
