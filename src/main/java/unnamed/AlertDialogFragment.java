/*
 * Dialog fragment that shows a caller-assigned AlertDialog when one is set, or else builds an
 * empty default AlertDialog once and reuses it; cancel events go to an optional listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogFragment extends androidx.fragment.app.i {
    public AlertDialog defaultDialog;
    public android.content.DialogInterface.OnCancelListener cancelListener;
    public AlertDialog dialog;

    @Override
    public Dialog n() {
        AlertDialog dialog = this.dialog;
        if (dialog == null) {
            t = false;
            // The default is built only on the first call that finds no dialog, so the fragment's
            // context must be non-null then; later calls return the same instance.
            if (defaultDialog == null) {
                Context context = getContext();
                Preconditions.checkNotNull(context);
                defaultDialog = new AlertDialog.Builder(context).create();
            }
            return defaultDialog;
        }
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        android.content.DialogInterface.OnCancelListener onCancelListener = cancelListener;
        // With no listener set, cancellation is not forwarded.
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }
}
