/*
 * Handles a tap on an option in a request's bottom sheet, where the request is a CashRequest,
 * CreditLoan or DepositRequest. The mode picks editing or deletion. requestId and editor branch on
 * the request's class, and delete passes the request to the fragment by making it that fragment's
 * only selection. Anything that is neither a CashRequest nor a CreditLoan is treated as a
 * DepositRequest, so any other type fails with a ClassCastException.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanredor.arktrader.data.global.RequestActionType;
import com.lanredor.arktrader.data.model.CashRequest;
import com.lanredor.arktrader.data.model.CreditLoan;
import com.lanredor.arktrader.data.model.DepositRequest;
import com.lanredor.arktrader.view.AddCashRequestActivity;
import com.lanredor.arktrader.view.AddDepositRequestActivity;
import com.lanredor.arktrader.view.AddLoanActivity;
import com.lanredor.arktrader.view.fragment.BaseFragment;
import com.capitalbazaar500app.capitalbazaar500.R;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The options of a cash, deposit or loan request's detail sheet. Mode 0 accepts a null dialog;
 * other modes dismiss it without a check.
 */
public final class DepositRequestClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseFragment fragment;
    public final BottomSheetDialog dialog;
    /**
     * Its class chooses the id accessor and the editor activity, while delete casts it to the
     * fragment's kind, so request and fragment must be of matching kinds.
     */
    public final Object request;

    public DepositRequestClickListener(BottomSheetDialog dialog, Object request, BaseFragment fragment, int i) {
        this.mode = i;
        this.dialog = dialog;
        this.request = request;
        this.fragment = fragment;
    }

    // Mode 0 opens the request for editing, any other mode asks to confirm its deletion.
    @Override 
    public final void onClick(View view) {
        BaseFragment fragment = this.fragment;
        BottomSheetDialog dialog = this.dialog;
        switch (this.mode) {
            case 0:
                if (dialog != null) {
                    dialog.dismiss();
                }
                // An id of zero or below never opens the editor, but the sheet has already been
                // dismissed.
                if (requestId() > 0) {
                    Intent intent = new Intent(fragment.getActivity(), editor());
                    try {
                        // The editor receives action type 1 and the request id as extras; any
                        // exception from building or starting the intent is printed and swallowed.
                        intent.putExtra("RequestActionType", 1);
                        intent.putExtra("RequestId", requestId());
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
                long requestId = requestId();
                String string = fragment.getString(R.string.single_request_delete_confirmation);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                // The id is shown with a leading '#', so request 42 fills the confirmation text
                // with "#42".
                objArr[0] = "#" + requestId;
                String safeFormat = CoreUtils.safeFormat(string, objArr);
                Context context = fragment.getActivity();
                // When the fragment has no activity, no confirmation appears, although the sheet
                // is already gone.
                if (context != null) {
                    // Only the Yes button deletes; No just dismisses the alert.
                    new AlertDialog.Builder(context).setTitle(fragment.getString(R.string.btn_confirmation)).setMessage(safeFormat).setPositiveButton(fragment.getString(R.string.btn_yes), (d, which) -> delete()).setNegativeButton(fragment.getString(R.string.btn_no), (d, which) -> d.dismiss()).show();
                    return;
                }
                return;
        }
    }

    private long requestId() {
        if (request instanceof CashRequest) return ((CashRequest) request).getRequestId();
        if (request instanceof CreditLoan) return ((CreditLoan) request).getRequestId();
        return ((DepositRequest) request).getRequestId();
    }

    // The form that edits a request of this kind.
    private Class<?> editor() {
        if (request instanceof CashRequest) return AddCashRequestActivity.class;
        if (request instanceof CreditLoan) return AddLoanActivity.class;
        return AddDepositRequestActivity.class;
    }

    // Deletes this request alone, as its screen deletes the selected ones.
    private void delete() {
        // The branch follows the fragment's type, not the request's. Clearing first drops any rows
        // the user had selected, so only this request is deleted.
        if (fragment instanceof CashRequestFragment) {
            CashRequestFragment cash = (CashRequestFragment) fragment;
            cash.getSelectedRequests().clear();
            cash.getSelectedRequests().add((CashRequest) request);
            cash.deleteSelectedRequests();
        } else if (fragment instanceof CreditLoanFragment) {
            CreditLoanFragment loans = (CreditLoanFragment) fragment;
            loans.getSelectedLoans().clear();
            loans.getSelectedLoans().add((CreditLoan) request);
            loans.deleteSelectedLoans();
        } else {
            DepositRequestFragment deposits = (DepositRequestFragment) fragment;
            deposits.getSelectedRequests().clear();
            deposits.getSelectedRequests().add((DepositRequest) request);
            deposits.deleteSelected();
        }
    }
}
