package unnamed

import com.lanredor.arktrader.view.MainActivity

/**
 * Work the main screen posts after an account switch, by kind: 0 (the screen refreshed in place)
 * rebuilds the drawer and ends the progress shown for the switch; 1 (a new main screen started)
 * closes this one without an animation.
 */
class ActivityTask(private val activity: MainActivity, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                activity.drawerManager.refresh()
                activity.dismissProgress()
            }
            1 -> {
                activity.finish()
                activity.overridePendingTransition(0, 0)
            }
        }
    }
}
