/*
 * Checks the app's self-update from the main screen. Before the app starts, the server announces
 * build 2.1.41; the main screen must offer it in an AlertDialog whose positive button reads
 * Download. Tapping Download enqueues work tagged with ApkDownloadWorker's class name and
 * registers the app's listener for completed downloads. WorkJobs.run then starts that work through
 * its scheduled job and returns the logged result. The install intent that follows must be an
 * ACTION_VIEW of an APK whose content is the announced build's package.
 */
package com.lanredor.arktrader.view;

import static com.lanredor.arktrader.testing.AppDriver.openMainAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.Standins;
import com.lanredor.arktrader.testing.WorkJobs;
import com.lanredor.arktrader.utils.ApkDownloadWorker;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipInputStream;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** The app's own update: the main screen offers a newer build's APK, downloads it from the server's androidURL and installs it. */
@RunWith(StandinRunner.class)
public class AppUpdateTest {

    /**
     * The broker announces a build newer than the app's (2140) before the app starts (JUnit runs this before the
     * runner creates the app): the app loads the broker list, which carries the build, once at its start.
     */
    @BeforeClass
    public static void announceNewerBuild() throws Exception {
        // Must run before the app is created, since the build comes with the broker list the app
        // loads once at its start.
        Standins.server().setting("androidBuild", "2.1.41");
    }

    @AfterClass
    public static void announceOwnBuild() throws Exception {
        // Puts back the app's own build, so test classes run later are not offered an update.
        Standins.server().setting("androidBuild", "2.1.40");
    }

    @Test
    public void newerBuildIsOfferedDownloadedAndInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Allows package installs for the app, so the update can go on to start the install.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        updateFromTheMainScreen(app);
    }

    private static void updateFromTheMainScreen(Application app) throws Exception {
        MainActivity main = openMainAs("demo", "demo123").get();
        // Searches every dialog shown so far, because the offer need not be the latest; if several
        // match, the last one found is kept.
        AlertDialog offer = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()
                    && "Download".contentEquals(((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).getText())) {
                offer = (AlertDialog) d;
            }
        }
        assertNotNull("the main screen offers the new build", offer);
        // Android shows a dialog only in an activity's window: the offer is the main screen's.
        Context owner = offer.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
        assertSame(main, owner);
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        WorkManager work = WorkManager.getInstance(app);
        // Holder array so the wait's lambda can keep the list it read.
        List<WorkInfo>[] download = new List[1];
        // Waits until the work tagged with ApkDownloadWorker's class name exists, so its id can be
        // handed to WorkJobs.run.
        WorkJobs.waitFor("the download's work", () -> !(download[0] = infos(work)).isEmpty());
        boolean waiting = false;
        for (ShadowApplication.Wrapper r : shadowOf(app).getRegisteredReceivers()) {
            // The receiver must be AppState's listener itself, with a filter that takes
            // ACTION_DOWNLOAD_COMPLETE.
            waiting |= r.broadcastReceiver == AppState.instance.getListener()
                    && r.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        }
        assertTrue("the download receiver is registered", waiting);
        // SUCCESS is the result word from WorkManager's log line for this work.
        assertEquals("SUCCESS", WorkJobs.run(download[0].get(0).getId()));

        // The first activity the app started after the download is expected to be the install.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (InputStream apk = app.getContentResolver().openInputStream(install.getData());
                ZipInputStream zip = new ZipInputStream(apk)) {
            // The downloaded APK is read as a zip; its first entry and that entry's text identify
            // the package of build 2.1.41.
            assertEquals("README.txt", zip.getNextEntry().getName());
            assertEquals("Stand-in package, build 2.1.41", new String(zip.readAllBytes()));
        }
    }

    private static List<WorkInfo> infos(WorkManager work) {
        try {
            // get() blocks until WorkManager answers; any failure becomes an AssertionError so
            // lambdas can call this without a checked exception.
            return work.getWorkInfosByTag(ApkDownloadWorker.class.getName()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
