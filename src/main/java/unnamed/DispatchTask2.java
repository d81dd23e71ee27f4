/*
 * Runs one of three actions chosen by an integer code against a stored target object, as a
 * Runnable. Code 7 takes the target as the login screen, clears focus from its server spinner and
 * then clicks its image view. Code 11 forwards the target string to the data event bus, but only
 * while a pending client exists. Code 12 parses the target as a JSON push message and, when it
 * names the current user, refreshes the matching store or repository and tells the user with a
 * toast, snackbar or dialog. Codes other than 7, 11 and 12 do nothing, and only code 12 catches
 * its own exceptions.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.lifecycle.Lifecycle;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.DataEventBus;
import com.lanredor.arktrader.data.RedisConnectionManager;
import com.lanredor.arktrader.data.model.Trade;
import com.lanredor.arktrader.view.LoginActivity;
import com.lanredor.arktrader.view.MainActivity;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Both fields are final and set only by the constructor, so each instance always runs the same
 * branch on the same target, whichever Handler or executor runs it.
 */
public final class DispatchTask2 implements Runnable {
    /**
     * Selects the branch in run(); only 7, 11 and 12 have cases, and any other value makes run()
     * return without effect.
     */
    public final int code;
    /**
     * The required runtime type depends on code: a LoginActivity for 7 and a String for 11 and 12.
     * A wrong type throws ClassCastException in 7, and in 11 only when a pending client exists,
     * because the cast happens after that check; 12 tests the type and skips non-strings.
     */
    public final Object target;
    /**
     * The parameters come in the order target, then code, which is the reverse of the field order.
     */
    public DispatchTask2(Object target, int code) { this.code = code; this.target = target; }

    @Override
    public final void run() {
        Object outer = this.target;
        switch (this.code) {
            case 7: {
                LoginActivity login = (LoginActivity) outer;
                LoginBinding binding = login.loginBinding;
                // throwUninitializedPropertyAccessException always throws, so the following throw
                // null is never reached and only marks this path as ending; an activity whose
                // binding is not yet set fails here before touching any view.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loginBinding");
                    throw null;
                }
                AppCompatSpinner spinner = binding.serversSpinner;
                // Focus is cleared from the spinner before the click below, so the spinner is no
                // longer focused when the image view's listener runs.
                spinner.clearFocus();
                // The binding is read from the activity a second time rather than reused, so it
                // gets its own null check.
                LoginBinding binding2 = login.loginBinding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loginBinding");
                    throw null;
                }
                // performClick runs the image view's click listener on the current thread, as if
                // the user had tapped it.
                binding2.imageView.performClick();
                break;
            }

            case 11: {
                // When no pending client is set the message is dropped without any log or error.
                if (RedisConnectionManager.pendingClient != null) {
                    DataEventBus.notifyMessage((String) outer);
                }
                break;
            }

