package com.lanredor.arktrader.data.workmanager;

import static org.junit.Assert.assertEquals;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.WorkJobs;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The server-list sync that the app's start schedules, run when Android starts its job. */
@RunWith(StandinRunner.class)
public class ServersListWorkerTest {

    @Test
    public void scheduledSyncFetchesTheServerList() throws Exception {
        List<WorkInfo> sync = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosForUniqueWork("servers_list_sync").get();
        assertEquals(1, sync.size());
        assertEquals("SUCCESS", WorkJobs.run(sync.get(0).getId()));
    }
}
