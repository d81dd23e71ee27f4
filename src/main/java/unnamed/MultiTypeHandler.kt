/*
 * Bundles several unrelated jobs into one class: the integer type picks the job, and target holds
 * the object that job works on. The jobs are network and string callbacks for several screens,
 * readers of notification extras kept in a Bundle, converters that build native Realm values, a
 * touch handler for the quotes list, a search listener, an annotation visitor for Kotlin metadata,
 * and a list builder. Each method casts target to the class it needs, so a handler must be built
 * with a matching target and type. A ClassCastException is the usual sign of a mismatch. Network
 * replies arrive in onResponse and onFailure, which then report to screens or to a StringCallback
 * held in target. The converters toRealmString and toRealmBinary record their values in the
 * AllocationScope target, and cleanupRealmValues later frees everything recorded there.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.global.HistoryType
import com.lanredor.arktrader.data.global.PosType
import com.lanredor.arktrader.data.model.History
import com.lanredor.arktrader.data.model.SoukItem
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.model.response.GetBranchesResponse
import com.lanredor.arktrader.data.model.response.GetHistoryResponse
import com.lanredor.arktrader.data.model.response.GetSoukItemsResponse
import com.lanredor.arktrader.view.LoginActivity
import com.lanredor.arktrader.view.MainActivity
import com.lanredor.arktrader.view.ResetPasswordActivity
import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeRecyclerView
import com.google.android.material.textfield.TextInputLayout
import io.michaelrocks.libphonenumber.android.internal.RegexCache
import io.realm.kotlin.internal.interop.realm_binary_t
import io.realm.kotlin.internal.interop.realm_decimal128_t
import io.realm.kotlin.internal.interop.realm_link_t
import io.realm.kotlin.internal.interop.realm_query_arg_t
import io.realm.kotlin.internal.interop.realm_timestamp_t
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import okhttp3.ResponseBody
import org.json.JSONArray
import org.mongodb.kbson.BsonDecimal128
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Arrays
import java.util.Collections
import java.util.MissingFormatArgumentException
import java.util.Stack
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue

// Handler whose behaviour is selected by [type]; [target] holds the object it works on.
class MultiTypeHandler(@JvmField var target: Any?, @JvmField val type: Int) : StringCallback, Callback<Any>,
    ItemTouchListener, SearchView.OnQueryTextListener, ValueAllocator, AnnotationArgumentVisitor {

    /**
     * Creates a list builder: size is only the initial capacity of the ArrayList target, and type
     * 26 marks the addItem and spreadInto job.
     */
    constructor(size: Int) : this(ArrayList<Any?>(size), 26)

    /**
     * Copies the given extras into a new Bundle, so later changes to the caller's bundle don't
     * reach this reader. A null bundle throws NullPointerException("data") before any copy is
     * made.
     */
    constructor(bundle: Bundle?) : this(Bundle(bundle ?: throw NullPointerException("data")), 12)

    /**
     * The target is chosen from the type alone; variant is not read.
     */
    constructor(variant: Byte, type: Int) : this(
        when (type) {
            18 -> RegexCache(100)
            21 -> Stack<Any?>()
            27 -> null
            else -> AllocationScope()
        },
        type
    )

    /** An allocation scope, as (0, 4) makes: the Realm collections' converters allocate through it. */
    constructor() : this(0.toByte(), 4)

    /**
     * Failure path of the string callback. Each case dismisses the progress UI owned by its screen
     * and, except for the reset-password fallback, passes the error to AppState without a
     * callback.
     */
    override fun onFailure(t: Throwable) {
        when (type) {
            5 -> {
                (target as LoginActivity).dismissProgress()
                AppState.instance.handleError(t, null)
            }

            7 -> {
                AppState.instance.handleError(t, null)
                (target as MainActivity).dismissProgress()
            }

            // Types 11 and 14 both run on the main activity, so its progress dialog is dismissed
            // through AppUtils rather than through target.
            11, 14 -> {
                val app = ATraderApp.instance
                AppUtils.getMainActivity().dismissProgress()
                AppState.instance.handleError(t, null)
            }

            else -> {
                ((target as ResetPasswordActivity).resetPasswordBinding.progressBar as ProgressBar).visibility =
                    View.GONE
            }
        }
    }

    /**
     * Retrofit failure. For type 1, target is the caller's StringCallback: AppState handles the
     * error with that callback, and then the callback's own onFailure is called as well.
     */
    override fun onFailure(call: Call<Any>, t: Throwable) {
        when (type) {
            1 -> {
                val appState = AppState.instance
                val callback = target as StringCallback
                appState.handleError(t, callback)
                callback.onFailure(t)
            }

            else -> {
                AppState.instance.handleError(t, null)
            }
        }
    }

    /**
     * Success path of the string callback. The message is empty for a plain success or holds the
     * server's text; each type decides whether to show it.
     */
    override fun onSuccess(message: String) {
        when (type) {
            5 -> {
                (target as LoginActivity).dismissProgress()
            }

            7 -> {
                (target as MainActivity).dismissProgress()
            }

            11 -> {
                val app = ATraderApp.instance
                AppUtils.getMainActivity().dismissProgress()
                // An empty message and the close-market confirmation (compared ignoring case,
                // trailing newline included) only dismiss the progress dialog; any other text is
                // shown by the net deals screen.
                if (message.length > 0 && !message.equals(
                        "Close Market Done Successfully.\n",
                        ignoreCase = true
                    )
                ) {
                    NetDealsFragment.showError(target as NetDealsFragment, message)
                }
            }

            // A one-click trade of the quotes screen: the server's text on the placed order, if any, is
            // a plain message, as the chart's one-click shows it; a refusal comes to onFailure.
            14 -> {
                AppUtils.getMainActivity().dismissProgress()
                if (message.isNotEmpty()) AppState.instance.showErrorMessage(message)
            }

            else -> {
                // Any type without its own case is taken as the reset-password screen. Only the
                // exact, case-sensitive text "succeed" moves the screen from the verify step to
                // the confirm-password step. Any other text is shown in a dialog and as the email
                // field's error.
                val activity = target as ResetPasswordActivity
                if (message == "succeed") {
                    activity.resetPasswordBinding.clConfirmPassword.visibility = View.VISIBLE
                    activity.resetPasswordBinding.clVerify.visibility = View.GONE
                } else {
                    AppState.instance.showErrorDialog(activity, message)
                    (activity.resetPasswordBinding.emailLayout as TextInputLayout).error = message
                }
                (activity.resetPasswordBinding.progressBar as ProgressBar).visibility = View.GONE
            }
        }
    }

    /**
     * Builds a native value from a nullable Float. null gives type tag 0 with no payload;
     * otherwise the tag is set and the float field is written. The value is not added to the
     * allocation scope.
     */
    fun toRealmFloat(value: Float?): realm_value_t {
        val realmValue = realm_value_t()
        realmValue.setType(if (value == null) 0 else 6)
        if (value != null) {
            val floatValue = value.toFloat()
            realmcJNI.realm_value_t_fnum_set(realmValue.swigCPtr, realmValue, floatValue)
        }
        return realmValue
    }

    /**
     * Frees the native memory behind each entry that toRealmString, toRealmBinary and other code
     * added to the scope's allocations. Plain values are cleaned up, query-argument lists and
     * value arrays are deleted, and entries of any other class are skipped.
     */
    fun cleanupRealmValues() {
        for (longLived in (target as AllocationScope).allocations as LinkedHashSet<*>) {
            if (longLived is realm_value_t) {
                val longLivedValue = longLived
                realmcJNI.realm_value_t_cleanup(realm_value_t.b(longLivedValue), longLivedValue)
            } else if (longLived is QueryArgList) {
                val queryArg: realm_query_arg_t = longLived.args
                realmcJNI.delete_queryArgArray(queryArg.swigCPtr, queryArg)
            } else if (longLived is ValueArray) {
                // A ValueArray keeps its native array as the target of its holder, so that
                // handler's target is what gets deleted.
                val valueArray = longLived.holder.target as realm_value_t
                realmcJNI.delete_valueArray(realm_value_t.b(valueArray), valueArray)
            }
        }
    }

    /**
     * Same as cleanupRealmValues. It must run only after the native side has finished with the
     * values, because the memory is released here.
     */
    fun close() = cleanupRealmValues()

    /** [toRealmObject] and [close] under the short names some setters call them by. */
    fun U(value: RealmObjectReference?): realm_value_t = toRealmObject(value)

    /**
     * Same as close.
     */
    fun B() = close()

    /**
     * True for "1" or for "true" in any letter case. A missing key gives null, which parseBoolean
     * reads as false.
     */
    fun getBoolean(str: String): Boolean {
        val value = getString(str)
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    /**
     * Returns null both when the key is absent or empty and when the text is not an int; in the
     * second case a warning is logged with the "gcm.n." prefix stripped from the key. For example
     * "42" gives 42, and "4.2" gives a warning and null.
     */
    fun getInteger(str: String): Int? {
        val value = getString(str)
        if (!TextUtils.isEmpty(value)) {
            return try {
                Integer.parseInt(value)
            } catch (unused: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + stripNotificationPrefix(str) + "(" + value + ") into an int"
                )
                null
            }
        }
        return null
    }

    /**
     * Parses the stored text as a JSON array. A missing or empty value returns null quietly, and
     * malformed JSON returns null after a warning.
     */
    fun getJsonArray(str: String): JSONArray? {
        val value = getString(str)
        if (!TextUtils.isEmpty(value)) {
            return try {
                JSONArray(value)
            } catch (unused: JSONException) {
                Log.w(
                    "NotificationParams",
                    "Malformed JSON for key " + stripNotificationPrefix(
                        str
                    ) + ": " + value + ", falling back to default"
                )
                null
            }
        }
        return null
    }

    /**
     * Expects a three-entry array: a colour string that Color.parseColor accepts, then two ints.
     * Example: ["#FF0000", 100, 200] gives [Color.parseColor("#FF0000"), 100, 200].
     */
    fun getLightSettings(): IntArray? {
        val jSONArray = getJsonArray("gcm.n.light_settings")
        if (jSONArray == null) {
            return null
        }
        val iArr = IntArray(3)
        return try {
            // Arrays with more or fewer than three entries are rejected, and the JSONException is
            // caught below.
            if (jSONArray.length() != 3) {
                throw JSONException("lightSettings don't have all three fields")
            }
            // Color.parseColor throws IllegalArgumentException for text it can't parse. The same
            // catch handles this and the rejected value below.
            val parseColor = Color.parseColor(jSONArray.optString(0))
            if (parseColor == -16777216) {
                throw IllegalArgumentException("Transparent color is invalid")
            }
            iArr[0] = parseColor
            // optInt gives 0 for an entry that is not a number, so those fields fall back to 0
            // rather than failing.
            iArr[1] = jSONArray.optInt(1)
            iArr[2] = jSONArray.optInt(2)
            iArr
        } catch (e: JSONException) {
            Log.w(
                "NotificationParams",
                "LightSettings is invalid: " + jSONArray + ". Skipping setting LightSettings"
            )
            null
        } catch (e2: IllegalArgumentException) {
            Log.w(
                "NotificationParams",
                "LightSettings is invalid: " + jSONArray + ". " + e2.message + ". Skipping setting LightSettings"
            )
            null
        }
    }

    /**
     * str is a key prefix. For "gcm.n.body" the array is read from "gcm.n.body_loc_args", and each
     * entry becomes a string so it can be passed as a format argument.
     */
    fun getLocArgs(str: String): Array<out Any?>? {
        val jSONArray = getJsonArray("${str}_loc_args")
        if (jSONArray == null) {
            return null
        }
        val length = jSONArray.length()
        val strArr = arrayOfNulls<String>(length)
        for (i in 0 until length) {
            strArr[i] = jSONArray.optString(i)
        }
        return strArr
    }

    /**
     * Like getLocArgs, this reads the prefix with "_loc_key" appended, through getString, so the
     * "gcm.notification." fallback applies here too.
     */
    fun getLocKey(str: String): String? {
        return getString("${str}_loc_key")
    }

    /**
     * Parsed as a long. Empty or unparseable text gives null, and in the unparseable case a
     * warning is logged.
     */
    fun getEventTime(): Long? {
        val value = getString("gcm.n.event_time")
        if (!TextUtils.isEmpty(value)) {
            return try {
                java.lang.Long.parseLong(value)
            } catch (unused: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + stripNotificationPrefix("gcm.n.event_time") + "(" + value + ") into a long"
                )
                null
            }
        }
        return null
    }

    /**
     * Finds display text in three steps. Literal text stored under keyPrefix wins. Otherwise the
     * "_loc_key" names a string resource in packageName, and that resource is formatted with the
     * "_loc_args" entries when they exist.
     */
    fun getLocalizedString(resources: Resources, packageName: String, keyPrefix: String): String? {
        val string = getString(keyPrefix)
        if (!TextUtils.isEmpty(string)) {
            return string
        }
        val locKey = getLocKey(keyPrefix)
        if (TextUtils.isEmpty(locKey)) {
            return null
        }

        // getIdentifier returns 0 when no string resource has that name; the caller then uses its
        // default text.
        val identifier = resources.getIdentifier(locKey, "string", packageName)
        if (identifier == 0) {
            Log.w(
                "NotificationParams",
                stripNotificationPrefix("${keyPrefix}_loc_key") + " resource not found: " + keyPrefix + " Default value will be used."
            )
            return null
        }

        val locArgs = getLocArgs(keyPrefix)
        return if (locArgs == null) {
            resources.getString(identifier)
        } else try {
            // A format string that needs more arguments than were sent throws
            // MissingFormatArgumentException, which is logged and turned into null.
            resources.getString(identifier, *locArgs)
        } catch (e: MissingFormatArgumentException) {
            Log.w(
                "NotificationParams",
                "Missing format argument for " + stripNotificationPrefix(keyPrefix) + ": " + Arrays.toString(
                    locArgs
                ) + " Default value will be used.", e
            )
            null
        }
    }

    /**
     * Looks up a key in the Bundle target. When a "gcm.n." key is absent, the same key under the
     * "gcm.notification." prefix is tried. For example, a missing "gcm.n.title" is read from
     * "gcm.notification.title" if that exists.
     */
    fun getString(str: String): String? {
        var key = str
        val bundle = target as Bundle
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            val altKey = if (!key.startsWith("gcm.n.")) key else key.replace("gcm.n.", "gcm.notification.")
            if (bundle.containsKey(altKey)) {
                key = altKey
            }
        }
        return bundle.getString(key)
    }

    /**
     * Needs at least two entries; arrays of length 0 or 1 are rejected. Entries that are not
     * numbers become 0 through optLong.
     */
    fun getVibrateTimings(): LongArray? {
        val jSONArray = getJsonArray("gcm.n.vibrate_timings")
        if (jSONArray == null) {
            return null
        }
        try {
            if (jSONArray.length() <= 1) {
                throw JSONException("vibrateTimings have invalid length")
            }
            val length = jSONArray.length()
            val jArr = LongArray(length)
            for (i in 0 until length) {
                jArr[i] = jSONArray.optLong(i)
            }
            return jArr
        } catch (e: JSONException) {
            Log.w(
                "NotificationParams",
                "User defined vibrateTimings is invalid: " + jSONArray + ". Skipping setting vibrateTimings."
            )
        } catch (e2: NumberFormatException) {
            Log.w(
                "NotificationParams",
                "User defined vibrateTimings is invalid: " + jSONArray + ". Skipping setting vibrateTimings."
            )
        }
        return null
    }

    /**
     * Target is a View or null. With null nothing happens; otherwise the soft keyboard attached to
     * that view's window is hidden.
     */
    fun hideKeyboard() {
        val view: View? = target as View?
        if (null != view) {
            (view.context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                view.windowToken, 0
            )
        }
    }

    /**
     * Same pattern as toRealmFloat for a Long: tag 0 when null, otherwise the integer field is
     * written. The value is not registered for cleanup.
     */
    fun toRealmLong(value: Long?): realm_value_t {
        val realmValue = realm_value_t()
        realmValue.setType(if (value == null) 0 else 1)
        if (value != null) {
            val longValue = value.toLong()
            realmcJNI.realm_value_t_integer_set(realmValue.swigCPtr, realmValue, longValue)
        }
        return realmValue
    }

    /**
     * A value with tag 0 and no payload: the same form that every converter here builds for null
     * input.
     */
    fun toRealmNull(): realm_value_t {
        val realmValue = realm_value_t()
        realmValue.setType(0)
        return realmValue
    }

    /**
     * Keeps only the entries whose key starts with "google.c.a." and the "from" entry. Keys are
     * read from the original Bundle but removed from the copy, so the loop never changes the
     * collection it is walking. Example: {from, google.c.a.e, gcm.n.title} becomes {from,
     * google.c.a.e}.
     */
    fun filterExtras(): Bundle {
        val originalExtras = target as Bundle
        val result = Bundle(originalExtras)
        val it: Iterator<String> = originalExtras.keySet().iterator()
        while (it.hasNext()) {
            val key = it.next()
            if (!key.startsWith("google.c.a.") && key != "from") {
                result.remove(key)
            }
        }
        return result
    }

    /**
     * A non-null reference becomes a link built from its native object pointer. The value is not
     * registered for cleanup.
     */
    fun toRealmObject(value: RealmObjectReference?): realm_value_t {
        val realmValue = realm_value_t()
        realmValue.setType(if (value == null) 0 else 10)
        if (value != null) {
            val pointer = value.objectPointer.ptr
            realmValue.setLink(realm_link_t(realmcJNI.realm_object_as_link(pointer), true))
        }
        return realmValue
    }

    /**
     * The string is copied into the native value, and the value is then recorded in the scope's
     * allocations, even when it holds null. cleanupRealmValues frees it later.
     */
    fun toRealmString(value: String?): realm_value_t {
        val realmValue = realm_value_t()
        realmValue.setType(if (value == null) 0 else 3)
        if (value != null) {
            realmcJNI.realm_value_t_string_set(realmValue.swigCPtr, realmValue, value)
        }
        ((target as AllocationScope).allocations as LinkedHashSet<Any?>).add(realmValue)
        return realmValue
    }

    /**
     * A separate native timestamp is filled with seconds and nanoseconds and then set into the
     * value. It is not registered in the scope.
     */
    fun toRealmTimestamp(value: TimestampValue?): realm_value_t {
        val realmValue = realm_value_t()
        realmValue.setType(if (value == null) 0 else 5)
        if (value != null) {
            val timestamp = realm_timestamp_t(realmcJNI.new_realm_timestamp_t(), true)
            val seconds = value.seconds
            realmcJNI.realm_timestamp_t_seconds_set(timestamp.swigCPtr, timestamp, seconds)
            val nanoseconds = value.nanoseconds
            realmcJNI.realm_timestamp_t_nanoseconds_set(timestamp.swigCPtr, timestamp, nanoseconds)
            realmcJNI.realm_value_t_timestamp_set(realmValue.swigCPtr, realmValue, timestamp.swigCPtr, timestamp)
        }
        return realmValue
    }

    /**
     * Routes a tap on a quotes row. The touch point is offset by the list's position on screen so
     * it can be hit-tested against child views. A tap on the buy or sell area places a one-click
     * trade; any other tap opens the symbol menu. Taps are ignored while rows are being selected.
     */
    override fun onItemTouched(view: View, position: Int, e: MotionEvent) {
        val fragment = target as QuotesFragment
        if (fragment.isSelectMode) {
            return
        }
        if (fragment.isAdvanced) {
            val adapter = fragment.mAdapter
            val recyclerView: DragDropSwipeRecyclerView = fragment.binding.rvSymbols
            // This path reads filteredSymbols[position] without the bounds check used in the
            // simple-list path below.
            val symbol: Symbol = adapter.filteredSymbols[position]
            val clickListener = fragment
            // Only the oct layout has buy and sell areas inside the row; the other advanced layout
            // always opens the menu.
            if (!adapter.useOctLayout) {
                clickListener.showSymbolMenu(symbol, position)
            } else {
                val holder =
                    recyclerView.findViewHolderForAdapterPosition(position) as ExtendedViewHolder
                val location = IntArray(2)
                recyclerView.getLocationOnScreen(location)
                val itemBinding = holder.binding
                val tradeListener = fragment
                if (SharedHelper.isPointInsideView(
                        itemBinding.clBuy,
                        e.x + location[0],
                        e.y + location[1]
                    )
                ) {
                    tradeListener.oneClick(symbol, PosType.BUY)
                } else if (SharedHelper.isPointInsideView(
                        itemBinding.clSell,
                        e.x + location[0],
                        e.y + location[1]
                    )
                ) {
                    tradeListener.oneClick(symbol, PosType.SELL)
                } else {
                    clickListener.showSymbolMenu(symbol, position)
                }
            }
        } else {
            val adapter = fragment.mSimpleAdapter
            val recyclerView: DragDropSwipeRecyclerView = fragment.binding.rvSymbols
            // Taps whose position is outside the filtered list are dropped.
            if (position >= 0 && position < adapter.filteredSymbols.size) {
                val symbol: Symbol = adapter.filteredSymbols[position]
                val landscape = adapter.isLandscapeLayout()
                val tradeListener = fragment
                val clickListener = fragment
                if (landscape) {
                    val holder =
                        recyclerView.findViewHolderForAdapterPosition(position) as LandscapeViewHolder
                    val location = IntArray(2)
                    recyclerView.getLocationOnScreen(location)
                    val oneClick = adapter.oneClickEnabled
                    val itemBinding = holder.binding
                    // Without one-click, taps on the e-shop or trade buttons don't open the menu;
                    // other taps do.
                    if (!oneClick) {
                        if (!SharedHelper.isPointInsideView(
                                itemBinding.btnEsouk,
                                e.x + location[0],
                                e.y + location[1]
                            ) &&
                            !SharedHelper.isPointInsideView(
                                itemBinding.btnTrade,
                                e.x + location[0],
                                e.y + location[1]
                            )
                        ) {
                            clickListener.showSymbolMenu(symbol, position)
                        }
                    } else if (SharedHelper.isPointInsideView(
                            itemBinding.askText,
                            e.x + location[0],
                            e.y + location[1]
                        )
                    ) {
                        tradeListener.oneClick(symbol, PosType.BUY)
                    } else if (SharedHelper.isPointInsideView(
                            itemBinding.bidText,
                            e.x + location[0],
                            e.y + location[1]
                        )
                    ) {
                        tradeListener.oneClick(symbol, PosType.SELL)
                    } else {
                        clickListener.showSymbolMenu(symbol, position)
                    }
                } else {
                    val holder =
                        recyclerView.findViewHolderForAdapterPosition(position) as DragDropViewHolder
                    val location = IntArray(2)
                    recyclerView.getLocationOnScreen(location)
                    val oneClick = adapter.oneClickEnabled
                    val itemBinding = holder.binding
                    // Without one-click trading, the symbol opens only for taps outside both the
                    // trade button and the bottom bar that holds it.
                    if (!oneClick) {
                        if (!SharedHelper.isPointInsideView(
                                itemBinding.btnTrade,
                                e.x + location[0],
                                e.y + location[1]
                            ) &&
                            !SharedHelper.isPointInsideView(
                                itemBinding.clBottom,
                                e.x + location[0],
                                e.y + location[1]
                            )
                        ) {
                            clickListener.showSymbolMenu(symbol, position)
                        }
                    } else if (SharedHelper.isPointInsideView(
                            itemBinding.clBuy,
                            e.x + location[0],
                            e.y + location[1]
                        )
                    ) {
                        tradeListener.oneClick(symbol, PosType.BUY)
                    } else if (SharedHelper.isPointInsideView(
                            itemBinding.clSell,
                            e.x + location[0],
                            e.y + location[1]
                        )
                    ) {
                        tradeListener.oneClick(symbol, PosType.SELL)
                    } else {
                        clickListener.showSymbolMenu(symbol, position)
                    }
                }
            }
        }
    }

    override fun onQueryTextSubmit(query: String?): Boolean = false

    /**
     * Stores the new text as the adapter's query when it isn't null, then filters on every change,
     * null included. Returning false leaves the event to the SearchView's default handling.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        val fragment = target as SearchFragment
        if (newText != null) {
            fragment.mAdapter.query = newText
        }
        AdapterFilter(fragment.mAdapter, 5).filter(newText)
        return false
    }

    /**
     * Allocation hook: returns a new native value without recording it in the scope.
     */
    override fun allocValue(): realm_value_t {
        return realm_value_t()
    }

    override fun visitEnd() {
    }

    override fun visitClassLiteral(name: Name?, value: ClassLiteralValue) {
    }

    /**
     * Only three array arguments are read. "strings" gets a visitor of kind 1, while "data" and
     * "filePartClassNames" share kind 0. Returning null for any other name skips that array.
     */
    override fun visitArray(name: Name?): AnnotationArrayArgumentVisitor? {
        val key = name?.asString()
        return if ("strings".equals(key)) {
            MetadataArrayVisitor(this, 1)
        } else if ("data".equals(key) || "filePartClassNames".equals(key)) {
            MetadataArrayVisitor(this, 0)
        } else null
    }

    /**
     * Appends to the ArrayList target, which must come from the size constructor.
     */
    fun addItem(o: Any?) {
        (target as ArrayList<Any?>).add(o)
    }

    override fun visitEnum(name: Name?, enumClassId: ClassId, entryName: Name) {
    }

    /**
     * Retrofit reply. Type 1 loads the history list, and every other type loads the e-shop
     * catalogue; in both cases only codes 200 and 201 count as success.
     */
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        when (type) {
            1 -> {
                val code = response.code()
                val callback = target as StringCallback
                // For type 1 the error text is shown with the callback. The callback's
                // onSuccess("") below then runs on both the error path and the success path.
                if (code != 200 && code != 201) {
                    val appState = AppState.instance
                    val body: ResponseBody? = response.errorBody()
                    val errorText = body?.string()
                    appState.showError(errorText, callback)
                } else {
                    val historyResponse = response.body() as GetHistoryResponse?
                    if (historyResponse != null) {
                        val historyList: List<History>? = historyResponse.data
                        if (historyList != null) {
                            // The reply's list object itself becomes the shared history cache; it
                            // is cast, not copied.
                            HistoryCache.histories = historyList as ArrayList<History>
                            for (history in HistoryCache.histories) {
                                // Only the entry, SL/TP, open and close records carry a symbol to
                                // resolve, and only open and close records also get an open date.
                                // Every record gets a date and time.
                                if (history.historyType == HistoryType.ENTRY.value ||
                                    history.historyType == HistoryType.SLTP.value ||
                                    history.historyType == HistoryType.OPEN.value ||
                                    history.historyType == HistoryType.CLOSE.value
                                ) {
                                    history.setSymbol()
                                }

                                if (history.historyType == HistoryType.OPEN.value || history.historyType == HistoryType.CLOSE.value) {
                                    history.setOpenDate()
                                }

                                history.setDateTime()
                            }
                        }
                    }
                }
                callback.onSuccess("")
            }

            else -> {
                val code = response.code()
                if (code != 200 && code != 201) {
                    val appState = AppState.instance
                    val body: ResponseBody? = response.errorBody()
                    // A failed e-shop reply must carry an error body, because the !! throws when
                    // there is none. The listener is not told on this path.
                    appState.showErrorBody(body!!.string())
                } else {
                    // The shared catalogue is emptied before the new data arrives, so an empty or
                    // null body leaves it empty.
                    val items = SoukStore.soukItems
                    items.clear()
                    val soukResponse = response.body() as GetSoukItemsResponse?
                    if (soukResponse != null) {
                        val data: List<SoukItem>? = soukResponse.data
                        if (data != null) {
                            items.addAll(data)
                        }
                    }
                    val listener = target as StringCallback
                    // The branches request is stored as the held call and enqueued before
                    // currencies are set. Its BranchCallback runs later, on its own, with the same
                    // listener.
                    BranchStore.mGetBranchCall = ApiClient.apiService.getBranches()
                    BranchStore.mGetBranchCall.enqueue(BranchCallback(listener, 0))
                    for (item in items) {
                        item.setCurrency()
                    }
                    // The selection is rebuilt only after every item's currency has been set.
                    SoukStore.onItemsLoaded()
                    listener.onSuccess("")
                }
            }
        }
    }

    /**
     * Records the "version" argument only when it is an int array. "multifileClassName" is set to
     * the string, or to null for any other value. Other names are ignored.
     */
    override fun visit(name: Name?, value: Any?) {
        val key = name?.asString()
        val reader = target as MetadataHeaderReader
        if ("version" == key) {
            if (value is IntArray) {
                reader.metadataVersion = value
            }
        } else if ("multifileClassName" == key) {
            reader.multifileClassName = if (value is String) value else null
        }
    }

    /**
     * Adds the elements of o to the ArrayList target. Collection is tested before Iterable, so
     * collections take the single addAll path. null is ignored, an empty array adds nothing, and
     * any other type throws UnsupportedOperationException.
     */
    fun spreadInto(o: Any?) {
        if (o == null) {
            return
        }
        val list = target as ArrayList<Any?>
        if (o is Array<*>) {
            if (o.size > 0) {
                // Growing the list once up front avoids repeated resizing while the array is
                // copied.
                list.ensureCapacity(list.size + o.size)
                Collections.addAll(list, *o)
            }
        } else if (o is Collection<*>) {
            list.addAll(o)
        } else if (o is Iterable<*>) {
            for (each in o) {
                list.add(each)
            }
        } else if (o is Iterator<*>) {
            while (o.hasNext()) {
                list.add(o.next())
            }
        } else {
            throw UnsupportedOperationException("Don't know how to spread " + o.javaClass.toString())
        }
    }

    /**
     * Same pattern for Boolean: tag 0 for null, otherwise the boolean field is written. Not
     * registered for cleanup.
     */
    fun toRealmBoolean(value: Boolean?): realm_value_t {
        val realmValue = realm_value_t()
        realmValue.setType(if (value == null) 0 else 2)
        if (value != null) {
            val booleanValue: Boolean = value
            realmcJNI.realm_value_t__boolean_set(realmValue.swigCPtr, realmValue, booleanValue)
        }
        return realmValue
    }

    /**
     * The bytes and their count are written into a separate native binary, which is then set into
     * the value. The value is recorded in the scope's allocations for cleanupRealmValues.
     */
    fun toRealmBinary(value: ByteArray?): realm_value_t {
        val realmValue = realm_value_t()
        realmValue.setType(if (value == null) 0 else 4)
        if (value != null) {
            val binary = realm_binary_t(realmcJNI.new_realm_binary_t(), true)
            realmcJNI.realm_binary_t_data_set(binary.swigCPtr, binary, value)
            val size = value.size.toLong()
            realmcJNI.realm_binary_t_size_set(binary.swigCPtr, binary, size)
            realmcJNI.realm_value_t_binary_set(realmValue.swigCPtr, realmValue, binary.swigCPtr, binary)
        }
        ((target as AllocationScope).allocations as LinkedHashSet<Any?>).add(realmValue)
        return realmValue
    }

    /**
     * The decimal is passed as two 64-bit words, low first and high second, in that order.
     */
    fun toRealmDecimal(value: BsonDecimal128?): realm_value_t {
        val realmValue = realm_value_t()
        realmValue.setType(if (value == null) 0 else 8)
        if (value != null) {
            val decimal = realm_decimal128_t(realmcJNI.new_realm_decimal128_t(), true)
            val bits = value
            val words = Arrays.copyOf(longArrayOf(bits.low.toLong(), bits.high.toLong()), 2)
            realmcJNI.realm_decimal128_t_w_set(decimal.swigCPtr, decimal, words)
            realmcJNI.realm_value_t_decimal128_set(realmValue.swigCPtr, realmValue, decimal.swigCPtr, decimal)
        }
        return realmValue
    }

    override fun visitAnnotation(name: Name?, classId: ClassId): AnnotationArgumentVisitor? {
        return null
    }

    /**
     * Same pattern for Double: tag 0 for null, otherwise the double field is written. Not
     * registered for cleanup.
     */
    fun toRealmDouble(value: Double?): realm_value_t {
        val realmValue = realm_value_t()
        realmValue.setType(if (value == null) 0 else 7)
        if (value != null) {
            val doubleValue = value.toDouble()
            realmcJNI.realm_value_t_dnum_set(realmValue.swigCPtr, realmValue, doubleValue)
        }
        return realmValue
    }

    companion object {
        @JvmStatic
        fun hasNotificationFlag(bundle: Bundle): Boolean {
            return "1" == bundle.getString("gcm.n.e") ||
                "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        @JvmStatic
        fun stripNotificationPrefix(str: String): String {
            return if (str.startsWith("gcm.n.")) str.substring(6) else str
        }
    }
}

