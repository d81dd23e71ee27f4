package unnamed

import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import com.lanredor.arktrader.data.model.GenericPolicy

/** The generic policy of the current account as the server's generic-policy reply gives it; null until it arrives. */
object PolicyStore {
    // Kept in ESouqConfig.config, where the drawer and the e-shop read it.
    var genericPolicy: GenericPolicy?
        get() = ESouqConfig.config
        set(value) {
            ESouqConfig.config = value
        }

    /** The generic-policy request last sent (after a financial standing arrives). */
    @JvmField
    var genericPolicyCall: Call<*>? = null

    /** The slide news state: a SuccessState with the policy's slide news, or an ErrorState when it has none. */
    @JvmField
    val slideNewsState = MutableLiveData<Any?>()

    /** The policy once it has arrived; throws before. */
    @JvmStatic
    fun policy(): GenericPolicy = genericPolicy!!
}
