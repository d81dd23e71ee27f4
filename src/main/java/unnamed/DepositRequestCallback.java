/*
 * Restores a request form once the server answers. On either outcome the activity's progress
 * indicator is hidden and the view is re-enabled. A failure hands the throwable to the shared app
 * state's error handler. A success with an empty message closes the form, and any other message is
 * shown in the form's own dialog.
 */
package unnamed;

import android.view.View;

import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.view.AddCashRequestActivity;
import com.lanredor.arktrader.view.AddDepositRequestActivity;
import com.lanredor.arktrader.view.AddLoanActivity;
import com.lanredor.arktrader.view.BaseActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * The answer of a request sent from a cash, deposit or loan form. Both kind branches run identical
 * steps for failure and for success.
 */
public final class DepositRequestCallback    implements StringCallback {
    public final View view;
    /**
     * Any value other than 0 takes the default branch.
     */
    public final int kind;
    public final BaseActivity activity;
    public DepositRequestCallback(BaseActivity activity, View view, int kind) {
        this.activity = activity;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Throwable e) {
      switch (kind){
          case 0:
          {
              activity.dismissProgress();
              view.setEnabled(true);
              // The error is reported through the app-wide state rather than the activity, with
              // null as the second argument.
              AppState.instance.handleError(e, null);
              break;
          }
          default:
          {
              activity.dismissProgress();
              view.setEnabled(true);
              AppState.instance.handleError(e, null);
              break;
          }
      }

    }

    @Override
    public final void onSuccess(String message) {
        switch (kind){
            case 0:
            {
                Intrinsics.checkNotNullParameter(message, "message");
                activity.dismissProgress();
                view.setEnabled(true);
                // An empty string finishes the activity; any non-empty text, even a single
                // character, keeps the form open and shows the text.
                if (message.length() > 0) {
                    showMessage(message);
                } else {
                    activity.finish();
                }
                break;
            }
            default:
            {
                Intrinsics.checkNotNullParameter(message, "message");
                activity.dismissProgress();
                view.setEnabled(true);
                if (message.length() > 0) {
                    showMessage(message);
                } else {
                    activity.finish();
                }
                break;
            }
        }
    }

    // Each form shows the server's message in its own dialog.
    private void showMessage(String message) {
        // An activity that is neither the cash form nor the loan form is cast to the deposit form,
        // so any other BaseActivity subclass would throw ClassCastException here.
        if (activity instanceof AddCashRequestActivity) {
            AddCashRequestActivity.showErrorDialog((AddCashRequestActivity) activity, message);
        } else if (activity instanceof AddLoanActivity) {
            AddLoanActivity.Companion.showError((AddLoanActivity) activity, message);
        } else {
            AddDepositRequestActivity.showErrorDialog((AddDepositRequestActivity) activity, message);
        }
    }
}
