/*
 * Sends focus changes of one EditText to the screen that owns it. The type fixed at construction
 * picks the handler: 0 calls the alert screen's fill-on-empty handler, and any other value calls
 * the trade screen's input handler. Both handlers get the edit text and the new focus state.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.lanredor.arktrader.view.AddAlertActivity;
import com.lanredor.arktrader.view.BaseActivity;
import com.lanredor.arktrader.view.DoTradeActivity;

public final class EditTextFocusListener implements View.OnFocusChangeListener {
    public final int type;
    public final BaseActivity activity;
    public final EditText editText;

    public EditTextFocusListener(
            BaseActivity baseActivity, EditText editText, int type) {
        this.type = type;
        this.activity = baseActivity;
        this.editText = editText;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        EditText editText = this.editText;
        BaseActivity baseActivity = this.activity;
        // The activity is cast to match the type, so a type 0 listener must be built with an
        // AddAlertActivity and any other type with a DoTradeActivity, or the cast throws
        // ClassCastException when focus changes.
        switch (this.type) {
            case 0:
                int i = AddAlertActivity.INITIAL_INDEX;
                ((AddAlertActivity) baseActivity).fillOffsetOnEmpty(editText, z);
                return;
            default:
                int i2 = DoTradeActivity.INITIAL_INDEX;
                ((DoTradeActivity) baseActivity).onInputFocusChanged(editText, z);
                return;
        }
    }
}
