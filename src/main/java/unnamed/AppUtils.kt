/*
 * Gathers helpers that the rest of the app calls statically. It reaches the application singleton
 * for context, preferences, activities and saved server choices. It keeps lazily filled caches for
 * device features and for a class loader read from a dedicated thread. It also checks arguments
 * for and converts values from a script runtime, binds Realm objects to native rows, writes
 * length-prefixed fields into a Parcel, finds an emoji metadata table in a font buffer, and
 * rewrites Kotlin types. Nullable cache fields are filled on first use and then reused. Every
 * length-prefixed Parcel writer calls writeHeaderPlaceholder before its payload and writeHeaderEnd
 * after it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.database.Cursor
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AccountSummary
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.view.MainActivity
import com.capitalbazaar500app.capitalbazaar500.R
import com.cioccarellia.ksprefs.KsPrefs
import com.google.android.gms.internal.measurement.zzbv

import io.realm.kotlin.dynamic.DynamicMutableRealmObject as DynamicObject
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.types.BaseRealmObject

import java.io.IOException
import java.io.Serializable
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.AbstractCollection
import java.util.Locale
import java.util.Objects

import kotlin.math.abs
import kotlin.math.floor
import kotlin.reflect.KClass
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor as PackageScopeOwner
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations as AnnotationSet
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.FilteredAnnotations as AnnotationList
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PackageFragmentDescriptorImpl as PackageScopeOwnerImpl
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation as DeclarationFrom
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupTracker as NoOpTracker
import kotlin.reflect.jvm.internal.impl.name.Name as NameToken
import kotlin.reflect.jvm.internal.impl.types.FlexibleType as FlexibleTypeBase
import kotlin.reflect.jvm.internal.impl.types.KotlinType as TypeRef
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.SimpleType as SimpleTypeRef
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes as AttributeSet2
import kotlin.reflect.jvm.internal.impl.types.TypeAttributesKt
import kotlin.reflect.jvm.internal.impl.types.TypeProjection as SimpleTypeArgument
import kotlin.reflect.jvm.internal.impl.types.error.ErrorType as ErrorTypeImpl

/**
 * Application-wide helper functions.
 */
object AppUtils {

    /**
     * Set only by getDynamiteClassLoader. It stays null when no loader could be read, so a later
     * call tries the lookup again.
     */
    @JvmField
    var dynamiteClassLoader: ClassLoader? = null

    /**
     * Created at most once by getDynamiteClassLoader and kept afterwards, even when reading its
     * context class loader failed.
     */
    var dynamiteLoaderThread: Thread? = null

    /**
     * Result of the watch feature lookup, null until isWatchOrCnGoogle first runs.
     */
    var watchFeatureCache: Boolean? = null

    /**
     * Result of the "cn.google" feature lookup, null until isWatchOrCnGoogle first runs.
     */
    var cnGoogleFeatureCache: Boolean? = null

    @JvmStatic
    fun getAppContext(): Context = ATraderApp.appContext

    fun ensureAppInitialized() {
        val app = ATraderApp.instance
    }

    var mainLooperCache: Boolean? = null

    var flagCache: Boolean? = null

    /**
     * Mirrors ATraderApp.isConnected; clearForegroundFlag is the only writer shown here, and it
     * only sets the flag to false.
     */
    fun getForegroundFlag(): Boolean = ATraderApp.isConnected

    fun clearForegroundFlag() { ATraderApp.isConnected = false }

    fun isLgeOrSamsung(): Boolean {
        // Lowercasing with Locale.ENGLISH keeps locale-specific case rules, such as a dotted
        // capital I, from changing the comparison.
        val mf = Build.MANUFACTURER.lowercase(Locale.ENGLISH)
        return mf == "lge" || mf == "samsung"
    }

    /**
     * Returns true only when the device declares the "cn.google" feature and runs API 30 or later.
     * The watch feature is looked up and cached as well, but it does not enter the result.
     */
    fun isWatchOrCnGoogle(context: Context): Boolean {
        val pm = context.packageManager
        if (watchFeatureCache == null) {
            watchFeatureCache = pm.hasSystemFeature("android.hardware.type.watch")
        }
        val isWatch = watchFeatureCache!!
        if (cnGoogleFeatureCache == null) {
            cnGoogleFeatureCache = context.packageManager.hasSystemFeature("cn.google")
        }
        val isCnGoogle = cnGoogleFeatureCache!!
        return isCnGoogle && Build.VERSION.SDK_INT >= 30
    }

    /**
     * Returned by findSegment when the next link of a segment holds this object. Callers compare
     * it by identity.
     */
    val closedSentinel = TypedHandler("CLOSED", 28)

    val conditionFalseSentinel = TypedHandler("CONDITION_FALSE", 28)

    /**
     * An explicit user choice in preferences wins. Otherwise the current server's enableDarkMode
     * applies, and only when that is null does the system uiMode decide. Masking uiMode with 0x30
     * keeps the night bits, and 32 means night is on. For example, uiMode 0x21 masks to 0x20,
     * which is 32, so the result is true.
     */
    @JvmStatic
    fun isDarkMode(): Boolean = if (getPrefs().pull("user_theme_preference_set", false)) getPrefs().pull("is_night_mode", false) else (ServerRepository.currentServer.enableDarkMode ?: ((getAppContext().getResources().getConfiguration().uiMode and 0x30) == 32))

    @JvmStatic
    fun getMainActivity(): MainActivity = ATraderApp.mainActivity

    // The symbol a souk item is priced in, by id; an unknown id gives an empty Symbol, as
    // SoukItem.setCurrency leaves it.
    @JvmStatic
    fun getCurrencySymbolByID(id: Int): com.lanredor.arktrader.data.model.Symbol =
        com.lanredor.arktrader.data.repository.SymbolsRepository.findSymbolById(id) ?: com.lanredor.arktrader.data.model.Symbol()

