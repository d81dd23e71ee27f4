/*
 * Fills one row of a trade-history list from a History record, choosing text, colours and which
 * fields show from the record's history type and the adapter's mode string. bind runs on each
 * reuse of a row, so it sets or resets every view it relies on, including click listeners, labels,
 * visibility and colours. Dark mode, the current server's commission-as-premium flag and an Arabic
 * language check also change the output. setSpannedText builds most titles as a theme-coloured
 * prefix followed by a content part in a colour that signals direction (light blue or red).
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.global.HistoryType;
import com.lanredor.arktrader.data.model.History;
import com.lanredor.arktrader.data.model.Symbol;
import com.capitalbazaar500app.capitalbazaar500.R;

import java.math.BigDecimal;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds one inflated row together with the adapter that owns it; the adapter's mode field is read
 * throughout bind to pick labels and layout.
 */
public final class HistoryViewHolder extends RecyclerView.ViewHolder {
    /**
     * Generated view binding whose root view is passed to the RecyclerView holder; bind writes to
     * its child views directly.
     */
    public final HistoryItemBinding binding;
    /**
     * Owning adapter, kept so bind can read the current mode on every call instead of copying it
     * at construction.
     */
    public final HistoryUserListAdapter adapter;

    /**
     * The binding must already be inflated, since its root view is handed to the superclass before
     * the fields are assigned.
     */
    public HistoryViewHolder(HistoryUserListAdapter adapter, HistoryItemBinding binding) {
        super(binding.rootView);
        this.adapter = adapter;
        this.binding = binding;
    }

