/*
 * Handles clicks from the deals screen's option sheet and list headers, with the mode set by the
 * constructor that was used. Modes 0 to 3 close the sheet if present, take the fragment's deals
 * adapter, and change which trades are checked: unchecking through the adapter, toggling all of
 * them, or picking trades by profit or loss. Mode 4 (the default branch) checks or unchecks all
 * pending orders from a header row. Modes 5 and 6 pass the header's close action on to the
 * adapter's action listener. Every path that changes check flags ends with notifyDataSetChanged so
 * the whole list is redrawn.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.model.Trade;
import com.lanredor.arktrader.view.adapter.DealsAdapter;
import com.lanredor.arktrader.view.fragment.DealsFragment;
import com.capitalbazaar500app.capitalbazaar500.R;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class RowActionListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. The first constructor sets it freely, the second always sets 4,
     * and the third sets 5 or 6.
     */
    public final int mode;
    /**
     * A row index into the adapter's current list; -1 for modes 5 and 6, which never read it.
     */
    public final int position;
    /**
     * The option sheet, which may be null, in modes 0 to 3; the deals adapter in modes 4 to 6.
     */
    public final Object target;
    /**
     * The deals fragment in modes 0 to 3, the header view holder in mode 4, and null in modes 5
     * and 6.
     */
    public final Object host;

    /**
     * For modes 0 to 3: the sheet is closed on click and the trades are reached through the
     * fragment's adapter.
     */
    public RowActionListener(BottomSheetDialog alertDialogImpl, DealsFragment dealsFragment, int i, int i2) {
        this.mode = i2;
        this.target = alertDialogImpl;
        this.host = dealsFragment;
        this.position = i;
    }

    /**
     * Always mode 4; qVar must be an OrderHeaderViewHolder because onClick casts it.
     */
    public RowActionListener(int i, DealsAdapter dealsAdapter, RecyclerView.ViewHolder qVar) {
        this.mode = 4;
        this.position = i;
        this.target = dealsAdapter;
        this.host = qVar;
    }

    /**
     * A deals header's close action: mode 5 opens the options for the ticked positions (kind 0),
     * mode 6 cancels the ticked orders (kind 1) after a confirmation.
     */
    public RowActionListener(DealsAdapter dealsAdapter, int kind) {
        // Kind 0 gives mode 5 and kind 1 gives mode 6; neither branch reads position or host.
        this.mode = 5 + kind;
        this.position = -1;
        this.target = dealsAdapter;
        this.host = null;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.host;
        int i = this.position;
        Object obj2 = this.target;
        switch (this.mode) {
            case 0:
                BottomSheetDialog alertDialogHandle = (BottomSheetDialog) obj2;
                // The sheet is dismissed before the list changes and is skipped when none was
                // given.
                if (alertDialogHandle != null) {
                    alertDialogHandle.dismiss();
                }
                DealsAdapter dealsAdapter = ((DealsFragment) obj).getMAdapter();
                // A missing adapter raises Kotlin's uninitialized-property exception naming
                // mAdapter instead of changing anything.
                if (dealsAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
                // Unchecking is left to the adapter, which gets the clicked position.
                dealsAdapter.uncheckTrades(i);
                return;
            case 1:
                BottomSheetDialog alertDialogHandle2 = (BottomSheetDialog) obj2;
                if (alertDialogHandle2 != null) {
                    alertDialogHandle2.dismiss();
                }
                DealsAdapter dealsAdapter2 = ((DealsFragment) obj).getMAdapter();
                if (dealsAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
                // Trade i is flipped, then its new state is copied to every trade with a ticket id
                // above zero; trades without a ticket keep their own flag. For example, an
                // unchecked trade i becomes checked, and every ticketed trade ends checked too. i
                // is not range-checked here, so it must lie within the current list.
                AsyncListDiffer<Trade> differ = dealsAdapter2.differ;
                ((Trade) differ.getCurrentList().get(i)).setChecked(!((Trade) differ.getCurrentList().get(i)).isChecked());
                List f = differ.getCurrentList();
                Intrinsics.checkNotNullExpressionValue(f, "getCurrentList(...)");
                Iterator it = f.iterator();
                while (it.hasNext()) {
                    Trade trade = (Trade) it.next();
                    if (trade.getTicketID() > 0) {
                        trade.setChecked(((Trade) differ.getCurrentList().get(i)).isChecked());
                    }
                }
                // Many rows may change, so the whole list is redrawn.
                dealsAdapter2.notifyDataSetChanged();
                return;
            case 2:
                BottomSheetDialog alertDialogHandle3 = (BottomSheetDialog) obj2;
                if (alertDialogHandle3 != null) {
                    alertDialogHandle3.dismiss();
                }
                DealsAdapter dealsAdapter3 = ((DealsFragment) obj).getMAdapter();
                if (dealsAdapter3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
                AsyncListDiffer<Trade> differ2 = dealsAdapter3.differ;
                // An index outside the current list skips marking that trade, and the profit pass
                // below still runs.
                if (i < differ2.getCurrentList().size()) {
                    ((Trade) differ2.getCurrentList().get(i)).setChecked(true);
                }
                List f2 = differ2.getCurrentList();
                Intrinsics.checkNotNullExpressionValue(f2, "getCurrentList(...)");
                Iterator it2 = f2.iterator();
                while (it2.hasNext()) {
                    Trade trade2 = (Trade) it2.next();
                    // Each ticketed trade is cleared and then checked only when its profit is
                    // above zero, so the mark on trade i holds only if it has no ticket or is in
                    // profit. For example, pl 12.5 ends checked and pl 0.0 or -3.0 ends unchecked.
                    if (trade2.getTicketID() > 0) {
                        trade2.setChecked(false);
                        if (trade2.getPl() > 0.0d) {
                            trade2.setChecked(true);
                        }
                    }
                }
                dealsAdapter3.notifyDataSetChanged();
                return;
            case 3:
                BottomSheetDialog alertDialogHandle4 = (BottomSheetDialog) obj2;
                if (alertDialogHandle4 != null) {
                    alertDialogHandle4.dismiss();
                }
                DealsAdapter dealsAdapter4 = ((DealsFragment) obj).getMAdapter();
                if (dealsAdapter4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
                AsyncListDiffer<Trade> differ3 = dealsAdapter4.differ;
                if (i < differ3.getCurrentList().size()) {
                    ((Trade) differ3.getCurrentList().get(i)).setChecked(true);
                }
                List f3 = differ3.getCurrentList();
                Intrinsics.checkNotNullExpressionValue(f3, "getCurrentList(...)");
                Iterator it3 = f3.iterator();
                while (it3.hasNext()) {
                    Trade trade3 = (Trade) it3.next();
                    // Same as the profit pass but inverted: only ticketed trades with a negative
                    // profit end checked, and 0.0 ends unchecked.
                    if (trade3.getTicketID() > 0) {
                        trade3.setChecked(false);
                        if (trade3.getPl() < 0.0d) {
                            trade3.setChecked(true);
                        }
                    }
                }
                dealsAdapter4.notifyDataSetChanged();
                return;
            // Opens the options for the checked positions through the adapter's action listener.
            case 5:
                ((DealsAdapter) obj2).getActionListener().showCheckedPositionsOptions();
                return;
            // Cancels the checked orders through the adapter's action listener.
            case 6:
                ((DealsAdapter) obj2).getActionListener().cancelCheckedOrders();
                return;
            default:
                DealsAdapter dealsAdapter5 = (DealsAdapter) obj2;
                // An index outside the current list makes the header click do nothing.
                if (i < dealsAdapter5.differ.getCurrentList().size()) {
                    OrderHeaderViewHolder headerHolder = (OrderHeaderViewHolder) obj;
                    CharSequence text = headerHolder.binding.tvSelect.getText();
                    ATraderApp app = ATraderApp.instance;
                    // The header's current label decides the direction: when it reads the
                    // localized "un select all" text the orders are unchecked, and any other text
                    // checks them.
                    if (text.equals(AppUtils.getAppContext().getString(R.string.un_select_all))) {
                        AsyncListDiffer<Trade> differ4 = dealsAdapter5.differ;
                        List f4 = differ4.getCurrentList();
                        Intrinsics.checkNotNullExpressionValue(f4, "getCurrentList(...)");
                        for (Trade trade4 : (List<Trade>) f4) {
                            // Only pending orders change: order id above zero, no ticket, and a
                            // robo-dealer parameter type that is null or 0. For example, order 7
                            // with ticket 0 and type null changes, the same order with type 2 is
                            // skipped, and any row with ticket 5 is skipped.
                            if (trade4.getOrderId() > 0 && trade4.getTicketID() <= 0) {
                                if (trade4.getRoboDealerParameterType() != null) {
                                    Integer roboDealerParameterType = trade4.getRoboDealerParameterType();
                                    if (roboDealerParameterType == null || roboDealerParameterType.intValue() != 0) {
                                        continue;
                                    }
                                }
                                trade4.setChecked(false);
                            }
                        }
                        ((Trade) differ4.getCurrentList().get(i)).setChecked(false);
                    } else {
                        AsyncListDiffer<Trade> differ5 = dealsAdapter5.differ;
                        List f5 = differ5.getCurrentList();
                        Intrinsics.checkNotNullExpressionValue(f5, "getCurrentList(...)");
                        for (Trade trade5 : (List<Trade>) f5) {
                            if (trade5.getOrderId() > 0 && trade5.getTicketID() <= 0) {
                                if (trade5.getRoboDealerParameterType() != null) {
                                    Integer roboDealerParameterType2 = trade5.getRoboDealerParameterType();
                                    if (roboDealerParameterType2 == null || roboDealerParameterType2.intValue() != 0) {
                                        continue;
                                    }
                                }
                                trade5.setChecked(true);
                            }
                        }
                        ((Trade) differ5.getCurrentList().get(i)).setChecked(true);
                    }
                    // The header is rebound from trade i after the flags change, so its label
                    // matches the new state before the full redraw.
                    Object item = dealsAdapter5.differ.getCurrentList().get(i);
                    Intrinsics.checkNotNullExpressionValue(item, "get(...)");
                    headerHolder.bind((Trade) item);
                    dealsAdapter5.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
