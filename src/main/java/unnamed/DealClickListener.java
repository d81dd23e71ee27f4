/*
 * Handles a tap on an action in a net deal's bottom sheet: it dismisses the sheet held in
 * fragment, then mode picks the action. Mode 0 inflates the close popup, binds its views, shows it
 * in an AlertDialog and wires its button to a NetDealCloseClickListener with the deal's formatted
 * amount. Any other mode shows a yes/no dialog asking whether to open a hedge deal for the deal's
 * symbol, and a yes goes to NewMarketClickListener.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.model.NetDeal;
import com.lanredor.arktrader.data.model.Symbol;
import com.lanredor.arktrader.view.fragment.NewMarketClickListener;
import com.capitalbazaar500app.capitalbazaar500.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DealClickListener implements View.OnClickListener {
    /**
     * 0 selects the close popup; every other value, not just 1, selects the hedge prompt.
     */
    public final int mode;
    /**
     * Despite its name, this is the bottom sheet that is dismissed before either action.
     */
    public final BottomSheetDialog fragment;
    /**
     * The fragment that inflates the popup, supplies strings and its host activity, and is passed
     * on to the next listener.
     */
    public final NetDealsFragment activity;
    public final NetDeal deal;

    public DealClickListener(BottomSheetDialog fragment, NetDealsFragment activity, NetDeal deal, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.activity = activity;
        this.deal = deal;
    }

    @Override
    public final void onClick(View view) {
        String symbolName = null;
        BottomSheetDialog dialog = this.fragment;
        switch (this.mode) {
            case 0: {
                dialog.dismiss();
                NetDealsFragment activity = this.activity;
                View popupView = activity.getLayoutInflater().inflate(R.layout.popup_netdeal_close, null, false);
                // viewId always names the view about to be looked up, so when a lookup returns
                // null the exception below reports exactly that missing id.
                int viewId = R.id.bClose;
                Button button = (Button) ViewBindings.findChildViewById(popupView, R.id.bClose);
                if (button != null) {
                    viewId = R.id.cl_amount;
                    // cl_amount, tvAmount and tv_title are only checked for presence; the binding
                    // keeps just the root, button, amount field and max-amount text.
                    if ((ConstraintLayout) ViewBindings.findChildViewById(popupView, R.id.cl_amount) != null) {
                        // The popup's root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        ConstraintLayout rootLayout = (ConstraintLayout) popupView;
                        viewId = R.id.etAmount;
                        EditText amountField = (EditText) ViewBindings.findChildViewById(popupView, R.id.etAmount);
                        if (amountField != null) {
                            viewId = R.id.tvAmount;
                            if ((TextView) ViewBindings.findChildViewById(popupView, R.id.tvAmount) != null) {
                                viewId = R.id.tv_maxAmount;
                                TextView maxAmountView = (TextView) ViewBindings.findChildViewById(popupView, R.id.tv_maxAmount);
                                if (maxAmountView != null) {
                                    viewId = R.id.tv_title;
                                    if ((TextView) ViewBindings.findChildViewById(popupView, R.id.tv_title) != null) {
                                        NetDealCloseBinding closeBinding = new NetDealCloseBinding(rootLayout, button, amountField, maxAmountView);
                                        // getActivity is null when the fragment is detached; then
                                        // no dialog is built, popup stays null, and the views are
                                        // still filled in and wired.
                                        FragmentActivity hostActivity = activity.getActivity();
                                        AlertDialog.Builder builder = null;
                                        if (hostActivity != null) {
                                            builder = new AlertDialog.Builder(hostActivity);
                                            builder.setView(rootLayout);
                                        }
                                        AlertDialog popup = null;
                                        if (builder != null) {
                                            popup = builder.show();
                                        }
                                        AppState appState = AppState.instance;
                                        NetDeal deal = this.deal;
                                        // The same formatted text fills the tip, pre-fills the
                                        // field and goes to the close listener, so all three show
                                        // one value.
                                        String amountText = appState.formatAmountValue(deal.getAmount());
                                        ATraderApp app = ATraderApp.instance;
                                        // The formatted amount becomes the format argument of the
                                        // close_amount_tip string.
                                        maxAmountView.setText(CoreUtils.safeFormat(AppUtils.getAppContext().getString(R.string.close_amount_tip), new Object[]{amountText}));
                                        amountField.setText(amountText);
                                        // The listener receives popup even when it is null.
                                        button.setOnClickListener(new NetDealCloseClickListener(activity, closeBinding, popup, deal, amountText));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup fails; getResourceName turns the id into its resource
                // name for the message.
                String errorMessage = "Missing required view with ID: ".concat(popupView.getResources().getResourceName(viewId));
                throw new NullPointerException(errorMessage);
            }
            // Hedge prompt, built on AppUtils.getMainActivity rather than on the fragment's host
            // activity.
            default: {
                dialog.dismiss();
                NetDealsFragment activity = this.activity;
                NetDeal deal = this.deal;
                ATraderApp app = ATraderApp.instance;
                AlertDialog.Builder builder = new AlertDialog.Builder(AppUtils.getMainActivity());
                builder.setTitle(AppState.instance.getAppName());
                Symbol symbol = deal.getSymbol();
                // Without a symbol, symbolName stays null, and the formatted message shows the
                // text null.
                if (symbol != null) {
                    symbolName = symbol.getName();
                }
                builder.setMessage(activity.getString(R.string.do_you_want_to_open_a_hedge_deal_for, new Object[]{symbolName}));
                // No is handled by a DialogClickListener created with 4; yes hands the fragment
                // and the deal to NewMarketClickListener.
                builder.setNegativeButton(activity.getString(R.string.btn_no), new DialogClickListener(4));
                builder.setPositiveButton(activity.getString(R.string.btn_yes), new NewMarketClickListener(activity, deal));
                builder.show();
                return;
            }
        }
    }
}
