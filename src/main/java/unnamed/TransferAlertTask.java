/*
 * Timer job that builds a localized transfer confirmation message and shows it on the UI thread
 * through the current activity. The fragment's transfer type picks the template, the figure
 * reported after the transfer and the mode passed to the alert runnable; the amount text, request
 * id and the user's currency data fill the template.
 */
package unnamed;

import android.app.Activity;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.model.User;
import com.capitalbazaar500app.capitalbazaar500.R;

import java.util.Locale;
import java.util.TimerTask;
import kotlin.jvm.internal.Intrinsics;

public final class TransferAlertTask extends TimerTask {
    public final TransferFragment account;
    public final String amountText;
    public final long requestId;

    /**
     * Keeps the fragment, the amount as typed and the request id for the later run on the timer's
     * thread.
     */
    public TransferAlertTask(TransferFragment account, String amountText, long requestId) {
        this.account = account;
        this.amountText = amountText;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        TransferFragment account = this.account;
        int transferType = account.getTransferType();
        AppState appRepository = AppState.instance;
        // Type 1 reports free balance, balance minus used margin, with the plain template and mode
        // 1; any other type reports credit with the credit template and mode 0.
        if (transferType == 1) {
            AppState appState = appRepository;
            double amount = NumberParser.parseDouble(this.amountText);
            appState.getClass();
            Locale defaultLocale = Locale.US;
            Intrinsics.checkNotNullExpressionValue(defaultLocale, "US");
            // The amount is printed with two decimals in US locale whatever the device locale, so
            // text "1500" gives "1500.00".
            String amountFormatted = CoreUtils.safeFormatWithLocale(defaultLocale, "%.2f", Double.valueOf(amount));
            String balanceFormatted = appRepository.formatNumber(HedgeMarginCalculator.standing.getBalance() - HedgeMarginCalculator.standing.getUsedMargin());
            User currentUser = appRepository.getCurrentUser();
            // A sign such as "$" is added to both figures in parentheses, e.g. "1500.00($)"; an
            // empty sign leaves them bare.
            if (currentUser.getCurrencySign().length() > 0) {
                balanceFormatted = balanceFormatted + "(" + currentUser.getCurrencySign() + ")";
                amountFormatted = amountFormatted + "(" + currentUser.getCurrencySign() + ")";
            }
            String amountWithSuffix = LocaleUtils.concat(amountFormatted, account.getSelectedCurrencySuffix());
            ATraderApp app = ATraderApp.instance;
            String template = AppUtils.getAppContext().getString(R.string.transfer_money_alert);
            // Template arguments in order: amount with the fragment's currency suffix, request id
            // as decimal text, then the balance figure.
            String notificationMessage = CoreUtils.safeFormat(template, amountWithSuffix, String.valueOf(this.requestId), balanceFormatted);
            // run executes on the Timer's background thread, so the alert is posted to the UI
            // thread; with no current activity checkNotNull throws instead.
            Activity activity = AppUtils.getCurrentActivity();
            Intrinsics.checkNotNull(activity);
            activity.runOnUiThread(new ShowTransferAlertRunnable(account, notificationMessage, 1));
            return;
        }
        AppState appState2 = appRepository;
        double amount = NumberParser.parseDouble(this.amountText);
        appState2.getClass();
        Locale defaultLocale = Locale.US;
        Intrinsics.checkNotNullExpressionValue(defaultLocale, "US");
        String amountFormatted = CoreUtils.safeFormatWithLocale(defaultLocale, "%.2f", Double.valueOf(amount));
        String balanceFormatted = appRepository.formatNumber(HedgeMarginCalculator.standing.getCredit());
        User currentUser = appRepository.getCurrentUser();
        if (currentUser.getCurrencySign().length() > 0) {
            balanceFormatted = balanceFormatted + "(" + currentUser.getCurrencySign() + ")";
            amountFormatted = amountFormatted + "(" + currentUser.getCurrencySign() + ")";
        }
        String amountWithSuffix = LocaleUtils.concat(amountFormatted, account.getSelectedCurrencySuffix());
        ATraderApp app = ATraderApp.instance;
        String template = AppUtils.getAppContext().getString(R.string.transfer_money_credit_alert);
        String notificationMessage = CoreUtils.safeFormat(template, amountWithSuffix, String.valueOf(this.requestId), balanceFormatted);
        Activity activity = AppUtils.getCurrentActivity();
        Intrinsics.checkNotNull(activity);
        activity.runOnUiThread(new ShowTransferAlertRunnable(account, notificationMessage, 0));
    }
}
