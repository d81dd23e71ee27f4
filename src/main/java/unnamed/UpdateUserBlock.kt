package unnamed

import com.lanredor.arktrader.data.model.User
import com.lanredor.arktrader.data.model.realm.UnPwRealm
import io.realm.kotlin.MutableRealm

/**
 * Stores, inside a Realm write, the user's account string and id on the stored record of the
 * account, as UnPwSaveAction does when the account is saved; without a user both become empty.
 */
class UpdateUserBlock(val kind: Int, val account: UnPwRealm, val user: User?) : Function1<MutableRealm, Unit> {
    override fun invoke(realm: MutableRealm) {
        val record = realm.query(UnPwRealm::class, "id == $0", account.id).first().find() ?: return
        record.accountString = user?.accountString() ?: ""
        record.userID = user?.id ?: ""
    }
}
