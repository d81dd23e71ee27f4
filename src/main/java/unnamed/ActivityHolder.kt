package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the activity the user sees, for helpers that need one (AppUtils.getCurrentActivity): the
 * last one created or resumed, until it is destroyed.
 */
class ActivityHolder : Application.ActivityLifecycleCallbacks {
    var activity: Activity? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { this.activity = activity }
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) { this.activity = activity }
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        if (this.activity === activity) this.activity = null
    }
}
