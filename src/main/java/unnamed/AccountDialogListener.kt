package unnamed

import android.content.DialogInterface
import com.lanredor.arktrader.data.model.realm.UnPwRealm
import com.lanredor.arktrader.data.repository.UnPwRepository
import com.lanredor.arktrader.view.MainActivity
import io.realm.kotlin.Realm

/**
 * The OK of the main screen's "remove this account from the saved list" question (kind 5): the
 * saved login is deleted and the drawer header lists the saved accounts again.
 */
class AccountDialogListener(val kind: Int, private val activity: MainActivity, private val account: UnPwRealm?) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        account?.let { saved ->
            val realm = Realm.open(AppUtils.getRealmConfig())
            try {
                realm.writeBlocking {
                    delete(query(UnPwRealm::class, "id == $0", saved.id).find())
                }
            } finally {
                realm.close()
            }
        }
        UnPwRepository.refreshAccounts()
        activity.updateProfiles()
    }
}
