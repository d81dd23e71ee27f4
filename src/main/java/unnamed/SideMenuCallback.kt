package unnamed

import java.util.Observable
import java.util.Observer

/**
 * The drawer's event listeners, by kind: 0 the generic policy arrived ("GetGenericPolicy"), so the
 * e-shop entry follows its switch; 1 a login succeeded ("LoginSuccess"), so the account-dependent
 * entries and the header's accounts are shown again.
 */
class SideMenuCallback(private val manager: SideMenuManager, val kind: Int) : Observer {
    override fun update(observable: Observable?, data: Any?) {
        if (kind == 0) {
            if (ESouqConfig.config != null) manager.updateEsouqItem()
        } else {
            manager.updateSideItems()
            manager.activity.updateProfiles()
        }
    }
}
