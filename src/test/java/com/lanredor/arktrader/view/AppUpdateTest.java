package com.lanredor.arktrader.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.WorkJobs;
import com.lanredor.arktrader.utils.ApkDownloadWorker;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import unnamed.DialogClickListener;
import unnamed.ServerRepository;

/** The app's own update: the APK of a newer build offered, downloaded from the server's androidURL and installed. */
@RunWith(StandinRunner.class)
public class AppUpdateTest {

    @Test
    public void offeredApkIsDownloadedAndInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher: with no saved account it opens the login screen and finishes, and Android destroys it.
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity main = launcher.get();
        assertTrue(main.isFinishing());
        launcher.destroy();
        ServerRepository servers = ServerRepository.getInstance();
        WorkJobs.waitFor("server list", () -> !servers.getServersState().getValue().isEmpty());
        servers.selectServer(servers.getServersState().getValue().get(0));
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);

        // TODO the offer as the logged-in main screen shows it on resume
        AlertDialog offer = new AlertDialog.Builder(main).setPositiveButton("Download", new DialogClickListener(5)).show();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        WorkManager work = WorkManager.getInstance(app);
        List<WorkInfo>[] download = new List[1];
        WorkJobs.waitFor("the download's work", () -> !(download[0] = infos(work)).isEmpty());
        boolean waiting = false;
        for (ShadowApplication.Wrapper r : shadowOf(app).getRegisteredReceivers()) {
            waiting |= r.broadcastReceiver == AppState.instance.getListener()
                    && r.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        }
        assertTrue("the download receiver is registered", waiting);
        assertEquals("SUCCESS", WorkJobs.run(download[0].get(0).getId()));

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (InputStream apk = app.getContentResolver().openInputStream(install.getData());
                ZipInputStream zip = new ZipInputStream(apk)) {
            assertEquals("README.txt", zip.getNextEntry().getName());
            assertEquals("Stand-in package, build 2.1.40", new String(zip.readAllBytes()));
        }
    }

    private static List<WorkInfo> infos(WorkManager work) {
        try {
            return work.getWorkInfosByTag(ApkDownloadWorker.class.getName()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
