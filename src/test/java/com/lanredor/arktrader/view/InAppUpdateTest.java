package com.lanredor.arktrader.view;

import static com.lanredor.arktrader.testing.AppDriver.openMainAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.lanredor.arktrader.testing.StandinRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import unnamed.AppUpdateClient;

/** The in-app update check of the main screen: an update the store offers starts the update flow. */
@RunWith(StandinRunner.class)
public class InAppUpdateTest {
    @Test
    public void offeredUpdateStartsTheFlow() {
        AppUpdateClient.offerUpdate(2141);
        try {
            ActivityController<MainActivity> main = openMainAs("demo", "demo123");
            assertFalse(AppUpdateClient.startedFlows.isEmpty());
            AppUpdateClient.StartedFlow flow = AppUpdateClient.startedFlows.get(0);
            assertEquals(2141, flow.getVersionCode());
            // The stand-in's broker does not force its updates (androidUpdateForce): the flexible flow, for the main screen.
            assertEquals(0, flow.getUpdateMode());
            assertSame(main.get(), flow.getActivity());
            assertEquals(500, flow.getRequestCode());
            main.pause().stop().destroy();
        } finally {
            AppUpdateClient.offerUpdate(0);
        }
    }
}
