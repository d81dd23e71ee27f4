package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanredor.arktrader.data.model.Alert;

/**
 * An action of an alert row's popup (popup_alerts): 0 opens the alert in the editor, 1 deletes it
 * after a confirmation. The popup closes first.
 */
public final class AlertActionListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final Alert alert;
    public final AlertListFragment fragment;
    public final int action;

    public AlertActionListener(BottomSheetDialog dialog, Alert alert, AlertListFragment fragment, int action) {
        this.dialog = dialog;
        this.alert = alert;
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (action == 0) {
            fragment.openEditAlert(alert);
        } else {
            fragment.deleteAlert(alert);
        }
    }
}
