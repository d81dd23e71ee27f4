package unnamed

import android.app.Activity

/**
 * Called by each screen before its super.onCreate, to inject its dependencies. The app declares
 * no injected member and no injection component, so there is nothing to hand in: it does nothing.
 */
object ActivityInjector {
    @JvmStatic
    fun inject(activity: Activity) {
    }
}
