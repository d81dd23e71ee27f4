/*
 * Inside a Realm write, sets symbolIds on the UnPwRealm record whose id is the lowercased username
 * plus the lowercased password; nothing changes when no record matches.
 */
package unnamed

import android.util.Log
import com.lanredor.arktrader.data.model.realm.UnPwRealm
import io.realm.kotlin.MutableRealm
import java.util.Locale
import kotlin.jvm.internal.Ref

class SetSymbolIdsBlock(
    val username: String, val passwordRef: Ref.ObjectRef<String?>, val symbolIds: String?
) : Function1<MutableRealm, Int> {
    override fun invoke(it: MutableRealm): Int {
        // For "Ann" and "Pw" the id is "annpw"; a null password throws here.
        val id = username.lowercase(Locale.ROOT) + passwordRef.element!!.lowercase(Locale.ROOT)
        val record = it.query(UnPwRealm::class, "id == $0", id).first().find()
        record?.symbolIds = symbolIds
        return Log.e(
            "Realm message", "Write Realm$symbolIds"
        )
    }
}
