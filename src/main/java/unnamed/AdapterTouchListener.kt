package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import com.lanredor.arktrader.view.AddAlertActivity

/** The alert editor's symbol field: a touch opens the list of every symbol, not only the matches. */
class AdapterTouchListener(private val activity: AddAlertActivity, private val adapter: ArrayAdapter<*>, private val kind: Int) :
    View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            adapter.filter.filter(null)
            (v as AutoCompleteTextView).showDropDown()
        }
        return false
    }
}
