// Holds the arms of DispatchTask2 (unnamed/DispatchTask2.java) that the app does not reach, moved here
// verbatim: the cases of run for codes 0 to 6, 8 to 10, 12 to 17 and the default branch, with the private
// methods of codes 13 to 17. The app reaches only codes 7 (LoginActivity's spinner) and 11 (a Redis client
// message handed to DataEventBus). The library arms need names that no served jar holds: androidx.core's
// activity recreation (ActivityLifecycleCallback, ActivityRecreateHelper, IndexedRunnable), the font request
// worker (FontRequestWorker, FontRequestResult, FontLoadCallback, TraceSupport), SwipeRefreshLayout, spinner
// and view helpers by hand names, material's obfuscated time picker (timepicker.e, timepicker.m) and side
// sheet, the obfuscated androidx.lifecycle.b, Firebase's shared-preferences queue, intent service and event
// storage (FirebaseIntentService, ModuleHolder, ModuleTask, EventStorage) and kotlin-reflect's pending
// references (PendingReferenceHolder, ReferenceListener). Code 12 is the app's handler of client events by
// FUNCTION_TOKEN, which nothing posts (no DispatchTask2 with code 12 is made anywhere); it needs the
// obfuscated kotlin.text.b and names no file declares (TradeNotifier, LoanCalls, DepositCalls,
// CashRequestCalls, MailRepository, SessionHolder, ...).
// Never compiled: the build skips *.library.* files.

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
import com.lanredor.arktrader.data.DataEventBus;
import com.lanredor.arktrader.data.RedisConnectionManager;
import com.lanredor.arktrader.data.SessionData;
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

