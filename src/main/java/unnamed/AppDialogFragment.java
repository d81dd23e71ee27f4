/*
 * Dialog fragment whose dialog is an AlertDialogHolder built with the fragment's theme. The layout
 * constructor sets the inherited state to zero style and theme, cancelable, shown as a dialog,
 * back-stack id -1 and no dialog created yet. It also binds new dismiss, cancel and view-observer
 * callbacks to this fragment. On dismiss it makes sure the holder's behavior exists before closing
 * through dismissInternal.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;

public class AppDialogFragment extends BaseDialogFragment {
    public AppDialogFragment() {}

    @SuppressLint({"ValidFragment"})
    public AppDialogFragment(int layoutId) {
        super(layoutId);
        this.dismissRunnable = new DialogDismissRunnable(this);
        this.cancelListener = new DialogCancelListener(this);
        this.dismissListener = new DialogDismissListener(this);
        this.style = 0;
        this.theme = 0;
        this.cancelable = true;
        this.showsDialog = true;
        this.backStackId = -1;
        this.viewObserver = new DialogViewObserver(this);
        this.dialogCreated = false;
    }

    @Override
    public final void onDismiss() {
        Dialog dialog = this.dialog;
        if (dialog instanceof AlertDialogHolder) {
            AlertDialogHolder alertDialogHolder = (AlertDialogHolder) dialog;
            if (alertDialogHolder.behavior == null) {
                // The behavior is created on demand, so this fills it in before the next line
                // reads a field from it.
                alertDialogHolder.ensureBehavior();
            }
            boolean dismissWithAnimation = alertDialogHolder.behavior.dismissWithAnimation;
        }
        dismissInternal(false, false);
    }

    @Override
    public final Dialog onCreateDialog() {
        // Each call builds a new holder, passing the theme field set by the constructor.
        return new AlertDialogHolder(getContext(), theme);
    }
}
