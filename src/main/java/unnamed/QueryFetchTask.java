/*
 * StringCallback for a transfer request. Its four untyped fields must be set before a result
 * arrives: owner to a MainActivity, handle to the View to re-enable, target to a TransferFragment,
 * and host to a String. Both outcomes dismiss the progress indicator and re-enable the view. A
 * failure shows the throwable's message. A success inspects the reply text and then resets the
 * fragment's fields.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.lanredor.arktrader.view.MainActivity;

import io.realm.kotlin.internal.interop.LongPointerWrapper;
import io.realm.kotlin.internal.interop.realm_value_t;
import io.realm.kotlin.internal.interop.realmcJNI;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class QueryFetchTask implements StringCallback {
    public long usedBudget;
    public Object owner;
    public Object handle;
    public Object target;
    public Object host;

    @Override
    public void onFailure(Throwable throwable) {
        ((MainActivity) owner).dismissProgress();
        ((View) handle).setEnabled(true);
        String message = throwable.getMessage();
        // A throwable with a null message shows no error.
        if (message != null) {
            TransferFragment.Companion.showError((TransferFragment) target, message);
        }
    }

    @Override
    public void onSuccess(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        ((MainActivity) owner).dismissProgress();
        ((View) handle).setEnabled(true);
        int length = message.length();
        TransferFragment transferFragment = (TransferFragment) target;
        if (length > 0) {
            // A case-insensitive match on "done successfully" schedules the alert once, after 500
            // ms, on the timer's thread, and the timer is cancelled after it runs. Any other
            // non-empty reply is shown as an error, and an empty reply shows nothing.
            if (StringsKt.contains(message, "done successfully", true)) {
                final Timer timer = new Timer();
                final TransferAlertTask alertTask = new TransferAlertTask(transferFragment,
                        (String) host, usedBudget);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            alertTask.run();
                        } finally {
                            timer.cancel();
                        }
                    }
                }, 500L);
            } else {
                TransferFragment.Companion.showError(transferFragment, message);
            }
        }
        transferFragment.resetFields();
    }

    public QueryFetchTask() {}

}
