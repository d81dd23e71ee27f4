/*
 * Runnable whose action code picks one of three session steps. Code 1 warns that the session will
 * close in 10 seconds. When no live activity exists, it shows a toast and posts a delayed
 * SessionTask(2) on the main looper; otherwise it shows an alert dialog and starts a 10-second
 * countdown timer. Code 0 only reads a static field, and every other code calls
 * RedisConnectionManager.logoutAndKillProcess.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.RedisConnectionManager;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class SessionTask implements Runnable {
    public final int action;

    public SessionTask(int index) {
        this.action = index;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                int value = AlarmManagerSchedulerBroadcastReceiver.a;
                break;
            case 1:
                ATraderApp app = ATraderApp.instance;
                Activity currentActivity = AppUtils.getCurrentActivity();
                // Without a usable activity, warn with a toast and close the session after the delay
                if (currentActivity == null || currentActivity.isFinishing()) {
                    Toast.makeText(AppUtils.getAppContext(), "Session will be closed automatically after 10 seconds", Toast.LENGTH_SHORT).show();
                    // Posting to the main looper runs the later step on the UI thread after 10000
                    // ms, even if the current thread has no looper.
                    new Handler(Looper.getMainLooper()).postDelayed(new SessionTask(2), 10000L);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                    // The disconnect text is formatted with "10" so it matches the countdown
                    // below, and DialogClickListener(27) handles the OK button.
                    builder.setMessage(CoreUtils.safeFormat(AppUtils.getAppContext().getString(R.string.disconnect_alert), "10")).setPositiveButton(AppUtils.getAppContext().getString(R.string.btn_ok), new DialogClickListener(27));
                    AlertDialog reconnectDialog = builder.create();
                    // Stored in RedisConnectionManager.reconnectDialog, where the dialog stays
                    // reachable after this task returns.
                    RedisConnectionManager.reconnectDialog = reconnectDialog;
                    if (reconnectDialog != null) {
                        reconnectDialog.show();
                    }

                    // Runs for 10000 ms with 1000 ms ticks. secondsLeft is set to 10 before start
                    // so the count begins at the full delay.
                    SessionCountdownTimer timer = new SessionCountdownTimer(10000L, 1000L);
                    timer.secondsLeft = 10;
                    timer.start();
                }
                break;
            default:
                RedisConnectionManager instance = RedisConnectionManager.INSTANCE;
                RedisConnectionManager.logoutAndKillProcess();
                break;
        }
    }
}
