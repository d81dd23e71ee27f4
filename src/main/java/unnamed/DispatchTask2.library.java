// Holds the arms of DispatchTask2 (unnamed/DispatchTask2.java) that the app does not reach, moved here
// verbatim: the cases of run for codes 0 to 6, 8 to 10, 13 to 17 and the default branch, with the private
// methods of codes 13 to 17. The app reaches codes 7 (LoginActivity's spinner), 11 (a Redis client
// message handed to DataEventBus) and 12 (the client events handler). The library arms need names that no served jar holds: androidx.core's
// activity recreation (ActivityLifecycleCallback, ActivityRecreateHelper, IndexedRunnable), the font request
// worker (FontRequestWorker, FontRequestResult, FontLoadCallback, TraceSupport), SwipeRefreshLayout, spinner
// and view helpers by hand names, material's obfuscated time picker (timepicker.e, timepicker.m) and side
// sheet, the obfuscated androidx.lifecycle.b, Firebase's shared-preferences queue, intent service and event
// storage (FirebaseIntentService, ModuleHolder, ModuleTask, EventStorage) and kotlin-reflect's pending
// references (PendingReferenceHolder, ReferenceListener).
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
        // Every arm casts this one target field to the type its code expects, so a code paired
        // with a target of another type fails with a ClassCastException before doing anything.
        Object outer = this.target;
        switch (this.code) {
            case 0: {
                Activity activity = (Activity) outer;
                // An activity that is already finishing is left alone rather than recreated.
                if (activity.isFinishing()) break;
                int sdk = Build.VERSION.SDK_INT;
                Class<?> recreatorClass = ActivityRecreateHelper.activityClass;
                // From API 28 the platform's recreate() is used directly and the reflective path
                // below is skipped.
                if (sdk >= 28) {
                    activity.recreate();
                    break;
                }
                // On API 26 and 27 the reflective path also needs recreateMethod, so m being null
                // there sends control to the plain recreate at the end of this arm.
                boolean z = sdk == 26 || sdk == 27;
                Method m = ActivityRecreateHelper.recreateMethod;
                // The reflective path needs at least one of the two cached fields; with neither,
                // control falls through to the plain recreate.
                if ((!z || m != null)
                        && (ActivityRecreateHelper.mActivityField != null || ActivityRecreateHelper.mLifecycleField != null)) {
                    try {
                        // Both per-activity lookups must yield a value; a null from either one
                        // leaves the if blocks and ends in the plain recreate.
                        Object value = ActivityRecreateHelper.activityMap.get(activity);
                        if (value != null) {
                            Object mLifecycle = ActivityRecreateHelper.lifecycleMap.get(activity);
                            if (mLifecycle != null) {
                                Application application = activity.getApplication();
                                ActivityLifecycleCallback cb = new ActivityLifecycleCallback(activity);
                                // The callback is registered before the recreate starts, and kind
                                // 2 is posted with the callback and value, so both are in place
                                // while the recreate runs.
                                application.registerActivityLifecycleCallbacks(cb);
                                Handler handler = ActivityRecreateHelper.handler;
                                handler.post(new IndexedRunnable(2, cb, value));
                                boolean legacy = sdk == 26 || sdk == 27;
                                try {
                                    if (legacy) {
                                        // Only on API 26 and 27 is the reflective method invoked
                                        // on mLifecycle in place of activity.recreate().
                                        m.invoke(mLifecycle, value, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                    } else {
                                        activity.recreate();
                                    }
                                } finally {
                                    // Posting kind 3 in finally schedules the application and
                                    // callback step even when the invoke or recreate throws, so
                                    // the registration made above always gets a follow-up post.
                                    handler.post(new IndexedRunnable(3, application, cb));
                                }
                                // This break skips the fallback recreate, so the activity is
                                // recreated once on the reflective path.
                                break;
                            }
                        }
                    } catch (Throwable th) {
                        // falls back to a plain recreate below
                    }
                }
                // Reached when the preconditions fail, a lookup is null, or the reflective block
                // throws, so a finishing check is the only way this arm ends without a recreate.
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
                // The stored runnable is cleared only after it returns, so a later dispatch finds
                // null and does nothing; if run() throws, the runnable stays stored.
                Runnable r3 = holder3.runnable;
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
                // updatePopupState gets the new state before lastPopupShowing is overwritten, so
                // that field still holds the previous value while updatePopupState runs.
                boolean showing = holder5.spinner.isPopupShowing();
                holder5.updatePopupState(showing);
                holder5.lastPopupShowing = showing;
                break;

            case 6: {
                FontRequestWorker worker = (FontRequestWorker) outer;
                synchronized (worker.lock) {
                    // With no callback there is nobody to notify, so the font fetch is not even
                    // started.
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
                    // Only status 0 goes on to build a typeface; any other status throws with the
                    // code in the text, e.g. status 1 gives "fetchFonts result is not OK. (1)",
                    // and that exception is reported through onFailed below.
                    if (statusCode == 0) {
                        try {
                            int traceFlag = TraceSupport.flag;
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                            Context ctx = worker.context;
                            // The typeface is built from an array holding just this one result.
                            Typeface typeface = TypefaceFactory.instance.create(ctx, new FontRequestResult[]{result}, 0);
                            MappedByteBuffer loadedBuffer = BaseAction.mapFile(worker.context, result.uri);
                            // A missing mapped buffer or typeface counts as a failure, and the
                            // exception goes to onFailed like any other.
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
                        throw new RuntimeException("fetchFonts result is not OK. (" + statusCode + ")");
                    }
                    // The callback is read again under the lock, so one cleared since the first
                    // check is not called; if onLoaded throws, the catch below still reports that
                    // throwable through onFailed.
                    synchronized (worker.lock) {
                        FontLoadCallback outerCb = worker.callback;
                        if (outerCb != null) {
                            outerCb.onLoaded(repo);
                        }
                    }
                    // cleanup runs on both the success path and the failure path, after the
                    // callback has been told.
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
                // With startCount 0, paused is set and ON_PAUSE goes out. A stopCount of 0 then
                // also sends ON_STOP, so a call with both counts at 0 sends ON_PAUSE and then
                // ON_STOP. With startCount 1, stopCount 0 and paused already true, only ON_STOP is
                // sent.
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

            // Codes without an arm of their own come here and must carry a ModuleHolder target;
            // the task built around it is queued on the holder's event storage, not run inline.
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
        // pending is cleared before the drag helper is asked, whatever the outcome below.
        holder14.pending = false;
        SideSheetBehavior behavior = (SideSheetBehavior) holder14.sideSheet;
        SideSheetDragHelper dragHelper = behavior.i;
        // A null drag helper counts as not settling. While it still settles, settling goes on
        // towards the stored state; otherwise s(state) is called only when the behaviour's h field
        // equals 2.
        boolean settling = dragHelper != null && dragHelper.continueSettling();
        if (settling) {
            holder14.continueSettling(holder14.state);
        } else if (behavior.h == 2) {
            behavior.s(holder14.state);
        }
    }

    private void persistStringSet() {
        FabBinding holder13 = (FabBinding) this.target;
        ArrayDeque<String> dq = (ArrayDeque<String>) holder13.queue;
        // Locking the deque keeps other holders of its monitor out while it is iterated, so the
        // saved string matches one consistent snapshot of the queue.
        synchronized (dq) {
            SharedPreferences.Editor editor = ((SharedPreferences) holder13.prefs).edit();
            String key = (String) holder13.key;
            StringBuilder sb = new StringBuilder();
            for (String v : dq) {
                // The separator follows every element, including the last: ["a", "b"] with "," is
                // stored as "a,b,", and an empty queue is stored as an empty string.
                sb.append(v).append((String) holder13.separator);
            }
            // commit() writes synchronously on the running thread, still inside the deque's lock.
            editor.putString(key, sb.toString()).commit();
        }
    }
    private void dispatchUnmodifiableMap() {
        MapHolder holder16 = (MapHolder) this.target;
        AtomicReference pendingRef = (AtomicReference) holder16.pendingRef;
        Map<Object, Object> snapshot = null;
        // pendingRef is cleared before the map is read, so a change noted after this point can
        // lead to another dispatch.
        pendingRef.set(null);
        synchronized (holder16) {
            // Nothing is written unless the mark is set; the mark is then cleared while the same
            // SharedMapValue stays referenced.
            if (((AtomicMarkableReference) holder16.mapRef).isMarked()) {
                SharedMapValue view16 = (SharedMapValue) ((AtomicMarkableReference) holder16.mapRef).getReference();
                synchronized (view16) {
                    // The values are copied under the value's own lock and wrapped read-only, so
                    // later changes to the live map do not reach the snapshot handed out below.
                    Map<Object, Object> copy = new HashMap<>(view16.values);
                    snapshot = Collections.unmodifiableMap(copy);
                }
                AtomicMarkableReference mapRef = (AtomicMarkableReference) holder16.mapRef;
                mapRef.set((SharedMapValue) mapRef.getReference(), false);
            }
        }
        // writeMap runs outside both locks, and only when a marked map was copied.
        if (snapshot != null) {
            PendingReferenceHolder listenerHolder = (PendingReferenceHolder) holder16.listenerHolder;
            ((ReferenceListener) listenerHolder.listener).writeMap((String) listenerHolder.key, holder16.internal, snapshot);
        }
    }
    private void reportPendingValue() {
        PendingReferenceHolder holder15 = (PendingReferenceHolder) this.target;
        String value15;
        boolean hadPending;
        // The value is taken and the mark cleared in one step under the reference's lock, so two
        // concurrent runs cannot both report the same pending value.
        synchronized ((AtomicMarkableReference) holder15.pendingRef) {
            boolean marked = ((AtomicMarkableReference) holder15.pendingRef).isMarked();
            hadPending = false;
            if (marked) {
                value15 = (String) ((AtomicMarkableReference) holder15.pendingRef).getReference();
                ((AtomicMarkableReference) holder15.pendingRef).set(value15, false);
                hadPending = true;
            } else {
                value15 = null;
            }
        }
        // hadPending is tracked apart from the value, so a marked null is still reported;
        // writeValue runs outside the lock.
        if (hadPending) {
            ((ReferenceListener) holder15.listener).writeValue((String) holder15.key, value15);
        }
    }
    private void logServiceTimeout() {
        FirebaseIntentService fis = (FirebaseIntentService) this.target;
        Log.w("FirebaseMessaging", "Service took too long to process intent: " + fis.intent.getAction() + " finishing.");
        // The task source is completed with a null result after the timeout warning is logged.
        fis.taskSource.setResult(null);
    }
}
