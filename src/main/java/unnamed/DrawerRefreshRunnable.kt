package unnamed

import com.lanredor.arktrader.view.MainActivity

/** Posted to the drawer by MainActivity on resume when no login check will do it (kind 0): rebuilds the drawer. */
class DrawerRefreshRunnable(private val activity: MainActivity, val kind: Int) : Runnable {
    override fun run() {
        activity.drawerManager.refresh()
    }
}
