package com.lanredor.arktrader.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.os.Looper;
import androidx.work.impl.background.systemjob.SystemJobService;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * WorkManager's work run as Android runs it: JobScheduler starts WorkManager's job service with the job that
 * WorkManager scheduled for the work. (Robolectric leaves the application's process name unset, so WorkManager's
 * in-process scheduler takes the app for a secondary process and runs nothing itself.)
 */
public final class WorkJobs {
    private WorkJobs() {}

    /** Starts the scheduled job of a work as JobScheduler would, and returns WorkManager's log line of its result. */
    public static String run(UUID work) throws InterruptedException {
        JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        JobInfo[] job = new JobInfo[1];
        waitFor("the job of work " + work, () -> {
            for (JobInfo j : scheduler.getAllPendingJobs()) {
                if (work.toString().equals(j.getExtras().getString("EXTRA_WORK_SPEC_ID"))) job[0] = j;
            }
            return job[0] != null;
        });
        Robolectric.setupService(SystemJobService.class).onStartJob(new JobParameters(null, null, job[0].getId(),
                job[0].getExtras(), null, null, 0, false, false, false, null, null, null));
        String prefix = "Worker result ";
        String[] result = new String[1];
        waitFor("the result of work " + work, () -> {
            for (ShadowLog.LogItem l : ShadowLog.getLogs()) {
                if (l.msg.startsWith(prefix) && l.msg.contains("id=" + work)) result[0] = l.msg.split(" ")[2];
            }
            return result[0] != null;
        });
        return result[0];
    }

    /** Idles the main looper until the condition holds (replies and background work arrive meanwhile). */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 40_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
