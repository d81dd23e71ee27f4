package unnamed;

import android.view.View;

/**
 * What a DialogBuilder's caller sets before the dialog is made: its title, message and content
 * view. A field left null leaves the builder's own setting as it is.
 */
public final class DialogParams {
    public CharSequence title;
    public CharSequence message;
    public View view;
}
