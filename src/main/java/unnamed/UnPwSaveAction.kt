/*
 * Saves a name, password and server entry inside a Realm write. Any entry with the same id is
 * replaced, but its symbol ids and last screen settings are kept. The id is the lowercased name
 * followed by the lowercased server.
 */
package unnamed

import io.realm.kotlin.MutableRealm
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.User
import com.lanredor.arktrader.data.model.realm.UnPwRealm
import io.realm.kotlin.UpdatePolicy

class UnPwSaveAction(
    val name: String, val server: String, val password: String, val user: User?,
    val proxyServerUrls: String, val balanceServerUrl: String,
) :

    (MutableRealm) -> UnPwRealm {

    override fun invoke(scope: MutableRealm): UnPwRealm {

        // For example, name "Bob" and server "Demo" give the id "bobdemo"; find returns every
        // match.
        val results =

            scope.query(UnPwRealm::class,
                "id == $0", "${name.lowercase()}${server.lowercase()}").find()

        var mSymbolIds: String?
        var mLastScreenId: Long
        var mLastScreenSave: Boolean

        if (results.isNotEmpty()) {

            val stored = results.first() as UnPwRealm

            mSymbolIds = stored.symbolIds
            mLastScreenId = stored.lastScreenId
            mLastScreenSave = stored.isLastScreenSave

        } else {

            // Defaults for a first save: no symbols, screen 1, and last screen saving on.
            mSymbolIds = ""
            mLastScreenId = 1
            mLastScreenSave = true

        }

        // replace any stored entry for this name and server
        scope.delete(results)

        // With the old entries deleted just above, UpdatePolicy.ERROR finds no object left with
        // this id when copying.
        return scope.copyToRealm(UnPwRealm().apply {

            id = "${this@UnPwSaveAction.name.lowercase()}${this@UnPwSaveAction.server.lowercase()}"
            this.name = this@UnPwSaveAction.name
            password = this@UnPwSaveAction.password
            server = this@UnPwSaveAction.server
            symbolIds = mSymbolIds
            accountString = user?.accountString() ?: ""
            userID = user?.id ?: ""
            userTypeId = AppState.instance.userTypeId
            proxyServerUrls = this@UnPwSaveAction.proxyServerUrls
            balanceServerUrl = this@UnPwSaveAction.balanceServerUrl
            lastScreenId = mLastScreenId
            isLastScreenSave = mLastScreenSave

            // Runs while the object is built, before copyToRealm: the saved screen id goes to
            // preferences, or syncing is marked off when saving is off.
            if (mLastScreenSave) {

                AppUtils.getPrefs().push("LAST_SCREEN", mLastScreenId)

            } else {

                ATraderApp.isSyncing = false

            }

        }, UpdatePolicy.ERROR)

    }

}
