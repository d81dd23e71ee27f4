/*
 * Routes Retrofit results by the integer kind. Kinds 5 and 6 rebuild TradeManager's pending-order
 * and trade lists from the body and post a GetOrders event on EventBus. Kind 14 reports a
 * reset-password outcome. Every other kind clears session data, cancels the heartbeat job and
 * reports to UserRepository.callback. The companion adds a ValueType lookup by native value and a
 * single-segment Path builder.
 */
package unnamed

import android.animation.ValueAnimator
import android.graphics.Path
import android.os.Bundle
import android.os.SystemClock
import android.util.Log

import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.SessionData
import com.lanredor.arktrader.data.global.DealStatus
import com.lanredor.arktrader.data.model.ResetPasswordResponse
import com.lanredor.arktrader.data.model.response.ClientPendingOrders
import com.lanredor.arktrader.data.model.response.GetTradesResponse
import com.lanredor.arktrader.data.model.response.LoginResponse
import com.lanredor.arktrader.data.repository.UserRepository

import io.realm.kotlin.internal.interop.ValueType

import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shared handler whose behaviour for callbacks, suppliers and [toString] is selected by [kind].
 */
class ResponseHandler(val kind: Int) : Callback<Any?> {

    /**
     * Both arguments are ignored and kind is always 3, so instances built this way take the else
     * branches of onFailure and onResponse.
     */
    constructor(
        pushRunResult: IntArray,
        animator: ValueAnimator
    ) : this(3)

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        when (this.kind) {
            5, 6 -> {
                // Both trade kinds share one handler and pass TradeManager.callback so the trade
                // screen gets the error.
                AppState.instance.handleError(t, TradeManager.callback)
            }

            14 -> {
                // AppState handles the error with no callback, so UserRepository.callback is
                // notified directly afterwards.
                AppState.instance.handleError(t, null)
                UserRepository.callback.onFailure(t)
                Log.e("resetPassword", "onFailure: ${t.message}")
            }

            else -> {
                UserRepository.callback.onFailure(t)
            }
        }
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (this.kind) {
            5 -> {
                // Only 200 and 201 count as success; a 204, for example, goes to showError.
                if (response.code() == 200 || response.code() == 201) {
                    // Cleared before the body is read, so a null body or null data leaves the list
                    // empty.
                    TradeManager.closedTrades.clear()
                    val res = response.body() as ClientPendingOrders?
                    res?.clientPendingOrdersData?.let {
                        it.pendingOpenPositions?.forEach {
                            // Each non-null pending order is mapped before it is added, so the
                            // list holds already-mapped entries.
                            it?.mapPendingOrderToTrade()
                        }
                        it.pendingClosePositions?.forEach {
                            it?.mapPendingOrderToTrade()
                        }
                        // Open positions are added first, then close positions, and null entries
                        // are filtered out.
                        TradeManager.closedTrades.apply {
                            addAll(
                                it.pendingOpenPositions.orEmpty().filterNotNull()
                            )
                            addAll(
                                it.pendingClosePositions.orEmpty().filterNotNull()
                            )
                        }
                        // The event is posted only when the data is non-null.
                        EventBus.instance.post("", "com.lanredor.arktrader.GetOrders")
                    }
                } else {
                    AppState.instance
                        .showError(response.errorBody()?.string(), TradeManager.callback)
                }
            }

            6 -> {
                if (response.code() == 200 || response.code() == 201) {
                    val res = response.body() as GetTradesResponse?
                    res?.data?.apply {
                        run {
                            // The list is replaced as a whole, then the same list object is posted
                            // to ordersState.
                            TradeManager.orders.clear()
                            TradeManager.orders.addAll(this@apply)
                            TradeManager.ordersState.postValue(TradeManager.orders)

                            val fetchedOne = DealStatus.FETCHED_ONE
                            // When dealStatus is already FETCHED_ONE, each position's
                            // mManageOrdersList is emptied before relinking so entries are not
                            // linked twice. FETCHED_NOTHING only advances to FETCHED_ONE, and
                            // other statuses are left unchanged.
                            if (TradeManager.dealStatus == fetchedOne) {
                                TradeManager.positions.forEach {
                                    it.mManageOrdersList.clear()
                                }
                                TradeManager.linkManageOrders()
                            } else if (TradeManager.dealStatus == DealStatus.FETCHED_NOTHING) {
                                TradeManager.dealStatus = fetchedOne
                            }
                        }
                        // setLoaded and the event run only when the data is non-null.
                        AppState.instance.setLoaded()
                        EventBus.instance.post("", "com.lanredor.arktrader.GetOrders")
                    }
                } else {
                    AppState.instance
                        .showError(response.errorBody()?.string(), TradeManager.callback)
                }
            }

            14 -> {
                if (response.code() != 200 && response.code() != 201) {
                    // The !! and getString throw if the error body is missing, is not JSON, or
                    // lacks "message". For a body like {"message":"x"}, onSuccess receives "x".
                    val jObjError = JSONObject(response.errorBody()!!.string())
                    Log.e("resetPassword", "onFailure: $jObjError")
                    val message = jObjError.getString("message")
                    // Errors are reported through onSuccess, so callers tell outcomes apart by the
                    // text.
                    UserRepository.callback.onSuccess(message)
                } else {
                    val res = response.body()!! as ResetPasswordResponse
                    res.toString()
                    // A success is signalled by the literal string "succeed".
                    UserRepository.callback.onSuccess("succeed")
                }
            }

            else -> {
                if (response.code() == 200 || response.code() == 201) {
                    SessionData.items.clear()
                    // Stores an empty userid after clearing the session items.
                    AppUtils.getPrefs().push("userid", "")

                    val res = response.body() as LoginResponse?
                    res?.message

                    UserRepository.heartBeatJob?.cancel(null)
                    // Nulled after cancelling so the field no longer holds a finished job.
                    UserRepository.heartBeatJob = null
                    // An empty string means success; the error path passes the parsed message to
                    // onSuccess instead.
                    UserRepository.callback.onSuccess("")
                } else {
                    val errorMsg = AppState.instance.parseErrorMessage(response.errorBody()?.string())
                    UserRepository.callback.onSuccess(errorMsg)
                }
            }
        }
    }

    override fun toString(): String {
        // Only kind 2 has a custom name; every other kind uses Object's default.
        return when (this.kind) {
            2 -> "NO_SOURCE"
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Scans ValueType.values() in order for a matching nativeValue and throws
         * IllegalStateException if none matches.
         */
        @JvmStatic
        fun fromValue(value: Int): ValueType =
            ValueType.values().firstOrNull { it.nativeValue == value }
                ?: throw IllegalStateException("Unknown value type: $value")

        /**
         * Builds a Path with one straight segment from (x1, y1) to (x2, y2).
         */
        @JvmStatic
        fun linePath(x1: Float, y1: Float, x2: Float, y2: Float): Path =
            Path().apply {
                moveTo(x1, y1)
                lineTo(x2, y2)
            }
    }
}
