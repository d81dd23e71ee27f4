package unnamed

import android.view.MotionEvent
import android.view.View
import android.widget.EditText

class KeyboardSuppressTouchListener(val type: Int) : View.OnTouchListener {
    // Types 0 and 1 let the EditText handle the touch and then put its input type back;
    // any other type only consumes the event.
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return when (type) {
            0 -> {
                // inputType is read before onTouchEvent and written back after it, so the field
                // keeps its type whatever the touch changes. Returning true marks the event
                // consumed.
                val editText = v as EditText
                val inputType: Int = editText.inputType
                editText.onTouchEvent(event)
                editText.inputType = inputType
                true
            }

            1 -> {
                val editText = v as EditText
                val inputType: Int = editText.inputType
                editText.onTouchEvent(event)
                editText.inputType = inputType
                true
            }

            else -> true
        }
    }
}
