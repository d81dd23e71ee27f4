/*
 * Binds one Trade to a list row through a generated view binding, in one of two layouts: open
 * positions (ticket ID above zero) through fillPositionCell and pending orders through
 * fillOrderCell. updateWithPayload does partial refreshes. It reads the trade from the adapter's
 * differ list at the given index and reruns only the setters named by the payload keys, picking
 * the position or the order variant by ticket ID. The shared setters build the two-coloured title,
 * whose accent colour comes from getTradeColor, and fill the price, profit/loss, stop-loss and
 * take-profit fields. Values are read from the Trade, its Symbol and the AppState singleton.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.model.Symbol;
import com.lanredor.arktrader.data.model.Trade;
import com.lanredor.arktrader.view.adapter.DealsAdapter;
import com.capitalbazaar500app.capitalbazaar500.R;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Keeps the adapter so payload updates can read the adapter's current list and row clicks can be
 * handed back to it.
 */
public final class TradeViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final DealsAdapter adapter;
    public final String formatPattern;
    public final PositionItemBinding binding;

    public TradeViewHolder(DealsAdapter adapter, PositionItemBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
        this.formatPattern = "#,###.00";
    }

    /**
     * Fills every field of a position row. The title shows the remaining amount, the amount line
     * shows the open price followed by the live price, and the ticket ID and open date are shown.
     * Stop-loss and take-profit appear only when the trade has manage orders. Expiry is always
     * hidden, and the comment shows only when non-empty.
     */
    @SuppressLint("SetTextI18n")
    public final void fillPositionCell(Trade trade) {
        Symbol script = trade.getScript();

        setPositionTitle(trade);
        double commission = trade.getCommission();

        new DecimalFormat(formatPattern);
        // Any non-zero commission is shown negated, so 0.4 becomes -0.4 and 3 becomes -3. Zero is
        // passed as it stands so it is never sent as -0.0.
        if (commission == 0.0)
            ((TextView) this.binding.commissionText).setText(AppState.instance.formatCurrencyValue(commission, trade.getUserCurrencyBidPrice()));
        else if (commission > -1 && commission < 1)
            ((TextView) this.binding.commissionText).setText(AppState.instance.formatCurrencyValue(-1 * commission, trade.getUserCurrencyBidPrice()));
        else ((TextView) this.binding.commissionText).setText(AppState.instance.formatCurrencyValue(-1 * commission, trade.getUserCurrencyBidPrice()));

        setProfitLossText(trade);
        // Shows the open price followed by the current price. Position type 1 reads the bid side
        // with spread and every other type reads the ask side. Both numbers use a pattern built
        // from "%.", the symbol's decimal digit count and "f", with Locale.US.
        this.binding.amountText.setText(
                CoreUtils.safeFormatWithLocale(Locale.US, LocaleUtils.concat("%.", trade.getScript().getDecimalDigits(), "f"), trade.getPosPrice()) + " ⇢ " +
                        CoreUtils.safeFormatWithLocale(Locale.US, LocaleUtils.concat("%.", trade.getScript().getDecimalDigits(), "f"), trade.getPosType() == 1 ? script.getBidWithSpread() : script.getAskWithSpread())
        );

        // Position rows show the ticket ID, while order rows show the order ID instead.
        this.binding.idText.setText(String.valueOf(trade.getTicketID()));
        ((TextView) this.binding.dateText).setText(trade.getPosDate());

        // The string SL/TP values are used only when the manage orders list is non-empty; an empty
        // list shows "---". The list must not be null here.
        this.binding.stopLossText.setText(
                trade.getMManageOrdersList().isEmpty() ? "---" : trade.getStrSL()
        );


        ((TextView) this.binding.takeProfitText).setText(
                trade.getMManageOrdersList().isEmpty() ? "---" : trade.getStrTP()
        );

        ((TextView) this.binding.expiryText).setVisibility(View.GONE);
        // getPosComment must not return null, since length() is called on it directly.
        if (trade.getPosComment().length() == 0) {
            ((TextView) this.binding.commentText).setVisibility(View.GONE);
        } else {
            ((TextView) this.binding.commentText).setVisibility(View.VISIBLE);
            ((TextView) this.binding.commentText).setText(CoreUtils.safeFormat(AppUtils.getAppContext().getString(R.string.comment_format), trade.getPosComment()));
        }
    }

    /**
     * position must be a valid index into the differ's current list, or get() throws. Unknown or
     * null keys are skipped. The click listener is rebuilt on every call so that clicks act on the
     * trade just read from the list, not on an older bound object.
     */
    @SuppressLint("SetTextI18n")
    public final void updateWithPayload(Bundle payload, int position) {
        Trade trade = adapter.getDiffer().getCurrentList().get(position);
        Symbol script = trade.getScript();
        // A positive ticket ID marks an open position; anything else is handled as a pending
        // order.
        boolean positionTrade = trade.getTicketID() > 0;
        for (String str : payload.keySet()) {
            if (str != null) {
                // Keys are matched by hash code first, then confirmed with equals
                switch (str.hashCode()) {
                    case -1735327828:
                        if (!str.equals("PosAmount")) break;
                        // A position rebuilds the title with its remaining amount, while an order
                        // rebuilds the order title.
                        if (positionTrade) {
                            setPositionTitle(trade);
                        } else {
                            setTitleText(trade);
                        }
                        break;
                    case -1518388954:
                        // This key always rebuilds the order-style title, even for a position row.
                        if (!str.equals("OrderAmount")) break;
                        setTitleText(trade);
                        break;

                    case -249873153:
                        if (!str.equals("orderTpPrice")) break;
                        // A position uses its preformatted TP string, gated on manage orders. An
                        // order formats its numeric TP, where 0.0 shows "---".
                        if (positionTrade) {
                            ((TextView) binding.takeProfitText).setText(
                                    trade.getMManageOrdersList().isEmpty() ? "---" : trade.getStrTP()
                            );
                        } else {
                            setTakeProfitText(trade);
                        }
                        break;

                    case 2126941026:
                        if (!str.equals("orderSLPrice")) break;
                        // Same split as the TP key: a position uses its SL string and an order
                        // uses its numeric SL.
                        if (positionTrade) {
                            binding.stopLossText.setText(
                                    trade.getMManageOrdersList().isEmpty() ? "---" : trade.getStrSL()
                            );
                        } else {
                            setStopLossText(trade);
                        }
                        break;

                    case 1619319664:
                        if (!str.equals("CurrentPrice")) break;
                        // Positions use CoreUtils.formatDecimal with the symbol's digit count
                        // here, while fillPositionCell uses safeFormatWithLocale for the same
                        // text.
                        if (positionTrade) {
                            this.binding.amountText.setText(
                                    CoreUtils.formatDecimal(script.getDecimalDigits(), trade.getPosPrice()) + " ⇢ " +
                                            CoreUtils.formatDecimal(script.getDecimalDigits(), (trade.getPosType() == 1 ? script.getBidWithSpread() : script.getAskWithSpread()))
                            );
                        } else if (trade.getOrderType() == 5) {
                            // Order type 5 is tied to a position through posTicketID. The "of
                            // <open amount>" part is added only when that position is found and
                            // has a non-empty manage orders list, matching fillOrderCell.
                            Trade positionTrade1 = TradeManager.getPositionByTicket(trade.getPosTicketID());
                            if (positionTrade1 != null && positionTrade1.getMManageOrdersList() != null && !positionTrade1.getMManageOrdersList().isEmpty()) {
                                this.binding.amountText.setText(AppState.instance.formatAmount(trade.getOrderAmount(), null) + " " + AppUtils.getAppContext().getString(R.string.of) + " " + AppState.instance.formatAmount(positionTrade1.getPosOpenAmount(), null) + " " + AppUtils.getAppContext().getString(R.string.order_at_ticketID) + " " + trade.getPosTicketID());
                            } else {
                                this.binding.amountText.setText(AppState.instance.formatAmount(trade.getOrderAmount(), null) + " " + AppUtils.getAppContext().getString(R.string.order_at_ticketID) + " " + trade.getPosTicketID());
                            }
                        } else if (trade.getOrderType() == 6 && trade.getOpenPositionId() > 0) {
                            this.binding.amountText.setText(AppState.instance.formatAmount(trade.getOrderAmount(), null) + " " + AppUtils.getAppContext().getString(R.string.order_at_ticketID) + " " + trade.getOpenPositionId());
                        } else {
                            binding.amountText.setText(
                                    AppState.instance.formatAmount(trade.getOrderAmount(), null) + " " + AppUtils.getAppContext().getString(R.string.trade_at) + " " +
                                            CoreUtils.safeFormatWithLocale(Locale.US, LocaleUtils.concat("%.", trade.getScript().getDecimalDigits(), "f"), trade.getOrderPrice())
                            );
                        }
                        break;
                    case 2556:
                        // The same priceText view holds profit/loss for positions and the live
                        // quote for orders.
                        if (!str.equals("PL")) break;
                        if (positionTrade) {
                            setProfitLossText(trade);
                        } else {
                            setPriceText(trade);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        this.binding.root.setOnClickListener(new ClickHandler(adapter, trade, 0));
    }

    /**
     * Fills every field of a pending-order row. The setters for SL, TP, price and title run first,
     * then the commission is shown as "---", followed by the amount line, order ID, order date and
     * the optional expiry and comment.
     */
    @SuppressLint("SetTextI18n")
    public final void fillOrderCell(Trade order) {
        Symbol script = order.getScript();

        setStopLossText(order);
        setTakeProfitText(order);
        setPriceText(order);
        setTitleText(order);

        ((TextView) this.binding.commissionText).setText("---");

        // The linked position is looked up through TradeManager, while getTradeColor and
        // setTitleText look it up through AppState.findTradeByTicket.
        if (order.getOrderType() == 5) {
            Trade positionTrade = TradeManager.getPositionByTicket(order.getPosTicketID());
            if (positionTrade != null && positionTrade.getMManageOrdersList() != null && !positionTrade.getMManageOrdersList().isEmpty()) {
                this.binding.amountText.setText(AppState.instance.formatAmount(order.getOrderAmount(), null) + " " + AppUtils.getAppContext().getString(R.string.of) + " " + AppState.instance.formatAmount(positionTrade.getPosOpenAmount(), null) + " " + AppUtils.getAppContext().getString(R.string.order_at_ticketID) + " " + order.getPosTicketID());
            } else {
                this.binding.amountText.setText(AppState.instance.formatAmount(order.getOrderAmount(), null) + " " + AppUtils.getAppContext().getString(R.string.order_at_ticketID) + " " + order.getPosTicketID());
            }
        } else if (order.getOrderType() == 6) {
            if (order.getOpenPositionId() > 0) {
                this.binding.amountText.setText(
                        AppState.instance.formatAmount(order.getOrderAmount(), null) + " " + AppUtils.getAppContext().getString(R.string.order_at_ticketID) + " " + order.getOpenPositionId()
                );
            } else {
                this.binding.amountText.setText(
                        AppState.instance.formatAmount(order.getOrderAmount(), null) + " " + AppUtils.getAppContext().getString(R.string.trade_at) + " " +
                                CoreUtils.safeFormatWithLocale(Locale.US, LocaleUtils.concat("%.", order.getScript().getDecimalDigits(), "f"), order.getOrderPrice())
                );
            }
        } else {
            this.binding.amountText.setText(
                    AppState.instance.formatAmount(order.getOrderAmount(), null) + " " + AppUtils.getAppContext().getString(R.string.trade_at) + " " +
                            CoreUtils.safeFormatWithLocale(Locale.US, LocaleUtils.concat("%.", order.getScript().getDecimalDigits(), "f"), order.getOrderPrice())
            );
        }

        // Order rows are identified by order ID, not ticket ID.
        this.binding.idText.setText(String.valueOf(order.getOrderId()));
        ((TextView) this.binding.dateText).setText(order.getOrderDate());

        // Expiry is shown only when the date string is non-empty, and that string must not be
        // null.
        if (order.getExpiryDate().length() == 0) {
            ((TextView) this.binding.expiryText).setVisibility(View.GONE);
        } else {
            ((TextView) this.binding.expiryText).setVisibility(View.VISIBLE);
            String format = AppUtils.getAppContext().getString(R.string.expiry_date_format);
            ((TextView) this.binding.expiryText).setText(CoreUtils.safeFormat(format, order.getExpiryDate()));
        }

        // The comment string must not be null; an empty one hides the comment view.
        if (order.getOrderComment().length() == 0) {
            ((TextView) this.binding.commentText).setVisibility(View.GONE);
        } else {
            ((TextView) this.binding.commentText).setVisibility(View.VISIBLE);
            String format = AppUtils.getAppContext().getString(R.string.comment_format);
            ((TextView) this.binding.commentText).setText(CoreUtils.safeFormat(format, order.getOrderComment()));
        }
    }


    /**
     * Returns the accent colour used in titles. Positions use posType, where 1 gives light blue
     * and 2 gives red. Orders use orderType, where 1 or 2 give light blue and 3 or 4 give red.
     * Type 5 follows its linked position's posType and falls back to light blue when no position
     * is found. Type 6 is red when it has an open position ID and light blue otherwise. Any other
     * type throws IllegalArgumentException, which also aborts the title setters that call this. It
     * returns 0 when neither the ticket ID nor the order ID is positive.
     */
    public static int getTradeColor(Trade trade) {
        Context context = AppUtils.getAppContext();
        if (trade.getTicketID() > 0) {
            if (trade.getPosType() == 1) {
                return context.getColor(R.color.light_blue);
            } else if (trade.getPosType() == 2) {
                return context.getColor(R.color.color_red_price);
            } else {
                throw new IllegalArgumentException("Invalid trade type");
            }
        } else if (trade.getOrderId() > 0) {
            switch (trade.getOrderType()) {
                case 1, 2:
                    return context.getColor(R.color.light_blue);
                case 3, 4:
                    return context.getColor(R.color.color_red_price);
                case 5:
                    // If the linked position exists but has a posType other than 1 or 2, this
                    // throws rather than falling back.
                    Trade positionTrade = AppState.instance.findTradeByTicket(trade.getPosTicketID());
                    if (positionTrade != null) {
                        if (positionTrade.getPosType() == 1) {
                            return context.getColor(R.color.light_blue);
                        } else if (positionTrade.getPosType() == 2) {
                            return context.getColor(R.color.color_red_price);
                        } else {
                            throw new IllegalArgumentException("Invalid position type for SLTP order");
                        }
                    }
                    return context.getColor(R.color.light_blue);
                case 6:
                    if (trade.getOpenPositionId() > 0) {
                        return context.getColor(R.color.color_red_price);
                    }
                    return context.getColor(R.color.light_blue);
                default:
                    throw new IllegalArgumentException("Invalid order type");
            }
        }

        // 0 is the int value of fully transparent black, so an unidentified trade's accent text
        // would not be visible.
        return 0;
    }

    /**
     * Builds the order title as "<symbol>, <kind>". The kind depends on order type. Types below 5
     * use the limit-type string. Type 6 uses the robo label with getPositionForRobo in brackets.
     * Type 5 and anything above 6 use the SLTP label, plus the linked position's type in brackets
     * when that position is found.
     */
    public final void setTitleText(Trade trade) {
        Symbol script = trade.getScript();
        final int color = getTradeColor(trade);

        String symbolNameTextPart1 = LocaleUtils.concat(script.getName(), ",");
        String symbolNameTextPart2;
        if (trade.getOrderType() < 5) {
            symbolNameTextPart2 = trade.getStringFromLimitType();
        } else if (trade.getOrderType() == 6) {
            symbolNameTextPart2 = AppUtils.getAppContext().getString(R.string.robo) + " (" + trade.getPositionForRobo() + ")";
        } else {
            String sltpText = AppUtils.getAppContext().getString(R.string.history_sltp);
            Trade positionTrade = AppState.instance.findTradeByTicket(trade.getPosTicketID());
            symbolNameTextPart2 = positionTrade != null ? sltpText + " (" + positionTrade.getPositionType() + ")" : sltpText;
        }

        SpannableStringBuilder spannable = new SpannableStringBuilder();
        SpannableString spannableString1 = new SpannableString(LocaleUtils.concat(symbolNameTextPart1, " "));
        // The span ends at the length of the name and comma only, so the appended space stays
        // unstyled. The text is white in dark mode and black otherwise.
        spannableString1.setSpan(new ForegroundColorSpan(AppUtils.isDarkMode() ? AppUtils.getAppContext().getColor(R.color.white) : AppUtils.getAppContext().getColor(R.color.black)), 0, symbolNameTextPart1.length(), 0);
        spannable.append(spannableString1);

        SpannableString spannableString2 = new SpannableString(symbolNameTextPart2);
        // The whole second part takes the accent from getTradeColor, so "EURUSD, Buy Limit" would
        // have only "Buy Limit" coloured.
        spannableString2.setSpan(new ForegroundColorSpan(color), 0, spannableString2.length(), 0);
        spannable.append(spannableString2);

        // When the "ar" language check passes, the whole title gets ALIGN_OPPOSITE alignment.
        if (LocaleUtils.isLanguage(AppState.instance, "ar", true)) {
            spannable.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // BufferType.SPANNABLE keeps the spans so the colours and alignment are shown.
        binding.titleText.setText(spannable, TextView.BufferType.SPANNABLE);
    }


    /**
     * Both branches format the value the same way. Only the sign picks the colour: above 0 is
     * light blue, and 0 or below is red, so a P/L of exactly 0 shows red.
     */
    public final void setProfitLossText(Trade trade) {
        if (trade.getPl() > -1 && trade.getPl() < 1) {
            binding.priceText.setText(AppState.instance.formatProfitLoss(trade.getPl(), trade.getUserCurrencyBidPrice()));
        } else {
            binding.priceText.setText(AppState.instance.formatProfitLoss(trade.getPl(), trade.getUserCurrencyBidPrice()));
        }
        if (trade.getPl() > 0)
            binding.priceText.setTextColor(AppUtils.getAppContext().getColor(R.color.light_blue));
        else binding.priceText.setTextColor(AppUtils.getAppContext().getColor(R.color.color_red_price));
    }


    /**
     * Builds "<symbol>, <position type> <remaining amount>", where the remaining amount is
     * posAmount minus posClosedAmount. For example, 1.0 opened with 0.3 closed shows 0.7 as
     * formatted by AppState.formatAmount. Styling and alignment match setTitleText.
     */
    public final void setPositionTitle(Trade trade) {
        Symbol script = trade.getScript();
        final int color = getTradeColor(trade);

        String symbolNameTextPart1 = LocaleUtils.concat(script.getName(), ",");
        String symbolNameTextPart2 = LocaleUtils.concat(trade.getPositionType(), " ", AppState.instance.formatAmount(trade.getPosAmount() - trade.getPosClosedAmount(), null));

        SpannableStringBuilder spannable = new SpannableStringBuilder();
        SpannableString spannableString1 = new SpannableString(LocaleUtils.concat(symbolNameTextPart1, " "));
        spannableString1.setSpan(new ForegroundColorSpan(AppUtils.isDarkMode() ? AppUtils.getAppContext().getColor(R.color.white) : AppUtils.getAppContext().getColor(R.color.black)), 0, symbolNameTextPart1.length(), 0);
        spannable.append(spannableString1);

        SpannableString spannableString2 = new SpannableString(symbolNameTextPart2);
        spannableString2.setSpan(new ForegroundColorSpan(color), 0, spannableString2.length(), 0);
        spannable.append(spannableString2);

        if (LocaleUtils.isLanguage(AppState.instance, "ar", true)) {
            spannable.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.titleText.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    /**
     * Shows the live quote an order is compared with, coloured by that side's change status. Types
     * 1 and 2 use the ask with spread, and types 3 and 4 use the bid. Type 6 uses the ask when it
     * has an open position ID and the bid otherwise.
     */
    public final void setPriceText(Trade trade) {
        Symbol script = trade.getScript();
        if (trade.getOrderType() == 1 || trade.getOrderType() == 2) {
            binding.priceText.setText(AppState.instance.formatPriceForSymbol(trade.getScript().getAskWithSpread(), script));
            binding.priceText.setTextColor(trade.getScript().getTextColor(
                    trade.getScript().getAskChangeStatus()
            ));
        } else if (trade.getOrderType() == 3 || trade.getOrderType() == 4) {
            binding.priceText.setText(
                    AppState.instance.formatPriceForSymbol(
                            trade.getScript().getBidWithSpread(), script
                    )
            );
            binding.priceText.setTextColor(
                    trade.getScript().getTextColor(
                            trade.getScript().getBidChangeStatus()
                    )
            );
        } else if (trade.getOrderType() == 6) {
            if (trade.getOpenPositionId() > 0) {
                binding.priceText.setText(AppState.instance.formatPriceForSymbol(trade.getScript().getAskWithSpread(), script));
                binding.priceText.setTextColor(trade.getScript().getTextColor(
                        trade.getScript().getAskChangeStatus()
                ));
            } else {
                binding.priceText.setText(AppState.instance.formatPriceForSymbol(trade.getScript().getBidWithSpread(), script));
                binding.priceText.setTextColor(trade.getScript().getTextColor(
                        trade.getScript().getBidChangeStatus()
                ));
            }
        } else {
            // Other types, such as 5, take the side opposite to the linked position: posType 1
            // shows the bid and posType 2 shows the ask. If there is no posTicketID, no position
            // is found, or posType is neither 1 nor 2, priceText is left untouched and keeps any
            // earlier text and colour.
            if (trade.getPosTicketID() > 0) {
                Trade positionTrade = AppState.instance.findTradeByTicket(trade.getPosTicketID());
                if (positionTrade != null) {
                    int i = positionTrade.getPosType();
                    if (i == 1) {
                        binding.priceText.setText(AppState.instance.formatPriceForSymbol(trade.getScript().getBidWithSpread(), script));
                        binding.priceText.setTextColor(trade.getScript().getTextColor(
                                trade.getScript().getBidChangeStatus()
                        ));
                    } else if (i == 2) {
                        binding.priceText.setText(AppState.instance.formatPriceForSymbol(trade.getScript().getAskWithSpread(), script));
                        binding.priceText.setTextColor(trade.getScript().getTextColor(
                                trade.getScript().getAskChangeStatus()
                        ));
                    }
                }
            }
        }
    }

    /**
     * An SL of exactly 0.0 means none is set and shows "---". Any other value is printed with the
     * symbol's decimal digit count in Locale.US, so 1.2 with 3 digits shows "1.200".
     */
    public final void setStopLossText(Trade trade) {
        Symbol script = trade.getScript();
        binding.stopLossText.setText(
                trade.getSL() == 0.0 ?
                        "---" :
                        CoreUtils.safeFormatWithLocale(
                                Locale.US, LocaleUtils.concat("%.", script.getDecimalDigits(), "f"),
                                trade.getSL()
                        )
        );
    }

    /**
     * Same rule as the stop-loss: a TP of 0.0 shows "---", and any other value uses the symbol's
     * digit count.
     */
    public final void setTakeProfitText(Trade trade) {
        Symbol script = trade.getScript();
        ((TextView) binding.takeProfitText).setText(
                trade.getTP() == 0.0 ?
                        "---" :
                        CoreUtils.safeFormatWithLocale(
                                Locale.US, LocaleUtils.concat("%.", script.getDecimalDigits(), "f"),
                                trade.getTP()
                        )
        );
    }
}
