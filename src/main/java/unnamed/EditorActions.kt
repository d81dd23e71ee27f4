package unnamed

import android.view.inputmethod.EditorInfo
import android.widget.TextView

/** Runs [action] when the keyboard's done key is pressed in this field. */
fun TextView.onDone(action: () -> Unit) = setOnEditorActionListener { _, actionId, _ ->
    if (actionId == EditorInfo.IME_ACTION_DONE) {
        action()
        true
    } else false
}

/** Hands each keyboard action of this field to [action] with the field's text and the action's id. */
fun TextView.setOnEditorAction(action: (String, Int) -> Unit) = setOnEditorActionListener { view, actionId, _ ->
    action(view.text.toString(), actionId)
    false
}
