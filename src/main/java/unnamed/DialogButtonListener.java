package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lanredor.arktrader.view.fragment.DealsFragment;

/**
 * A button of the positions' select popup (select_all_menu_layout): the popup closes and the
 * deals list is ticked as RowActionListener's mode says (0 none, 1 all, 2 the profitable ones,
 * 3 the losing ones), from the row at position.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final DealsFragment fragment;
    public final int position;
    public final int mode;

    public DialogButtonListener(AlertDialog dialog, DealsFragment fragment, int position, int mode) {
        this.dialog = dialog;
        this.fragment = fragment;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        new RowActionListener(null, fragment, position, mode).onClick(view);
    }
}
