/*
 * One RecyclerView adapter serves two lists, and kind decides which one: kind 0 binds alerts and
 * kind 1 binds mails. allItems holds the full list, visibleItems holds the rows on screen, and
 * filterText holds the search text. Count, view types and binding all read visibleItems. getFilter
 * returns an AccountFilter whose mode depends on kind, and that filter, like the list refreshers,
 * works with the lists and the query through the getters. Kind 0 rows are alert rows or a single
 * "no alerts" row, picked by view type. Kind 1 rows are mail rows built from mail_item.
 */
package unnamed;

import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.global.AlertConditionType;
import com.lanredor.arktrader.data.global.AlertPriceType;
import com.lanredor.arktrader.data.global.AlertPriceTypePhysical;
import com.lanredor.arktrader.data.global.AlertType;
import com.lanredor.arktrader.data.model.Alert;
import com.lanredor.arktrader.data.model.Mail;
import com.lanredor.arktrader.data.model.Symbol;
import com.capitalbazaar500app.capitalbazaar500.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;

public final class ItemsAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter implements Filterable {
    /**
     * The full, unfiltered list; the getters expose it to the filter and the refreshers.
     */
    public ArrayList allItems;
    /**
     * The rows on screen; getItemCount, getItemViewType and onBindViewHolder index only this list.
     */
    public ArrayList visibleItems;
    /**
     * The screen the adapter reports to: the mails fragment for kind 1, and the owner whose
     * listener updateDataSet passes on for kind 0.
     */
    public com.lanredor.arktrader.view.fragment.BaseFragment listener;
    public String filterText;
    /**
     * 0 for alerts and 1 for mails; every overridden method switches on it, and any nonzero value
     * takes the mail path.
     */
    public final int kind;

    /**
     * Kind 0 leaves both lists, the listener and the query null, so visibleItems must be assigned
     * before the adapter is asked for its count.
     */
    public ItemsAdapter() {
        this.kind = 0;
    }

    /**
     * Kind 1 starts with allItems and visibleItems pointing at the same list, so until something
     * replaces visibleItems every row of the given list is shown.
     */
    public ItemsAdapter(ArrayList arrayList, MailsFragment mailsFragment) {
        this.kind = 1;
        this.allItems = arrayList;
        this.listener = mailsFragment;
        new ArrayList();
        new ArrayList();
        // An empty query starts the mail list unfiltered.
        this.filterText = "";
        this.visibleItems = arrayList;
    }

    // The lists and the query under the names the list refreshers (ActionFunction) read.
    public ArrayList getItems() {
        return this.allItems;
    }

    public ArrayList getFilteredItems() {
        return this.visibleItems;
    }

    public String getSearchQuery() {
        return this.filterText;
    }

    @Override // androidx.recyclerview.widget.h, android.widget.Filterable
    public final Filter getFilter() {
        // A new filter object is built on each call, mode 1 for alerts and mode 5 for mails, and
        // each gets this adapter to read and update.
        switch (this.kind) {
            case 0:
                return new AccountFilter(this, 1);
            default:
                return new AccountFilter(this, 5);
        }
    }

    @Override // androidx.recyclerview.widget.h
    public final int getItemCount() {
        // Both kinds count the visible rows, so an empty filtered list gives zero rows; for
        // alerts, the "no alerts" message appears only when that list holds an item of the empty
        // type.
        switch (this.kind) {
            case 0:
                return this.visibleItems.size();
            default:
                return this.visibleItems.size();
        }
    }

    // The search text under the name the alert screen sets it by.
    public String getQuery() {
        return this.filterText;
    }

    public void setQuery(String query) {
        // This only stores the text; the rows change only when a filter or refresher reads it
        // afterwards.
        this.filterText = query;
    }

    /**
     * Kind 0: takes the alerts as they arrive, as the alert screen's observer (ActionFunction kind
     * 1) does: the rows shown become the alerts matching the search text, and the list the alerts.
     */
    public final void updateDataSet(List<Alert> alerts) {
        new ActionFunction(this.listener, 1).invoke(alerts);
    }

    @Override // androidx.recyclerview.widget.h
    public int getItemViewType(int i) {
        switch (this.kind) {
            case 0:
                // The alert's item-type ordinal is the view type, and onCreateViewHolder accepts
                // only 0, 1 and 2, so any other ordinal throws there.
                Alert alert = (Alert) this.visibleItems.get(i);
                return alert.getItemType().ordinal();
            default:
                // Mail rows all share the default view type, so only one layout is used.
                return super.getItemViewType(i);
        }
    }