    /**
     * Static so any row can reuse it; the finished text replaces whatever the TextView held
     * before, so callers that set a title more than once keep only the last one.
     */
    public static void setSpannedText(String title, String content, TextView item, int color) {
        SpannableStringBuilder spn = new SpannableStringBuilder();

        // The title prefix always uses the plain theme colour (white in dark mode, black
        // otherwise), separate from the content colour passed in.
        int miniDate = AppUtils.isDarkMode() ? AppUtils.getAppContext().getColor(R.color.white) : AppUtils.getAppContext().getColor(R.color.black);

        SpannableString spnTitle = new SpannableString(LocaleUtils.concat(title, " "));
        // The span covers only the title's own length, so the separator added by concat is left
        // without a colour span.
        spnTitle.setSpan(new ForegroundColorSpan(miniDate), 0, title.length(), 0);
        spn.append((CharSequence) spnTitle);

        SpannableString spnContent = new SpannableString(content);
        // The whole content part takes the caller's colour, for example light blue for a buy or
        // red for a sell.
        spnContent.setSpan(new ForegroundColorSpan(color), 0, spnContent.length(), 0);
        spn.append((CharSequence) spnContent);

        // For Arabic the whole combined text gets opposite alignment, so it sits on the other side
        // from the layout's normal start.
        if (LocaleUtils.isLanguage(AppState.instance, "ar", true))
            spn.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), 0, spn.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // SPANNABLE buffer type keeps the colour and alignment spans on the text shown in the
        // view.
        item.setText(spn, TextView.BufferType.SPANNABLE);
    }

    @SuppressLint("SetTextI18n")
    public final void bind(History history) {

        // Default title colour for this row; the MONEY and ENTRY branches may replace it before it
        // is applied.
        int textColor = AppUtils.isDarkMode() ? AppUtils.getAppContext().getColor(R.color.white) : AppUtils.getAppContext().getColor(R.color.black);
        // New listeners are created on every bind so they capture this row's current History, not
        // the one a recycled view showed earlier.
        HistoryLongClickListener historyLongContainerClickListener = new HistoryLongClickListener(this, history, 1);
        ActionClickListener historyContainerClickListener = new ActionClickListener(6, this, history);

        this.binding.historyContainer.setLongClickable(true);
        this.binding.historyContainer.setOnLongClickListener(historyLongContainerClickListener);
        this.binding.historyContainer.setOnClickListener(historyContainerClickListener);

        // Premium servers relabel the commission field; the same flag later changes the close
        // profit and the money titles.
        if (ServerRepository.currentServer.getCommissionAsPremium())
            this.binding.commissionLabel.setText(R.string.premium_label);
        else
            this.binding.commissionLabel.setText(R.string.label_comm);

        // Both price fields are reset to a placeholder first, so branches that never set them show
        // "---" rather than values left from a previous row.
        this.binding.openPriceView.setText("---");
        this.binding.closePriceView.setText("---");

        // An empty open date means no open side is linked, so the row shows just the id, one date
        // and this record's own commission.
        if (history.getOpenDate().length() == 0) {
            this.binding.openDateView.setText("");
            this.binding.openDateView.setVisibility(View.GONE);
            this.binding.dateView.setText(history.getDateTime());
            this.binding.idView.setText(String.valueOf(history.getId()));
            this.binding.commissionView.setText(history.getCommissionText());
        } else {
            // In deals mode only the single date is shown; other modes show labelled open and
            // close times on two lines.
            if (Intrinsics.areEqual(this.adapter.mode, "DEALS_MODE")) {
                this.binding.openDateView.setText("");
                this.binding.openDateView.setVisibility(View.GONE);
                this.binding.dateView.setText(history.getDateTime());
            } else {
                this.binding.openDateView.setVisibility(View.VISIBLE);
                this.binding.openDateView.setText(CoreUtils.safeFormat("%s: %s", AppUtils.getAppContext().getString(R.string.open_time_string), history.getOpenDate()));
                this.binding.dateView.setText(CoreUtils.safeFormat("%s: %s", AppUtils.getAppContext().getString(R.string.close_time_string), history.getDateTime()));
            }
            // The id shows the linked open position too, for example id 1234 with open position
            // 987 gives "1234 (L-#987)".
            this.binding.idView.setText(history.getId() + " (L-#" + history.getOpenPositionId() + ')');
            // If both commissions are non-zero they are shown together, for example "-1.50 (O:
            // -0.75)". If exactly one is zero, only the other one's text is shown. If both are
            // zero the literal "0.00" is shown, because -0.0 == 0.0 is true for either signed
            // zero.
            if (history.getCommission() == 0.0 || history.getOpenPositionCommission() == 0.0){
                if (history.getCommission() == 0.0 && history.getOpenPositionCommission() != 0.0)
                    this.binding.commissionView.setText(history.getOpenPositionCommissionText());
                else if (history.getCommission() != 0.0 && history.getOpenPositionCommission() == 0.0)
                    this.binding.commissionView.setText(history.getCommissionText());
                else if (history.getCommission() == -0.0 )
                    this.binding.commissionView.setText("0.00");
                else
                    this.binding.commissionView.setText(history.getCommissionText());
            } else
                this.binding.commissionView.setText(history.getCommissionText() + " (O: " + history.getOpenPositionCommissionText()  + ')');
        }

        // An empty comment hides the comment view; otherwise it shows the localized comment label
        // and the comment text.
        if (history.getComment().length() == 0)
            this.binding.commentView.setVisibility(View.GONE);
        else {
            this.binding.commentView.setVisibility(View.VISIBLE);
            this.binding.commentView.setText(CoreUtils.safeFormat("%s: %s", AppUtils.getAppContext().getString(R.string.history_comment), history.getComment()));
        }

        // Formatted once here; the OPEN branch may extend amount, and the ENTRY and SLTP branches
        // put it in their titles.
        String amount = AppState.instance.formatAmount(history.getAmount(), null);
        String cloesAmount = AppState.instance.formatAmount(history.getCloseAmount(), null);
        // OPEN rows: the title shows side and amount, and in position mode the current close price
        // and net profit are added.
        if (history.getHistoryType() == HistoryType.OPEN.getValue()){
            String type;
            int color;
            // Case-insensitive match on "Buy"; any other type string is treated as a sell and
            // coloured red.
            if (kotlin.text.StringsKt.equals(history.getType(), "Buy", true)) {
                type = AppUtils.getAppContext().getString(R.string.buy);
                color = AppUtils.getAppContext().getColor(R.color.light_blue);
            } else {
                type = AppUtils.getAppContext().getString(R.string.sell);
                color = AppUtils.getAppContext().getColor(R.color.color_red_price);
            }

            String typeValue = "";
            // In deals and classic modes the amount becomes "amount/closeAmount", so both volumes
            // appear in the title.
            if (Intrinsics.areEqual(this.adapter.mode, "DEALS_MODE") || Intrinsics.areEqual(this.adapter.mode, "CLASSIC_MODE"))
                amount = LocaleUtils.concat(amount, "/", cloesAmount);

            // Deals mode tags the side with the localized "in" marker; other modes may prefix the
            // localized "new" word instead.
            if (Intrinsics.areEqual(this.adapter.mode, "DEALS_MODE")) {
                String typeIn = AppUtils.getAppContext().getString(R.string.type_in);
                setSpannedText(LocaleUtils.concat(history.getCurrencyName(), ", "), HashCombiner.concat(type, " (", typeIn, ") ", amount), this.binding.titleView, color);
            } else {
                // Position and orders modes leave the prefix empty, so the title starts with just
                // the side and amount.
                if (!Intrinsics.areEqual(this.adapter.mode, "POSITION_MODE") && !Intrinsics.areEqual(this.adapter.mode, "ORDERS_MODE"))
                    typeValue = AppUtils.getAppContext().getString(R.string.type_new);
                setSpannedText(LocaleUtils.concat(history.getCurrencyName(), ", "), HashCombiner.concat(typeValue, " ", type, " ", amount), this.binding.titleView, color);
            }

            // The profit text is cleared here so a recycled row never shows another row's profit
            // outside position mode.
            this.binding.openPriceView.setText(history.getOpenPriceText());
            this.binding.profitView.setText("");

            // Failures here are only logged: a null symbol makes checkNotNull throw, which leaves
            // the close price at "---" and the profit empty.
            try {
                Log.e("POSITION_MODE error", "bind:history.netClosePrice " + history.getNetClosePrice());

                Log.e("POSITION_MODE error", "bind:history.symbol " + history.getSymbol());

                // Only position mode shows a live close price and net profit on an OPEN row.
                if (Intrinsics.areEqual(this.adapter.mode, "POSITION_MODE") ) {
                    AppState repository = AppState.instance;
                    double netClosePrice = history.getNetClosePrice();
                    Symbol symbol = history.getSymbol();
                    Intrinsics.checkNotNull(symbol);
                    // formatPrice is static; the repository is still fetched first
                    this.binding.closePriceView.setText(repository.formatPrice(netClosePrice, symbol));

                    // Net profit is passed as a BigDecimal together with the user-currency bid
                    // price for formatting; zero profit falls into the red branch.
                    this.binding.profitView.setText(AppState.instance.formatMoney(new BigDecimal(history.getNetProfit()), history.getUserCurrencyBidPrice()));
                    if (history.getNetProfit() > 0) {
                        this.binding.profitView.setTextColor(AppUtils.getAppContext().getColor(R.color.light_blue));
                    } else {
                        this.binding.profitView.setTextColor(AppUtils.getAppContext().getColor(R.color.color_red_price));
                    }
                }
            } catch (Exception e) {
                Log.e("POSITION_MODE error", "bind: " + e.getMessage());
            }

            // Runs after the normal title so that, for comments containing "transfer" in any case,
            // the transfer title in red replaces it.
            if (kotlin.text.StringsKt.contains(history.getComment(), "transfer", true)) {
                int transferColor = AppUtils.getAppContext().getColor(R.color.color_red_price);
                setSpannedText(LocaleUtils.concat(history.getCurrencyName(), ", "), LocaleUtils.concat(AppUtils.getAppContext().getString(R.string.transfer), " ", AppState.instance.formatAmount(history.getAmount(), null)),
                        this.binding.titleView, transferColor);
            }
            // Labels and visibility are reset on every OPEN bind because deals mode hides some of
            // them and the view may be reused.
            this.binding.slLabel.setText(AppUtils.getAppContext().getString(R.string.label_open_sl));
            this.binding.tpLabel.setText(AppUtils.getAppContext().getString(R.string.label_close_tp));
            this.binding.slLabel.setVisibility(View.VISIBLE);
            this.binding.openPriceView.setVisibility(View.VISIBLE);
            this.binding.tpLabel.setVisibility(View.VISIBLE);
            this.binding.closePriceView.setVisibility(View.VISIBLE);
            // Deals mode shows only the open price, under a generic price label.
            if (Intrinsics.areEqual(this.adapter.mode, "DEALS_MODE")) {
                this.binding.slLabel.setText(AppUtils.getAppContext().getString(R.string.price_txt));
                this.binding.tpLabel.setText(AppUtils.getAppContext().getString(R.string.price_txt));
                this.binding.slLabel.setVisibility(View.VISIBLE);
                this.binding.openPriceView.setVisibility(View.VISIBLE);
                this.binding.tpLabel.setVisibility(View.GONE);
                this.binding.closePriceView.setVisibility(View.GONE);
            }
        } else if (history.getHistoryType() == HistoryType.CLOSE.getValue()) {
            // CLOSE rows: the profit shown is the realized close profit, possibly adjusted for
            // commissions below.
            double closeProfit = history.getCloseProfit();

            // With commission shown as premium, the commissions are added to the profit
            if (ServerRepository.currentServer.getCommissionAsPremium()) {
                // Commission values are parsed back from their display text and added, so with
                // close profit 10.0, open commission -0.50 and commission -1.50 the shown profit
                // is 8.0; "---" entries are skipped.
                if (!kotlin.text.StringsKt.equals(history.getOpenPositionCommissionText(), "---", true)) closeProfit = NumberParser.parseDouble(history.getOpenPositionCommissionText()) + closeProfit;
                if (!kotlin.text.StringsKt.equals(history.getCommissionText(), "---", true)) closeProfit = NumberParser.parseDouble(history.getCommissionText()) + closeProfit;
            }

            // Colour follows the adjusted profit, so commissions can turn a small gain red;
            // exactly zero is red.
            if (closeProfit > 0) {
                this.binding.profitView.setTextColor(AppUtils.getAppContext().getColor(R.color.light_blue));
            } else {
                this.binding.profitView.setTextColor(AppUtils.getAppContext().getColor(R.color.color_red_price));
            }

            // Closing rows title and size themselves by the close amount, not the open amount.
            String cl = AppState.instance.formatAmount(history.getCloseAmount(), null);

            this.binding.profitView.setText(AppState.instance.formatMoney(new BigDecimal(closeProfit), history.getUserCurrencyBidPrice()));

            String typeToDisplay;
            int color;
            if (kotlin.text.StringsKt.equals(history.getType(), "Buy", true)) {
                typeToDisplay = AppUtils.getAppContext().getString(R.string.buy);
                color = AppUtils.getAppContext().getColor(R.color.light_blue);
                // The side is flipped in deals mode, and in orders mode for CLOSE rows, so closing
                // a Buy is shown as a Sell in red.
                if (Intrinsics.areEqual(this.adapter.mode, "ORDERS_MODE") && history.getHistoryType() == HistoryType.CLOSE.getValue() || Intrinsics.areEqual(this.adapter.mode, "DEALS_MODE")) {
                    typeToDisplay = AppUtils.getAppContext().getString(R.string.sell);
                    color = AppUtils.getAppContext().getColor(R.color.color_red_price);
                }
            } else {
                typeToDisplay = AppUtils.getAppContext().getString(R.string.sell);
                color = AppUtils.getAppContext().getColor(R.color.color_red_price);
                // Mirror of the Buy case: closing a Sell in those modes is shown as a Buy in light
                // blue.
                if (Intrinsics.areEqual(this.adapter.mode, "ORDERS_MODE") && history.getHistoryType() == HistoryType.CLOSE.getValue() || Intrinsics.areEqual(this.adapter.mode, "DEALS_MODE")) {
                    typeToDisplay = AppUtils.getAppContext().getString(R.string.buy);
                    color = AppUtils.getAppContext().getColor(R.color.light_blue);
                }
            }

            String typeValue = "";
            // Deals mode tags the side with the localized "out" marker; orders mode leaves the
            // prefix empty and the rest use "close".
            if (Intrinsics.areEqual(this.adapter.mode, "DEALS_MODE")) {
                String out = AppUtils.getAppContext().getString(R.string.out);
                setSpannedText(LocaleUtils.concat(history.getCurrencyName(), ", "), HashCombiner.concat(typeToDisplay, " (", out, ") ", cl), this.binding.titleView, color);
            } else {
                if (!Intrinsics.areEqual(this.adapter.mode, "ORDERS_MODE"))
                    typeValue = AppUtils.getAppContext().getString(R.string.type_close);
                setSpannedText(LocaleUtils.concat(history.getCurrencyName(), ", "), HashCombiner.concat(typeValue, " ", typeToDisplay, " ", cl), this.binding.titleView, color);
            }

            this.binding.openPriceView.setText(history.getOpenPriceText());
            this.binding.closePriceView.setText(history.getClosePriceText());
            // As in the OPEN branch, a "transfer" comment replaces the title, here with the close
            // amount.
            if (kotlin.text.StringsKt.contains(history.getComment(), "transfer", true)){
                int color1 = AppUtils.getAppContext().getColor(R.color.color_red_price);
                setSpannedText(LocaleUtils.concat(history.getCurrencyName(), ", "), LocaleUtils.concat(AppUtils.getAppContext().getString(R.string.transfer), " ", cl), this.binding.titleView, color1);
            }
            this.binding.slLabel.setText(AppUtils.getAppContext().getString(R.string.label_open_sl));
            this.binding.tpLabel.setText(AppUtils.getAppContext().getString(R.string.label_close_tp));
            this.binding.slLabel.setVisibility(View.VISIBLE);
            this.binding.openPriceView.setVisibility(View.VISIBLE);
            this.binding.tpLabel.setVisibility(View.VISIBLE);
            this.binding.closePriceView.setVisibility(View.VISIBLE);
            // Deals mode shows only the close price, under a generic price label.
            if (Intrinsics.areEqual(this.adapter.mode, "DEALS_MODE")) {
                this.binding.tpLabel.setText(AppUtils.getAppContext().getString(R.string.price_txt));
                this.binding.slLabel.setText(AppUtils.getAppContext().getString(R.string.price_txt));
                this.binding.slLabel.setVisibility(View.GONE);
                this.binding.openPriceView.setVisibility(View.GONE);
                this.binding.tpLabel.setVisibility(View.VISIBLE);
                this.binding.closePriceView.setVisibility(View.VISIBLE);
            }
        } else if (history.getHistoryType() == HistoryType.MONEY.getValue()) {
            // MONEY rows: balance operations show the formatted amount in the profit field,
            // negated below for outgoing types.
            this.binding.profitView.setText(AppState.instance.formatMoney(new BigDecimal(history.getAmount()), history.getUserCurrencyBidPrice()));
            String typeValue = "";

            // Exact, case-sensitive match; types not listed keep an empty title and the default
            // theme colour, as do Adjustment and Bonus.
            switch (history.getType()) {
                case "Deposit":
                    typeValue = AppUtils.getAppContext().getString(R.string.history_deposit);
                    textColor = AppUtils.getAppContext().getColor(R.color.light_blue);
                    break;
                case "Adjustment":
                    typeValue = AppUtils.getAppContext().getString(R.string.history_adjustment);
                    break;
                case "Withdrawal":
                    typeValue = AppUtils.getAppContext().getString(R.string.history_withdrawal);
                    textColor = AppUtils.getAppContext().getColor(R.color.color_red_price);
                    break;
                case "Bonus":
                    typeValue = AppUtils.getAppContext().getString(R.string.history_bonus);
                    break;
                case "CreditIn":
                    typeValue = AppUtils.getAppContext().getString(R.string.history_credit_in);
                    textColor = AppUtils.getAppContext().getColor(R.color.light_blue);
                    break;
                case "CreditOut":
                    typeValue = AppUtils.getAppContext().getString(R.string.history_credit_out);
                    textColor = AppUtils.getAppContext().getColor(R.color.color_red_price);
                    break;
                case "Credit":
                    typeValue = AppUtils.getAppContext().getString(R.string.history_credit);
                    textColor = AppUtils.getAppContext().getColor(R.color.light_blue);
                    break;
            }

            // A "transfer" comment appends the transfer word in brackets and forces light blue,
            // unless a later override replaces the colour.
            if (kotlin.text.StringsKt.contains(history.getComment(), "transfer", true)) {
                typeValue = CoreUtils.safeFormat("%s (%s)", typeValue, AppUtils.getAppContext().getString(R.string.transfer));
                textColor = AppUtils.getAppContext().getColor(R.color.light_blue);
            }

            this.binding.titleView.setText(typeValue);

            // These checks replace the title set above, so CreditIn and CreditOut never carry the
            // transfer suffix.
            if (kotlin.text.StringsKt.equals(history.getType(), "CreditIn", true)) {
                this.binding.titleView.setText(AppUtils.getAppContext().getString(R.string.history_credit_in));
                textColor = AppUtils.getAppContext().getColor(R.color.light_blue);
            } else if (kotlin.text.StringsKt.equals(history.getType(), "CreditOut", true)) {
                this.binding.titleView.setText(AppUtils.getAppContext().getString(R.string.history_credit_out));
                textColor = AppUtils.getAppContext().getColor(R.color.color_red_price);
                // Outgoing amounts are negated for display, so an amount of 100 is formatted from
                // -100 and the sign drives the colour below.
                this.binding.profitView.setText(AppState.instance.formatMoney(new BigDecimal(history.getAmount() * -1.0), history.getUserCurrencyBidPrice()));
            } else if (kotlin.text.StringsKt.equals(history.getType(), "Withdrawal", true)) {
                // Withdrawal keeps the switch's title, transfer suffix included, but the colour is
                // forced to red.
                textColor = AppUtils.getAppContext().getColor(R.color.color_red_price);
                this.binding.profitView.setText(AppState.instance.formatMoney(new BigDecimal(history.getAmount() * -1.0), history.getUserCurrencyBidPrice()));
            }

            // Premium servers use different titles for the four main money types; these take
            // precedence over every title set above.
            if (ServerRepository.currentServer.getCommissionAsPremium()) {
                if (kotlin.text.StringsKt.equals(history.getType(), "Deposit", true))
                    this.binding.titleView.setText(R.string.history_advance);

                if (kotlin.text.StringsKt.equals(history.getType(), "Withdrawal", true))
                    this.binding.titleView.setText(R.string.history_refund);

                if (kotlin.text.StringsKt.equals(history.getType(), "CreditIn", true))
                    this.binding.titleView.setText(R.string.history_trust_in);

                if (kotlin.text.StringsKt.equals(history.getType(), "CreditOut", true))
                    this.binding.titleView.setText(R.string.history_trust_out);
            }

            // Colour is applied once here, after all overrides have settled it.
            this.binding.titleView.setTextColor(textColor);

            try {
                // The colour comes from the formatted text: a leading "-" means red, anything
                // else, zero included, means light blue.
                if (!kotlin.text.StringsKt.startsWith(this.binding.profitView.getText().toString(), "-", false)) {
                    this.binding.profitView.setTextColor(AppUtils.getAppContext().getColor(R.color.light_blue));
                } else {
                    this.binding.profitView.setTextColor(AppUtils.getAppContext().getColor(R.color.color_red_price));
                }
            } catch (NumberFormatException ignored) {}

            // Only the labels change in this branch; the price fields keep the "---" set at the
            // start of bind.
            this.binding.tpLabel.setText(AppUtils.getAppContext().getString(R.string.label_close_tp));
            this.binding.slLabel.setText(AppUtils.getAppContext().getString(R.string.label_open_sl));
            if (Intrinsics.areEqual(this.adapter.mode, "DEALS_MODE")) {
                this.binding.tpLabel.setText(AppUtils.getAppContext().getString(R.string.price_txt));
                this.binding.slLabel.setText(AppUtils.getAppContext().getString(R.string.price_txt));
            }
        } else if (history.getHistoryType() == HistoryType.ENTRY.getValue() || history.getHistoryType() == HistoryType.SLTP.getValue()) {
            // ENTRY and SLTP rows: the stop-loss price takes the open price slot and the
            // take-profit takes the close slot, with "---" for zero or negative prices.
            if (history.getOrderSLPrice() > 0.0D) {
                this.binding.openPriceView.setText(history.getOrderSLPriceText());
            } else {
                this.binding.openPriceView.setText("---");
            }

            if (history.getOrderTPPrice() > 0.0D) {
                this.binding.closePriceView.setText(history.getOrderTpPrice());
            } else {
                this.binding.closePriceView.setText("---");
            }
            this.binding.slLabel.setVisibility(View.VISIBLE);
            this.binding.openPriceView.setVisibility(View.VISIBLE);
            this.binding.tpLabel.setVisibility(View.VISIBLE);
            this.binding.closePriceView.setVisibility(View.VISIBLE);

            String typeValue = "";

            // Pending order types map to localized names and colours; an unmatched type leaves an
            // empty name and the default colour.
            if (history.getHistoryType() == HistoryType.ENTRY.getValue()) {
                switch (history.getType()) {
                    case "Buy Stop":
                        typeValue = AppUtils.getAppContext().getString(R.string.trade_buy_stop);
                        textColor = AppUtils.getAppContext().getColor(R.color.light_blue);
                        break;
                    case "Buy Limit":
                        typeValue = AppUtils.getAppContext().getString(R.string.trade_buy_limit);
                        textColor = AppUtils.getAppContext().getColor(R.color.light_blue);
                        break;
                    case "Sell Limit":
                        typeValue = AppUtils.getAppContext().getString(R.string.trade_sell_limit);
                        textColor = AppUtils.getAppContext().getColor(R.color.color_red_price);
                        break;
                    case "Sell Stop":
                        typeValue = AppUtils.getAppContext().getString(R.string.trade_sell_stop);
                        textColor = AppUtils.getAppContext().getColor(R.color.color_red_price);
                        break;
                }

                this.binding.titleView.setText(history.getCurrencyName() + ", " + typeValue + ' ' + amount + " @" + history.getOpenPriceText());
                // The spanned version replaces the plain text, giving for example "EURUSD, Buy
                // Limit 1.00 @1.2345" with the order part coloured by side.
                setSpannedText(LocaleUtils.concat(history.getCurrencyName(), ", "), HashCombiner.concat(typeValue, " ", amount, " @", history.getOpenPriceText()), this.binding.titleView, textColor);
            } else {
                // SLTP rows use a fixed label plus the amount and keep the default theme colour.
                typeValue = AppUtils.getAppContext().getString(R.string.history_sltp);
                this.binding.titleView.setText(HashCombiner.concat(history.getCurrencyName(), ", ", typeValue, " ", amount));
                setSpannedText(LocaleUtils.concat(history.getCurrencyName(), ", "), LocaleUtils.concat(typeValue, " ", amount), this.binding.titleView, textColor);
            }

            // The profit field is cleared, and only deleted orders get a status there.
            this.binding.profitView.setText("");
            if (history.getDeleted()) {
                // The comment is lowercased first so "filled" matches in any case; any other
                // deleted order is shown as cancelled in red.
                String history_plDescLowcase = history.getComment().toLowerCase();
                if (kotlin.text.StringsKt.contains(history_plDescLowcase, "filled", false)) {
                    this.binding.profitView.setText(AppUtils.getAppContext().getString(R.string.history_plDesc_filled));
                    this.binding.profitView.setTextColor(AppUtils.getAppContext().getColor(R.color.light_blue));
                } else {
                    this.binding.profitView.setText(AppUtils.getAppContext().getString(R.string.history_PLDesk_cancelled));
                    this.binding.profitView.setTextColor(AppUtils.getAppContext().getColor(R.color.color_red_price));
                }
            }
        }

        // Right gravity for Arabic works alongside the alignment span set in setSpannedText.
        if (LocaleUtils.isLanguage(AppState.instance, "ar", true))
            this.binding.titleView.setGravity(Gravity.RIGHT);

        // The expanded flag lives on the History record, so a row's open or closed details survive
        // recycling.
        if (history.isExpanded())
            this.binding.detailsLayout.setVisibility(View.VISIBLE);
        else
            this.binding.detailsLayout.setVisibility(View.GONE);

        // The reference price appears only on CLOSE rows outside position mode; all other cases
        // hide both the view and its label.
        if (Intrinsics.areEqual(this.adapter.mode, "POSITION_MODE")) {
            this.binding.refPriceView.setVisibility(View.GONE);
            this.binding.refPriceLabel.setVisibility(View.GONE);
        } else if (history.getHistoryType() == HistoryType.CLOSE.getValue()) {
            this.binding.refPriceView.setVisibility(View.VISIBLE);
            this.binding.refPriceLabel.setVisibility(View.VISIBLE);

            // Locale.US keeps a dot as the decimal separator whatever the device locale is.
            Locale locale = Locale.US;
            // Falls back to six decimals when the symbol is unknown
            Object decimalDigits;
            if (history.getSymbol() == null) {
                decimalDigits = "6";
            } else {
                Symbol symbol = history.getSymbol();
                Intrinsics.checkNotNull(symbol);
                decimalDigits = symbol.getDecimalDigits();
            }

            // The digit count is written into the format pattern, so 5 digits gives "%.5f" and a
            // reference price of 1.234567 shows as "1.23457".
            this.binding.refPriceView.setText(CoreUtils.safeFormatWithLocale(locale, "%." + decimalDigits + "f", history.getRefCurrencyPrice()));
        } else {
            this.binding.refPriceView.setVisibility(View.GONE);
            this.binding.refPriceLabel.setVisibility(View.GONE);
        }
    }
}
