/*
 * Starts a messaging service for an incoming intent and returns a task. For apps targeting API 26
 * or later with a non-foreground intent, the intent goes through one process-wide
 * IntentDispatcher, created lazily under a lock. Otherwise a service start is run on the
 * instance's executor, followed by a continuation that receives the intent and the foreground
 * flag.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MessagingStarter {

    /**
     * Shared by all instances, created on first use and guarded by lock.
     */
    public static IntentDispatcher sharedDispatcher;
    public static final Object lock = new Object();

    public final Context context;

    public final TaskExecutor executor;

    public MessagingStarter(Context context) {
        this.context = context;
        executor = new TaskExecutor(1);
    }

    public static tb3 startService(Context context, Intent intent, boolean foreground) {
        IntentDispatcher dispatcher;
        Log.isLoggable("FirebaseMessaging", 3);
        synchronized (lock) {
            if (sharedDispatcher == null) {
                sharedDispatcher = new IntentDispatcher(context);
            }
            dispatcher = sharedDispatcher;
        }
        // The dispatcher's task is returned, chained with a continuation on a new executor.
        if (!foreground) {
            return dispatcher.dispatch(intent).j(new TaskExecutor(1), new ContinuationHandler(15));
        }
        // In the foreground case the dispatch is not awaited: a task already completed with -1 is
        // returned. The intent is sent wakefully only when the wake-lock permission is held.
        if (MultiHolder.getInstance().hasWakeLockPermission(context)) {
            WakefulBroadcaster.sendWakefulServiceIntent(context, dispatcher, intent);
        } else {
            dispatcher.dispatch(intent);
        }
        return com.google.android.gms.tasks.Tasks.forResult(-1);
    }

    @SuppressLint({"InlinedApi"})
    public ve2 startMessagingService(Context context, Intent intent) {
        boolean foreground;
        boolean targetsApi26 = context.getApplicationInfo().targetSdkVersion >= 26;
        // 0x10000000: Intent.FLAG_RECEIVER_FOREGROUND
        if ((intent.getFlags() & 268435456) != 0) {
            foreground = true;
        } else {
            foreground = false;
        }

        if (targetsApi26 && !foreground) {
            return startService(context, intent, foreground);
        }


        TaskExecutor taskExecutor = this.executor;

        return com.google.android.gms.tasks.Tasks.call(taskExecutor, new StartServiceCallable(context, intent)).c(taskExecutor, new StartServiceContinuation(context, intent, foreground));

    }
}
