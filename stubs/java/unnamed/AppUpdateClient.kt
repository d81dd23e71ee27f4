// Stand-in for Play's in-app update client: the served library asks the Play Store on the device,
// which no run here has, so a check answers that no update is available unless a test's own call
// has put one on offer (offerUpdate); the update flow of an offered update is recorded as started.
// Only the members the app calls.
package unnamed

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** The answer of an update check: whether an update is available, and its version code. */
class UpdateInfo(val updateAvailability: Int, val availableVersionCode: Int) {
    companion object {
        const val UPDATE_NOT_AVAILABLE = 1
        const val UPDATE_AVAILABLE = 2
    }
}

class AppUpdateClient {

    fun requestUpdateInfo(): Task<UpdateInfo> = Tasks.forResult(
        if (offeredVersionCode > 0) UpdateInfo(UpdateInfo.UPDATE_AVAILABLE, offeredVersionCode)
        else UpdateInfo(UpdateInfo.UPDATE_NOT_AVAILABLE, 0)
    )

    /** Starts the update flow of an available update (recorded in [startedFlows]); false for none. */
    fun startUpdateFlowForResult(info: UpdateInfo, updateMode: Int, activity: Activity, requestCode: Int): Boolean {
        if (info.updateAvailability != UpdateInfo.UPDATE_AVAILABLE) return false
        startedFlows.add(StartedFlow(info.availableVersionCode, updateMode, activity, requestCode))
        return true
    }

    /** An update flow started: the version it installs, its mode (1 immediate, 0 flexible), and who waits for it. */
    class StartedFlow(val versionCode: Int, val updateMode: Int, val activity: Activity, val requestCode: Int)

    companion object {
        private var offeredVersionCode = 0

        @JvmField
        val startedFlows = ArrayList<StartedFlow>()

        /** Puts an update of the given version code on offer (0 takes it back); only a test calls this. */
        @JvmStatic
        fun offerUpdate(versionCode: Int) {
            offeredVersionCode = versionCode
        }
    }
}
