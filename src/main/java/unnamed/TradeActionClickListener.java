/*
 * Handles a tap on one trade action in a bottom sheet, and the action code fixed at construction
 * decides what happens. Codes 0, 2, 3 and 5 dismiss the sheet and open the fragment's trade screen
 * with an action type: close position, close by hedge, manage position, or an SL/TP or entry
 * update. Code 1, code 4 and every other value dismiss the sheet, build a confirmation message
 * from the trade, and show a yes/no dialog. In that dialog the yes button hands the trade to a
 * TradeConfirmListener with code 2, 1 or 0 respectively.
 */
package unnamed;

import android.view.View;

import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.global.ActionType;
import com.lanredor.arktrader.data.model.Trade;
import com.lanredor.arktrader.view.fragment.DealsFragment;
import com.capitalbazaar500app.capitalbazaar500.R;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class TradeActionClickListener implements View.OnClickListener {
    public final DealsFragment fragment;
    /**
     * Selects the branch in onClick; each value is explained at its case.
     */
    public final int action;
    public final BottomSheetDialog dialog;
    public final Trade trade;

    /**
     * The two constructors take the same values in a different parameter order and set the same
     * fields, so callers can use either one.
     */
    public TradeActionClickListener(BottomSheetDialog dialog, Trade trade, DealsFragment fragment, int action) {
        this.dialog = dialog;
        this.trade = trade;
        this.action = action;
        this.fragment = fragment;
    }

    public TradeActionClickListener(BottomSheetDialog dialog, DealsFragment fragment, Trade trade, int action) {
        this.action = action;
        this.dialog = dialog;
        this.fragment = fragment;
        this.trade = trade;
    }

    @Override
    public final void onClick(View view) {
        DealsFragment fragment = this.fragment;
        Trade trade = this.trade;
        BottomSheetDialog dialog = this.dialog;
        // Cases 0, 2, 3 and 5 null-check the dialog, but case 1, case 4 and the default call
        // dismiss directly, so those codes need a non-null dialog.
        switch (this.action) {
            case 0:
                if (dialog != null) {
                    dialog.dismiss();
                }
                fragment.openTradeScreen(ActionType.CLOSE_POSITION.getCode(), trade);
                return;
            case 1: {
                dialog.dismiss();
                // The localized alert text gets the trade's script name as its only format
                // argument.
                String string = fragment.getString(R.string.trade_alert_close_all_hedge);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                String message = CoreUtils.safeFormat(string, trade.getScript().getName());
                androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                // If the fragment has no activity, no confirmation appears, even though the sheet
                // has already been dismissed.
                if (activity != null) {
                    DialogBuilder builder = new DialogBuilder(activity);
                    String title = fragment.getString(R.string.btn_confirmation);
                    DialogParams params = builder.params;
                    params.title = title;
                    params.message = message;
                    // Yes passes the trade on with confirm code 2, and No uses a listener built
                    // with code 4.
                    builder.setPositiveButton(fragment.getString(R.string.btn_yes), new TradeConfirmListener(fragment, trade, 2));
                    builder.setNegativeButton(fragment.getString(R.string.btn_no), new DialogClickListener(4));
                    builder.show();
                }
                return;
            }
            case 2:
                if (dialog != null) {
                    dialog.dismiss();
                }
                fragment.openTradeScreen(ActionType.CLOSE_BY_HEDGE.getCode(), trade);
                return;
            case 3:
                if (dialog != null) {
                    dialog.dismiss();
                }
                fragment.openTradeScreen(ActionType.MANAGE_POSITION.getCode(), trade);
                return;
            case 4: {
                dialog.dismiss();
                String stringFromLimitType = trade.getStringFromLimitType();
                String message;
                // For order type 5, the last format slot holds the position ticket ID and uses the
                // ticket-ID wording. For every other type, that slot shows the formatted order
                // price.
                if (trade.getOrderType() == 5) {
                    message = CoreUtils.safeFormat(fragment.getString(R.string.trade_order_cancel) + "%s, %s, %s, %s "
                            + fragment.getString(R.string.order_at_ticketID) + " %s", trade.getOrderId(),
                            trade.getScript().getName(), stringFromLimitType,
                            AppState.instance.formatAmount(trade.getOrderAmount(), null), trade.getPosTicketID());
                } else {
                    String format = fragment.getString(R.string.trade_order_cancel) + "%s, %s, %s, %s "
                            + fragment.getString(R.string.trade_at) + " %s";
                    // Slot order matches the format: order ID, script name, limit type, amount,
                    // and then price.
                    Object[] args = new Object[5];
                    args[0] = trade.getOrderId();
                    args[1] = trade.getScript().getName();
                    args[2] = stringFromLimitType;
                    args[3] = AppState.instance.formatAmount(trade.getOrderAmount(), null);
                    args[4] = AppState.instance.formatAmount(trade.getOrderPrice(), null);
                    message = CoreUtils.safeFormat(format, args);
                }
                androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    DialogBuilder builder = new DialogBuilder(activity);
                    String title = fragment.getString(R.string.btn_confirmation);
                    DialogParams params = builder.params;
                    params.title = title;
                    params.message = message;
                    // Confirm code 1 marks this as the order-cancel confirmation, as opposed to
                    // codes 2 and 0 from the other dialogs.
                    builder.setPositiveButton(fragment.getString(R.string.btn_yes), new TradeConfirmListener(fragment, trade, 1));
                    builder.setNegativeButton(fragment.getString(R.string.btn_no), new DialogClickListener(4));
                    builder.show();
                }
                return;
            }
            case 5:
                if (dialog != null) {
                    dialog.dismiss();
                }
                // A ticket ID above zero opens the SL/TP update screen. Zero or a negative value
                // opens the entry update screen instead.
                if (trade.getPosTicketID() > 0L) {
                    fragment.openTradeScreen(ActionType.UPDATE_SLTP.getCode(), trade);
                } else {
                    fragment.openTradeScreen(ActionType.UPDATE_ENTRY.getCode(), trade);
                }
                return;
            default: {
                dialog.dismiss();
                String stringFromLimitType = trade.getStringFromLimitType();
                Call call = AmountUnitRepository.call;
                // The multiplier converts the raw order amount into the script's display unit. For
                // example, an amount of 5000 with a multiplier of 1000 is shown as 5 followed by
                // the unit.
                Double unitAmount = AmountUnitRepository.getUnitMultiplier(trade.getScript().getAmountUnitId());
                Intrinsics.checkNotNull(unitAmount);
                // A zero unit amount would divide by zero, so fall back to 1
                if (unitAmount.equals(0.0)) {
                    unitAmount = 1.0;
                }
                String unit = AmountUnitRepository.resolveUnit(trade.getScript().getAmountUnitId());
                String message;
                // The type-5 message uses the SL/TP go-market text and has no price part, so it
                // takes four arguments instead of five.
                if (trade.getOrderType() == 5) {
                    message = CoreUtils.safeFormat(LocaleUtils.concat(fragment.getString(R.string.trade_order_sl_tp_go_market), " %s, %s, %s (%s) "),
                            trade.getScript().getName(), stringFromLimitType,
                            AppState.instance.formatAmount(trade.getOrderAmount() / unitAmount, null), unit);
                } else {
                    String format = fragment.getString(R.string.trade_order_go_market) + " %s, %s, %s (%s) "
                            + fragment.getString(R.string.trade_at) + " %s";
                    Object[] args = new Object[5];
                    args[0] = trade.getScript().getName();
                    args[1] = stringFromLimitType;
                    args[2] = AppState.instance.formatAmount(trade.getOrderAmount() / unitAmount, null);
                    args[3] = unit;
                    Locale US = Locale.US;
                    Intrinsics.checkNotNullExpressionValue(US, "US");
                    // The price pattern is built from the script's decimal digits, so 3 digits
                    // gives %.3f and 1.5 prints as 1.500. Locale.US keeps the decimal separator a
                    // dot whatever the device locale is.
                    args[4] = CoreUtils.safeFormatWithLocale(US, LocaleUtils.concat("%.", trade.getScript().getDecimalDigits(), "f"), trade.getOrderPrice());
                    message = CoreUtils.safeFormat(format, args);
                }
                androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    DialogBuilder builder = new DialogBuilder(activity);
                    String title = fragment.getString(R.string.btn_confirmation);
                    DialogParams params = builder.params;
                    params.title = title;
                    params.message = message;
                    // Yes passes the trade on with confirm code 0, which the go-market
                    // confirmation uses.
                    builder.setPositiveButton(fragment.getString(R.string.btn_yes), new TradeConfirmListener(fragment, trade, 0));
                    builder.setNegativeButton(fragment.getString(R.string.btn_no), new DialogClickListener(4));
                    builder.show();
                }
                return;
            }
        }
    }
}
