package unnamed

import com.lanredor.arktrader.data.model.realm.SymbolRealm
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy

/**
 * Writes the symbols inside a Realm write; a symbol whose id is stored already replaces it.
 */
class SaveSymbolsBlock(val kind: Int, val symbols: List<SymbolRealm>) : Function1<MutableRealm, Unit> {
    override fun invoke(realm: MutableRealm) {
        for (symbol in symbols) {
            realm.copyToRealm(symbol, UpdatePolicy.ALL)
        }
    }
}
