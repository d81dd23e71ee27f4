/*
 * Fills one net-deal row of a RecyclerView. bind builds a colored symbol-and-position line, fills
 * net hedged, commission, profit/loss and price texts through the app repository's formatters, and
 * shows or hides an extras section. Colors follow dark mode, trade side and profit sign, and
 * app-wide state such as the current user, language, the isPhysical preference and the current
 * server changes what is shown.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.global.PosType;
import com.lanredor.arktrader.data.model.NetDeal;
import com.lanredor.arktrader.data.model.Symbol;
import com.lanredor.arktrader.data.model.User;
import com.capitalbazaar500app.capitalbazaar500.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class DealViewHolder extends RecyclerView.ViewHolder {
    public final NetDealItemBinding binding;
    public final String decimalPattern;
    public NetDeal deal;

    /**
     * The binding's root becomes the item view; setIsRecyclable(false) keeps RecyclerView from
     * reusing this holder.
     */
    public DealViewHolder(NetDealItemBinding realmConfigHolder) {
        super((ConstraintLayout) realmConfigHolder.root);
        this.binding = realmConfigHolder;
        this.decimalPattern = "#,###.00";
        setIsRecyclable(false);
    }

    /**
     * Stores the deal, then fills the views in order; later steps can overwrite earlier ones, as
     * the REF0 check does with the profit text.
     */
    @SuppressLint({"SetTextI18n"})
    public final void bind(NetDeal netDeal) {
        String symbolName;
        Intrinsics.checkNotNullParameter(netDeal, "netDeal");
        this.deal = netDeal;
        // A deal without a symbol shows the localized no-privilege text in place of a name.
        if (netDeal.getSymbol() != null) {
            Symbol symbol = netDeal.getSymbol();
            Intrinsics.checkNotNull(symbol);
            symbolName = symbol.getName();
        } else {
            ATraderApp aTraderApp = ATraderApp.instance;
            symbolName = AppUtils.getAppContext().getString(R.string.no_privilege);
        }
        String positionTypeText = netDeal.getPositionTypeText();
        AppState multiCallback = AppState.instance;
        String positionText = LocaleUtils.concat(positionTypeText, " ", multiCallback.getAppRepository().formatAmount(netDeal.getAmount()));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(LocaleUtils.concat(symbolName, ", "));
        ATraderApp aTraderApp2 = ATraderApp.instance;
        // The span covers only the name, so the appended ", " keeps the default text color.
        spannableString.setSpan(new ForegroundColorSpan(AppUtils.isDarkMode() ? AppUtils.getAppContext().getColor(R.color.white) : AppUtils.getAppContext().getColor(R.color.black)), 0, symbolName.length(), 0);
        spannableStringBuilder.append(spannableString);
        SpannableString spannableString2 = new SpannableString(positionText);
        // Sell deals show the position part in red, every other type in light blue.
        int typeColor = netDeal.getType() == PosType.SELL ? AppUtils.getAppContext().getColor(R.color.color_red_price) : AppUtils.getAppContext().getColor(R.color.light_blue);
        spannableString2.setSpan(new ForegroundColorSpan(typeColor), 0, spannableString2.length(), 0);
        spannableStringBuilder.append(spannableString2);
        multiCallback.getAppRepository().getClass();
        // For Arabic the whole line is aligned to the opposite edge; flag 33 is
        // SPAN_EXCLUSIVE_EXCLUSIVE.
        if (LocaleUtils.isLanguage(AppState.instance, "ar", true)) {
            spannableStringBuilder.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), 0, spannableStringBuilder.length(), 33);
        }
        TextView textView = (TextView) this.binding.symbolText;
        textView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        new DecimalFormat(this.decimalPattern);
        ((TextView) this.binding.netHedgedText).setText(netDeal.getNetHedged().compareTo(BigDecimal.ZERO) == 0 ? "" : multiCallback.getAppRepository().formatAmount(netDeal.getNetHedged()));
        ((TextView) this.binding.commissionText).setText(multiCallback.getAppRepository().formatInUserCurrency(netDeal.getCommission(), netDeal.getUserCurrencyAvgBid().doubleValue()));
        // Profit/loss is converted with the deal's user-currency average bid, like commission, and
        // gets the user's currency sign in parentheses when one is set.
        String profitLoss = multiCallback.getAppRepository().formatInUserCurrency(netDeal.getProfitLoss(), netDeal.getUserCurrencyAvgBid().doubleValue());
        User user = multiCallback.getAppRepository().getCurrentUser();
        if (user.getCurrencySign().length() > 0) {
            profitLoss = CoreUtils.safeFormat("%s(%s)", profitLoss, user.getCurrencySign());
        }
        TextView textView2 = (TextView) this.binding.profitLossText;
        textView2.setText(profitLoss);
        // Above zero is light blue, below zero red, exactly zero the plain theme color.
        double doubleValue = netDeal.getProfitLoss().doubleValue();
        if (doubleValue > 0.0d) {
            textView2.setTextColor(AppUtils.getAppContext().getColor(R.color.light_blue));
        } else if (doubleValue < 0.0d) {
            textView2.setTextColor(AppUtils.getAppContext().getColor(R.color.color_red_price));
        } else {
            textView2.setTextColor(AppUtils.isDarkMode() ? AppUtils.getAppContext().getColor(R.color.white) : AppUtils.getAppContext().getColor(R.color.black));
        }
        // Prices are scaled to pip location plus 4 decimals with rounding mode 4, ROUND_HALF_UP;
        // with isPhysical on only the average open price is shown.
        if (AppUtils.getPrefs().pull("isPhysical", Boolean.FALSE).booleanValue()) {
            ((TextView) this.binding.priceText).setText(netDeal.getAverageOpenPrice().setScale(netDeal.getSymbolPipLocation() + 4, 4).toPlainString().toString());
        } else {
            // Otherwise the current price follows an arrow, in US locale with pip-location
            // decimals: pip location 5 gives the format " %.5f", so 1.234567 prints as " 1.23457"
            // after the arrow's own space.
            String plainString = netDeal.getAverageOpenPrice().setScale(netDeal.getSymbolPipLocation() + 4, 4).toPlainString();
            Locale locale = Locale.US;
            Intrinsics.checkNotNullExpressionValue(locale, "US");
            ((TextView) this.binding.priceText).setText(plainString + " ⇢ " + CoreUtils.safeFormatWithLocale(locale, LocaleUtils.concat(" %.", netDeal.getSymbolPipLocation(), "f"), Double.valueOf(netDeal.getCurrenPrice().doubleValue())));
        }
        // checkNotNull throws here when the deal has no symbol.
        Symbol symbol2 = netDeal.getSymbol();
        Intrinsics.checkNotNull(symbol2);
        // A symbol with reference currency id other than 1 and no reference symbol replaces the
        // profit text and color set above with "REF0".
        if (symbol2.getReferenceCurrencyId() != 1) {
            Symbol symbol3 = netDeal.getSymbol();
            if ((symbol3 != null ? symbol3.getRefSymbol() : null) == null) {
                textView2.setText("REF0");
                textView2.setTextColor(AppUtils.getAppContext().getColor(R.color.color_text));
            }
        }
        if (ServerRepository.currentServer.getCommissionAsPremium()) {
            ((TextView) this.binding.commissionLabel).setText(R.string.premium);
        }
        // 0 is View.VISIBLE and 8 is View.GONE, so collapsed deals hide the extras and take no
        // space.
        if (netDeal.isExpanded()) {
            ConstraintLayout constraintLayout = (ConstraintLayout) this.binding.dealExtras;
            constraintLayout.setVisibility(0);
        } else {
            ConstraintLayout constraintLayout2 = (ConstraintLayout) this.binding.dealExtras;
            constraintLayout2.setVisibility(8);
        }
    }
}