    // The net deals screen that AppState.initNetDeals refreshes after it rebuilds the deals.

    /** The net deals screen while the main screen shows it, else null. */
    private fun netPositionsFragment(): NetDealsFragment? =
        ((getCurrentActivity() as? MainActivity)?.currentFragment as? NetDealsFragment)?.takeIf { it.isResumed }

    /**
     * True only while the current activity is MainActivity, its current fragment is a
     * NetDealsFragment, and that fragment is resumed.
     */
    @JvmStatic
    fun hasNetPositionsView(): Boolean = netPositionsFragment() != null

    /** The net deals list reads the rebuilt buy and sell deals again. */
    @JvmStatic
    fun updateNetPositionsView() {
        // Does nothing when the net deals screen is not showing or has no view model.
        netPositionsFragment()?.viewModel?.refreshPositions()
    }

    /** The account summary, whose net margin comes from the deals, is filled again. */
    @JvmStatic
    fun updateNetPositionsSummary() {
        AccountSummary.notifyChanged()
    }

    val stdlibClassFinderLogger = TaggedLogger("StdlibClassFinder")

    /**
     * Restores the saved server choice. ATraderApp.isReady is set only when COMPANY_NAME is not
     * empty, and it is never cleared here. currentServer must be looked up before the balance and
     * proxy lists are read, because those lists come from it. A blank saved URL leaves every
     * selected flag as it was. Otherwise exactly the servers whose URL equals the saved one become
     * selected, and all others are deselected.
     */
    fun initServerSettings() {
        val companyName = getAppContext().getString(R.string.COMPANY_NAME)
        if (companyName.isNotEmpty()) ATraderApp.isReady = true
        val appRepository = AppState.instance
        val app = ATraderApp.instance
        val selectedServerUrl = getPrefs().pull("SELECTED_SERVER_URL", "")
        appRepository.serverUrl = selectedServerUrl
        val selectedServerName = getPrefs().pull("selectedServerName", "")
        appRepository.selectedServerName = selectedServerName
        ServerRepository.currentServer = ServerRepository.instance.findServerByName(appRepository.selectedServerName)
        val selectedBalanceServerUrl = getPrefs().pull("SELECTED_BALANCE_SERVER_URL", "")
        if (!selectedBalanceServerUrl.isNullOrBlank()) {
            val balanceServers = ServerRepository.currentServer.balanceServers
            balanceServers?.forEach { server ->
                server.selected = server.URL == selectedBalanceServerUrl
            }
        }
        val selectedProxyServerUrl = getPrefs().pull("SELECTED_PROXY_SERVER_URL", "")
        if (!selectedProxyServerUrl.isNullOrBlank()) {
            val proxyServers = ServerRepository.currentServer.proxyServers
            proxyServers?.forEach { server ->
                server.selected = server.URL == selectedProxyServerUrl
            }
        }
        // The fetch starts only after the saved selections have been applied to currentServer.
        ServerRepository.instance.fetchServers(MultiCallback(6))
    }

    /**
     * Casts the lazy holder's value; a value of any other type throws ClassCastException.
     */
    @JvmStatic
    fun getPrefs(): KsPrefs = ATraderApp.lazyHolder.value as KsPrefs

    /**
     * Synchronized so that only one caller creates the loader thread and fills the cache. The
     * thread is found or created in the main thread's group. Its context class loader is then read
     * under the thread's own lock and cached, and a null result is not cached as final.
     */
    @Synchronized
    fun getDynamiteClassLoader(): ClassLoader? {
        if (dynamiteClassLoader == null) {
            var thread = dynamiteLoaderThread
            if (thread == null) {
                val threadGroup = Looper.getMainLooper().getThread().getThreadGroup()
                // With no thread group, no thread is made, and the method returns null.
                thread = if (threadGroup == null) null else createRunnableCallback(threadGroup)
                dynamiteLoaderThread = thread
            }
            var classLoader: ClassLoader? = null
            val loaderThread = thread
            if (loaderThread != null) {
                // Reads the loader while holding the thread's monitor, so the read is serialized
                // with any code that locks the same thread.
                synchronized(loaderThread) {
                    try {
                        classLoader = loaderThread.getContextClassLoader()
                    } catch (e: SecurityException) {
                        // On SecurityException the loader stays null. dynamiteClassLoader remains
                        // null, so the next call retries with the same thread.
                        Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader ${e.message}")
                    }
                }
            }
            dynamiteClassLoader = classLoader
        }
        return dynamiteClassLoader
    }

    // Finds or starts the "GmsDynamite" thread inside the "dynamiteLoader" thread group.
    private fun createRunnableCallback(threadGroup: ThreadGroup): Thread? {
        // Locks on Void's Class object, so any code that locks the same object cannot run this
        // lookup at the same time.
        synchronized(Void::class.java) {
            val loaderGroup = try {
                // Only direct and nested groups returned by enumerate are searched, and the first
                // one named "dynamiteLoader" is taken.
                val groupCount = threadGroup.activeGroupCount()
                val groups = arrayOfNulls<ThreadGroup>(groupCount)
                threadGroup.enumerate(groups)
                var found: ThreadGroup? = null
                var index = 0
                while (index < groupCount) {
                    val candidate = groups[index]!!
                    if ("dynamiteLoader" == candidate.getName()) {
                        found = candidate
                        break
                    }
                    ++index
                }
                // When no such group exists, a new one is created under the main thread's group.
                val group = found ?: ThreadGroup(threadGroup, "dynamiteLoader")
                val existing = findThreadNamed(group, "GmsDynamite")
                // An already running "GmsDynamite" thread is reused, so repeated calls do not
                // start a second one.
                if (existing != null) return existing
                group
            } catch (e: SecurityException) {
                Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup ${e.message}")
                return null
            }
            val thread: Thread
            try {
                thread = DynamiteThread(loaderGroup, "GmsDynamite")
            } catch (e: SecurityException) {
                Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup ${e.message}")
                return null
            }
            try {
                // The context class loader is cleared before start, and getDynamiteClassLoader
                // later reads whatever value the thread then holds.
                thread.setContextClassLoader(null)
                thread.start()
            } catch (e: SecurityException) {
                Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup ${e.message}")
            }
            // The thread is returned even when setContextClassLoader or start threw
            // SecurityException.
            return thread
        }
    }

