// Holds the arm of EditTextFocusListener (unnamed/EditTextFocusListener.java) that the app does not reach, moved
// here verbatim: the default type, the trade screen's focus handler. It needs DoTradeActivity.INITIAL_INDEX and
// DoTradeActivity.onInputFocusChanged, which no file or served jar holds; the trade screen sets its own focus
// listeners (registerEditText, ScriptFocusListener). The app builds type 0 only (AddAlertActivity); any other
// type now does nothing.
// Never compiled: the build skips *.library.* files.

package unnamed;

import android.view.View;
import android.widget.EditText;

import com.lanredor.arktrader.view.BaseActivity;
import com.lanredor.arktrader.view.DoTradeActivity;

// The class header as it stood:
public final class EditTextFocusListener implements View.OnFocusChangeListener {
    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        EditText editText = this.editText;
        BaseActivity baseActivity = this.activity;
        switch (this.type) {
            default:
                int i2 = DoTradeActivity.INITIAL_INDEX;
                ((DoTradeActivity) baseActivity).onInputFocusChanged(editText, z);
                return;
        }
    }
}
