/*
 * Runs the action behind a dialog button, chosen by kind, with target holding what that action
 * needs: a fragment, activity, model or callback. Kinds 0, 2, 3, 4 and 6 cancel the dialog and
 * then have a fragment delete or cancel its selected items. Kinds 1 and the default act on a
 * symbol, 5 runs a callback, 7 finishes the cart activity, 8 opens password change and 9 deletes a
 * mail through the API. The target's type must match the kind, or the cast throws on click.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.global.ActionType;
import com.lanredor.arktrader.data.model.DataModel;
import com.lanredor.arktrader.data.model.Mail;
import com.lanredor.arktrader.data.model.NetDeal;
import com.lanredor.arktrader.data.model.Symbol;
import com.lanredor.arktrader.data.model.Trade;
import com.lanredor.arktrader.view.ChangePasswordActivity;
import com.lanredor.arktrader.view.DoTradeActivity;
import com.lanredor.arktrader.view.ESoukCartActivity;
import com.lanredor.arktrader.view.MainActivity;
import com.lanredor.arktrader.view.ReadMailActivity;
import com.lanredor.arktrader.view.fragment.DealsFragment;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Cast on each click to the type its kind expects; every value above 9 is read as a NetDeal.
     */
    public final Object target;

    public DialogClickHandler(Object callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        Object deal = this.target;
        switch (this.kind) {
            case 0:
                AlertListFragment alertListFragment = (AlertListFragment) deal;
                dialog.cancel();
                alertListFragment.deleteSelectedAlerts();
                return;
            case 1:
                Trade trade = (Trade) deal;
                dialog.cancel();
                ATraderApp aTraderApp = ATraderApp.instance;
                MainActivity mainActivity = AppUtils.getMainActivity();
                ESouqConfig eSouqConfig = ESouqConfig.INSTANCE;
                // Only with ESouq enabled is the trade's symbol id stored in
                // CartManager.selectionCount and MainActivity.resetSelection called; otherwise the
                // click just cancels the dialog.
                if (ESouqConfig.getSettings().getEnableESouq()) {
                    Call call = CartManager.checkoutCall;
                    Symbol symbol = trade.getSymbol();
                    // A trade without a symbol fails this check.
                    Intrinsics.checkNotNull(symbol);
                    CartManager.selectionCount = symbol.getId();
                    MainActivity.resetSelection(mainActivity);
                    return;
                }
                return;
            case 2:
                CashRequestFragment cashRequestFragment = (CashRequestFragment) deal;
                dialog.cancel();
                cashRequestFragment.deleteSelectedRequests();
                return;
            case 3:
                CreditLoanFragment creditLoanFragment = (CreditLoanFragment) deal;
                dialog.cancel();
                creditLoanFragment.deleteSelectedLoans();
                return;
            case 4:
                DealsFragment dealsFragment = (DealsFragment) deal;
                dialog.cancel();
                dealsFragment.cancelPendingOrders();
                return;
            case 5:
                Function0 function0 = (Function0) deal;
                // Here the callback runs before the dialog is cancelled, the reverse order from
                // the other kinds.
                function0.invoke();
                dialog.cancel();
                return;
            case 6:
                DepositRequestFragment depositRequestFragment = (DepositRequestFragment) deal;
                dialog.cancel();
                depositRequestFragment.deleteSelected();
                return;
            case 7:
                ESoukCartActivity cartActivity = (ESoukCartActivity) deal;
                dialog.cancel();
                cartActivity.finish();
                return;
            case 8:
                MainActivity ownerActivity = (MainActivity) deal;
                // Kinds 8 and 9 never cancel the dialog.
                int i2 = MainActivity.NONE_FLAG;
                ownerActivity.startActivity(new Intent(ownerActivity, ChangePasswordActivity.class));
                return;
            case 9:
                ReadMailActivity readMailActivity = (ReadMailActivity) deal;
                Mail mail = readMailActivity.mail;
                // mail is a late-initialized property, so reading it before it is set throws
                // UninitializedPropertyAccessException.
                if (mail == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mail");
                    throw null;
                }
                int mailId = mail.getMailId();
                readMailActivity.showProgress();
                ArrayList arrayList = new ArrayList();
                // The int mail id is widened to a Long and sent as a one-element list; the reply
                // goes to the activity through AnalyticsTracker with tag 16.
                arrayList.add(Long.valueOf(mailId));
                ApiClient.apiService.deleteMail(new DataModel.DeleteMailRequestForm(arrayList)).enqueue((retrofit2.Callback) new AnalyticsTracker(readMailActivity, 16));
                return;
            default:
                NetDeal netDeal = (NetDeal) deal;
                dialog.cancel();
                ATraderApp aTraderApp2 = ATraderApp.instance;
                AppUtils.getMainActivity();
                Activity currentActivity = AppUtils.getCurrentActivity();
                Intent intent = new Intent(currentActivity, DoTradeActivity.class);
                // The new-trade screen gets the NEW_TRADE action code plus the deal symbol's id
                // and name; each symbol read must be non-null.
                intent.putExtra("ActionType", ActionType.NEW_TRADE.getCode());
                Symbol symbol2 = netDeal.getSymbol();
                Intrinsics.checkNotNull(symbol2);
                intent.putExtra("SymbolId", symbol2.getId());
                Symbol symbol3 = netDeal.getSymbol();
                Intrinsics.checkNotNull(symbol3);
                intent.putExtra("SymbolName", symbol3.getName());
                Activity activity = AppUtils.getCurrentActivity();
                // The intent is built and started on the current activity; if there is none, this
                // check throws and no screen opens.
                Intrinsics.checkNotNull(activity);
                activity.startActivity(intent);
                return;
        }
    }
}