    /**
     * Linear search over the group's active threads; the first exact name match wins.
     */
    private fun findThreadNamed(group: ThreadGroup, name: String): Thread? {
        val threads = arrayOfNulls<Thread>(group.activeCount())
        group.enumerate(threads)
        for (t in threads) {
            if (name == t!!.getName()) {
                return t
            }
        }
        return null
    }

    /**
     * Throws NullPointerException when ATraderApp.realmConfiguration has not been set.
     */
    fun getRealmConfig(): RealmConfigHolder = ATraderApp.realmConfiguration!!

    @JvmStatic
    fun getCurrentActivity(): Activity? = ATraderApp.instance?.activityLifecycleCallbacks?.activity

    /**
     * Null, NaN, negatives and fractions give false; for example 2.5 fails because floor(2.5) is
     * 2.0. 3.0 passes, and so does +Infinity, because floor keeps it unchanged.
     */
    fun isNonNegativeInteger(value: ScriptValue?): Boolean {
        if (value == null) return false
        val n = value.numberValue()
        return n.isNaN().not() && n >= 0.0 && n == floor(n)
    }

    fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int {
        // The plain name is tried first. Only when it is missing is the backtick-quoted form
        // tried, and that lookup throws IllegalArgumentException if it is missing too. For
        // example, a missing "order" leads to a lookup of "`order`".
        var index = cursor.getColumnIndex(name)
        if (index >= 0) return index
        index = cursor.getColumnIndexOrThrow("`$name`")
        return index
    }

    /**
     * Same two lookups as getColumnIndexOrThrow, but returns -1 when neither form is present.
     */
    fun getColumnIndexOrMinus(cursor: Cursor, name: String): Int {
        var index = cursor.getColumnIndex(name)
        if (index >= 0) return index
        index = cursor.getColumnIndex("`$name`")
        return index
    }

    fun getVersionCode(): String {
        val pInfo = getAppContext().getPackageManager().getPackageInfo(getAppContext().getPackageName(), 0)
        // API 28 and later give the long version code. Earlier releases give the int versionCode
        // field; either way the number is turned into a string.
        val versionCode: Any = if (Build.VERSION.SDK_INT >= 28) VersionCodeHelper.longVersionCode(pInfo) else pInfo.versionCode
        return versionCode.toString()
    }

    fun getVersionName(): String {
        val pInfo = getAppContext().getPackageManager().getPackageInfo(getAppContext().getPackageName(), 0)
        var versionName = pInfo.versionName
        // A package without a version name yields an empty string, never null.
        if (versionName == null) versionName = ""
        return versionName
    }

    /**
     * Null or empty ids, and ids with no entry in the lookup, throw IllegalArgumentException. A
     * non-numeric id throws NumberFormatException from parseInt before the lookup.
     */
    fun getCommandById(commandId: String?): zzbv {
        val code: zzbv? = if (commandId != null && !commandId.isEmpty()) {
            val parsed = Integer.parseInt(commandId)
            zzbv.w0.get(parsed) as zzbv?
        } else {
            null
        }
        if (code == null) {
            throw IllegalArgumentException(TextUtil.join("Unsupported commandId ", commandId))
        }
        return code
    }

    /**
     * The message names the operation and both counts. For example, "ADD operation requires 2
     * parameters found 3".
     */
    fun checkExactArgs(operation: String, expected: Int, args: List<ScriptValue>) {
        if (args.size != expected) {
            throw IllegalArgumentException("$operation operation requires $expected parameters found ${args.size}")
        }
    }

    /**
     * Same exact-count check, using the operation's name as the label.
     */
    fun checkArgCount(operation: zzbv, expected: Int, args: ArrayList<ScriptValue>) = checkExactArgs(operation.name, expected, args)

    /**
     * Minimum-count check, using the operation's name as the label.
     */
    fun checkAtLeastArgs(operation: zzbv, minCount: Int, args: ArrayList<ScriptValue>) = checkAtLeastArgCount(operation.name, minCount, args)

    /**
     * Passes when args.size equals or exceeds minCount.
     */
    fun checkAtLeastArgCount(operation: String, minCount: Int, args: List<ScriptValue>) {
        if (args.size < minCount) {
            throw IllegalArgumentException("$operation operation requires at least $minCount parameters found ${args.size}")
        }
    }

    /**
     * Passes when args.size equals or is below maxCount; the parameter order differs from the
     * other checks.
     */
    fun checkAtMostArgs(maxCount: Int, operation: String, args: ArrayList<ScriptValue>) {
        if (args.size > maxCount) {
            throw IllegalArgumentException("$operation operation requires at most $maxCount parameters found ${args.size}")
        }
    }

