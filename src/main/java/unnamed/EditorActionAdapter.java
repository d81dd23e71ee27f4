package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;

/** Hands the keyboard's done action of a field to a function of the field. */
public final class EditorActionAdapter implements TextView.OnEditorActionListener {
    private final Function1 action;

    public EditorActionAdapter(Function1 action) {
        this.action = action;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        action.invoke(view);
        return true;
    }
}
