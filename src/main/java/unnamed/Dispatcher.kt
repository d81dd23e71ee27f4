/*
 * Dispatcher is one callback class whose behaviour depends on kind, with first and second as
 * untyped slots whose meaning changes with it. As a Retrofit login callback, onResponse treats 200
 * or 201 as success: it records "name @ server" as the user identity, stores response data in
 * preferences and passes the response to UserRepository.onLoginSuccess. Any other status is
 * reported through UserRepository.callback. With kind 3 and in onSuccess, first is a BooleanRef
 * guard and second a ResultContinuation that is resumed once. The kind-only constructor prepares
 * the id map and counter that getOrCreateId uses.
 */
package unnamed

import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.model.response.LoginResponse
import com.lanredor.arktrader.data.model.response.ResponseData
import com.lanredor.arktrader.data.repository.UnPwRepository
import com.lanredor.arktrader.data.repository.UserRepository
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.gms.cloudmessaging.zzd
import com.google.gson.JsonParser
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

/**
 * Multi-purpose callback; [kind] selects which behaviour each member runs,
 * [first] and [second] hold the state that behaviour works on.
 */
@Suppress("UNCHECKED_CAST")
class Dispatcher(
    @JvmField val kind: Int,
    @JvmField var first: Any?,
    @JvmField var second: Any?
) : Callback<LoginResponse>, StringCallback {

    /**
     * Both slots stay null, so any member that casts first or second throws until the caller
     * assigns them.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null, null)

    /**
     * The order differs from the primary constructor: second comes first, then first, then kind.
     */
    constructor(second: Any?, first: Any?, kind: Int, flag: Boolean) : this(kind, first, second)

    @Throws(RemoteException::class)
    constructor(binder: IBinder) : this(19, null, null) {
        // Sets kind 19 and leaves exactly one slot non-null: first holds a Messenger for the
        // platform descriptor, and second holds a zzd for the compat descriptor. Any other
        // descriptor, including null, is logged and rejected with RemoteException.
        val interfaceDescriptor = binder.interfaceDescriptor
        if (Objects.equals(interfaceDescriptor, "android.os.IMessenger")) {
            this.first = Messenger(binder)
            this.second = null
        } else {
            if (!Objects.equals(interfaceDescriptor, "com.google.android.gms.iid.IMessengerCompat")) {
                Log.w("MessengerIpcClient", "Invalid interface descriptor: " + interfaceDescriptor)
                throw RemoteException()
            }
            this.second = zzd(binder)
            this.first = null
        }
    }

    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            else -> {
                // Every kind gets an empty concurrent map and a counter starting at 0.
                this.first = ConcurrentHashMap<String, Int>()
                this.second = AtomicInteger(0)
            }
        }
    }

    override fun onFailure(e: Throwable) {
        when (this.kind) {
            // Only kind 3 reacts; every other kind ignores the failure.
            3 -> {
                val flag = this.first as Ref.BooleanRef
                // The flag ensures the continuation resumes at most once across onSuccess and
                // onFailure.
                if (!flag.element) {
                    (this.second as ResultContinuation).resumeWith(false)
                    flag.element = true
                    // Logs the error message, then the autoLogin and
                    // SELECTED_SERVER_HAS_DEDICATED_MOBILE preferences (default false), and
                    // records the throwable wrapped in a RuntimeException.
                    CrashLog.log("startHeartBeat failed " + e.message)
                    CrashLog.log("startHeartBeat failed + Baseurl is empty")
                    CrashLog.log("startHeartBeat failed + auto login + " + AppUtils.getPrefs().pull("autoLogin", false))
                    CrashLog.log(
                        "startHeartBeat failed + auto login + "
                                + AppUtils.getPrefs().pull("SELECTED_SERVER_HAS_DEDICATED_MOBILE", false)
                    )
                    CrashLog.recordException(RuntimeException(e))
                }
            }
        }
    }

    override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
        // Transport failures skip first and second and go straight to the shared callback.
        UserRepository.callback.onFailure(t)
    }

    fun getOrCreateId(key: String): Int {
        val ids = this.first as ConcurrentHashMap<String, Int>
        val existing = ids[key]
        val id: Int
        // The fast path reads without locking; only a missing key takes the lock.
        if (existing != null) {
            id = existing
        } else {
            synchronized(ids) {
                // Checking again under the lock gives two racing threads the same new id. Ids go
                // out in first-request order, so "a", "b", "a" yields 0, 1, 0.
                val current = ids[key]
                if (current != null) {
                    id = current
                } else {
                    id = (this.second as AtomicInteger).getAndIncrement()
                    ids.putIfAbsent(key, id)
                }
            }
        }
        return id
    }

    override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
        val code = response.code()
        // Any other status, including other 2xx codes, counts as an error.
        if (code != 200 && code != 201) {
            var errorMessage = ATraderApp.instance.getString(R.string.request_error_msg)
            val body: ResponseBody? = response.errorBody()
            val json: String? = body?.string()
            try {
                // Bodies containing "html" keep the default text. A missing body, or JSON without
                // a string "message", throws inside the try and also keeps the default.
                if (!json!!.contains("html", false)) {
                    errorMessage = JsonParser().parse(json).asJsonObject.get("message").asString
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            UserRepository.callback.onFailure(Throwable(errorMessage))
        } else {
            // On success, first holds the user name and second the server. For example, "user1"
            // and "srv1" give "user1 @ srv1" for both the cached text and the crash user id.
            val server = this.second as Ref.ObjectRef<*>
            val element = server.element
            val userName = this.first as String
            UnPwRepository.cachedText = userName + " @ " + element
            val userId = userName + " @ " + server.element
            try {
                // Exceptions here are swallowed so that login handling continues.
                CrashLog.userId = userId
            } catch (ignored: Exception) {
            }
            val res = response.body()
            // A success with no body or no data is reported through the failure callback with the
            // default error text.
            if (res != null) {
                val data: ResponseData? = res.data
                if (data != null) {
                    // quotesOnly is stored under SELECTED_QUOTE_ONLY and also under a key suffixed
                    // with the user id. The return below skips the failure report.
                    AppUtils.getPrefs().push("SELECTED_QUOTE_ONLY", data.quotesOnly)
                    AppUtils.getPrefs().push("push_permission_asked_" + data.id, data.quotesOnly)
                    AppUtils.getPrefs().push("userid", data.id)
                    UserRepository.onLoginSuccess(response)
                    return
                }
            }
            UserRepository.callback.onFailure(Throwable(ATraderApp.instance.getString(R.string.request_error_msg)))
        }
    }

    override fun onSuccess(message: String) {
        // This mirrors kind 3 onFailure: it resumes with true unless the failure path has already
        // resumed.
        val flag = this.first as Ref.BooleanRef
        if (!flag.element) {
            (this.second as ResultContinuation).resumeWith(true)
            flag.element = true
        }
    }
}