    /**
     * Returns 0 when the permission and its app op are both allowed. It returns -1 when the
     * permission is denied or no package can be found for the uid, and -2 when the app op is not
     * allowed. Permissions without an app op return 0 once the permission itself is granted.
     */
    fun checkOpPermission(context: Context, permission: String): Int {
        val pid = android.os.Process.myPid()
        val uid = android.os.Process.myUid()
        var packageName: String? = context.getPackageName()
        val permResult = context.checkPermission(permission, pid, uid)
        // -1 is PackageManager.PERMISSION_DENIED, and it is returned before any app op is
        // consulted.
        if (permResult == -1) {
            return -1
        } else {
            val op = AppOpsCompat.permissionToOp(permission) ?: return 0
            if (packageName == null) {
                // Only when the context has no package name is the first package of the uid used.
                val packages = context.getPackageManager().getPackagesForUid(uid)
                if (packages != null && packages.size > 0) {
                    packageName = packages[0]
                } else {
                    return -1
                }
            }
            val noteCallingUid = android.os.Process.myUid()
            val noteCallingPkg = context.getPackageName()
            val mode: Int
            // Both uids come from myUid. This branch is taken whenever packageName still matches
            // the context's own package name.
            if (noteCallingUid == uid && Objects.equals(noteCallingPkg, packageName)) {
                if (Build.VERSION.SDK_INT >= 29) {
                    val opsManager = AppOpsApi29.getAppOpsManager(context)
                    // On API 29 the op is checked for the calling uid. Only if that returns 0
                    // (allowed) is it checked again for this process's uid and op package name,
                    // and that second mode is kept.
                    var checked = AppOpsApi29.checkOpNoThrow(opsManager, op, Binder.getCallingUid(), packageName)
                    if (checked == 0) {
                        val selfPkg = AppOpsApi29.getOpPackageName(context)
                        checked = AppOpsApi29.checkOpNoThrow(opsManager, op, uid, selfPkg)
                    }
                    mode = checked
                } else {
                    val appOpsManager = AppOpsCompat.getSystemService(context, AppOpsManager::class.java)
                    mode = AppOpsCompat.noteProxyOpNoThrow(appOpsManager, op, packageName)
                }
            } else {
                val appOpsManager = AppOpsCompat.getSystemService(context, AppOpsManager::class.java)
                mode = AppOpsCompat.noteProxyOpNoThrow(appOpsManager, op, packageName)
            }
            // Any mode other than 0, AppOpsManager.MODE_ALLOWED, becomes -2.
            return if (mode == 0) 0 else -2
        }
    }

