package unnamed

import androidx.activity.result.ActivityResultCallback

/**
 * The answer to MainActivity's notification permission prompt (kind 0). Granted or not, the user
 * now counts as asked, under the same "push_permission_asked_<username>" key that MainActivity
 * reads before it prompts, so the prompt is not repeated.
 */
class ResultCallback(val kind: Int) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        val userId = AppUtils.getPrefs().pull("username", "")
        AppUtils.getPrefs().push("push_permission_asked_$userId", true)
    }
}
