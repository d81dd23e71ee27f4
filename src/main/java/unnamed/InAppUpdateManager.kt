package unnamed

import android.app.Activity

/**
 * The app's in-app update check. MainActivity gives it the activity, the update client and the
 * mode (1 immediate, when the server forces updates; 0 flexible), then hands it each answer of the
 * client; an available update starts the client's update flow, whose result MainActivity gets
 * under REQUEST_CODE.
 */
class InAppUpdateManager {
    lateinit var activity: Activity
    lateinit var updateManager: AppUpdateClient
    var updateMode = 0

    fun onUpdateInfo(info: UpdateInfo) {
        if (info.updateAvailability == UpdateInfo.UPDATE_AVAILABLE) {
            updateManager.startUpdateFlowForResult(info, updateMode, activity, REQUEST_CODE)
        }
    }

    companion object {
        const val REQUEST_CODE = 500
    }
}
