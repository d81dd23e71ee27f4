package unnamed

import androidx.lifecycle.MutableLiveData
import com.lanredor.arktrader.data.model.GenericPolicy

/** The generic policy of the current account as the server's generic-policy reply gives it; null until it arrives. */
object GenericPolicyStore {
    @JvmField
    var genericPolicy: GenericPolicy? = null

    /** The policy's slide news, or an error when it has none, as ConfigResponseHandler publishes it. */
    @JvmField
    val slideNewsState = MutableLiveData<Any?>()

    /** The policy in force: GenericPolicy's defaults until the server's arrives. */
    @JvmStatic
    fun policy(): GenericPolicy = genericPolicy ?: GenericPolicy()
}
