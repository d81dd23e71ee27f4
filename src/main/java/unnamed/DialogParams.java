package unnamed;

import android.content.DialogInterface;
import android.view.View;

/** What a DialogBuilder's dialog shows: a custom view, or a title and message, and its buttons. */
public final class DialogParams {
    public View view;
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
}