    /**
     * Keys are copied into a list before the loop, so getProperty runs over a fixed snapshot.
     * Entries whose value converts to null, meaning undefined, are left out of the map.
     */
    fun toJavaMap(obj: ScriptObject): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        val keys = ArrayList<String>(obj.properties.keys)
        for (key in keys) {
            val value = obj.getProperty(key)
            val converted = toJavaObject(value)
            if (converted != null) {
                map[key] = converted
            }
        }
        return map
    }

    /**
     * Checks run in a fixed order: undefined gives null, EMPTY gives "", objects become maps, and
     * arrays become lists with undefined items dropped. Anything else becomes its number when that
     * is not NaN, and otherwise its string.
     */
    fun toJavaObject(value: ScriptValue): Any? {
        if (ScriptValue.UNDEFINED == value) {
            return null
        }
        if (ScriptValue.EMPTY == value) {
            return ""
        }
        if (value is ScriptObject) {
            return toJavaMap(value)
        }
        if (value is ScriptArray) {
            val list = ArrayList<Any>()
            var i = 0
            while (i < value.length()) {
                if (i < value.length()) {
                    val item = value.elementAt(i) as ScriptValue
                    val converted = toJavaObject(item)
                    if (converted != null) {
                        list.add(converted)
                    }
                } else {
                    throw NoSuchElementException(HashCombiner.joinMessage(i, "Out of bounds index: "))
                }
                i++
            }
            return list
        }
        // A value whose numberValue is NaN falls through to stringValue.
        val number = value.numberValue()
        if (!number.isNaN()) {
            return number
        }
        return value.stringValue()
    }

    /**
     * Zero or one element yields a new immutable list. Longer lists are trimmed and returned as
     * the same mutable instance, so later changes to the argument show through.
     */
    fun toImmutableList(list: ArrayList<Any>): List<Any> {
        val size = list.size
        return when (size) {
            0 -> emptyList()
            1 -> listOf(list.first())
            else -> {
                list.trimToSize()
                list
            }
        }
    }

    /**
     * IntArray is widened element by element, and LongArray is returned as the same instance. Null
     * or any other type gives null.
     */
    fun toLongArray(serializable: Serializable?): LongArray? {
        if (serializable is IntArray) {
            val result = LongArray(serializable.size)
            for (i in serializable.indices) {
                result[i] = serializable[i].toLong()
            }
            return result
        }
        if (serializable is LongArray) {
            return serializable
        }
        return null
    }

    /**
     * Adds one step to "runtime.counter" and throws once the count would pass 1,000,000. For
     * example, a stored 1000000 becomes 1000001 and throws. The check runs before assign, so a
     * throw leaves the stored counter unchanged.
     */
    fun incrementCounter(runtime: ScriptRuntime) {
        val currentCount = toInt32(runtime.lookup("runtime.counter").numberValue() + 1.0)
        if (currentCount > 1000000) {
            throw IllegalStateException("Instructions allowed exceeded")
        }
        runtime.assign("runtime.counter", ScriptNumber(currentCount.toDouble()))
    }

    /**
     * Converts a double to a 32-bit integer by truncating toward zero and wrapping modulo 2^32.
     * NaN, infinities and zero give 0. For example, 4294967297.5 truncates to 4294967297, which is
     * 1 modulo 2^32, so the result is 1. 3e9 stays 3000000000 and wraps to -1294967296 in the
     * final toInt. -1.7 gives -1.
     */
    fun toInt32(d: Double): Int {
        if (d.isNaN() || d.isInfinite() || d == 0.0) {
            return 0
        }
        val sign = if (d > 0.0) 1.0 else -1.0
        val truncated = floor(abs(d))
        val modulus = 4.294967296E9
        val result = sign * (truncated % modulus)
        return result.toLong().toInt()
    }

    // Returns the object instance of the first nested companion class, if any.
    fun findConcreteClass(type: KClass<*>): Any? {
        val iterator = (type.nestedClasses as Iterable<*>).iterator()
        var match: KClass<*>? = null
        while (iterator.hasNext()) {
            val candidate = iterator.next() as KClass<*>
            if ((candidate as kotlin.reflect.jvm.internal.KClassImpl<*>).descriptor.isCompanionObject) {
                match = candidate
                break
            }
        }
        return match?.objectInstance
    }

    fun getObjectIdentifier(obj: BaseRealmObject): ObjectIdentifier {
        // Unmanaged objects have no reference, so they are rejected here.
        val reference = getManagedReference(obj) ?: throw IllegalStateException("Identifier can only be calculated for managed objects.")
        val classKey = reference.identity.classKey
        val objectPtr = reference.objectPointer.ptr
        val initToken = NativeInit.state
        val key = realmcJNI.realm_object_get_key(objectPtr)
        val realm = reference.owner
        val version = realm.version()
        val configHolder = realm.configuration().holder as RealmConfigHolder
        // The identifier combines class key, object key, realm version and the configuration's
        // file path.
        return ObjectIdentifier(classKey, key, version, configHolder.path)
    }

    /**
     * Returns null for unmanaged objects instead of throwing.
     */
    fun getObjectIdentifierOrNull(obj: BaseRealmObject): ObjectIdentifier? = if (getManagedReference(obj) != null) getObjectIdentifier(obj) else null

    /**
     * The cast throws ClassCastException for objects that are not ManagedRealmObject; unmanaged
     * ones give a null reference.
     */
    fun getManagedReference(obj: BaseRealmObject): RealmObjectReference? = (obj as ManagedRealmObject).io_realm_kotlin_objectReference

    // Writes the length of the field that started at headerPos into its header.
    fun writeHeaderEnd(parcel: Parcel, headerPos: Int) {
        // headerPos is the position right after the placeholder length int, as returned by
        // writeHeaderPlaceholder. Stepping back 4 bytes overwrites that placeholder with the
        // payload size, and the position is then restored to the end. For example, headerPos 8 and
        // end 20 write 12 at position 4.
        val endPos = parcel.dataPosition()
        parcel.setDataPosition(headerPos - 4)
        parcel.writeInt(endPos - headerPos)
        parcel.setDataPosition(endPos)
    }

    /**
     * Writes the field id with all upper 16 bits set, then a zero length for writeHeaderEnd to
     * replace. It returns the position where the payload starts.
     */
    fun writeHeaderPlaceholder(parcel: Parcel, field: Int): Int {
        parcel.writeInt(field or -65536)
        parcel.writeInt(0)
        return parcel.dataPosition()
    }

    fun writeBundleField(parcel: Parcel, field: Int, bundle: Bundle?) {
        // A null bundle writes nothing at all, so the field is simply absent.
        if (bundle == null) {
            return
        }
        val headerPos = writeHeaderPlaceholder(parcel, field)
        parcel.writeBundle(bundle)
        writeHeaderEnd(parcel, headerPos)
    }

    fun writeBinderField(parcel: Parcel, field: Int, binder: IBinder?) {
        // A null binder writes nothing at all, so the field is simply absent.
        if (binder == null) {
            return
        }
        val headerPos = writeHeaderPlaceholder(parcel, field)
        parcel.writeStrongBinder(binder)
        writeHeaderEnd(parcel, headerPos)
    }

    fun writeStringArrayField(parcel: Parcel, field: Int, array: Array<String>?) {
        // A null array writes nothing at all, so the field is simply absent.
        if (array == null) {
            return
        }
        val headerPos = writeHeaderPlaceholder(parcel, field)
        parcel.writeStringArray(array)
        writeHeaderEnd(parcel, headerPos)
    }

    fun writeStringListField(parcel: Parcel, field: Int, list: List<String>?) {
        // A null list writes nothing at all, so the field is simply absent.
        if (list == null) {
            return
        }
        val headerPos = writeHeaderPlaceholder(parcel, field)
        parcel.writeStringList(list)
        writeHeaderEnd(parcel, headerPos)
    }

    /**
     * Packs the size into the upper 16 bits of the header int, next to the field id. For example,
     * field 3 with size 8 writes 0x00080003. This holds only for sizes and field ids below
     * 0x10000.
     */
    fun writeIntField(parcel: Parcel, field: Int, value: Int) {
        parcel.writeInt(field or (value shl 16))
    }

    fun writeLongObjectField(parcel: Parcel, field: Int, value: Long?) {
        if (value == null) {
            return
        }
        // 8 is the byte size of the long that follows the header.
        writeIntField(parcel, field, 8)
        parcel.writeLong(value)
    }

    fun writeByteArrayField(parcel: Parcel, field: Int, array: ByteArray?, allowNull: Boolean) {
        if (array == null) {
            // With allowNull, a header of size 0 marks an explicit null. Without it, the field is
            // omitted.
            if (allowNull) {
                writeIntField(parcel, field, 0)
            }
            return
        }
        val headerPos = writeHeaderPlaceholder(parcel, field)
        parcel.writeByteArray(array)
        writeHeaderEnd(parcel, headerPos)
    }

    fun writeStringField(parcel: Parcel, field: Int, value: String?, allowNull: Boolean) {
        if (value == null) {
            // With allowNull, a header of size 0 marks an explicit null. Without it, the field is
            // omitted.
            if (allowNull) {
                writeIntField(parcel, field, 0)
            }
            return
        }
        val headerPos = writeHeaderPlaceholder(parcel, field)
        parcel.writeString(value)
        writeHeaderEnd(parcel, headerPos)
    }

    fun writeParcelableField(parcel: Parcel, field: Int, value: Parcelable?, parcelableFlags: Int, allowNull: Boolean) {
        if (value == null) {
            // With allowNull, a header of size 0 marks an explicit null. Without it, the field is
            // omitted.
            if (allowNull) {
                writeIntField(parcel, field, 0)
            }
            return
        }
        val headerPos = writeHeaderPlaceholder(parcel, field)
        value.writeToParcel(parcel, parcelableFlags)
        writeHeaderEnd(parcel, headerPos)
    }

    fun writeParcelableArrayField(parcel: Parcel, field: Int, array: Array<Parcelable?>?, parcelableFlags: Int) {
        if (array == null) {
            return
        }
        val headerPos = writeHeaderPlaceholder(parcel, field)
        val size = array.size
        // The element count is written first. Each element then gets an int marker: 0 for null, or
        // its byte size, which is written as 1 and patched once the element has been written.
        parcel.writeInt(size)
        for (i in 0 until size) {
            val item = array[i]
            if (item == null) {
                parcel.writeInt(0)
                continue
            }
            // Remembers where the marker sits so the element's real length can be written over it
            // afterwards.
            val lengthPos = parcel.dataPosition()
            parcel.writeInt(1)
            val start = parcel.dataPosition()
            item.writeToParcel(parcel, parcelableFlags)
            val end = parcel.dataPosition()
            parcel.setDataPosition(lengthPos)
            // Overwrites the marker with the element's size, then restores the position to
            // continue after it.
            parcel.writeInt(end - start)
            parcel.setDataPosition(end)
        }
        writeHeaderEnd(parcel, headerPos)
    }

    /**
     * A null list writes a size-0 header only when allowNull is true. Elements are written with
     * flags 0, and each non-null one is length-prefixed as in the array variant.
     */
    fun writeParcelableListField(parcel: Parcel, field: Int, list: List<Parcelable?>?, allowNull: Boolean) {
        if (list == null) {
            if (allowNull) {
                writeIntField(parcel, field, 0)
            }
            return
        }
        val headerPos = writeHeaderPlaceholder(parcel, field)
        val size = list.size
        parcel.writeInt(size)
        for (i in 0 until size) {
            val element = list[i]
            if (element == null) {
                parcel.writeInt(0)
                continue
            }
            val lengthPos = parcel.dataPosition()
            parcel.writeInt(1)
            val start = parcel.dataPosition()
            element.writeToParcel(parcel, 0)
            val end = parcel.dataPosition()
            parcel.setDataPosition(lengthPos)
            parcel.writeInt(end - start)
            parcel.setDataPosition(end)
        }
        writeHeaderEnd(parcel, headerPos)
    }

    /**
     * Dynamic objects take their class name from the native table of the object pointer. Typed
     * objects take it from their companion, which throws when the companion is missing. The
     * reference built from both is stored on the object.
     */
    fun initObjectReference(obj: ManagedRealmObject, realm: RealmHandle, mediator: MultiModeHandler, type: KClass<*>, wrapper: LongPointerWrapper<*>) {
        val className: String
        if (obj is DynamicObject) {
            val pointer = realm.dbPointer
            val objectPtr = wrapper.ptr
            val initToken = NativeInit.state
            className = io.realm.kotlin.internal.interop.a.j(pointer, realmcJNI.realm_object_get_table(objectPtr)).a
        } else {
            className = RealmClassSupport.companionOrThrow(type).io_realm_kotlin_className
        }
        obj.io_realm_kotlin_objectReference = RealmObjectReference(className, type, realm, mediator, wrapper)
    }

    /**
     * Creates an empty instance through the mediator, then binds it to the native row found from
     * the realm pointer and the class and object keys.
     */
    fun getOrCreateObject(key: ObjectLookupKey, clazz: KClass<*>, mediator: MultiModeHandler, realm: RealmHandle): ManagedRealmObject {
        val init = mediator.createRealmObject(clazz)
        val pointer = realm.dbPointer
        val realmPtr = (pointer as LongPointerWrapper<*>).ptr
        val initToken = NativeInit.state
        val objectPtr = realmcJNI.realm_get_object(realmPtr, key.classKey, key.objectKey)
        initObjectReference(init, realm, mediator, clazz, LongPointerWrapper<Nothing>(objectPtr))
        return init
    }

    /**
     * Builds a second managed instance that shares the existing reference's owner, type and object
     * pointer.
     */
    fun createManagedObject(reference: RealmObjectReference): ManagedRealmObject {
        val mediator = reference.mediator as MultiModeHandler
        val clazz = reference.type
        val init = mediator.createRealmObject(clazz)
        val wrapper = reference.objectPointer
        initObjectReference(init, reference.owner, mediator, clazz, wrapper)
        return init
    }

    /**
     * Binds a new instance to a native object pointer the caller already holds.
     */
    fun fromPointer(wrapper: LongPointerWrapper<*>, clazz: KClass<*>, mediator: MultiModeHandler, realm: RealmHandle): ManagedRealmObject {
        val init = mediator.createRealmObject(clazz)
        initObjectReference(init, realm, mediator, clazz, wrapper)
        return init
    }

    // Locates the emoji metadata table inside the font file and wraps it in a reader.
    @JvmStatic
    fun readMetadata(buffer: MappedByteBuffer): MetadataReader {
        // The duplicate has its own position and byte order, so the caller's buffer is left
        // untouched. The font header is read big-endian.
        val byteBuffer: ByteBuffer = buffer.duplicate()
        byteBuffer.order(ByteOrder.BIG_ENDIAN)
        // Skips the 4-byte version to reach the 16-bit table count, read unsigned. More than 100
        // tables are rejected.
        byteBuffer.position(byteBuffer.position() + 4)
        val numRecords = byteBuffer.getShort().toInt() and 0xFFFF
        if (numRecords > 100) {
            throw IOException("Cannot read metadata.")
        }
        // Skips the remaining 6 header bytes. Each 16-byte table record then holds a tag, a
        // skipped checksum, an unsigned offset and a skipped length.
        byteBuffer.position(byteBuffer.position() + 6)
        var minI = -1L
        for (i in 0 until numRecords) {
            val type = byteBuffer.getInt()
            byteBuffer.position(byteBuffer.position() + 4)
            val offset = byteBuffer.getInt().toLong() and 0xFFFFFFFFL
            byteBuffer.position(byteBuffer.position() + 4)
            if (1835365473 == type) {
                minI = offset
                break
            }
        }
        // No record with the wanted tag means the font has no metadata table.
        if (minI == -1L) {
            throw IOException("Cannot read metadata.")
        }
        // Moves forward from the end of the records to the table's absolute offset.
        val padding = (minI - byteBuffer.position()).toInt()
        byteBuffer.position(byteBuffer.position() + padding)
        // Skips 12 bytes of the table header and reads the entry count. Each entry is 12 bytes: a
        // type, an offset relative to the table, and a skipped third int.
        byteBuffer.position(byteBuffer.position() + 12)
        val recordCount = byteBuffer.getInt().toLong() and 0xFFFFFFFFL
        for (i in 0L until recordCount) {
            val recordType = byteBuffer.getInt()
            val relativeOffset = byteBuffer.getInt().toLong() and 0xFFFFFFFFL
            byteBuffer.getInt()
            // Only the two accepted entry types are used; the first one found is returned.
            if (1164798569 != recordType && 1701669481 != recordType) {
                continue
            }
            byteBuffer.position((relativeOffset + minI).toInt())
            val result = MetadataReader()
            // The data from here on is little-endian. The int at the entry is an offset forward to
            // the table start, and the int at that start is subtracted to find the block whose
            // first short is stored as flags.
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
            val tableOffset = byteBuffer.getInt(byteBuffer.position())
            val tablePos = byteBuffer.position() + tableOffset
            result.buffer = byteBuffer
            result.position = tablePos
            val vtableOffset = byteBuffer.getInt(tablePos)
            result.tableStart = tablePos - vtableOffset
            result.flags = byteBuffer.getShort(result.tableStart)
            return result
        }
        // Reached when no entry has an accepted type.
        throw IOException("Cannot read metadata.")
    }

    // Lookup recording does nothing beyond evaluating the names involved.
    fun checkScopeName(tracker: NoOpTracker, from: DeclarationFrom, scopeOwner: PackageScopeOwner, name: NameToken) {
        (scopeOwner as PackageScopeOwnerImpl).fqName.asString()
        name.asString()
    }

    /**
     * Returns the same instance when nothing changes. Only new attributes go through
     * replaceAttributes. Other types are rebuilt by the factory, which keeps the constructor and
     * nullability.
     */
    fun replaceArgumentsAndAttributes(type: SimpleTypeRef, newArguments: List<SimpleTypeArgument>, newAttributes: AttributeSet2): SimpleTypeRef {
        if (newArguments.isEmpty() && newAttributes === type.attributes) {
            return type
        }
        if (newArguments.isEmpty()) {
            return type.replaceAttributes(newAttributes)
        }
        // Error types are rebuilt with the new arguments and a copy of their format parameters.
        // The served ErrorType keeps its format parameters private, so its own replaceArguments
        // does the rebuilding.
        if (type is ErrorTypeImpl) {
            return type.replaceArguments(newArguments)
        }
        return KotlinTypeFactory.simpleType(newAttributes, type.constructor, newArguments, type.isMarkedNullable)
    }

    fun replaceArgumentsWithDefaults(typeRef: TypeRef, list: List<SimpleTypeArgument>, annotations: AnnotationSet = typeRef.annotations): TypeRef {
        // && binds tighter than ||. The type is rebuilt when a non-empty list differs from the
        // current arguments, or when the annotations differ. Otherwise the input is returned
        // unchanged.
        if (!list.isEmpty() && list !== typeRef.arguments || annotations !== typeRef.annotations) {
            // An empty annotation list is replaced by the shared empty instance.
            // The served Annotations.Companion is read as a field here, then asked for EMPTY.
            val annotationsCompanion = AnnotationSet.Companion
            val attributes = TypeAttributesKt.replaceAnnotations(typeRef.attributes, if (annotations is AnnotationList && annotations.isEmpty()) annotationsCompanion.getEMPTY() else annotations)
            val unwrapped = typeRef.unwrap()
            // Flexible types get both bounds rewritten with the same arguments and attributes.
            // Simple types are rewritten directly.
            return if (unwrapped is FlexibleTypeBase) {
                val lower = replaceArgumentsAndAttributes(unwrapped.lowerBound, list, attributes)
                val upper = replaceArgumentsAndAttributes(unwrapped.upperBound, list, attributes)
                KotlinTypeFactory.flexibleType(lower, upper)
            } else if (unwrapped is SimpleTypeRef) {
                replaceArgumentsAndAttributes(unwrapped, list, attributes)
            } else {
                throw NoWhenBranchMatchedException()
            }
        }
        return typeRef
    }

    /**
     * Defaults keep the current arguments and attributes, so a call with neither argument returns
     * the type itself.
     */
    fun copyWithOptionalArgs(type: SimpleTypeRef, arguments: List<SimpleTypeArgument> = type.arguments, attributes: AttributeSet2 = type.attributes): SimpleTypeRef = replaceArgumentsAndAttributes(type, arguments, attributes)

    /**
     * Throws IllegalStateException when the unwrapped type is not simple, for example a flexible
     * type.
     */
    fun asSimpleType(type: TypeRef): SimpleTypeRef {
        val unwrapped = type.unwrap()
        val simple = if (unwrapped is SimpleTypeRef) unwrapped else null
        if (simple == null) {
            throw IllegalStateException("This is should be simple type: $type")
        }
        return simple
    }

    fun isUpperCaseAsciiAt(index: Int, s: String): Boolean {
        // '[' is the character right after 'Z', so only A to Z count. Non-ASCII capitals give
        // false, and an index outside the string throws.
        val ch = s[index]
        return 'A' <= ch && ch < '['
    }

    /**
     * Only ASCII capitals are lowercased. For example, "ÄB" becomes "Äb".
     */
    fun lowercaseAscii(s: String): String {
        val builder = StringBuilder(s.length)
        val length = s.length
        for (i in 0 until length) {
            var ch = s[i]
            if ('A' <= ch && ch < '[') {
                ch = Character.toLowerCase(ch)
            }
            builder.append(ch)
        }
        return builder.toString()
    }

    /**
     * '{' follows 'z', so only a leading ASCII lowercase letter is capitalized. The empty string
     * is returned as is.
     */
    fun capitalizeAscii(s: String): String {
        if (s.length == 0) {
            return s
        }
        val first = s[0]
        if ('a' <= first && first < '{') {
            val length = s.length
            return StringBuilder(length).append(Character.toUpperCase(first)).append(s, 1, s.length).toString()
        }
        return s
    }

    /**
     * Each byte gives two lowercase hex digits. A negative byte is formatted unsigned, so -1 gives
     * "ff".
     */
    fun toHexString(bytes: ByteArray): String {
        val builder = StringBuilder(bytes.size * 2)
        for (i in bytes.indices) {
            builder.append(String.format("%02x", bytes[i]))
        }
        return builder.toString()
    }

    /**
     * Null elements are skipped, and the collection decides what happens with duplicates.
     */
    fun <T> addIfNotNull(collection: AbstractCollection<T>, element: T?) {
        if (element != null) {
            collection.add(element)
        }
    }

    /**
     * Truncates toward zero, so -2.7 gives -2.0. NaN gives 0.0, while infinities and both zeros
     * are returned unchanged.
     */
    fun truncateToInteger(value: Double): Double {
        if (value.isNaN()) {
            return 0.0
        }
        var result = value
        if (!value.isInfinite() && value != 0.0 && value != -0.0) {
            val sign = if (value > 0.0) 1.0 else -1.0
            result = floor(abs(value)) * sign
        }
        return result
    }

    /**
     * toIndex equal to size is allowed; only a larger value throws.
     */
    fun checkToIndexInSize(toIndex: Int, size: Int) {
        if (toIndex > size) {
            throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
        }
    }

    /**
     * Values of different classes are never equal, and undefined or null values of the same class
     * always are. NaN never equals anything. Strings and booleans compare by content, and any
     * other value only by identity.
     */
    fun scriptValuesEqual(first: ScriptValue, second: ScriptValue): Boolean {
        if (first.javaClass != second.javaClass) {
            return false
        }
        if (first !is ScriptUndefined && first !is ScriptNullValue) {
            if (first is ScriptNumber) {
                if (!first.numberValue().isNaN() && !second.numberValue().isNaN()) {
                    return first.numberValue().equals(second.numberValue())
                }
                return false
            }
            if (first is ScriptString) {
                return first.stringValue() == second.stringValue()
            }
            if (first is ScriptBoolean) {
                return first.booleanValue() == second.booleanValue()
            }
            return first === second
        }
        return true
    }

    // Walks the segment list until a live segment with at least the given id is reached,
    // appending new segments as needed.
    fun findSegment(start: SegmentNode, id: Long, createNext: (Long, SegmentNode) -> Any?): Any {
        var current = start
        while (current.id < id || current.isRemoved()) {
            val next = LinkedNode.nextUpdater.get(current)
            if (next === closedSentinel) {
                return closedSentinel
            }
            val existing = next as SegmentNode?
            if (existing != null) {
                current = existing
                continue
            }
            val created = createNext(current.id + 1L, current) as SegmentNode
            var linked = false
            do {
                // The new segment is linked before a removed current segment is unlinked, so later
                // segments stay reachable.
                if (LinkedNode.nextUpdater.compareAndSet(current, null, created)) {
                    if (current.isRemoved()) {
                        current.remove()
                    }
                    linked = true
                    break
                }
            } while (LinkedNode.nextUpdater.get(current) == null)
            if (linked) {
                current = created
            }
        }
        return current
    }

    /**
     * A SecurityException counts as an unset property and yields defaultValue. A value that is not
     * a long, or one outside minValue..maxValue, throws IllegalStateException.
     */
    fun systemPropLong(propertyName: String, defaultValue: Long, minValue: Long, maxValue: Long): Long {
        val initToken = SystemProps.initToken
        var value: String? = null
        try {
            value = System.getProperty(propertyName)
        } catch (e: SecurityException) {
        }
        var result = defaultValue
        if (value != null) {
            val parsed = value.toLongOrNull()
                ?: throw IllegalStateException("System property '$propertyName' has unrecognized value '$value'")
            result = parsed
            if (minValue > result || result > maxValue) {
                throw IllegalStateException("System property '$propertyName' should be in range $minValue..$maxValue, but is '$result'")
            }
        }
        return result
    }

    /**
     * The lower bound is always 1. The upper bound is Int.MAX_VALUE when bit 8 of defaultsMask is
     * set, and 2097150 otherwise.
     */
    fun systemPropInt(defaultValue: Int, defaultsMask: Int, propertyName: String): Int =
        systemPropLong(propertyName, defaultValue.toLong(), 1, if ((defaultsMask and 8) != 0) Int.MAX_VALUE.toLong() else 2097150).toInt()
}

/** The night-mode test read as a property, as the account tree's rows read it. */
val AppUtils.isDarkMode: Boolean
    get() = isDarkMode()
