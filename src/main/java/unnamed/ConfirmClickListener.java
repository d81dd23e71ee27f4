package unnamed;

import android.content.DialogInterface;

import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.view.fragment.SettingsFragment;

/**
 * The answers to "turn two-factor login off?": kind 0 (yes) sends the change, marked as disabling;
 * kind 1 (no) puts the switch back to the current state.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SettingsFragment fragment;

    public ConfirmClickListener(int kind, SettingsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            AppState.instance.setDisablingTwoFactor(true);
            fragment.update2faSetting();
        } else {
            fragment.refreshSwitchState();
        }
    }
}
