package unnamed

import android.view.View
import com.lanredor.arktrader.data.repository.UnPwRepository
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.IProfile

/**
 * The drawer's listeners, by mode: 0 a saved account picked in the header (the session switches to
 * it), 1 a saved account long-pressed (its removal is offered), 2 and 3 an entry of the short or the
 * full drawer (its screen opens). The header's profile identifiers are the indexes of the main
 * screen's saved accounts.
 */
class SideMenuListener(private val manager: SideMenuManager, val mode: Int) : Function3<Any?, Any?, Any?, Boolean> {

    override fun invoke(view: Any?, item: Any?, third: Any?): Boolean {
        val activity = manager.activity
        return when (mode) {
            0 -> {
                val profile = item as IProfile
                val account = activity.profiles.getOrNull(profile.identifier.toInt())
                // The account already in use, or none behind the entry: nothing to switch to.
                if (third == true || account == null) return false
                ServerRepository.instance.selectServer(ServerRepository.instance.findServerByName(account.server))
                AppUtils.getPrefs().push("username", account.name)
                AppUtils.getPrefs().push("password", account.password)
                activity.selectedProfileId = profile.identifier
                activity.showProgress()
                activity.attemptAutoLogin(true)
                false
            }
            1 -> {
                val profile = item as IProfile
                val account = activity.profiles.getOrNull(profile.identifier.toInt())
                activity.confirmRemoveAccount(account?.let { UnPwRepository.findAccountById(it.id) }, profile)
                true
            }
            else -> {
                activity.selectDrawerItem(item as IDrawerItem<*>)
                false
            }
        }
    }
}
