package unnamed

import android.app.Activity

/**
 * Called by each screen before its super.onCreate, to inject its dependencies. The app declares
 * no injected member and no injection component, so there is nothing to hand in: it does nothing.
 * Screens call it on the class or on the shared instance ServerUrls.sharedHandler.
 */
class ActivityInjector {
    fun inject(activity: Activity) = Companion.inject(activity)

    companion object {
        fun inject(activity: Activity) {
        }
    }
}
