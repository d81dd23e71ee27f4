/*
 * Click handler for a bottom-sheet menu in DealsFragment. Each click closes the sheet and then
 * asks the fragment to show a confirmation dialog whose text and ConfirmAction depend on the
 * action code given at construction. Code 0 asks about hedging the selected deals and code 1 about
 * duplicating them; every other code asks about closing positions and is passed on as
 * ConfirmAction code 2.
 */
package unnamed;

import android.view.View;

import com.lanredor.arktrader.view.fragment.DealsFragment;
import com.capitalbazaar500app.capitalbazaar500.R;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ConfirmClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0 and 1 falls to the close-positions
     * branch.
     */
    public final int action;
    public final BottomSheetDialog dialog;
    public final DealsFragment fragment;

    public ConfirmClickListener2(BottomSheetDialog dialog, DealsFragment fragment, int index) {
        this.action = index;
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // The sheet is dismissed before the confirmation dialog is requested, so the sheet
                // is already closing when the new dialog appears.
                dialog.dismiss();
                DealsFragment fragment = this.fragment;
                String string = fragment.getString(R.string.are_you_sure_you_want_to_hedge_selected_deals);
                // Fails fast with a null-check error if the string lookup returns null.
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                fragment.showConfirmDialog(string, new ConfirmAction(fragment, 0));
                break;
            }
            case 1: {
                dialog.dismiss();
                DealsFragment fragment = this.fragment;
                String string = fragment.getString(R.string.are_you_sure_you_want_to_duplicate_selected_deals);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                fragment.showConfirmDialog(string, new ConfirmAction(fragment, 1));
                break;
            }
            default: {
                dialog.dismiss();
                DealsFragment fragment = this.fragment;
                String string = fragment.getString(R.string.close_positions_confirm);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                fragment.showConfirmDialog(string, new ConfirmAction(fragment, 2));
                break;
            }
        }
    }
}
