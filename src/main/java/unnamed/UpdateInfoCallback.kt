package unnamed

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Hands an update check's answer to the app's update manager; kind 0 is the check at start, 1 the
 * check on each resume.
 */
class UpdateInfoCallback(private val manager: InAppUpdateManager, val kind: Int) : OnSuccessListener<UpdateInfo> {
    override fun onSuccess(info: UpdateInfo) {
        manager.onUpdateInfo(info)
    }
}
