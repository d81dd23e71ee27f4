/*
 * Turns a tap on a list row into a screen action, with the branch chosen by the type code given at
 * construction. Each instance holds an adapter in data and a row index in position. onClick casts
 * data to the adapter class that the type implies and reads the row's item from that adapter's
 * list at tap time, so type and data must be paired consistently or a ClassCastException follows.
 * A handler built with a Trade bypasses the type switch. The branches open a bottom sheet or
 * dialog built from an inflated layout, start a mail-body request, launch an activity, or filter a
 * history list in place.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.model.Alert;
import com.lanredor.arktrader.data.model.History;
import com.lanredor.arktrader.data.model.Mail;
import com.lanredor.arktrader.data.model.ProxyServer;
import com.lanredor.arktrader.data.model.Server;
import com.lanredor.arktrader.data.model.SoukItem;
import com.lanredor.arktrader.data.model.Symbol;
import com.lanredor.arktrader.data.model.Trade;
import com.lanredor.arktrader.data.model.User;
import com.lanredor.arktrader.view.NewsDetailActivity;
import com.lanredor.arktrader.view.NewsWebViewActivity;
import com.lanredor.arktrader.view.ProxyListActivity;
import com.lanredor.arktrader.view.ServerListActivity;
import com.lanredor.arktrader.view.adapter.DealsAdapter;
import com.lanredor.arktrader.view.fragment.AccountFragment;
import com.lanredor.arktrader.view.fragment.DealsFragment;
import com.lanredor.arktrader.view.fragment.HistoryFragment;
import com.lanredor.arktrader.view.viewmodel.AddSymbolViewModel;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.prof.rssparser.Article;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Codes 0 to 13 each have their own case; any other value falls to the server-list branch at
     * the end.
     */
    public final int type;
    /**
     * The object the chosen branch casts to, usually an adapter whose listener field holds the
     * real receiver.
     */
    public final Object data;
    /**
     * Index into the adapter's current list; the trade constructor sets -1, and that path never
     * reads it.
     */
    public final int position;
    // The deal of a deals-list row; its tap opens the deal's actions.
    public Trade trade;

    /**
     * General form; data may be any object the branch for type knows how to cast.
     */
    public ClickHandler(int position, int type, Object data) {
        this.type = type;
        this.data = data;
        this.position = position;
    }

    /**
     * Stores the adapter itself as data, so the branch for type must expect that adapter class.
     */
    public ClickHandler(int position, androidx.recyclerview.widget.RecyclerView.Adapter adapter, int type) {
        this.type = type;
        this.position = position;
        this.data = adapter;
    }

    /**
     * A deals-list row: data is the DealsAdapter, whose actionListener shows the deal's actions
     * (close, modify, hedge) when the row is tapped.
     */
    public ClickHandler(DealsAdapter adapter, Trade trade, int type) {
        this.type = type;
        this.position = -1;
        this.data = adapter;
        this.trade = trade;
    }

    @Override
    public final void onClick(View view) {
        // A non-null trade takes priority over type, so a deals-row handler never reaches the
        // switch whatever its type code is.
        if (trade != null) {
            ((DealsAdapter) data).getActionListener().showTradeActionsPopup(trade);
            return;
        }
        switch (type){
            case 0:
            {
                // The user is looked up by position when the row is tapped, not when it was bound,
                // so a list changed since binding yields whoever is now at that index.
                AccountFragment fragment = ((AccountAdapter)data).fragment;
                User user = (User) ((AccountAdapter)data).getUsersList().get(position);
                Intrinsics.checkNotNullExpressionValue(user, "get(...)");
                fragment.onUserSelected(user);
                break;
            }
            case 1:
            {
                // The NewsAdapter listener is cast to a different class in each branch that uses
                // it (here the add-symbol view model; elsewhere fragments and activities), so the
                // adapter instance decides which case is valid.
                AddSymbolViewModel viewModel = (AddSymbolViewModel) ((NewsAdapter)data).listener;
                Symbol symbol = (Symbol) ((NewsAdapter)data).items.get(position);
                Intrinsics.checkNotNullExpressionValue(symbol, "get(...)");
                viewModel.onSymbolSelected(symbol);
                break;
            }
            case 2:
            {
                List alerts = ((ItemsAdapter) data).visibleItems;
                // An out-of-range position returns silently instead of throwing; for example,
                // position 5 with 5 visible alerts exits here.
                if (position>= alerts.size() || position < 0) {
                    return;
                }

                Alert alert = (Alert) alerts.get(position);
                Intrinsics.checkNotNullExpressionValue(alert, "get(...)");

                // The alert adapter's listener must be the alert list fragment, which supplies the
                // context, the inflater and the receiver for both actions.
                final AlertListFragment fragment = (AlertListFragment) ((ItemsAdapter) data).listener;

                BottomSheetDialog mAlertDialog = new BottomSheetDialog(fragment.requireContext(), R.style.BottomSheetDialogTheme);
                View root = fragment.getLayoutInflater().inflate(R.layout.popup_alerts, null, false);
                ConstraintLayout rootLayout = (ConstraintLayout) root;
                // Each required child is looked up in turn; the first missing one is reported below.
                int missingId = R.id.divider_first;
                // missingId is set just before each lookup, so whichever lookup returns null
                // leaves its own id for the exception; the divider and title are only checked for
                // presence.
                if (ViewLookup.findChildViewById(R.id.divider_first, root) != null) {
                    missingId = R.id.img_delete;
                    ImageView imgDelete = (ImageView) ViewLookup.findChildViewById(R.id.img_delete, root);
                    if (imgDelete != null) {
                        missingId = R.id.img_update;
                        ImageView imgUpdate = (ImageView) ViewLookup.findChildViewById(R.id.img_update, root);
                        if (imgUpdate != null) {
                            missingId = R.id.ll_delete;
                            LinearLayout llDelete = (LinearLayout) ViewLookup.findChildViewById(R.id.ll_delete, root);
                            if (llDelete != null) {
                                missingId = R.id.ll_update;
                                LinearLayout llUpdate = (LinearLayout) ViewLookup.findChildViewById(R.id.ll_update, root);
                                if (llUpdate != null) {
                                    missingId = R.id.tv_title;
                                    if ((TextView) ViewLookup.findChildViewById(R.id.tv_title, root) != null) {
                                        // The sheet is shown before its window background is made
                                        // transparent; getWindow can return null, hence the check.
                                        mAlertDialog.setContentView(rootLayout);
                                        mAlertDialog.show();
                                        final Window w = mAlertDialog.getWindow();
                                        if (w != null)
                                            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                        // When Texts.matches accepts the app state against "ar",
                                        // both row icons use the left-arrow drawable.
                                        if (Texts.matches(AppState.instance, "ar", true)) {
                                            imgDelete.setImageResource(R.drawable.arrow_left);
                                            imgUpdate.setImageResource(R.drawable.arrow_left);
                                        }

                                        ATraderApp app = ATraderApp.instance;
                                        // Night mode uses the dark rounded background and tints
                                        // both icons white; otherwise only the light background is
                                        // set.
                                        if (AppHelper.isNightMode()) {
                                            rootLayout.setBackgroundResource(R.drawable.popup_rounded_bg_night);
                                            imgDelete.setColorFilter(AppHelper.appContext().getColor(R.color.white));
                                            imgUpdate.setColorFilter(AppHelper.appContext().getColor(R.color.white));
                                        } else {
                                            rootLayout.setBackgroundResource(R.drawable.popup_rounded_bg);
                                        }
                                        // Both rows use the same listener class; the last argument
                                        // tells them apart, 0 for the update row and 1 for the
                                        // delete row, and each also gets the sheet, the alert and
                                        // the fragment.
                                        llUpdate.setOnClickListener(new AlertActionListener(mAlertDialog,alert,fragment,0));
                                        llDelete.setOnClickListener(new AlertActionListener(mAlertDialog,alert,fragment,1));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup failed; getResourceName turns the numeric id into its
                // resource name for the message.
                String resourceName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 3:
            {
                List strings = ((NewsAdapter)data).items;
                // Uses the same bounds guard as the alerts case; only the row index, not the item,
                // is passed on to showRequestDetails.
                if (position>= strings.size() || position < 0) {
                    return;
                }
                ((ItemCallback) ((NewsAdapter) this.data).listener).showRequestDetails(this.position);
                break;
            }
            case 4:
            {

                List strings = ((NewsAdapter)data).items;
                if (position>= strings.size() || position < 0) {
                    return;
                }
                ((CreditLoanFragment) ((NewsAdapter) this.data).listener).showRequestDetails(this.position);
                break;
            }
            case 5:
            {
                final DealsFragment fragment = ((DealsAdapter) this.data).fragment;

                // There is no bounds check before this get, so an out-of-range position throws
                // here.
                Trade trade = (Trade) ((DealsAdapter) this.data).differ.getCurrentList().get(position);
                Intrinsics.checkNotNullExpressionValue(trade, "get(...)");

                View root = fragment.getLayoutInflater().inflate(R.layout.select_all_menu_layout, null, false);
                // Each required child is looked up in turn; the first missing one is reported below.
                int missingId = R.id.btn_cancel;
                AppCompatButton btnCancel = (AppCompatButton) ViewLookup.findChildViewById(R.id.btn_cancel, root);
                if (btnCancel != null) {
                    missingId = R.id.btn_profitable;
                    AppCompatButton btnProfitable = (AppCompatButton) ViewLookup.findChildViewById(R.id.btn_profitable, root);
                    if (btnProfitable != null) {
                        missingId = R.id.btn_selectAll;
                        AppCompatButton btnSelectAll = (AppCompatButton) ViewLookup.findChildViewById(R.id.btn_selectAll, root);
                        if (btnSelectAll != null) {
                            missingId = R.id.btn_unprofitable;
                            AppCompatButton btnUnprofitable = (AppCompatButton) ViewLookup.findChildViewById(R.id.btn_unprofitable, root);
                            if (btnUnprofitable != null) {
                                // The inflated root is itself the CardView that becomes the
                                // dialog's content.
                                CardView card = (CardView) root;
                                missingId = R.id.tv_title;
                                if ((TextView) ViewLookup.findChildViewById(R.id.tv_title, root) != null) {
                                    // A dialog exists only while the fragment is attached to an
                                    // activity. When getActivity returns null, nothing is shown,
                                    // and the buttons below still receive listeners that hold a
                                    // null dialog.
                                    androidx.appcompat.app.AlertDialog mAlertDialog = null;
                                    FragmentActivity activity = fragment.getActivity();
                                    DialogBuilder builder;
                                    if (activity != null) {
                                        builder = new DialogBuilder(activity);
                                        builder.params.view = card;
                                    } else {
                                        builder = null;
                                    }
                                    if (builder != null) {
                                        mAlertDialog = builder.create();
                                    }

                                    if (mAlertDialog != null) {
                                        Window window = mAlertDialog.getWindow();
                                        if (window != null)
                                            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        mAlertDialog.show();
                                    }

                                    // Codes 0 to 3 stand for cancel, select all, profitable and
                                    // unprofitable; each listener also gets the fragment and the
                                    // row position.
                                    btnCancel.setOnClickListener(new DialogButtonListener(mAlertDialog, fragment,position, 0));
                                    btnSelectAll.setOnClickListener(new DialogButtonListener(mAlertDialog, fragment,position, 1));
                                    btnProfitable.setOnClickListener(new DialogButtonListener(mAlertDialog, fragment,position, 2));
                                    btnUnprofitable.setOnClickListener(new DialogButtonListener(mAlertDialog, fragment, position, 3));
                                    return;
                                }
                            }
                        }
                    }
                }
                String resourceName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 6:
            {


                List strings = ((NewsAdapter)data).items;
                if (position>= strings.size() || position < 0) {
                    return;
                }
                ((DepositRequestFragment) ((NewsAdapter) this.data).listener).showRequestDetails(this.position);
                break;
            }
            case 7:
            {
                SoukItemAdapter adpter = ((SoukItemAdapter) this.data);
                // The selected item's id, not its index, is handed to the listener.
                adpter.listener.onItemSelected(((SoukItem) adpter.items.get(position)).getId());
                break;
            }
            case 8:
            {
                SoukAdapter adpter = ((SoukAdapter) this.data);
                // Performs the same lookup as case 7 but on a SoukAdapter, and reports the id
                // through notifyEnd.
                adpter.listener.notifyEnd(((SoukItem) adpter.items.get(position)).getId());
                break;
            }
            case 9:
            {
                final MailsFragment fragment = (MailsFragment) ((ItemsAdapter) data).listener;
                Mail mail = (Mail) ((ItemsAdapter) data).visibleItems.get(position);
                Intrinsics.checkNotNullExpressionValue(mail, "get(...)");
                ATraderApp app = ATraderApp.instance;
                // The progress indicator is shown before the request starts; ResultHandler code 6
                // is built with the fragment and the tapped mail for the reply.
                AppHelper.host().showProgress();
                MailRepository repository = MailRepository.INSTANCE;
                String mailId = String.valueOf(mail.getMailId());
                ResultHandler handler = new ResultHandler(6, fragment, mail);
                Intrinsics.checkNotNullParameter(mailId, "mailId");
                Call call = ApiClient.apiService.getMailBody(mailId);
                // The call is kept in the repository's static field, replacing any earlier one,
                // before it is enqueued. A null call throws UninitializedPropertyAccessException.
                MailRepository.mGetMailBodyCall = call;
                if (call == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mGetMailBodyCall");
                    throw null;
                }
                // enqueue runs the request off the caller's thread; CallbackAdapter code 8 wraps
                // the handler.
                call.enqueue(new CallbackAdapter(handler, 8));
                break;
            }
            case 10:
            {
                NewsDetailActivity activity = ((NewsDetailActivity) ((NewsAdapter) this.data).listener);
                Article data = (Article) ((NewsAdapter) this.data).items.get(position);
                Intrinsics.checkNotNullExpressionValue(data, "get(...)");
                Article model = data;
                // Opens the article's link in the web view activity, passing the originating
                // screen under "from".
                Intent newsWebView = new Intent(activity, NewsWebViewActivity.class);
                newsWebView.putExtra("url", model.getLink());
                newsWebView.putExtra("from", activity.fromScreen);
                activity.startActivity(newsWebView);
                break;
            }
            case 11:
            {
               ProxyServerAdapter adapter = (ProxyServerAdapter) this.data;
                ProxyServer listener = (ProxyServer) (adapter.proxyServers).get(position);
               // A null entry does nothing. Otherwise indexOf returns the first equal entry, so
               // duplicates report the earlier index: with equal servers at 1 and 3, a tap on 3
               // reports 1. The whole list is then redrawn.
               if (listener != null) {
                   ProxyServer proxyServer = listener;
                   Integer indexOf = (adapter.proxyServers).indexOf(proxyServer);
                   adapter.selectionListener.invoke(listener, indexOf);
                   Unit unit = Unit.INSTANCE;
                   adapter.notifyDataSetChanged();
                   break;
               } else {
                   break;
               }
            }
            case 12:
            {
                ProxyListActivity activity = ((ProxyListActivity) ((NewsAdapter) this.data).listener);
                ProxyServer data = (ProxyServer) ((NewsAdapter) this.data).items.get(position);
                Intrinsics.checkNotNullExpressionValue(data, "get(...)");
                // Forwards the tapped proxy server to the activity's cell handler.
                activity.onCellClickListener(data);
                break;
            }
            case 13:
            {
                final HistoryFragment fragment = ((HistoryFragment) ((NewsAdapter) this.data).listener);

                String item = (String) ((NewsAdapter) this.data).items.get(position);
                Intrinsics.checkNotNullExpressionValue(item, "get(...)");

                String string = item;

                // The filter sheet must already exist; a null filterHelper throws before any
                // filter state changes.
                BottomSheetDialog mAlertDialog = fragment.filterHelper;
                if (mAlertDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAlertDialog");
                    throw null;
                }
                mAlertDialog.dismiss();
                // Row 0 means no filter and is stored as "All". A row whose text equals the
                // history_money string, ignoring case, overrides this with the empty string.
                fragment.currencyFilter = position == 0 ? "All" : string;

                if (kotlin.text.StringsKt.equals(string, fragment.getString(R.string.history_money), true)) {
                    fragment.currencyFilter = "";
                }

                ArrayList histories = fragment.histories;
                // Row 0 shows every history. Other rows keep only entries whose currency name
                // equals currencyFilter exactly, so the money row keeps only entries with an empty
                // currency name.
                if (position == 0) {
                    fragment.historyAdapter().setData(fragment.historyMode, histories);
                } else {
                    HistoryUserListAdapter historyAdapter = fragment.historyAdapter();
                    ArrayList filteredList = new ArrayList();
                    Iterator iterator = histories.iterator();
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        History history = (History) next;

                        if (Intrinsics.areEqual(history.getCurrencyName(), fragment.currencyFilter)) {
                            filteredList.add(next);
                        }
                    }
                    ArrayList filteredList2 = filteredList;
                    historyAdapter.setData(fragment.historyMode, filteredList2);
                }
                break;
            }
            default:
            {
               // Every type code outside 0 to 13 lands here, treating data as a NewsAdapter whose
               // listener is the server list activity.
               ServerListActivity activity = ((ServerListActivity) ((NewsAdapter) this.data).listener);

                Server data = (Server) ((NewsAdapter) this.data).items.get(position);
                Intrinsics.checkNotNullExpressionValue(data, "get(...)");
                activity.onCellClickListener(data);
                break;
            }
        }
    }
}
