package unnamed

import io.realm.kotlin.MutableRealm
import com.lanredor.arktrader.data.model.realm.UnPwRealm

/**
 * Stores the trade screen's amount type (1 lot, 2 quantity) and SL/TP type (1 price, 2 distance)
 * on the saved login, in a write transaction.
 */
class SaveAmountSltpTransaction(val unPw: UnPwRealm, val amountType: Int, val slTpType: Int) :
    (MutableRealm) -> kotlin.Unit {
    override fun invoke(scope: MutableRealm) {
        val stored = scope.query(UnPwRealm::class, "id == $0", unPw.id).find().firstOrNull() as UnPwRealm? ?: return
        stored.amountType = amountType
        stored.sltpType = slTpType
    }
}