// The class header as it stood:
public final class DispatchTask2 implements Runnable {
    @Override
    public final void run() {
        Object outer = this.target;
        switch (this.code) {
            case 0: {
                Activity activity = (Activity) outer;
                // An activity that is already finishing is not recreated.
                if (activity.isFinishing()) break;
                int sdk = Build.VERSION.SDK_INT;
                Class<?> recreatorClass = ActivityRecreateHelper.activityClass;
                // From API 28 on, recreate is called directly with no reflection.
                if (sdk >= 28) {
                    activity.recreate();
                    break;
                }
                boolean z = sdk == 26 || sdk == 27;
                Method m = ActivityRecreateHelper.recreateMethod;
                // The reflective path needs at least one of the two fields, and on API 26 and 27
                // also the method. Otherwise the activity is simply recreated.
                if ((!z || m != null)
                        && (ActivityRecreateHelper.mActivityField != null || ActivityRecreateHelper.mLifecycleField != null)) {
                    try {
                        // If either map has no entry for this activity, the plain recreate below
                        // is used.
                        Object value = ActivityRecreateHelper.activityMap.get(activity);
                        if (value != null) {
                            Object mLifecycle = ActivityRecreateHelper.lifecycleMap.get(activity);
                            if (mLifecycle != null) {
                                Application application = activity.getApplication();
                                ActivityLifecycleCallback cb = new ActivityLifecycleCallback(activity);
                                // The callback is registered before the post and the recreate, so
                                // it is in place for whatever they trigger.
                                application.registerActivityLifecycleCallbacks(cb);
                                Handler handler = ActivityRecreateHelper.handler;
                                // Queued on the handler, so it runs only after this method has
                                // returned.
                                handler.post(new IndexedRunnable(2, cb, value));
                                boolean legacy = sdk == 26 || sdk == 27;
                                try {
                                    if (legacy) {
                                        // The argument list must match the reflected method's
                                        // parameters. Method.invoke throws on a mismatch, which
                                        // falls through to the plain recreate.
                                        m.invoke(mLifecycle, value, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                    } else {
                                        activity.recreate();
                                    }
                                } finally {
                                    // Posted in finally, so it is queued even when the recreate
                                    // throws. That throw then lands in the outer catch, and the
                                    // plain recreate below runs as well.
                                    handler.post(new IndexedRunnable(3, application, cb));
                                }
                                // Leaving here skips the plain recreate at the end.
                                break;
                            }
                        }
                    } catch (Throwable th) {
                        // falls back to a plain recreate below
                    }
                }
                activity.recreate();
                break;
            }

            case 1:
                SwipeRefreshHolder holder = (SwipeRefreshHolder) outer;
                holder.setRefreshing(true);
                break;

            case 2:
                androidx.fragment.app.l fragment = (androidx.fragment.app.l) outer;
                fragment.invalidateOptionsMenu();
                break;

            case 3:
                RunnableHolder holder3 = (RunnableHolder) outer;
                Runnable r3 = holder3.runnable;
                // The stored runnable runs at most once. If run throws, the field is not cleared.
                if (r3 != null) {
                    r3.run();
                    holder3.runnable = null;
                }
                break;

            case 4:
                ViewHelper view = (ViewHelper) outer;
                ViewHelper.apply(view);
                break;

            case 5:
                SpinnerPopupHelper holder5 = (SpinnerPopupHelper) outer;
                boolean showing = holder5.spinner.isPopupShowing();
                holder5.updatePopupState(showing);
                // lastPopupShowing is updated only after updatePopupState has been called with the
                // new value.
                holder5.lastPopupShowing = showing;
                break;

            case 6: {
                FontRequestWorker worker = (FontRequestWorker) outer;
                synchronized (worker.lock) {
                    // A null callback means there is no one to report to, so no fetch is made.
                    if (worker.callback == null) return;
                }
                Throwable pending;
                try {
                    FontRequestResult result = worker.fetchFont();
                    int statusCode = result.statusCode;
                    if (statusCode == 2) {
                        // only waits for the current holder of the lock
                        synchronized (worker.lock) {
                        }
                    }
                    MultiHolder repo;
                    if (statusCode == 0) {
                        try {
                            int traceFlag = TraceSupport.flag;
                            // Each beginSection is matched by exactly one endSection on every
                            // path. On success both sections end at the inner and outer
                            // endSection. A failure in metadata creation ends both through the two
                            // catch blocks, and a failure before it ends only the outer one.
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                            Context ctx = worker.context;
                            Typeface typeface = TypefaceFactory.instance.create(ctx, new FontRequestResult[]{result}, 0);
                            MappedByteBuffer loadedBuffer = BaseAction.mapFile(worker.context, result.uri);
                            if (loadedBuffer == null || typeface == null) {
                                throw new RuntimeException("Unable to open file.");
                            }
                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                repo = new MultiHolder(typeface, AppUtils.readMetadata(loadedBuffer));
                            } catch (Throwable th) {
                                int kx = TraceSupport.flag;
                                Trace.endSection();
                                throw th;
                            }
                            Trace.endSection();
                        } catch (Throwable th2) {
                            int jx = TraceSupport.flag;
                            Trace.endSection();
                            throw th2;
                        }
                        Trace.endSection();
                    } else {
                        // Any status other than 0 or 2 reaches onFailed through the catch below.
                        // Status 2 also throws here, after waiting on the lock.
                        throw new RuntimeException("fetchFonts result is not OK. (" + statusCode + ")");
                    }
                    synchronized (worker.lock) {
                        FontLoadCallback outerCb = worker.callback;
                        if (outerCb != null) {
                            // An exception thrown by onLoaded is caught below too, so the same
                            // callback can then also receive onFailed.
                            outerCb.onLoaded(repo);
                        }
                    }
                    // cleanup runs on both the success and the failure path, after the callback
                    // was notified.
                    worker.cleanup();
                    return;
                } catch (Throwable th) {
                    pending = th;
                }
                synchronized (worker.lock) {
                    FontLoadCallback outerCb2 = worker.callback;
                    if (outerCb2 != null) {
                        outerCb2.onFailed(pending);
                    }
                }
                worker.cleanup();
                return;
            }

            case 8:
                com.google.android.material.timepicker.e picker = (com.google.android.material.timepicker.e) outer;
                com.google.android.material.timepicker.m presenter = (com.google.android.material.timepicker.m) picker.K;
                presenter.d();
                break;

            case 9: {
                LifecycleObserverHolder holder9 = (LifecycleObserverHolder) outer;
                Intrinsics.checkNotNullParameter(holder9, "this$0");
                int startCount = holder9.startCount;
                androidx.lifecycle.b registry = holder9.registry;
                // ON_STOP requires paused to be set, so it is never sent from here before an
                // ON_PAUSE has been recorded.
                if (startCount == 0) {
                    holder9.paused = true;
                    registry.e(Lifecycle.Event.ON_PAUSE);
                }
                if (holder9.stopCount == 0 && holder9.paused) {
                    registry.e(Lifecycle.Event.ON_STOP);
                    holder9.stopped = true;
                }
                break;
            }

            case 10:
                Refreshable refreshable = (Refreshable) outer;
                refreshable.refresh();
                break;

            case 12: {
                // Handles a pushed message carrying FUNCTION_TOKEN and AFFECTED_ID
                Object msg = this.target;
                // Anything other than a non-null String is ignored. A message lacking either key
                // is dropped without error.
                if (msg == null) break;
                try {
                    if (!(msg instanceof String)) break;
                    ATraderApp instance = ATraderApp.instance;
                    MainActivity main = AppUtils.getMainActivity();
                    JSONObject data = new JSONObject(((String) msg).toString());
                    if (!data.has("FUNCTION_TOKEN")) break;
                    if (!data.has("AFFECTED_ID")) break;
                    String funcTokenText = data.getString("FUNCTION_TOKEN");
                    Intrinsics.checkNotNullExpressionValue(funcTokenText, "getString(...)");
                    // A non-numeric FUNCTION_TOKEN throws NumberFormatException and is handled by
                    // the catch below like any other failure.
                    int funcToken = Integer.parseInt(funcTokenText);
                    String affectedId = data.getString("AFFECTED_ID");
                    SessionHolder session = SessionData.session;
                    boolean mine = kotlin.text.b.k(affectedId, session.currentUser().clientId, true);
                    String credentialsKey = TradeNotifier.openAction;
                    if (mine) {
                        switch (funcToken) {
                            case 24: {
                                JSONObject nd = data.getJSONObject("data");
                                if (nd.has("slideNews")) {
                                    String slideNews = nd.getString("slideNews");
                                    SlideNewsStore.updates.post(new NamedIndex(slideNews, 2));
                                }
                                break;
                            }
                            case 59: {
                                // The shared instance is created on first use and then reused.
                                if (AnalyticsTracker.instance == null) {
                                    AnalyticsTracker.instance = new AnalyticsTracker(25);
                                }
                                AnalyticsTracker inst59 = AnalyticsTracker.instance;
                                Intrinsics.checkNotNull(inst59);
                                inst59.playSound(AppUtils.getCurrentActivity(), "newsreceived");
                                Handler h = new Handler(Looper.getMainLooper());
                                // Posted 1000 ms later on the main looper, after playSound has
                                // returned.
                                h.postDelayed(new ActivityTask(main, 2), 1000L);
                                break;
                            }
                            case 63: {
                                JSONObject newsData = data.getJSONObject("data");
                                if (newsData.has("key")
                                        && kotlin.text.b.k(newsData.getString("key"), "ClientPublicNews", true)) {
                                    String publicNews = newsData.getString("value");
                                    PublicNewsStore.updates.post(new NamedIndex(publicNews, 2));
                                }
                                break;
                            }
                            case 41:
                            case 35: {
                                JSONObject nd2 = data.getJSONObject("data");
                                TradeNotifier.refresh();
                                if (!nd2.has("ticketId")) break;
                                String ticketId = nd2.getString("ticketId");
                                String msgx = AppUtils.getAppContext().getString(R.string.new_position_notification, ticketId);
                                Intrinsics.checkNotNullExpressionValue(msgx, "getString(...)");
                                if (main.inBackground) {
                                    // A duration of 1 is Toast.LENGTH_LONG. In the background a
                                    // toast is shown; in the foreground a snackbar with an action
                                    // is shown instead.
                                    Toast.makeText(AppUtils.getAppContext(), msgx, 1).show();
                                } else {
                                    main.showSnackbar(msgx, TradeNotifier.openAction);
                                }
                                // Only physical accounts go on to request open positions and
                                // update lastSyncMillis.
                                if (!session.currentUser().currentAccount().isPhysical()) break;
                                EventBus eb = EventBus.instance;
                                EventBus.instance.post(TradeNotifier.positionsListener, "com.lanredor.arktrader.GetOpenPositions");
                                Call refreshCall = TradeManager.getPositionsCall;
                                Intrinsics.checkNotNull(ticketId);
                                // The ticket id must parse as a long. A non-numeric id throws
                                // here, after the notification was shown and the positions request
                                // sent, and ends in the catch below.
                                TradeManager.mLastSyncTime = Long.parseLong(ticketId);
                                break;
                            }
                            case 38:
                            case 42: {
                                JSONObject nd3 = data.getJSONObject("data");
                                String openTicketId = nd3.getString("openTicketId");
                                Call refreshCall = TradeManager.getPositionsCall;
                                Intrinsics.checkNotNull(openTicketId);
                                Trade trade = TradeManager.getPositionByTicket(Long.parseLong(openTicketId));
                                Trade newEmpty = trade;
                                if (trade == null) {
                                    // No position is known for this ticket, so a default Trade is
                                    // built to hold the close price and amount.
                                    newEmpty = new Trade();
                                }
                                // emptyTrade is set to the found trade as well as to the default
                                // one. The two setters below therefore always reach the same
                                // object, newEmpty.
                                TradeManager.mZeroTrade = newEmpty;
                                Object[] fmtIds = new Object[]{openTicketId};
                                // A missing closePrice or closeAmount throws and ends in the catch
                                // below. By then emptyTrade may already be replaced.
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
                                if (session.currentUser().currentAccount().isPhysical()) {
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
                                // Token 47 keeps the new-entry text, while 48 and 51 replace it.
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
                    // The same check runs again with the same inputs, so both switches see a
                    // matching message. Their token sets do not overlap, so at most one branch
                    // acts.
                    boolean mine2 = kotlin.text.b.k(affectedId, session.currentUser().clientId, true);
                    if (mine2) {
                        // Every message that passes the client id check must carry a "data"
                        // object, even when its token was handled by the first switch. Without it,
                        // getJSONObject throws here after the first switch's effects have already
                        // happened, and the message ends in the catch below.
                        JSONObject dataB = data.getJSONObject("data");
                        switch (funcToken) {
                            case 34:
                                new AlertDialog.Builder(AppUtils.getCurrentActivity()).setTitle(dataB.getString("noteSubject"))
                                        .setMessage(dataB.getString("noteBody"))
                                        .setPositiveButton(android.R.string.ok, new IndexedClickListener(28)).show();
                                break;
                            case 60: {
                                MailRepository repo2 = MailRepository.INSTANCE;
                                String jsa = dataB.toString();
                                Intrinsics.checkNotNullExpressionValue(jsa, "toString(...)");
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
                                // Tokens 80 and 90 always show a toast, even in the foreground,
                                // unlike 79 and 89.
                                Toast.makeText(AppUtils.getAppContext(), msgAlert, 1).show();
                                break;
                            }
                            case 81:
                            case 82:
                            case 91:
                                AlertRepository.reload();
                                break;
                            case 94: {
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
                    Log.e("error", exC.toString());
                    String outerNs = msg instanceof String ? (String) msg : null;
                    if (outerNs != null) {
                        String msgLog = "from redis reflection ".concat(outerNs);
                        Intrinsics.checkNotNullParameter(msgLog, "log");
                        // A failure of this extra log call is swallowed so that the report below
                        // still runs.
                        try { k43.l().a(msgLog); } catch (Exception ignored) { }
                        Unit u = Unit.INSTANCE;
                    }
                    ErrorReporter.report(exC);
                }
                break;
            }

            case 13:
                persistStringSet();
                break;

            case 14:
                settleSideSheet();
                break;

            case 15:
                reportPendingValue();
                break;

            case 16:
                dispatchUnmodifiableMap();
                break;

            case 17:
                logServiceTimeout();
                break;

            // Any code outside 0 to 17 lands here and needs a ModuleHolder target.
            default: {
                ModuleHolder ah = (ModuleHolder) outer;
                ModuleTask syntheticAccessor = new ModuleTask(ah);
                EventStorage storeX = (EventStorage) ah.eventStorage;
                storeX.enqueue(syntheticAccessor);
                break;
            }

        }
    }

    private void settleSideSheet() {
        SideSheetCallback holder14 = (SideSheetCallback) this.target;
        // pending is reset before either branch runs.
        holder14.pending = false;
        SideSheetBehavior behavior = (SideSheetBehavior) holder14.sideSheet;
        SideSheetDragHelper dragHelper = behavior.i;
        boolean settling = dragHelper != null && dragHelper.continueSettling();
        // While the drag helper is still settling, the same target state is passed on again.
        if (settling) {
            holder14.continueSettling(holder14.state);
        } else if (behavior.h == 2) {
            behavior.s(holder14.state);
        }
    }

    private void persistStringSet() {
        FabBinding holder13 = (FabBinding) this.target;
        ArrayDeque<String> dq = (ArrayDeque<String>) holder13.queue;
        // The deque is locked for the whole iteration and write, so anything else locking it waits
        // until commit returns.
        synchronized (dq) {
            SharedPreferences.Editor editor = ((SharedPreferences) holder13.prefs).edit();
            String key = (String) holder13.key;
            // A separator follows every element, including the last. For ["a", "b"] with "," the
            // stored string is "a,b,", and an empty deque stores "".
            StringBuilder sb = new StringBuilder();
            for (String v : dq) {
                sb.append(v).append((String) holder13.separator);
            }
            // commit writes synchronously on the calling thread while the deque lock is still
            // held.
            editor.putString(key, sb.toString()).commit();
        }
    }
    private void dispatchUnmodifiableMap() {
        MapHolder holder16 = (MapHolder) this.target;
        AtomicReference pendingRef = (AtomicReference) holder16.pendingRef;
        Map<Object, Object> snapshot = null;
        // pendingRef is cleared whether or not anything is written below.
        pendingRef.set(null);
        synchronized (holder16) {
            if (((AtomicMarkableReference) holder16.mapRef).isMarked()) {
                SharedMapValue view16 = (SharedMapValue) ((AtomicMarkableReference) holder16.mapRef).getReference();
                synchronized (view16) {
                    // The values are copied under their own lock and wrapped read-only, so later
                    // changes do not reach the map passed to writeMap.
                    Map<Object, Object> copy = new HashMap<>(view16.values);
                    snapshot = Collections.unmodifiableMap(copy);
                }
                AtomicMarkableReference mapRef = (AtomicMarkableReference) holder16.mapRef;
                // The mark is cleared but the reference kept, so a later run with no new mark
                // writes nothing.
                mapRef.set((SharedMapValue) mapRef.getReference(), false);
            }
        }
        // writeMap is called outside both locks.
        if (snapshot != null) {
            PendingReferenceHolder listenerHolder = (PendingReferenceHolder) holder16.listenerHolder;
            ((ReferenceListener) listenerHolder.listener).writeMap((String) listenerHolder.key, holder16.internal, snapshot);
        }
    }
    private void reportPendingValue() {
        PendingReferenceHolder holder15 = (PendingReferenceHolder) this.target;
        String value15;
        boolean hadPending;
        synchronized ((AtomicMarkableReference) holder15.pendingRef) {
            boolean marked = ((AtomicMarkableReference) holder15.pendingRef).isMarked();
            hadPending = false;
            // hadPending follows the mark, not the value, so a marked null is still passed to
            // writeValue.
            if (marked) {
                value15 = (String) ((AtomicMarkableReference) holder15.pendingRef).getReference();
                ((AtomicMarkableReference) holder15.pendingRef).set(value15, false);
                hadPending = true;
            } else {
                value15 = null;
            }
        }
        // writeValue is called outside the lock.
        if (hadPending) {
            ((ReferenceListener) holder15.listener).writeValue((String) holder15.key, value15);
        }
    }
    private void logServiceTimeout() {
        FirebaseIntentService fis = (FirebaseIntentService) this.target;
        // The task is completed with a null result after the timeout is logged.
        Log.w("FirebaseMessaging", "Service took too long to process intent: " + fis.intent.getAction() + " finishing.");
        fis.taskSource.setResult(null);
    }
}
