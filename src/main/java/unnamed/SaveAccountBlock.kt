package unnamed

import com.lanredor.arktrader.data.model.realm.UnPwRealm
import io.realm.kotlin.MutableRealm

/**
 * Stores, inside a Realm write, the last screen and whether it is saved on the stored record of
 * the account; an account that is not stored is left alone.
 */
class SaveAccountBlock(val account: UnPwRealm, val lastScreenId: Long, val lastScreenSave: Boolean) :
    Function1<MutableRealm, Unit> {
    override fun invoke(realm: MutableRealm) {
        val record = realm.query(UnPwRealm::class, "id == $0", account.id).first().find() ?: return
        record.lastScreenId = lastScreenId
        record.isLastScreenSave = lastScreenSave
    }
}
