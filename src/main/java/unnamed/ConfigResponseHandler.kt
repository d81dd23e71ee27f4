/*
 * Handles replies to network calls that fetch either a generic policy or the list of public
 * settings, and also forwards native Realm log callbacks to registered loggers. The mode given at
 * construction picks the branch in both Retrofit callbacks. A successful reply is stored in
 * GenericPolicyStore or PublicSettingsStore, then derived values are read back through those
 * stores and handed to their state holders as SuccessState or ErrorState. Failures and other
 * status codes go to AppState. The companion looks up a RequestActionType by id and offers a
 * helper that always throws.
 */
package unnamed

import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.global.RequestActionType
import com.lanredor.arktrader.data.model.response.GenericPolicyResponse
import com.lanredor.arktrader.data.model.response.PublicSettingsData
import com.lanredor.arktrader.data.model.response.PublicSettingsResponse

import io.realm.kotlin.internal.interop.LogCallback
import io.realm.kotlin.log.LogLevel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One instance serves one request kind: mode 6 takes the policy path in both callbacks, and any
 * other value takes the settings path.
 */
class ConfigResponseHandler(@JvmField val mode: Int) : Callback<Any>, LogCallback {

    override fun onFailure(call: Call<Any>, t: Throwable)
    {
        // With mode 6 the failure only goes to handleError; other modes also hand an ErrorState to
        // the settings state, and a null message becomes the text "null" through toString().
        when (mode) {

            6 -> {
                call.let {
                    t.let {
                        AppState.instance.handleError(t, null)
                    }
                }
            }
            else -> {
                call.let {
                    t.let {
                        AppState.instance.handleError(t, null)
                        PublicSettingsStore.state.i(ErrorState(t.message.toString()))

                    }
                }

            }
        }


    }

    override fun onResponse(call: Call<Any>, response: Response<Any>)
    {
        when(mode)
        {

            6 -> {
                val code = response.code()
                // Only 200 and 201 count as success, so a 204 falls to the error branch.
                if (code == 200 || code == 201) {
                    GenericPolicyStore.genericPolicy = (response.body() as GenericPolicyResponse?)!!.data
                    // The flag is stored under isEsouqEnabled whether it is true or false, but the
                    // event below is posted only when it is true.
                    AppPrefs.prefs().push(
                        "isEsouqEnabled",
                        GenericPolicyStore.policy().enableESouq
                    )
                    if (GenericPolicyStore.policy().enableESouq) {
                        EventBus.instance.post("", "com.lanredor.arktrader.GetGenericPolicy")
                    }
                        // An empty slideNews string yields ErrorState("Error") rather than a
                        // SuccessState with empty content.
                        if (GenericPolicyStore.policy().slideNews.length > 0) {
                            GenericPolicyStore.slideNewsState.i(SuccessState(GenericPolicyStore.policy().slideNews, 2))
                        } else {
                            GenericPolicyStore.slideNewsState.i(ErrorState("Error"))
                        }
                } else {
                    AppState.instance.showErrorMessage(
                        response.errorBody()!!.string()
                    )
                }

            }
            else -> {
                val code = response.code()
                if (code == 200 || code == 201) {
                    PublicSettingsStore.settingsList = (response.body() as PublicSettingsResponse?)!!.data
                    // The message must be non-null and non-empty, so an empty string takes the
                    // else branch.
                    if (PublicSettingsStore.messageOf(PublicSettingsStore.settings()) != null && PublicSettingsStore.messageOf(PublicSettingsStore.settings())?.length!! > 0) {
                        PublicSettingsStore.state.i(SuccessState(
                            PublicSettingsStore.messageOf(PublicSettingsStore.settings()),
                            2))
                    }
                    else
                    {
                        PublicSettingsStore.state.i(ErrorState("Error"))
                    }
                    // A missing disableSLTPOnEntry entry leaves the previous flag value untouched.
                    val stringValue: PublicSettingsData? =
                        PublicSettingsStore.settings()
                            .firstOrNull { i -> i.key == "disableSLTPOnEntry" }
                    if (stringValue != null) {
                        // The comparison ignores case, so "TRUE" gives true, while a null value or
                        // other text such as "1" gives false.
                        PublicSettingsStore.disableSLTPOnEntry = stringValue.value?.equals("true", ignoreCase = true) == true
                    }
                } else {
                    val appState = AppState.instance
                    // The error body can only be read once
                    val errorMessage = response.errorBody()!!.string()
                    appState.showErrorMessage(errorMessage)
                    // The text already read above is reused, so the shown message and the settings
                    // state carry the same text.
                    PublicSettingsStore.state.i(ErrorState(errorMessage))

                }

            }

        }
    }

    /**
     * Neither argument is read, and every call returns 1.0f.
     */
    fun defaultScale(d1: Float, d2: Float): Float {
        return 1.0f
    }

    override fun log( level: Short, categoryValue:String,message:String?)
    {
        // The category name must be a key in categoriesByName whose value is a RealmLogCategory,
        // otherwise the !! or the cast throws.
        val category = LogMappings.categoriesByName[categoryValue]!! as RealmLogCategory
        val from: LogLevel = LogMappings.toLogLevel(MultiCallback.logLevelOf(level))
        // An empty array is spread, so each logger gets the message with no format arguments.
        val args = arrayOf<Any?>()
        for (logger in RealmLogRegistry.loggers) {
            logger.log(category, from, message, *args)
        }


    }

    companion object
    {
        @JvmStatic
        fun findActionType(int: Int): RequestActionType
        {

            // Scans the values in declaration order and returns the first whose id() equals the
            // argument; when nothing matches it throws NoSuchElementException.
            for (requestActionType: RequestActionType in RequestActionType.values())
            {

                if(requestActionType.id()==int)
                    return requestActionType
            }

            throw java.util.NoSuchElementException("Array contains no element matching the predicate.")

        }

        @JvmStatic
        fun throwArgumentNotNull(i: Int): Nothing {
            // Always throws, and the first placeholder is "b" when i is 1 and "a" otherwise, so i
            // = 1 names parameter 'b' of OverridingUtil$1.equals.
            val objArr = arrayOfNulls<Any>(3)
            if (i != 1) {
                objArr[0] = "a"
            } else {
                objArr[0] = "b"
            }
            objArr[1] = "kotlin/reflect/jvm/internal/impl/resolve/OverridingUtil\$1"
            objArr[2] = "equals"
            val format = String.format(
                "Argument for @NotNull parameter '%s' of %s.%s must not be null",
                *objArr
            )
            throw IllegalArgumentException(format)
        }

    }



}