            case 12: {
                // Handles a pushed message carrying FUNCTION_TOKEN and AFFECTED_ID
                Object msg = this.target;
                // A null target leaves the case at once; nothing is logged and nothing is
                // recorded.
                if (msg == null) break;
                try {
                    // A break here leaves the whole case without entering the catch block, so a
                    // target that is not a string is ignored without any log.
                    if (!(msg instanceof String)) break;
                    ATraderApp instance = ATraderApp.instance;
                    MainActivity main = AppUtils.getMainActivity();
                    // Malformed JSON throws JSONException, which the catch block below logs and
                    // records.
                    JSONObject data = new JSONObject(((String) msg).toString());
                    // Both FUNCTION_TOKEN and AFFECTED_ID must be present; a message that lacks
                    // either one is ignored, with nothing logged.
                    if (!data.has("FUNCTION_TOKEN")) break;
                    if (!data.has("AFFECTED_ID")) break;
                    String funcTokenText = data.getString("FUNCTION_TOKEN");
                    Intrinsics.checkNotNullExpressionValue(funcTokenText, "getString(...)");
                    // The token arrives as text and is parsed as a decimal int, so "24" gives 24,
                    // while "24a" throws NumberFormatException and ends in the catch block.
                    int funcToken = Integer.parseInt(funcTokenText);
                    String affectedId = data.getString("AFFECTED_ID");
                    AppState session = AppState.instance;
                    // The comparison ignores case, so an AFFECTED_ID of "ABC" matches a user id of
                    // "abc"; when it does not match, neither switch below runs and the message has
                    // no effect.
                    boolean mine = kotlin.text.StringsKt.equals(affectedId, session.getUserId(), true);
                    String credentialsKey = TradeNotifier.openAction;
                    if (mine) {
                        // This switch and the one further down handle separate sets of token
                        // values, so at most one of them acts on a given message.
                        switch (funcToken) {
                            case 24: {
                                // getJSONObject throws when "data" is absent, and slideNews is
                                // posted only when that key exists inside it.
                                JSONObject nd = data.getJSONObject("data");
                                if (nd.has("slideNews")) {
                                    String slideNews = nd.getString("slideNews");
                                    // postValue hands the value to the main thread, so observers
                                    // see it later rather than during this call.
                                    PolicyStore.slideNewsState.postValue(new SuccessState(slideNews, 2));
                                }
                                break;
                            }
                            case 59: {
                                // The tracker is created on first use and reused after that.
                                if (AnalyticsTracker.instance == null) {
                                    AnalyticsTracker.instance = new AnalyticsTracker(25);
                                }
                                AnalyticsTracker inst59 = AnalyticsTracker.instance;
                                Intrinsics.checkNotNull(inst59);
                                inst59.playSound(AppUtils.getCurrentActivity(), "newsreceived");
                                Handler h = new Handler(Looper.getMainLooper());
                                // The ActivityTask for the main activity runs on the main looper
                                // 1000 ms, or one second, after the sound is started.
                                h.postDelayed(new ActivityTask(main, 2), 1000L);
                                break;
                            }
                            case 63: {
                                JSONObject newsData = data.getJSONObject("data");
                                // The key is compared without regard to case, so
                                // "clientpublicnews" also matches; any other key is ignored.
                                if (newsData.has("key")
                                        && kotlin.text.StringsKt.equals(newsData.getString("key"), "ClientPublicNews", true)) {
                                    String publicNews = newsData.getString("value");
                                    PublicSettingsStore.getState().postValue(new SuccessState(publicNews, 2));
                                }
                                break;
                            }
                            case 41:
                            case 35: {
                                JSONObject nd2 = data.getJSONObject("data");
                                TradeNotifier.refresh();
                                // The refresh runs before this check, so a message without
                                // ticketId still refreshes, but it shows nothing.
                                if (!nd2.has("ticketId")) break;
                                String ticketId = nd2.getString("ticketId");
                                String msgx = AppUtils.getAppContext().getString(R.string.new_position_notification, ticketId);
                                Intrinsics.checkNotNullExpressionValue(msgx, "getString(...)");
                                // While the main activity is in the background a long toast is
                                // shown through the application context; otherwise a snackbar
                                // carrying the open action is shown.
                                if (main.inBackground) {
                                    Toast.makeText(AppUtils.getAppContext(), msgx, 1).show();
                                } else {
                                    main.showSnackbar(msgx, TradeNotifier.openAction);
                                }
                                // Only physical users go on to the positions request and sync-time
                                // update below.
                                if (!session.getUser().isPhysical()) break;
                                EventBus eb = EventBus.instance;
                                EventBus.instance.post(TradeNotifier.positionsListener, "com.lanredor.arktrader.GetOpenPositions");
                                Call refreshCall = TradeManager.getPositionsCall;
                                Intrinsics.checkNotNull(ticketId);
                                // The ticket id is stored as the last sync time, so "1234" gives
                                // 1234L; text that is not numeric throws here, after the
                                // notification has already been shown.
                                TradeManager.mLastSyncTime = Long.parseLong(ticketId);
                                break;
                            }
                            case 38:
                            case 42: {
                                JSONObject nd3 = data.getJSONObject("data");
                                String openTicketId = nd3.getString("openTicketId");
                                Call refreshCall = TradeManager.getPositionsCall;
                                Intrinsics.checkNotNull(openTicketId);
                                // A ticket that is not found falls back to a new empty Trade, and
                                // either one becomes mZeroTrade, which receives the close values
                                // below.
                                Trade trade = TradeManager.getPositionByTicket(Long.parseLong(openTicketId));
                                Trade newEmpty = trade;
                                if (trade == null) {
                                    newEmpty = new Trade();
                                }
                                TradeManager.mZeroTrade = newEmpty;
                                Object[] fmtIds = new Object[]{openTicketId};
                                // getDouble throws when closePrice or closeAmount is missing,
                                // which leaves mZeroTrade already replaced but without its close
                                // values.
                                double dClosePrice = nd3.getDouble("closePrice");
                                newEmpty.setClosePrice(dClosePrice);
                                double dClosePrice2 = nd3.getDouble("closeAmount");
                                TradeManager.mZeroTrade.setCloseAmount(dClosePrice2);
                                TradeNotifier.refresh();
                                String msgy = main.getString(R.string.close_position_notification, fmtIds);
                                Intrinsics.checkNotNullExpressionValue(msgy, "getString(...)");
                                if (main.inBackground) {
                                    Toast.makeText(AppUtils.getAppContext(), msgy, 1).show();
                                } else {
                                    main.showSnackbar(msgy, TradeNotifier.historyAction);
                                }
                                // Physical users also trigger a request for open positions,
                                // through the event bus, using the positions listener.
                                if (session.getUser().isPhysical()) {
                                    EventBus eb2 = EventBus.instance;
                                    EventBus.instance.post(TradeNotifier.positionsListener, "com.lanredor.arktrader.GetOpenPositions");
                                }
                                break;
                            }
                            case 39:
                            case 40:
                            case 37:
                            case 36:
                                TradeNotifier.refresh();
                                break;
                            case 43: {
                                JSONObject closeByHedge = data.getJSONObject("data");
                                TradeNotifier.refresh();
                                // Both ticket ids fill the two format arguments of the
                                // close-by-hedge message, in order: first openTicketId1, then
                                // openTicketId2.
                                Object[] hf = new Object[]{closeByHedge.getString("openTicketId1"), closeByHedge.getString("openTicketId2")};
                                String glCbh = main.getString(R.string.close_by_hedge_notification, hf);
                                Intrinsics.checkNotNullExpressionValue(glCbh, "getString(...)");
                                if (main.inBackground) {
                                    Toast.makeText(AppUtils.getAppContext(), glCbh, 1).show();
                                } else {
                                    main.showSnackbar(glCbh, TradeNotifier.historyAction);
                                }
                                break;
                            }
                            case 50: {
                                TradeNotifier.refresh();
                                String orderId50 = data.getJSONObject("data").getString("orderID");
                                String msgz = main.getString(R.string.new_sltp_order_notification, orderId50);
                                Intrinsics.checkNotNullExpressionValue(msgz, "getString(...)");
                                if (main.inBackground) {
                                    Toast.makeText(AppUtils.getAppContext(), msgz, 1).show();
                                } else {
                                    main.showSnackbar(msgz, TradeNotifier.openAction);
                                }
                                break;
                            }
                            case 52:
                            case 49: {
                                TradeNotifier.refresh();
                                String orderId52 = data.getJSONObject("data").getString("orderID");
                                String msg52 = main.getString(R.string.cancel_order_notification, orderId52);
                                Intrinsics.checkNotNullExpressionValue(msg52, "getString(...)");
                                if (main.inBackground) {
                                    Toast.makeText(AppUtils.getAppContext(), msg52, 1).show();
                                } else {
                                    main.showSnackbar(msg52, TradeNotifier.historyAction);
                                }
                                break;
                            }
                            case 104:
                            case 105:
                                TradeNotifier.refresh();
                                break;
                            case 51:
                            case 48:
                            case 47: {
                                JSONObject ordData = data.getJSONObject("data");
                                TradeNotifier.refresh();
                                String orderId47 = ordData.getString("orderID");
                                String msg47 = main.getString(R.string.new_entry_order_notification, orderId47);
                                Intrinsics.checkNotNullExpressionValue(msg47, "getString(...)");
                                // Token 47 keeps the new-entry text, while 48 and 51 replace it
                                // with the entry-update and SL/TP-update texts; all three use the
                                // same orderID.
                                if (funcToken == 48) {
                                    msg47 = main.getString(R.string.order_update_entry_notification, orderId47);
                                }
                                if (funcToken == 51) {
                                    msg47 = main.getString(R.string.order_update_sltp_notification, orderId47);
                                }
                                if (main.inBackground) {
                                    Toast.makeText(AppUtils.getAppContext(), msg47, 1).show();
                                } else {
                                    main.showSnackbar(msg47, TradeNotifier.openAction);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    // The data object is read after the first switch for every matching token, so
                    // a token the first switch handled without a data object, such as 36, still
                    // throws here after its refresh, and that error is logged.
                    boolean mine2 = kotlin.text.StringsKt.equals(affectedId, session.getUserId(), true);
                    if (mine2) {
                        JSONObject dataB = data.getJSONObject("data");
                        switch (funcToken) {
                            case 34:
                                // The dialog is built on the current activity, with noteSubject as
                                // its title and noteBody as its message; a missing key throws
                                // before anything is shown.
                                new AlertDialog.Builder(AppUtils.getCurrentActivity()).setTitle(dataB.getString("noteSubject"))
                                        .setMessage(dataB.getString("noteBody"))
                                        .setPositiveButton(android.R.string.ok, new DialogClickListener(28)).show();
                                break;
                            case 60: {
                                MailRepository repo2 = MailRepository.INSTANCE;
                                String jsa = dataB.toString();
                                Intrinsics.checkNotNullExpressionValue(jsa, "toString(...)");
                                // The whole data object is handed on as one JSON string.
                                MailRepository.onNewMail(jsa);
                                break;
                            }
                            case 61:
                            case 62:
                                MailRepository.INSTANCE.fetchMails();
                                break;
                            case 79:
                            case 89: {
                                AlertRepository.reload();
                                String msgAlert2 = main.getString(R.string.new_alert_notification, dataB.getString("id"));
                                Intrinsics.checkNotNullExpressionValue(msgAlert2, "getString(...)");
                                // A backgrounded app gets a long toast and leaves the case at
                                // once; otherwise a snackbar with the "switch_to_alert" action is
                                // shown.
                                if (main.inBackground) {
                                    Toast.makeText(AppUtils.getAppContext(), msgAlert2, 1).show();
                                    break;
                                }
                                main.showSnackbar(msgAlert2, "switch_to_alert");
                                break;
                            }
                            case 80:
                            case 90: {
                                AlertRepository.reload();
                                String msgAlert = main.getString(R.string.update_alert_notification, dataB.getString("id"));
                                Intrinsics.checkNotNullExpressionValue(msgAlert, "getString(...)");
                                // Unlike new alerts, alert updates always show a toast, whether or
                                // not the activity is in the background.
                                Toast.makeText(AppUtils.getAppContext(), msgAlert, 1).show();
                                break;
                            }
                            case 81:
                            case 82:
                            case 91:
                                AlertRepository.reload();
                                break;
                            case 94: {
                                // The cash request list is fetched again before the toast is
                                // built, so it refreshes even if requestId turns out to be
                                // missing.
                                CashRequestCalls.fetch(null);
                                String msgCash = main.getString(R.string.new_cash_request_notification, dataB.getString("requestId"));
                                Intrinsics.checkNotNullExpressionValue(msgCash, "getString(...)");
                                Toast.makeText(AppUtils.getAppContext(), msgCash, 1).show();
                                break;
                            }
                            case 95: {
                                CashRequestCalls.fetch(null);
                                String msgCash2 = main.getString(R.string.update_cash_request_notification, dataB.getString("requestId"));
                                Intrinsics.checkNotNullExpressionValue(msgCash2, "getString(...)");
                                Toast.makeText(AppUtils.getAppContext(), msgCash2, 1).show();
                                break;
                            }
                            case 97:
                            case 96:
                                CashRequestCalls.fetch(null);
                                break;
                            case 98: {
                                // As with cash requests, the loan list is fetched before requestId
                                // is read, so a missing id still leaves the data refreshed.
                                LoanCalls.fetch(null);
                                String msgLoan = main.getString(R.string.new_loan_request_notification, dataB.getString("requestId"));
                                Intrinsics.checkNotNullExpressionValue(msgLoan, "getString(...)");
                                Toast.makeText(AppUtils.getAppContext(), msgLoan, 1).show();
                                break;
                            }
                            case 99: {
                                LoanCalls.fetch(null);
                                String msgLoan2 = main.getString(R.string.update_loan_request_notification, dataB.getString("requestId"));
                                Intrinsics.checkNotNullExpressionValue(msgLoan2, "getString(...)");
                                Toast.makeText(AppUtils.getAppContext(), msgLoan2, 1).show();
                                break;
                            }
                            case 103:
                            case 102:
                            case 101:
                            case 100:
                                LoanCalls.fetch(null);
                                break;
                            case 113: {
                                // The deposit list is fetched before the message is built; tokens
                                // 113 and 114 differ only in the text they show.
                                DepositCalls.fetch(null);
                                String msgDeposit = main.getString(R.string.new_deposit_request_notification, dataB.getString("requestId"));
                                Intrinsics.checkNotNullExpressionValue(msgDeposit, "getString(...)");
                                Toast.makeText(AppUtils.getAppContext(), msgDeposit, 1).show();
                                break;
                            }
                            case 114: {
                                DepositCalls.fetch(null);
                                String msgDeposit2 = main.getString(R.string.update_deposit_request_notification, dataB.getString("requestId"));
                                Intrinsics.checkNotNullExpressionValue(msgDeposit2, "getString(...)");
                                Toast.makeText(AppUtils.getAppContext(), msgDeposit2, 1).show();
                                break;
                            }
                            case 116:
                            case 115:
                                DepositCalls.fetch(null);
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception exC) {
                    // Any exception thrown while handling a string message lands here, including a
                    // JSON error, a failed number parse or a missing key, and handlers that ran
                    // before the failure are not undone.
                    Log.e("error", exC.toString());
                    // The raw message is logged with a fixed prefix, so the text that failed can
                    // be found in the log.
                    String outerNs = msg instanceof String ? (String) msg : null;
                    if (outerNs != null) {
                        String msgLog = "from redis reflection ".concat(outerNs);
                        Intrinsics.checkNotNullParameter(msgLog, "log");
                        try { Log.e("error", msgLog); } catch (Exception ignored) { }
                        Unit u = Unit.INSTANCE;
                    }
                    // After logging, the exception is also handed to NumberParser.recordException,
                    // and run() returns normally.
                    NumberParser.recordException(exC);
                }
                break;
            }
        }
    }
}
