/*
 * Renders one of several lists in a RecyclerView, chosen once by the kind field: 0 symbols, 1 cash
 * requests, 2 credit loans, 3 deposit requests, 4 RSS articles, 5 proxy servers, 6 script strings,
 * and any other value servers. For each position RecyclerView first calls getItemViewType, which
 * maps the item to 0 or 1, with 1 meaning a header row for kinds 1-3, 5 and 7. onCreateViewHolder
 * then inflates a layout for that kind and type, and onBindViewHolder casts the item to the kind's
 * model and fills the views. Rows get a ClickHandler holding the position, the adapter and a
 * per-kind number.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.global.RequestStatus;
import com.lanredor.arktrader.data.global.RequestType;
import com.lanredor.arktrader.data.model.CashRequest;
import com.lanredor.arktrader.data.model.CreditLoan;
import com.lanredor.arktrader.data.model.DepositRequest;
import com.lanredor.arktrader.data.model.ProxyServer;
import com.lanredor.arktrader.data.model.Server;
import com.lanredor.arktrader.data.model.Symbol;
import com.lanredor.arktrader.view.BaseActivity;
import com.lanredor.arktrader.view.NewsDetailActivity;
import com.bumptech.glide.Glide;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.prof.rssparser.Article;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import androidx.viewbinding.ViewBindings;

public final class NewsAdapter extends RecyclerView.Adapter {
    /**
     * The rows to show, held untyped. Each element must be the class the current kind casts to
     * (Symbol, CashRequest, CreditLoan, DepositRequest, Article, ProxyServer, String or Server),
     * or binding throws ClassCastException.
     */
    public ArrayList items;
    /**
     * Set by each list-taking constructor to the view model, activity or fragment that created the
     * adapter.
     */
    public Object listener;
    /**
     * Fixed at construction. Every override switches on it, so one instance never changes which
     * list shape it renders.
     */
    public final int kind;


    public NewsAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Replaces the whole contents and redraws every row with notifyDataSetChanged. Because clear()
     * runs before addAll, list must be a different object from items, or the adapter ends up
     * empty.
     */
    public void updateItems(List list) {
        switch (this.kind) {
            default:
                this.items.clear();
                this.items.addAll(list);
                notifyDataSetChanged();
                return;
            case 5:
                // the first row is the "proxy servers" header
                this.items.clear();
                // The placeholder's values never reach the screen. Position 0 gets view type 1 in
                // getItemViewType and is bound through ProxyHeaderViewHolder, which only sets a
                // string resource.
                this.items.add(new ProxyServer("", "", false));
                this.items.addAll(list);
                notifyDataSetChanged();
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Each branch casts the holder and item to the types that onCreateViewHolder and
        // getItemViewType produced for this kind. For kinds with header rows the instanceof tests
        // pick the branch.
        switch (kind) {
            case 0:
                SymbolViewHolder symbolHolder = (SymbolViewHolder) holder;
                Object rawSymbol = this.items.get(i);
                Symbol symbol = (Symbol) rawSymbol;
                MultiHolder symbolBinding = symbolHolder.binding;
                ((TextView) symbolBinding.fourth).setText(symbol.getName());
                int currencyTypeId = symbol.getCurrencyTypeId();
                TextView countView = (TextView) symbolBinding.third;
                ImageView folderIcon = (ImageView) symbolBinding.second;
                // Currency type id 1 hides both the folder icon and the count (8 is View.GONE, 0
                // is View.VISIBLE). Any other id shows the icon and a selected/total count:
                // getSelectedChild 2 and getChildCount 5 give "2/5".
                if (currencyTypeId == 1) {
                    folderIcon.setVisibility(8);
                    countView.setVisibility(8);
                } else {
                    folderIcon.setVisibility(0);
                    countView.setText(symbol.getSelectedChild() + "/" + symbol.getChildCount());
                }
                // The handler captures the bind-time position i together with the adapter, so a
                // click reports the index the row had when it was last bound.
                symbolHolder.itemView.setOnClickListener(new ClickHandler(i, 1, this));
                return;
            case 1:
                if (holder instanceof CashRequestViewHolder) {
                    CashRequestViewHolder cashRequestViewHolder = (CashRequestViewHolder) holder;
                    Object entry = this.items.get(i);
                    CashRequest cashRequest = (CashRequest) entry;
                    // Builds the BigDecimal from the amount's string form, then truncates toward
                    // negative infinity to one decimal: 12.37 becomes 12.3 and -0.05 becomes -0.1.
                    BigDecimal scale = new BigDecimal(String.valueOf(cashRequest.getAmount())).setScale(1, RoundingMode.FLOOR);
                    // A zero amount is replaced by an unscaled zero so it prints as "0". Any other
                    // value drops trailing zeros, so 12.0 prints as "12". toPlainString then keeps
                    // 100.0 as "100" rather than the exponent form 1E+2 that stripTrailingZeros
                    // leaves.
                    if (scale.signum() == 0) {
                        scale = new BigDecimal(BigInteger.ZERO, 0);
                    } else {
                        scale = scale.stripTrailingZeros();
                    }
                    String summary = TextHelper.join(scale.toPlainString(), ", ", cashRequest.getComment());
                    RequestItemBinding views = cashRequestViewHolder.binding;
                    ((TextView) views.amountText).setText(summary);
                    // The status label comes from PathFactory.fromCode applied to the item's
                    // integer status code.
                    PathFactory statusLookup = RequestStatus.Companion;
                    int status = cashRequest.getStatus();
                    statusLookup.getClass();
                    ((TextView) views.statusText).setText(PathFactory.fromCode(status).getLabel());
                    // The English locale keeps parsing of the stored request date independent of
                    // the device language.
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
                    // If the date text does not match the pattern, ParseException is caught and
                    // dateText stays empty, so the ID line still shows, e.g. "ID: 42, ".
                    String dateText = "";
                    try {
                        Date date = dateFormat.parse(cashRequest.getRequestDate());
                        AppState appState = AppState.instance;
                        ATraderApp app = ATraderApp.instance;
                        // The parsed date is re-rendered by AppState.formatSystemDateTime. The
                        // last argument is the selectedServerHideMilliSecs preference, read with
                        // Boolean.TRUE as the fallback value.
                        dateText = appState.formatSystemDateTime(date, 1, 3, AppUtils.getPrefs().pull("selectedServerHideMilliSecs", Boolean.TRUE).booleanValue());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    ((TextView) views.idText).setText("ID: " + cashRequest.getRequestId() + ", " + dateText);
                    boolean isChecked = cashRequest.isChecked();
                    CompoundButton checkBox = (AppCompatCheckBox) views.checkBox;
                    // The old listener is detached before setChecked because this holder may be
                    // recycled from another row. Otherwise, restoring this item's state would fire
                    // the previous row's listener against the wrong item. The new listener is
                    // attached only after the box shows the current state.
                    checkBox.setOnCheckedChangeListener(null);
                    checkBox.setChecked(isChecked);
                    checkBox.setOnCheckedChangeListener(new CheckedChangeListener(cashRequest, 1));
                    TextView adminCommentView = (TextView) views.adminCommentText;
                    // The admin note is shown only when it is non-null and not blank
                    // (whitespace-only counts as blank), prefixed with the localized admin_comment
                    // string; otherwise the view is collapsed. Both branches set visibility
                    // because recycled rows keep their last value.
                    if (cashRequest.getAdminComment() == null || kotlin.text.StringsKt.isBlank(cashRequest.getAdminComment())) {
                        adminCommentView.setVisibility(8);
                    } else {
                        adminCommentView.setText(((ConstraintLayout) views.root).getContext().getString(R.string.admin_comment) + " " + cashRequest.getAdminComment());
                        adminCommentView.setVisibility(0);
                    }
                    holder.itemView.setOnClickListener(new ClickHandler(i, this, 3));
                    return;
                }
                // Header rows of this kind reach here as ItemViewHolder2 and get nothing bound, so
                // their layout stays as inflated.
                return;
            case 2:
                if (holder instanceof CashRequestViewHolder) {
                    CashRequestViewHolder creditLoanViewHolder = (CashRequestViewHolder) holder;
                    Object entry = this.items.get(i);
                    CreditLoan creditLoan = (CreditLoan) entry;
                    Locale locale = Locale.US;
                    // The amount goes through CoreUtils.safeFormatWithLocale with the US locale
                    // and "%,.2f", a pattern with thousands grouping and two decimals. The
                    // separator before the comment is "  , ", unlike the ", " of the other request
                    // kinds.
                    String summary = TextHelper.join(CoreUtils.safeFormatWithLocale(locale, "%,.2f", new Object[]{creditLoan.getAmount()}), "  , ", creditLoan.getComment());
                    RequestItemBinding views = creditLoanViewHolder.binding;
                    ((TextView) views.amountText).setText(summary);
                    PathFactory statusLookup = RequestStatus.Companion;
                    int status = creditLoan.getStatus();
                    statusLookup.getClass();
                    ((TextView) views.statusText).setText(PathFactory.fromCode(status).getLabel());
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
                    String dateText = "";
                    try {
                        Date date = dateFormat.parse(creditLoan.getRequestDate());
                        AppState appState = AppState.instance;
                        ATraderApp app = ATraderApp.instance;
                        dateText = appState.formatSystemDateTime(date, 1, 3, AppUtils.getPrefs().pull("selectedServerHideMilliSecs", Boolean.TRUE).booleanValue());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    ((TextView) views.idText).setText("ID: " + creditLoan.getRequestId() + ", " + dateText);
                    boolean isChecked = creditLoan.isChecked();
                    CompoundButton checkBox = (AppCompatCheckBox) views.checkBox;
                    checkBox.setOnCheckedChangeListener(null);
                    checkBox.setChecked(isChecked);
                    // Each request kind passes its own number to CheckedChangeListener and
                    // ClickHandler: 1 and 3 for cash, 3 and 4 for loans, 5 and 6 for deposits.
                    checkBox.setOnCheckedChangeListener(new CheckedChangeListener(creditLoan, 3));
                    TextView adminCommentView = (TextView) views.adminCommentText;
                    if (creditLoan.getAdminComment() == null || kotlin.text.StringsKt.isBlank(creditLoan.getAdminComment())) {
                        adminCommentView.setVisibility(8);
                    } else {
                        adminCommentView.setText(((ConstraintLayout) views.root).getContext().getString(R.string.admin_comment) + " " + creditLoan.getAdminComment());
                        adminCommentView.setVisibility(0);
                    }
                    holder.itemView.setOnClickListener(new ClickHandler(i, this, 4));
                    return;
                }
                return;
            case 3:
                if (holder instanceof CashRequestViewHolder) {
                    CashRequestViewHolder depositRequestViewHolder = (CashRequestViewHolder) holder;
                    Object entry = this.items.get(i);
                    DepositRequest depositRequest = (DepositRequest) entry;
                    // Deposit amounts are truncated to two decimals instead of one: 5.678 becomes
                    // 5.67, 5.50 then prints as 5.5, and zero again prints as "0".
                    BigDecimal scale = new BigDecimal(String.valueOf(depositRequest.getAmount())).setScale(2, RoundingMode.FLOOR);
                    if (scale.signum() == 0) {
                        scale = new BigDecimal(BigInteger.ZERO, 0);
                    } else {
                        scale = scale.stripTrailingZeros();
                    }
                    String summary = TextHelper.join(scale.toPlainString(), ", ", depositRequest.getComment());
                    RequestItemBinding views = depositRequestViewHolder.binding;
                    ((TextView) views.amountText).setText(summary);
                    PathFactory statusLookup = RequestStatus.Companion;
                    int status = depositRequest.getStatus();
                    statusLookup.getClass();
                    ((TextView) views.statusText).setText(PathFactory.fromCode(status).getLabel());
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
                    String dateText = "";
                    try {
                        Date date = dateFormat.parse(depositRequest.getRequestDate());
                        AppState appState = AppState.instance;
                        ATraderApp app = ATraderApp.instance;
                        dateText = appState.formatSystemDateTime(date, 1, 3, AppUtils.getPrefs().pull("selectedServerHideMilliSecs", Boolean.TRUE).booleanValue());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String idLine = "ID: " + depositRequest.getRequestId() + ", " + dateText;
                    ((TextView) views.idText).setText(idLine);
                    boolean isChecked = depositRequest.isChecked();
                    CompoundButton checkBox = (AppCompatCheckBox) views.checkBox;
                    checkBox.setOnCheckedChangeListener(null);
                    checkBox.setChecked(isChecked);
                    checkBox.setOnCheckedChangeListener(new CheckedChangeListener(depositRequest, 5));
                    TextView adminCommentView = (TextView) views.adminCommentText;
                    if (depositRequest.getAdminComment() == null || kotlin.text.StringsKt.isBlank(depositRequest.getAdminComment())) {
                        adminCommentView.setVisibility(8);
                    } else {
                        adminCommentView.setText(((ConstraintLayout) views.root).getContext().getString(R.string.admin_comment) + " " + depositRequest.getAdminComment());
                        adminCommentView.setVisibility(0);
                    }
                    holder.itemView.setOnClickListener(new ClickHandler(i, this, 6));
                    return;
                }
                return;
            case 4:
                ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
                Object rawArticle = this.items.get(i);
                Article article = (Article) rawArticle;
                // The MultiHolder slots follow the constructor order used in onCreateViewHolder.
                // Fourth is the title, third the description and second the date, which is shown
                // as the raw pubDate string.
                MultiHolder articleBinding = articleViewHolder.binding;
                ((androidx.appcompat.widget.AppCompatTextView) articleBinding.fourth).setText(article.getTitle());
                ((androidx.appcompat.widget.AppCompatTextView) articleBinding.third).setText(article.getDescription());
                ((androidx.appcompat.widget.AppCompatTextView) articleBinding.second).setText(article.getPubDate());
                articleViewHolder.itemView.setOnClickListener(new ClickHandler(i, 10, this));
                return;
            case 5:
                // Proxy rows and the header share this kind. The instanceof checks, not the
                // position, decide which branch runs.
                if (holder instanceof ProxyServerViewHolder) {
                    ProxyServerViewHolder proxyServerViewHolder = (ProxyServerViewHolder) holder;
                    Object entry = this.items.get(i);
                    ProxyServer proxyServer = (ProxyServer) entry;
                    MultiHolder proxyBinding = proxyServerViewHolder.binding;
                    ((androidx.appcompat.widget.AppCompatTextView) proxyBinding.fourth).setText(proxyServer.getName());
                    ImageView imageView = (ImageView) proxyBinding.second;
                    // The tick is hidden first and then shown only for the selected proxy, so a
                    // recycled holder never keeps the tick of the row it showed before.
                    imageView.setVisibility(8);
                    if (proxyServer.getSelected()) {
                        imageView.setVisibility(0);
                    }
                    holder.itemView.setOnClickListener(new ClickHandler(i, 12, this));
                    return;
                }
                // The header only sets the proxy_servers string, and the placeholder item at
                // position 0 is never read.
                if (holder instanceof ProxyHeaderViewHolder) {
                    TextView titleView = ((ProxyHeaderViewHolder) holder).binding.headerText;
                    ATraderApp app = ATraderApp.instance;
                    TextHelper.setTextFromResource(titleView, R.string.proxy_servers);
                }
                return;
            case 6:
                ScriptFilterViewHolder scriptFilterViewHolder = (ScriptFilterViewHolder) holder;
                Object rawScript = this.items.get(i);
                String script = (String) rawScript;
                // Each item is a plain String, shown as-is in the holder's content text view.
                MailBodyCallback mailBodyCallback = scriptFilterViewHolder.binding;
                ((androidx.appcompat.widget.AppCompatTextView) mailBodyCallback.content).setText(script);
                scriptFilterViewHolder.itemView.setOnClickListener(new ClickHandler(i, 13, this));
                return;
            default:
                // Any kind other than 0-6 lands here and expects Server items.
                if (holder instanceof ServerViewHolder) {
                    ServerViewHolder serverViewHolder = (ServerViewHolder) holder;
                    Object entry = this.items.get(i);
                    Server server = (Server) entry;
                    MultiHolder serverBinding = serverViewHolder.binding;
                    ((androidx.appcompat.widget.AppCompatTextView) serverBinding.fourth).setText(server.getCompanyName());
                    String companyLogo = server.getCompanyLogo();
                    ImageView selectedIcon = (ImageView) serverBinding.second;
                    selectedIcon.setVisibility(8);
                    // The logo URL is ServerUrls.vendorLogos with the item's logo name appended.
                    // Glide loads it into the third slot using that view's context. The selected
                    // tick is reset to GONE first for recycled rows.
                    Glide.with(((ImageView) serverBinding.third).getContext()).load(ServerUrls.vendorLogos + companyLogo).into((ImageView) serverBinding.third);
                    // A case-insensitive match with the app-wide selectedServerName shows the tick
                    // and marks the model selected. This branch only ever sets selected to true.
                    if (kotlin.text.StringsKt.equals(server.getCompanyName(), AppState.instance.selectedServerName, true)) {
                        selectedIcon.setVisibility(0);
                        server.setSelected(true);
                    }
                    holder.itemView.setOnClickListener(new ClickHandler(i, 14, this));
                    return;
                }
                if (holder instanceof ServerHeaderViewHolder) {
                    ServerHeaderViewHolder serverHeaderViewHolder = (ServerHeaderViewHolder) holder;
                    Object entry = this.items.get(i);
                    Server headerServer = (Server) entry;
                    HeaderBinding headerBinding = serverHeaderViewHolder.binding;
                    // A header Server that is also recommended gets the header_recommend title;
                    // every other header Server gets header_recent_servers.
                    if (headerServer.isHeader() && headerServer.isRecommend()) {
                        TextView titleView = headerBinding.headerText;
                        ATraderApp app = ATraderApp.instance;
                        TextHelper.setTextFromResource(titleView, R.string.header_recommend);
                        return;
                    } else {
                        TextView titleView = headerBinding.headerText;
                        ATraderApp app = ATraderApp.instance;
                        TextHelper.setTextFromResource(titleView, R.string.header_recent_servers);
                        return;
                    }
                }
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder;
        // The accepted values of view type i must match what getItemViewType returns for the same
        // kind. Out-of-range types throw IllegalArgumentException for kinds 1-3, 5 and the server
        // default.
        switch (this.kind) {
            case 0:
                View groupItemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.group_item, viewGroup, false);
                // missingId is moved forward before each lookup, so the exception names the first
                // absent view. For example, a layout without tvCount reports the tvCount resource
                // name even though img_folder was found.
                int missingId = R.id.img_folder;
                ImageView folderImage = (ImageView) ViewFinder.findById(R.id.img_folder, groupItemView);
                if (folderImage != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) groupItemView;
                    missingId = R.id.tvCount;
                    TextView countText = (TextView) ViewFinder.findById(R.id.tvCount, groupItemView);
                    if (countText != null) {
                        missingId = R.id.tv_name;
                        TextView nameText = (TextView) ViewFinder.findById(R.id.tv_name, groupItemView);
                        if (nameText != null) {
                            // View type i is ignored here: both symbol shapes use group_item and
                            // differ only in what binding hides. The views are passed in the order
                            // bindings later read as second, third and fourth (folder icon, count,
                            // name).
                            return new SymbolViewHolder(new MultiHolder(constraintLayout, folderImage, countText, nameText, 17));
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(groupItemView.getResources().getResourceName(missingId)));
            case 1:
                RequestType cashItemType = RequestType.TYPE_ITEM;
                // Request kinds map view type 0 to a request row and 1 to a header from
                // inflateRequestHeader. The types come from the ordinal of each item's
                // getItemType.
                if (i == 0) {
                    viewHolder = new CashRequestViewHolder(RequestItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup));
                } else {
                    if (i != 1) {
                        throw new IllegalArgumentException("Invalid View Type");
                    }
                    viewHolder = new ItemViewHolder2(HeaderBinding.inflateRequestHeader(LayoutInflater.from(viewGroup.getContext()), viewGroup));
                }
                return viewHolder;
            case 2:
                RequestType loanItemType = RequestType.TYPE_ITEM;
                if (i == 0) {
                    viewHolder = new CashRequestViewHolder(RequestItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup));
                } else {
                    if (i != 1) {
                        throw new IllegalArgumentException("Invalid View Type");
                    }
                    viewHolder = new ItemViewHolder2(HeaderBinding.inflateRequestHeader(LayoutInflater.from(viewGroup.getContext()), viewGroup));
                }
                return viewHolder;
            case 3:
                RequestType depositItemType = RequestType.TYPE_ITEM;
                if (i == 0) {
                    viewHolder = new CashRequestViewHolder(RequestItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup));
                } else {
                    if (i != 1) {
                        throw new IllegalArgumentException("Invalid View Type");
                    }
                    viewHolder = new ItemViewHolder2(HeaderBinding.inflateRequestHeader(LayoutInflater.from(viewGroup.getContext()), viewGroup));
                }
                return viewHolder;
            case 4:
                View newsItemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item, viewGroup, false);
                int newsMissingId = R.id.linLL;
                // The linLL container is only checked for presence and is not kept in the holder.
                if (((LinearLayout) ViewFinder.findById(R.id.linLL, newsItemView)) != null) {
                    newsMissingId = R.id.tv_date;
                    androidx.appcompat.widget.AppCompatTextView dateText = (androidx.appcompat.widget.AppCompatTextView) ViewFinder.findById(R.id.tv_date, newsItemView);
                    if (dateText != null) {
                        newsMissingId = R.id.tv_desc;
                        androidx.appcompat.widget.AppCompatTextView descText = (androidx.appcompat.widget.AppCompatTextView) ViewFinder.findById(R.id.tv_desc, newsItemView);
                        if (descText != null) {
                            newsMissingId = R.id.tv_title;
                            androidx.appcompat.widget.AppCompatTextView titleText = (androidx.appcompat.widget.AppCompatTextView) ViewFinder.findById(R.id.tv_title, newsItemView);
                            if (titleText != null) {
                                return new ArticleViewHolder(new MultiHolder((ConstraintLayout) newsItemView, dateText, descText, titleText, 22));
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(newsItemView.getResources().getResourceName(newsMissingId)));
            case 5:
                // Type 1, which is position 0, gets the list header and type 0 every other proxy
                // row, mirroring getItemViewType.
                if (i != 0) {
                    if (i != 1) {
                        throw new IllegalArgumentException("Invalid view type");
                    }
                    viewHolder = new ProxyHeaderViewHolder(HeaderBinding.inflateListHeader(LayoutInflater.from(viewGroup.getContext()), viewGroup));
                } else {
                    viewHolder = new ProxyServerViewHolder(MultiHolder.inflateServerItem(LayoutInflater.from(viewGroup.getContext()), viewGroup));
                }
                return viewHolder;
            case 6:
                // Only one view is required: tv_script must exist, or creation fails with its
                // resource name in the message.
                View scriptItemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.script_filter_item, viewGroup, false);
                androidx.appcompat.widget.AppCompatTextView scriptText = (androidx.appcompat.widget.AppCompatTextView) ViewFinder.findById(R.id.tv_script, scriptItemView);
                if (scriptText != null) {
                    return new ScriptFilterViewHolder(new MailBodyCallback(23, (ConstraintLayout) scriptItemView, scriptText));
                }
                throw new NullPointerException("Missing required view with ID: ".concat(scriptItemView.getResources().getResourceName(R.id.tv_script)));
            default:
                // Type 1 gives a header from inflateListHeader and 0 a server row, as classified
                // by Server.isHeader for kind 7.
                if (i != 0) {
                    if (i != 1) {
                        throw new IllegalArgumentException("Invalid view type");
                    }
                    viewHolder = new ServerHeaderViewHolder(HeaderBinding.inflateListHeader(LayoutInflater.from(viewGroup.getContext()), viewGroup));
                } else {
                    viewHolder = new ServerViewHolder(MultiHolder.inflateServerItem(LayoutInflater.from(viewGroup.getContext()), viewGroup));
                }
                return viewHolder;
        }
    }

    @Override
    public int getItemViewType(int i) {
        switch (this.kind) {
            case 0:
                // Symbols split into type 1 for currency type id 1 and 0 otherwise.
                // onCreateViewHolder ignores the difference, but separate types make RecyclerView
                // pool and recycle the two shapes separately.
                return ((Symbol) this.items.get(i)).getCurrencyTypeId() != 1 ? 0 : 1;
            case 1:
                // For request kinds the model itself states whether it is a row or a header
                // through the ordinal of its item type, so reordering that enum changes which
                // layout is inflated.
                return ((CashRequest) this.items.get(i)).getItemType().ordinal();
            case 2:
                return ((CreditLoan) this.items.get(i)).getItemType().ordinal();
            case 3:
                return ((DepositRequest) this.items.get(i)).getItemType().ordinal();
            case 4:
            // Kinds 4 and 6 have one row shape and take RecyclerView's default type 0. This branch
            // also catches any kind above 7, which therefore never reports server headers.
            case 6:
            default:
                return super.getItemViewType(i);
            case 5:
                // Only the position decides, and index 0 is always the header, so the list needs a
                // placeholder there, as updateItems adds.
                return i == 0 ? 1 : 0;
            case 7:
                // Header Servers map to 1, all others to 0.
                return !((Server) this.items.get(i)).isHeader() ? 0 : 1;
        }
    }

    /**
     * Symbol list, kind 0. The caller's ArrayList is stored by reference, so updateItems also
     * clears and refills the caller's list.
     */
    public NewsAdapter(ArrayList arrayList, com.lanredor.arktrader.view.viewmodel.AddSymbolViewModel addSymbolViewModel) {
        this.kind = 0;
        this.items = arrayList;
        this.listener = addSymbolViewModel;
    }

    /**
     * Article list, kind 4, with the NewsDetailActivity as listener.
     */
    public NewsAdapter(ArrayList arrayList, RecyclerView recyclerView, NewsDetailActivity newsDetailActivity) {
        this.kind = 4;
        this.items = arrayList;
        this.listener = newsDetailActivity;
    }

    /**
     * The caller chooses the kind, so this constructor serves kinds 1-3, proxies and servers. For
     * proxies, position 0 of the passed list is treated as the header whatever it holds.
     */
    public NewsAdapter(ArrayList arrayList, BaseActivity baseActivity, int kind) {
        this.kind = kind;
        this.items = arrayList;
        this.listener = baseActivity;
    }

    /**
     * Script list, kind 6, with the HistoryFragment as listener.
     */
    public NewsAdapter(ArrayList arrayList, com.lanredor.arktrader.view.fragment.HistoryFragment historyFragment) {
        this.kind = 6;
        this.items = arrayList;
        this.listener = historyFragment;
    }
}
