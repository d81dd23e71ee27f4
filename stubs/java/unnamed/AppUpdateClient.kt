// Stand-in for Play's in-app update client: the served library asks the Play Store on the device,
// which no run here has, so every check answers that no update is available and no update flow
// starts. Only the members the app calls.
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

    fun requestUpdateInfo(): Task<UpdateInfo> =
        Tasks.forResult(UpdateInfo(UpdateInfo.UPDATE_NOT_AVAILABLE, 0))

    /** No update is ever offered here, so no flow starts. */
    fun startUpdateFlowForResult(info: UpdateInfo, updateMode: Int, activity: Activity, requestCode: Int) = false
}