// The names the e-shop reply above (kind 25) gives to the app's stores, which stand under other
// names: the catalogue is CartManager's cart items and the branches call is CallHolder's.
private object SoukStore {
    /**
     * Returns the cart's own list rather than a copy, so the clear and addAll calls in onResponse
     * change CartManager.cartItems directly.
     */
    val soukItems: ArrayList<SoukItem> get() = CartManager.cartItems

    /** A new catalogue: the items whose currency is a known symbol are selected again and offered. */
    fun onItemsLoaded() {
        CartManager.resetSelection()
        // The offered list is a new ArrayList copied from the selection, so observers get a value
        // that is separate from CartManager's list.
        SoukViewModel.offered.value = ArrayList(CartManager.selectedItems)
    }
}

private object BranchStore {
    /**
     * The cast is unchecked. The held call must be one built by getBranches, as in onResponse,
     * before this getter is read.
     */
    @Suppress("UNCHECKED_CAST")
    var mGetBranchCall: Call<GetBranchesResponse>
        get() = CallHolder.primaryCall as Call<GetBranchesResponse>
        set(value) {
            // Storing the call in CallHolder lets other code reach the request currently in
            // flight.
            CallHolder.primaryCall = value
        }
}

/** The branches reply; [kind] named its role in the merged callback class, BranchCallback has one. */
@Suppress("UNUSED_PARAMETER")
private fun BranchCallback(listener: StringCallback?, kind: Int) = BranchCallback(listener)

/** An error reply's body, shown as the server's message. */
private fun AppState.showErrorBody(body: String) = showErrorMessage(body)
