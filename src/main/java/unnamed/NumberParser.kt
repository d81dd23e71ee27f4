package unnamed

import android.util.Log
import com.lanredor.arktrader.data.AppState
import io.realm.kotlin.internal.interop.LongPointerWrapper
import kotlinx.coroutines.CoroutineScope
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.coroutines.CoroutineContext

/**
 * Number parsing and rounding for the app's amount and price fields, the scope factory the
 * screens launch their work in, and the report of caught exceptions.
 */
object NumberParser {
    private const val TAG = "NumberParser"

    // The text as a number; blank text and a lone "." (the first key of ".5") are 0.0, as the
    // fields' callers check both after parsing; other text that is no number throws NumberFormatException.
    @JvmStatic
    fun parseDouble(text: String): Double = if (text.isBlank() || text.trim() == ".") 0.0 else text.toDouble()

    @JvmStatic
    fun parseDecimal(text: String): Double = parseDouble(text)

    @JvmStatic
    fun normalize(value: BigDecimal): Double = value.toDouble()

    // Rounded half up to the session's amount scale, e.g. 1.005 at scale 2 gives 1.01.
    @JvmStatic
    fun roundValue(value: Double): Double = round(value, RoundingMode.HALF_UP)

    // Rounded down to the session's amount scale, e.g. 16.999 at scale 2 gives 16.99.
    @JvmStatic
    fun roundDown(value: Double): Double = round(value, RoundingMode.DOWN)

    private fun round(value: Double, mode: RoundingMode): Double =
        BigDecimal.valueOf(value).setScale(AppState.instance.amountScale, mode).toDouble()

    @JvmStatic
    fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    // A caught exception goes to the log with its stack trace.
    @JvmStatic
    fun recordException(e: Throwable) {
        Log.e(TAG, e.toString(), e)
    }

    @JvmStatic
    fun reportException(e: Throwable) = recordException(e)

    @JvmStatic
    fun logException(e: Throwable) = recordException(e)

    /** The list property [pointer] points at, as ManagedLists opens it (the Realm layer's name). */
    @JvmStatic
    fun createRealmList(mediator: Any?, realm: RealmHandle, pointer: LongPointerWrapper<*>, issueDynamic: Boolean, frozen: Boolean): MutableList<Any?> =
        ManagedLists.create(mediator, realm, pointer, issueDynamic, frozen)
}
