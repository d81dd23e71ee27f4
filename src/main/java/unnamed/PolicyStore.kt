package unnamed

import com.lanredor.arktrader.data.model.GenericPolicy

/** The generic policy of the current account as the server's generic-policy reply gives it; null until it arrives. */
object PolicyStore {
    @JvmField
    var genericPolicy: GenericPolicy? = null
}
