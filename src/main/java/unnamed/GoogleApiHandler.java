/*
 * Handler that acts only on message 1: it asks vs0 for the availability status for the application
 * context. For some statuses it passes that status and an optional PendingIntent to vs0.f.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class GoogleApiHandler extends cg1 {
    public final Context appContext;
    public final vs0 availability;

    public GoogleApiHandler(vs0 availability, Context context) {
        // Uses the calling thread's Looper, falling back to the main Looper when the thread has
        // none, so the handler can be built on any thread.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), 1);
        this.availability = availability;
        // Keeps the application context rather than the given one, so the handler does not hold on
        // to a shorter-lived context.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what != 1) {
            // Any other what value is logged and ignored.
            Log.w("GoogleApiAvailability", "Don't know how to handle this message: " + what);
            return;
        }
        int minVersion = ws0.a;
        int status = this.availability.b(this.appContext, minVersion);
        boolean resolvable = false;
        int ignored = at0.e;
        // Only statuses 1, 2, 3 and 9 lead to the vs0.f call; any other status, including 0, ends
        // the handling here.
        if (status == 1 || status == 2 || status == 3 || status == 9) {
            resolvable = true;
        }
        if (resolvable) {
            vs0 availability = this.availability;
            Context context = this.appContext;
            Intent intent = availability.a(context, "n", status);
            // When vs0.a returns no intent, vs0.f still runs, with a null PendingIntent.
            availability.f(context, status, intent == null ? null : PendingIntent.getActivity(context, 0, intent, 201326592));
        }
    }
}