    @Override // androidx.recyclerview.widget.h
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int i) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(holder, "holder");
                // Types 0 and 1 produce an AlertViewHolder and type 2 an ItemViewHolder2, so this
                // check sends each row to its binding; a holder of any other class is left
                // unbound.
                if (holder instanceof AlertViewHolder) {
                    AlertViewHolder alertHolder = (AlertViewHolder) holder;
                    Object obj = this.visibleItems.get(i);
                    Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                    Alert alert = (Alert) obj;
                    FabBinding fabBinding = alertHolder.binding;
                    String hitDate = alert.getHitDate();
                    // A null or empty hit date shows "N/A". Otherwise the date is parsed and
                    // reformatted, and if parsing fails str stays empty, so the label shows with a
                    // blank value.
                    if (hitDate != null && alert.getHitDate().length() != 0) {
                        // Each bind builds a new formatter; the fixed English locale keeps parsing
                        // of the stored pattern independent of the device language.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
                        String str = "";
                        try {
                            Date parse = simpleDateFormat.parse(alert.getHitDate());
                            com.lanredor.arktrader.data.AppState appState = com.lanredor.arktrader.data.AppState.instance;
                            ATraderApp app = ATraderApp.instance;
                            // Milliseconds are hidden unless the selectedServerHideMilliSecs
                            // preference is set to false, because the default passed is true.
                            str = appState.formatSystemDateTime(parse, 1, 3, AppUtils.getPrefs().pull("selectedServerHideMilliSecs", Boolean.TRUE).booleanValue());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        TextView textView = (TextView) fabBinding.detailView;
                        ATraderApp app = ATraderApp.instance;
                        textView.setText(CoreUtils.safeFormat(AppUtils.getAppContext().getString(R.string.last_hit_date), str));
                    } else {
                        TextView textView2 = (TextView) fabBinding.detailView;
                        ATraderApp app = ATraderApp.instance;
                        textView2.setText(CoreUtils.safeFormat(AppUtils.getAppContext().getString(R.string.last_hit_date), "N/A"));
                    }
                    // The status icon is chosen from the enabled flag on every bind, so a recycled
                    // row never keeps the previous alert's icon.
                    if (alert.getEnable()) {
                        ((ImageView) fabBinding.statusView).setImageResource(R.drawable.alert_on);
                    } else {
                        ((ImageView) fabBinding.statusView).setImageResource(R.drawable.alert_off);
                    }
                    ((TextView) fabBinding.primaryView).setTextSize(2, 18.0f);
                    // The name part is colored but the extra space appended after it is not. For a
                    // name "ABC" the prefix is "ABC, " (5 chars), the spannable is "ABC,  " (6
                    // chars), and the span covers chars 0 to 5.
                    String namePrefix = LocaleUtils.concat(alert.getCurrency().getName(), ", ");
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    SpannableString spannableString = new SpannableString(LocaleUtils.concat(namePrefix, " "));
                    int color;
                    // The base text color follows the theme and is reused for the detail text
                    // below unless the symbol type replaces it.
                    if (AppUtils.isDarkMode()) {
                        color = AppUtils.getAppContext().getColor(R.color.white);
                    } else {
                        color = AppUtils.getAppContext().getColor(R.color.black);
                    }
                    spannableString.setSpan(new ForegroundColorSpan(color), 0, namePrefix.length(), 0);
                    spannableStringBuilder.append((CharSequence) spannableString);
                    String detail;
                    // A positive symbol type makes this a price alert: type 1 reads as bid and any
                    // other positive type as ask, condition 1 as greater and any other as less,
                    // followed by the price formatted for the alert's symbol. Type 0 or below
                    // makes this a timed alert that shows its frequency in minutes.
                    if (alert.getSymbolType() > 0) {
                        String priceTypeLabel = (alert.getSymbolType() == 1 ? AlertPriceType.BID : AlertPriceType.ASK).getLabel();
                        String conditionLabel = (alert.getAlertConditionType() == 1 ? AlertConditionType.GREATER : AlertConditionType.LESS).getLabel();
                        CompanionHolder companionHolder = com.lanredor.arktrader.data.AppState.instance;
                        com.lanredor.arktrader.data.AppState appState = companionHolder.getInstance();
                        double price = alert.getPrice();
                        Symbol currency = alert.getCurrency();
                        appState.getClass();
                        detail = HashCombiner.concat(priceTypeLabel, " ", conditionLabel, " ", AppState.instance.formatPriceForSymbol(price, currency));
                        // When physical balances are shown, the text just built is replaced: type
                        // 1 reads as sell and any other type as buy, with the same condition and
                        // price.
                        if (SummaryHelper.showsPhysicalBalance(com.lanredor.arktrader.data.AppState.Companion)) {
                            String physicalTypeLabel = (alert.getSymbolType() == 1 ? AlertPriceTypePhysical.SELL : AlertPriceTypePhysical.BUY).getLabel();
                            String physicalConditionLabel = (alert.getAlertConditionType() == 1 ? AlertConditionType.GREATER : AlertConditionType.LESS).getLabel();
                            com.lanredor.arktrader.data.AppState physicalState = companionHolder.getInstance();
                            double physicalPrice = alert.getPrice();
                            Symbol physicalCurrency = alert.getCurrency();
                            physicalState.getClass();
                            detail = HashCombiner.concat(physicalTypeLabel, " ", physicalConditionLabel, " ", AppState.instance.formatPriceForSymbol(physicalPrice, physicalCurrency));
                        }
                    } else {
                        detail = CoreUtils.safeFormat(AppUtils.getAppContext().getString(R.string.every_x_minutes), alert.getFrequency());
                    }
                    // Type 1 detail is red and type 2 light blue; every other type, including
                    // timed alerts, keeps the base theme color.
                    if (alert.getSymbolType() == 1) {
                        color = AppUtils.getAppContext().getColor(R.color.color_red_200);
                    } else if (alert.getSymbolType() == 2) {
                        color = AppUtils.getAppContext().getColor(R.color.light_blue);
                    }
                    SpannableString detailString = new SpannableString(detail);
                    detailString.setSpan(new ForegroundColorSpan(color), 0, detailString.length(), 0);
                    spannableStringBuilder.append((CharSequence) detailString);
                    // For Arabic, the whole line is aligned to the opposite side; flag 33 is
                    // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                    if (LocaleUtils.isLanguage(com.lanredor.arktrader.data.AppState.instance, "ar", true)) {
                        spannableStringBuilder.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), 0, spannableStringBuilder.length(), 33);
                    }
                    ((TextView) fabBinding.primaryView).setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
                    ((AppCompatCheckBox) fabBinding.toggleView).setOnCheckedChangeListener(null);
                    ((AppCompatCheckBox) fabBinding.toggleView).setChecked(alert.isChecked());
                    ((AppCompatCheckBox) fabBinding.toggleView).setOnCheckedChangeListener(new CheckedChangeListener(alert, 0));
                    // The checkbox listener is cleared before setChecked so that restoring the
                    // state of a recycled row does not fire the listener of the alert bound there
                    // before. The click handler keeps the bound position i, not the alert itself.
                    holder.itemView.setOnClickListener(new ClickHandler(i, this, 2));
                    return;
                }
                // The empty-state row only shows the "no alerts" text; the alert at this position
                // is read but none of its fields is used.
                if (holder instanceof ItemViewHolder2) {
                    ItemViewHolder2 itemViewHolder2 = (ItemViewHolder2) holder;
                    Object obj2 = this.visibleItems.get(i);
                    Intrinsics.checkNotNullExpressionValue(obj2, "get(...)");
                    Alert emptyAlert = (Alert) obj2;
                    TextView textView3 = itemViewHolder2.binding.messageText;
                    ATraderApp app = ATraderApp.instance;
                    textView3.setText(R.string.no_alerts);
                    return;
                }
                return;
            default:
                // Kind 1 only ever creates MailViewHolder, so this cast holds for every mail row.
                MailViewHolder mailHolder = (MailViewHolder) holder;
                Intrinsics.checkNotNullParameter(mailHolder, "holder");
                Object obj3 = this.visibleItems.get(i);
                Intrinsics.checkNotNullExpressionValue(obj3, "get(...)");
                Mail mail = (Mail) obj3;
                FabBinding fabBinding2 = mailHolder.binding;
                ((TextView) fabBinding2.primaryView).setText(mail.getMailSubject());
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
                try {
                    // The date text shows only when parsing succeeds; otherwise it is cleared.
                    Date parse2 = simpleDateFormat2.parse(mail.getMailDate());
                    com.lanredor.arktrader.data.AppState appState = com.lanredor.arktrader.data.AppState.instance;
                    ATraderApp app = ATraderApp.instance;
                    String formatSystemDateTime = appState.formatSystemDateTime(parse2, 1, 3, AppUtils.getPrefs().pull("selectedServerHideMilliSecs", Boolean.TRUE).booleanValue());
                    TextView textView4 = (TextView) fabBinding2.statusView;
                    textView4.setText(formatSystemDateTime);
                } catch (ParseException e2) {
                    e2.printStackTrace();
                    ((TextView) fabBinding2.statusView).setText("");
                }
                // The sender goes in detailView, whose gravity is also set for Arabic below.
                String senderUsername = mail.getSenderUsername();
                TextView textView5 = (TextView) fabBinding2.detailView;
                textView5.setText(senderUsername);
                // The unread marker is red at full opacity, and a read mail only makes it
                // transparent, which keeps its space in the layout. Opacity is reset to 255 first
                // because a recycled holder may still hold 0 from a read mail.
                ImageView imageView = (ImageView) fabBinding2.toggleView;
                imageView.setImageAlpha(255);
                ATraderApp app = ATraderApp.instance;
                imageView.setColorFilter(AppUtils.getAppContext().getColor(R.color.color_red_200));
                if (mail.getMailRead()) {
                    imageView.setImageAlpha(0);
                }
                if (LocaleUtils.isLanguage(com.lanredor.arktrader.data.AppState.instance, "ar", true)) {
                    ((TextView) fabBinding2.primaryView).setGravity(2);
                    textView5.setGravity(2);
                }
                // The click handler keeps the bound position i, which indexes the visible rows and
                // may differ from the mail's index in the full list.
                mailHolder.itemView.setOnClickListener(new ClickHandler(i, 9, this));
                // A long press opens the mail's popup, which finds the mail by its place in the whole list.
                mailHolder.itemView.setOnLongClickListener(v -> {
                    // indexOf searches the view model's current mail list and gives -1 when that
                    // list no longer holds this mail.
                    new AnalyticsTracker(listener, 0).showMailPopup(((MailsFragment) listener).getViewModel().getMails().getValue().indexOf(mail));
                    return true;
                });
                return;
        }
    }

    @Override // androidx.recyclerview.widget.h
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // View types 0 and 1 share the alert row layout and 2 uses the header layout for
                // the empty message; any other type throws IllegalArgumentException.
                if (i == 0) {
                    return new AlertViewHolder(FabBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup));
                }
                if (i == 1) {
                    return new AlertViewHolder(FabBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup));
                }
                if (i == 2) {
                    return new ItemViewHolder2(HeaderBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup));
                }
                throw new IllegalArgumentException("Invalid View Type");
            default:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // The row is inflated with the parent only for layout parameters, because
                // RecyclerView attaches it itself.
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mail_item, viewGroup, false);
                // i2 always holds the id being looked up, so when a view is missing the exception
                // names the first one not found. The lookups run in order: status image, date,
                // sender, subject.
                int i2 = R.id.img_status;
                ImageView imageView = (ImageView) ViewFinder.findChildViewById(R.id.img_status, inflate);
                if (imageView != null) {
                    // The row's root must be a LinearLayout, since the binding takes it as the row
                    // view.
                    LinearLayout linearLayout = (LinearLayout) inflate;
                    i2 = R.id.tv_dateTime;
                    TextView textView = (TextView) ViewFinder.findChildViewById(R.id.tv_dateTime, inflate);
                    if (textView != null) {
                        i2 = R.id.tv_from;
                        TextView textView2 = (TextView) ViewFinder.findChildViewById(R.id.tv_from, inflate);
                        if (textView2 != null) {
                            i2 = R.id.tv_subject;
                            TextView textView3 = (TextView) ViewFinder.findChildViewById(R.id.tv_subject, inflate);
                            if (textView3 != null) {
                                return new MailViewHolder(new FabBinding(linearLayout, imageView, textView, textView2, textView3, 12));
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
        }
    }
}
