package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanredor.arktrader.data.global.RequestActionType;
import com.lanredor.arktrader.data.model.DepositRequest;
import com.lanredor.arktrader.view.AddDepositRequestActivity;
import com.capitalbazaar500app.capitalbazaar500.R;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Mode 0 accepts a null dialog; other modes dismiss it without a check.
 */
public final class DepositRequestClickListener implements View.OnClickListener {
    public final int mode;
    public final DepositRequestFragment fragment;
    public final BottomSheetDialog dialog;
    public final DepositRequest request;

    public DepositRequestClickListener(BottomSheetDialog dialog, DepositRequest request, DepositRequestFragment fragment, int i) {
        this.mode = i;
        this.dialog = dialog;
        this.request = request;
        this.fragment = fragment;
    }

    // Mode 0 opens the request for editing, any other mode asks to confirm its deletion.
    @Override 
    public final void onClick(View view) {
        DepositRequestFragment fragment = this.fragment;
        DepositRequest depositRequest = this.request;
        AlertDialogHandle dialog = this.dialog;
        switch (this.mode) {
            case 0:
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Only requests with a positive id open the editor; otherwise the click does
                // nothing beyond dismissing.
                if (depositRequest.getRequestId() > 0) {
                    Intent intent = new Intent(fragment.getActivity(), AddDepositRequestActivity.class);
                    try {
                        ConfigResponseHandler actionType = RequestActionType.responseHandler;
                        intent.putExtra("RequestActionType", 1);
                        intent.putExtra("RequestId", depositRequest.getRequestId());
                        fragment.startActivity(intent);
                        return;
                    } catch (Exception exc) {
                        exc.printStackTrace();
                        return;
                    }
                }
                return;
            default:
                dialog.dismiss();
                Object[] objArr = new Object[1];
                long requestId = depositRequest.getRequestId();
                String string = fragment.getString(R.string.single_request_delete_confirmation);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                // The id is shown with a leading hash, e.g. 42 becomes "#42".
                objArr[0] = "#" + requestId;
                String safeFormat = CoreUtils.safeFormat(string, objArr);
                Context context = fragment.getActivity();
                // With the fragment detached from its activity, no confirmation is shown though
                // the first dialog is already closed.
                if (context != null) {
                    new AlertDialog.Builder(context).setTitle(fragment.getString(R.string.btn_confirmation)).setMessage(safeFormat).setPositiveButton(fragment.getString(R.string.btn_yes), new DialogActionListener(3, fragment, depositRequest)).setNegativeButton(fragment.getString(R.string.btn_no), new SimpleDialogListener(4)).show();
                    return;
                }
                return;
        }
    }
}
