/*
 * On a tap on the enabled script field of the trade screen, clears the adapter's filter so the
 * whole script list shows, then runs setupScriptField(true) in the activity's lifecycle scope.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import com.lanredor.arktrader.view.DoTradeActivity
import com.lanredor.arktrader.view.setupScriptField
import kotlinx.coroutines.launch

/** A tap on the trade screen's script field opens the whole list of scripts (kind 1). */
class ScriptTouchListener(val activity: DoTradeActivity, val adapter: ArrayAdapter<String>, val kind: Int) :
    View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && v.isEnabled) {
            // A null constraint makes the ArrayAdapter show all of its items, whatever was typed.
            adapter.filter.filter(null)
            activity.lifecycleScope.launch { activity.setupScriptField(true) }
        }
        // Returning false leaves the event unconsumed, so the field's own touch handling still
        // runs.
        return false
    }
}
