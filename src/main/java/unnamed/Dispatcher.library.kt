// Holds the library arms of Dispatcher (unnamed/Dispatcher.kt) that the app does not reach, moved here
// verbatim, with the interfaces they implement (TaskContinuation, TaskCompleteListener, ValueSupplier,
// InsetsListener). They need names that no served jar holds: Play measurement's trigger registration (zzno,
// MeasurementFrontend), Gservices internals (zzgt, GservicesResolver), cloud messaging's Rpc internals
// (MessengerRpc, DirectExecutors, ResponseContinuation), Play services' task and API internals
// (PendingOperation, CompletionRegistry, BasePendingResult.Y, AvailabilityChecker.DEFAULT), a client
// factory's module parts (ContextModule, ConfiguredClient), kotlin-reflect's type-parameter erasure
// (kotlin.a.b, kotlin.collections.c.z0, kotlin.reflect.jvm.internal.impl.types.a), the measurement script
// engine (zzbv, ScriptScope, FunctionGroup, ValueList), RecyclerView's bounds check (BoundsCallback,
// BoundFlags) and ViewPager's insets handling (the private impl of WindowInsetsCompat). The constructor's
// cases for kinds 8 and 11 go with the members that use what they build (failPending, dispatchEvent).
// Never compiled: the build skips *.library.* files.

package unnamed

import android.content.ContentResolver
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import com.google.android.gms.internal.measurement.zzbv
import com.google.android.gms.internal.measurement.zzgt
import com.google.android.gms.measurement.internal.zzno
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.TreeMap
import java.util.WeakHashMap
import kotlin.reflect.jvm.internal.impl.types.Variance

// The class header as it stood, with the interfaces of these arms:
class Dispatcher(
    @JvmField val kind: Int,
    @JvmField var first: Any?,
    @JvmField var second: Any?
) : Callback<LoginResponse>, StringCallback, TaskContinuation, TaskCompleteListener, ValueSupplier, InsetsListener {

    /**
     * Kind 17 keeps the operation in second and leaves first null.
     */
    constructor(operation: PendingOperation) : this(17, null, operation)

    constructor(options: ErasureOptions) : this(1, null, null) {
        // For kind 1, first holds the value that getDefaultType reads back through
        // LazyValue.getValue, and second holds the memoized ErasureFunction that
        // getErasedUpperBound invokes with an ErasureKey.
        val storage = LockedStorage("Type parameter upper bound erasure results")
        this.first = kotlin.a.b(ErrorTypeFactory(this, 0))
        this.second = storage.memoize(ErasureFunction(this, 25))
    }

    // in constructor(kind: Int), the when's arms for kinds 8, 9 and 11 (before the else arm):
            8 -> {
                // Kind 8 keeps pending results in first and task completions in second, each
                // mapped to a Boolean that failPending checks. Both maps are synchronized, and
                // their weak keys let an entry vanish once its key is no longer strongly
                // reachable.
                this.first = Collections.synchronizedMap(WeakHashMap<Any, Boolean>())
                this.second = Collections.synchronizedMap(WeakHashMap<Any, Boolean>())
            }
            9 -> {
                val checker = AvailabilityChecker.DEFAULT
                this.first = SparseIntArray()
                this.second = checker
            }
            11 -> {
                // Kind 11 keeps callbacks in first and listeners in second, keyed by priority;
                // dispatchEvent walks each TreeMap in ascending key order.
                this.first = TreeMap<Int, Any?>()
                this.second = TreeMap<Int, Any?>()
            }

    constructor(callback: BoundsCallback) : this(4, callback, null) {
        // Kind 4 builds one BoundFlags that findView and isWithinBounds both reuse and overwrite
        // on every call, starting with flags set to 0.
        val flags = BoundFlags()
        flags.flags = 0
        this.second = flags
    }

    constructor(pager: ViewPager) : this(5, null, pager) {
        // Kind 5 builds one Rect that onApplyWindowInsets reuses on every call to gather the
        // pager's padding.
        this.first = Rect()
    }

    // in onFailure(e: Throwable), the when's else arm (after the arm for kind 3):
            else -> {
                val frontend = this.second as MeasurementFrontend
                frontend.checkOnWorkerThread()
                // registeringTrigger is cleared on every failure before anything else is decided,
                // whether or not the trigger gets retried.
                frontend.registeringTrigger = false
                val service = frontend.service as MeasurementService
                // With failure handling off, the next trigger is registered at once and the failed
                // one is only logged, not queued again.
                if (!service.config.isEnabled(null, Flags.TRIGGER_FAILURE_HANDLING)) {
                    frontend.registerNextTrigger()
                    frontend.logger().error.logThrowable(e, "registerTriggerAsync failed with throwable")
                } else {
                    // 1: retriable, 2: retry with backoff, 3: drop the trigger
                    val errorKind: Int
                    if (service.config.isEnabled(null, Flags.TRIGGER_ERROR_CLASSIFICATION)) {
                        val message = e.message
                        frontend.backgroundRestricted = false
                        if (message != null) {
                            // IllegalStateException, a message mentioning "garbage collected", or
                            // a class named ServiceUnavailableException count as retriable;
                            // backgroundRestricted is set only when such a message contains
                            // "Background".
                            if (e is IllegalStateException
                                || message.contains("garbage collected")
                                || e.javaClass.simpleName == "ServiceUnavailableException"
                            ) {
                                if (message.contains("Background")) {
                                    frontend.backgroundRestricted = true
                                }
                                errorKind = 1
                            } else if (e is SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                                errorKind = 3
                            } else {
                                errorKind = 2
                            }
                        } else {
                            errorKind = 2
                        }
                    } else {
                        errorKind = 2
                    }
                    val trigger = this.first as zzno
                    when (errorKind) {
                        1 -> {
                            val logger = frontend.logger()
                            val appId = MeasurementLogger.wrap(service.identity().appId())
                            val cause = MeasurementLogger.wrap(e.toString())
                            logger.warn.logWithArgs(
                                "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable",
                                appId,
                                cause
                            )
                            // A retriable error resets the delay and queues the trigger again, but
                            // schedules no retry task here.
                            frontend.retryDelaySeconds = 1
                            frontend.pendingTriggers().add(trigger)
                        }
                        2 -> {
                            frontend.pendingTriggers().add(trigger)
                            // Delays double from 1 and are scheduled at 1, 2, 4, 8, 16 and 32
                            // seconds; after 32 the delay becomes 64, so the next failure resets
                            // it to 1, logs, and schedules nothing.
                            if (frontend.retryDelaySeconds > 32) {
                                frontend.retryDelaySeconds = 1
                                val logger = frontend.logger()
                                val appId = MeasurementLogger.wrap(service.identity().appId())
                                val cause = MeasurementLogger.wrap(e.toString())
                                logger.warn.logWithArgs(
                                    "registerTriggerAsync failed. May try later. App ID, throwable",
                                    appId,
                                    cause
                                )
                            } else {
                                val logger = frontend.logger()
                                val appId = MeasurementLogger.wrap(service.identity().appId())
                                val delay = MeasurementLogger.wrap(frontend.retryDelaySeconds.toString())
                                val cause = MeasurementLogger.wrap(e.toString())
                                logger.warn.logWithThreeArgs(
                                    "registerTriggerAsync failed. App ID, delay in seconds, throwable",
                                    appId,
                                    delay,
                                    cause
                                )
                                val delaySeconds = frontend.retryDelaySeconds
                                if (frontend.retryTask == null) {
                                    // The retry task is created on first need and then reused, so
                                    // each schedule call goes to the same task.
                                    frontend.retryTask = RetryTask(frontend, service, 0)
                                }
                                frontend.retryTask!!.schedule((delaySeconds * 1000).toLong())
                                frontend.retryDelaySeconds = frontend.retryDelaySeconds shl 1
                            }
                        }
                        3 -> {
                            val logger = frontend.logger()
                            val appId = MeasurementLogger.wrap(service.identity().appId())
                            logger.error.logWithArgs(
                                "registerTriggerAsync failed. Dropping URI. App ID, Throwable",
                                appId,
                                e
                            )
                            // Dropping reads the stored trigger-URI timestamps, puts trigger.i
                            // under trigger.o, and writes the whole map back before moving to the
                            // next trigger with the delay reset.
                            val timestamps = frontend.settings().triggerUriTimestamps()
                            val timestamp = trigger.i
                            timestamps.put(trigger.o, timestamp)
                            frontend.settings().setTriggerUriTimestamps(timestamps)
                            frontend.retryDelaySeconds = 1
                            frontend.registerNextTrigger()
                        }
                    }
                }
            }

    override fun get(): Any? {
        when (this.kind) {
            14 -> {
                val provider = this.first as ContextProvider
                val key = this.second as String
                val contentResolver: ContentResolver? = (provider.context as Context).contentResolver
                val cache = GservicesHolder.cache
                if (contentResolver == null) {
                    // A context without a ContentResolver is an error rather than a null result.
                    throw IllegalStateException("ContentResolver needed with GservicesDelegateSupplier.init()")
                }
                val version: Any?
                var value: String? = null
                synchronized(cache) {
                    // The first call creates the value map, a fresh version object, and a content
                    // observer on the whole CONTENT_URI tree. After that, an invalidated flag set
                    // since the last call empties every typed cache and replaces the version.
                    if (cache.values == null) {
                        cache.invalidated.set(false)
                        cache.values = HashMap(16, 1.0f)
                        cache.version = Any()
                        contentResolver.registerContentObserver(GservicesContract.CONTENT_URI, true, CacheObserver(cache, 1))
                    } else if (cache.invalidated.getAndSet(false)) {
                        cache.values.clear()
                        cache.boolCache.clear()
                        cache.intCache.clear()
                        cache.longCache.clear()
                        cache.floatCache.clear()
                        cache.version = Any()
                        cache.prefixesPreloaded = false
                    }
                    // The version is captured under the lock so the write near the end can tell
                    // whether the cache was reset while the resolver was queried outside the lock.
                    version = cache.version
                    // A key already in the map returns without a query, even when its stored value
                    // is null, so a known-missing key yields null cheaply.
                    if (cache.values.containsKey(key)) {
                        val cached = cache.values[key] as String?
                        if (cached != null) {
                            value = cached
                        }
                        return value
                    }
                    // A key under any preload prefix never gets a single-key query: the first
                    // matching prefix triggers one bulk load of all prefixes if none has happened,
                    // and otherwise the cached value or null is returned.
                    for (prefix in cache.preloadPrefixes) {
                        if (key.startsWith(prefix)) {
                            if (!cache.prefixesPreloaded) {
                                val prefixes = cache.preloadPrefixes
                                try {
                                    val map = GservicesResolver.getStringsByPrefix(contentResolver, prefixes, ResultMapFactory(21))
                                    if (!map.isEmpty()) {
                                        val keys = map.keys
                                        // Keys that already sit in a typed cache are removed from
                                        // the loaded map, so their string values are not added to
                                        // the value map.
                                        keys.removeAll(cache.boolCache.keys)
                                        keys.removeAll(cache.intCache.keys)
                                        keys.removeAll(cache.longCache.keys)
                                        keys.removeAll(cache.floatCache.keys)
                                    }
                                    if (!map.isEmpty()) {
                                        // An empty value map is replaced by the loaded map
                                        // outright; otherwise the loaded entries are merged in.
                                        if (cache.values.isEmpty()) {
                                            cache.values = map
                                        } else {
                                            cache.values.putAll(map)
                                        }
                                    }
                                    // The preloaded flag is set only when the bulk load did not
                                    // throw, so a failed load is tried again on the next matching
                                    // key.
                                    cache.prefixesPreloaded = true
                                } catch (ignored: zzgt) {
                                }
                                if (cache.values.containsKey(key)) {
                                    val cached = cache.values[key] as String?
                                    if (cached != null) {
                                        value = cached
                                    }
                                    return value
                                }
                            }
                            return value
                        }
                    }
                }
                var fetched: String?
                try {
                    fetched = GservicesResolver.getString(contentResolver, key)
                } catch (ignored: zzgt) {
                    // A failed single-key query yields null and leaves the cache untouched.
                    return value
                }
                if (fetched != null && fetched.equals(null)) {
                    fetched = null
                }
                synchronized(cache) {
                    // only cache the value if the cache was not invalidated meanwhile
                    if (version === cache.version) {
                        // fetched is stored even when null, so the next lookup of this key is
                        // served from the map without a query.
                        cache.values[key] = fetched
                    }
                }
                if (fetched != null) {
                    value = fetched
                }
                return value
            }
            else -> {
                val context = ((this.first as ContextModule).holder as AppContextHolder).context
                val config = (this.second as ValueSupplier).get()
                // Every call of this arm builds a new ConfiguredClient from the module's context
                // and the config that the supplier in second returns at that moment.
                return ConfiguredClient(context, config as ClientConfig)
            }
        }
    }

    override fun then(task: PendingTask): Any? {
        var result = task
        val rpc = this.first as MessengerRpc
        // Only a successful task whose bundle holds "google.messenger" leads to the request in
        // second being sent again, and the returned task is chained with ResponseContinuation on
        // DirectExecutors. Any other task, failed ones included, is returned as it is.
        if (result.isSuccessful()) {
            val bundle = result.getResult() as Bundle?
            if (bundle != null && bundle.containsKey("google.messenger")) {
                result = rpc.sendRequest(this.second as Bundle)
                    .onSuccessTask(DirectExecutors.INSTANCE, ResponseContinuation.INSTANCE)
            }
        }
        return result
    }

    fun findView(fromIndex: Int, toIndex: Int, preferredFlags: Int, acceptableFlags: Int): View? {
        var index = fromIndex
        val callback = this.first as BoundsCallback
        val parentStart = callback.parentStart()
        val parentEnd = callback.parentEnd()
        // The walk runs from fromIndex towards toIndex, which is never visited, stepping 1 or -1;
        // equal indices return null at once.
        val step = if (toIndex > index) 1 else -1
        var acceptable: View? = null
        while (index != toIndex) {
            val child = callback.getChildAt(index)
            val childStart = callback.childStart(child)
            val childEnd = callback.childEnd(child)
            val flags = this.second as BoundFlags
            flags.parentStart = parentStart
            flags.parentEnd = parentEnd
            flags.childStart = childStart
            flags.childEnd = childEnd
            // A preferred match returns immediately. An acceptable match only replaces the
            // remembered child, so with acceptable children at 1 and 2 and no preferred one, the
            // walk from 0 to 4 returns child 2. A flags argument of 0 skips that test.
            if (preferredFlags != 0) {
                flags.flags = preferredFlags
                if (flags.matches()) {
                    return child
                }
            }
            if (acceptableFlags != 0) {
                flags.flags = acceptableFlags
                if (flags.matches()) {
                    acceptable = child
                }
            }
            index += step
        }
        return acceptable
    }

    override fun onComplete(task: PendingTask) {
        when (this.kind) {
            // Kind 7 removes its completion from the map held in second of another Dispatcher; any
            // other kind removes it from the registry under the registry's lock.
            7 -> {
                ((this.second as Dispatcher).second as MutableMap<Any?, Any?>).remove(this.first as TaskCompletion)
            }
            else -> {
                val registry = this.first as CompletionRegistry
                val completion = this.second as TaskCompletion
                synchronized(registry.lock) {
                    registry.completions.remove(completion)
                }
            }
        }
    }

    fun getDefaultType(attributes: ErasureAttributes): UnwrappedTypeRef {
        val defaultType = attributes.defaultType
        if (defaultType != null) {
            // A default type wins only when replacing its arguments with stars gives a result;
            // otherwise the lazy error type in first is used.
            val replaced = TypeReplacements.replaceArgumentsWithStars(defaultType)
            if (replaced != null) {
                return replaced
            }
        }
        return (this.first as LazyValue).getValue() as ErrorTypeRef
    }

    fun getErasedUpperBound(typeParameter: TypeParameterRef, typeAttr: ErasureAttributes): TypeRef {
        // The type parameter and attributes are wrapped in one key, so the memoized function in
        // second gets a single argument.
        val key = ErasureKey(typeParameter, typeAttr)
        return (this.second as MemoizedLookup).invoke(key) as TypeRef
    }

    fun isWithinBounds(view: View): Boolean {
        val callback = this.first as BoundsCallback
        val parentStart = callback.parentStart()
        val parentEnd = callback.parentEnd()
        val childStart = callback.childStart(view)
        val childEnd = callback.childEnd(view)
        // The shared BoundFlags is overwritten with this view's bounds and a fixed flag set, so it
        // holds no state from an earlier findView call.
        val flags = this.second as BoundFlags
        flags.parentStart = parentStart
        flags.parentEnd = parentEnd
        flags.childStart = childStart
        flags.childEnd = childEnd
        flags.flags = 24579
        return flags.matches()
    }

    fun substituteUpperBounds(
        substitution: kotlin.reflect.jvm.internal.impl.types.a,
        upperBounds: List<*>,
        attributes: ErasureAttributes
    ): Set<Any?> = buildSet {
        val iterator = upperBounds.iterator()
        if (iterator.hasNext()) {
            val bound = iterator.next() as TypeRef
            val classifier = bound.typeConstructor().declaration()
            if (classifier is ClassRef) {
                // Parameters already in the attributes' visited set are starred out here, and a
                // visited type parameter at the else branch gets the default type instead of being
                // expanded again, which stops the recursion.
                val visited = attributes.visitedParameters
                val unwrapped = bound.unwrap()
                val replaced: UnwrappedTypeRef = when (unwrapped) {
                    is FlexibleTypeRef -> {
                        var lower = unwrapped.lower
                        if (!lower.typeConstructor().getParameters().isEmpty() && lower.typeConstructor().declaration() != null) {
                            val parameters = lower.typeConstructor().getParameters()
                            val arguments = ArrayList<TypeArgumentRef>(Iterables.sizeOrDefault(parameters))
                            for (parameter in parameters) {
                                // Each parameter takes the bound's argument at its own index; the
                                // argument becomes a star projection of the parameter when there
                                // is none, the parameter was visited, or the substitution cannot
                                // substitute its type.
                                var argument = kotlin.collections.c.z0(parameter.getIndex(), bound.arguments()) as TypeArgumentRef?
                                val isVisited = visited != null && visited.contains(parameter)
                                // keep the argument only if it can still be substituted
                                if (argument == null || isVisited || substitution.f().substitute(argument.type()) == null) {
                                    argument = StarArgument(parameter)
                                }
                                arguments.add(argument)
                            }
                            // The lower and upper sides of a flexible type are rebuilt on their
                            // own, both from the same bound's arguments, and joined again below.
                            lower = Utils.replaceTypeArguments(lower, arguments, null, 2)
                        }
                        var upper = unwrapped.upper
                        if (!upper.typeConstructor().getParameters().isEmpty() && upper.typeConstructor().declaration() != null) {
                            val parameters = upper.typeConstructor().getParameters()
                            val arguments = ArrayList<TypeArgumentRef>(Iterables.sizeOrDefault(parameters))
                            for (parameter in parameters) {
                                var argument = kotlin.collections.c.z0(parameter.getIndex(), bound.arguments()) as TypeArgumentRef?
                                val isVisited = visited != null && visited.contains(parameter)
                                if (argument == null || isVisited || substitution.f().substitute(argument.type()) == null) {
                                    argument = StarArgument(parameter)
                                }
                                arguments.add(argument)
                            }
                            upper = Utils.replaceTypeArguments(upper, arguments, null, 2)
                        }
                        FlexibleTypes.create(lower, upper)
                    }
                    is SimpleTypeRef -> {
                        if (!unwrapped.typeConstructor().getParameters().isEmpty() && unwrapped.typeConstructor().declaration() != null) {
                            val parameters = unwrapped.typeConstructor().getParameters()
                            val arguments = ArrayList<TypeArgumentRef>(Iterables.sizeOrDefault(parameters))
                            for (parameter in parameters) {
                                var argument = kotlin.collections.c.z0(parameter.getIndex(), bound.arguments()) as TypeArgumentRef?
                                val isVisited = visited != null && visited.contains(parameter)
                                if (argument == null || isVisited || substitution.f().substitute(argument.type()) == null) {
                                    argument = StarArgument(parameter)
                                }
                                arguments.add(argument)
                            }
                            // A simple type without parameters, or without a declaration, is kept
                            // unchanged.
                            Utils.replaceTypeArguments(unwrapped, arguments, null, 2)
                        } else {
                            unwrapped
                        }
                    }
                }
                // The rebuilt type inherits from the unwrapped original and goes through the
                // substitution with OUT variance before it is added.
                add(substitution.g(TypeEnhancements.inheritFrom(replaced, unwrapped), Variance.OUT_VARIANCE))
            } else if (classifier is TypeParameterRef) {
                val visited = attributes.visitedParameters
                if (visited != null && visited.contains(classifier)) {
                    add(getDefaultType(attributes))
                } else {
                    val bounds = classifier.getUpperBounds()
                    addAll(substituteUpperBounds(substitution, bounds, attributes))
                }
            }
        }
    }

    fun failPending(failAll: Boolean, status: Status) {
        val results: HashMap<Any?, Any?>
        // Each map is copied under its own lock, and the results are failed from the copies, so
        // callbacks run without holding the maps' monitors and removals during the loops cannot
        // disturb the iteration.
        synchronized(this.first as Map<*, *>) {
            results = HashMap(this.first as Map<*, *>)
        }
        val completions: HashMap<Any?, Any?>
        synchronized(this.second as Map<*, *>) {
            completions = HashMap(this.second as Map<*, *>)
        }
        for (entry in results.entries) {
            // Without failAll, only entries flagged true are failed; pending results are failed
            // with the status before any completion gets an ApiException built from it.
            if (!failAll && !(entry.value as Boolean)) {
                continue
            }
            (entry.key as BasePendingResult<*>).Y(status)
        }
        for (entry in completions.entries) {
            if (!failAll && !(entry.value as Boolean)) {
                continue
            }
            (entry.key as TaskCompletion).setException(ApiException(status))
        }
    }

    fun evaluate(scope: ScriptScope, value: ScriptValue): ScriptValue {
        Utils.checkNotNullArg(scope)
        // Only a call expression is evaluated; any other value is returned unchanged.
        if (value is CallExpression) {
            val arguments = value.arguments
            val functions = this.first as HashMap<*, *>
            val name = value.name
            // A name registered through register picks its own group; any other name falls back to
            // the group in second.
            return (if (functions.containsKey(name)) functions[name] as FunctionGroup else this.second as FunctionGroup)
                .call(name, scope, arguments)
        }
        return value
    }

    fun dispatchEvent(scope: ScriptScope, event: ScriptEvent) {
        val argument = EventArgument(event)
        val callbacks = this.first as TreeMap<Int, ScriptCallback>
        for (priority in callbacks.keys) {
            // Each callback gets its own clone of the state taken just before it runs.
            val snapshot = (event.state as EventState).clone() as EventState
            val result = callbacks[priority]!!.execute(scope, Collections.singletonList(argument))
            val code = if (result is CodeValue) Utils.toResultCode(result.code) else -1
            // A result code of 2, or of -1, which any result that is not a CodeValue gets, puts
            // back the state cloned before the callback; any other code keeps the callback's
            // changes for the next callback.
            if (code != 2 && code != -1) {
                continue
            }
            // restore the state the callback started with
            event.state = snapshot
        }
        val listeners = this.second as TreeMap<Int, ScriptCallback>
        for (priority in listeners.keys) {
            // Listeners run after all callbacks in ascending priority; their result codes are
            // converted and then thrown away.
            val result = listeners[priority]!!.execute(scope, Collections.singletonList(argument))
            if (result is CodeValue) {
                Utils.toResultCode(result.code)
            }
        }
    }

    fun register(group: FunctionGroup) {
        for (name in group.names as ArrayList<zzbv>) {
            // Every name of the group maps to it by its string form, so a later group with the
            // same name replaces the earlier one.
            val key = name.toString()
            (this.first as HashMap<String, FunctionGroup>)[key] = group
        }
    }

    override fun onApplyWindowInsets(v: View, insets: InsetsValue): InsetsValue {
        when (this.kind) {
            5 -> {
                var applied = InsetsCompat.applyInsets(v, insets)
                // Consumed insets are returned as they are, and the children are not visited.
                if (!applied.impl.isConsumed()) {
                    val left = applied.left()
                    val mPaddingRect = this.first as Rect
                    mPaddingRect.left = left
                    mPaddingRect.top = applied.top()
                    mPaddingRect.right = applied.right()
                    mPaddingRect.bottom = applied.bottom()
                    val pager = this.second as ViewPager
                    val childCount = pager.childCount
                    for (index in 0 until childCount) {
                        // The rect starts at the pager's own insets and keeps, per side, the
                        // smallest inset left after any child. With a top of 48 where one child
                        // leaves 0 and another 48, the returned top is 0.
                        val innerInsets = InsetsCompat.dispatchInsets(pager.getChildAt(index), applied)
                        mPaddingRect.left = Math.min(innerInsets.left(), mPaddingRect.left)
                        mPaddingRect.top = Math.min(innerInsets.top(), mPaddingRect.top)
                        mPaddingRect.right = Math.min(innerInsets.right(), mPaddingRect.right)
                        mPaddingRect.bottom = Math.min(innerInsets.bottom(), mPaddingRect.bottom)
                    }
                    applied = applied.replace(
                        mPaddingRect.left, mPaddingRect.top, mPaddingRect.right, mPaddingRect.bottom
                    )
                }
                return applied
            }
            else -> {
                // The stored initial padding is copied into a new object on every call, so
                // whatever the handler does to it never changes the value kept in second.
                val padding = RelativePadding()
                val initial = this.second as RelativePadding
                padding.start = initial.start
                padding.top = initial.top
                padding.end = initial.end
                padding.bottom = initial.bottom
                return (this.first as InsetsHandler).onApplyInsets(v, insets, padding)
            }
        }
    }

    companion object {
        @JvmStatic
        fun fromList(list: List<*>): ValueList = if (list.isEmpty()) ValueList.EMPTY else ValueList(list)
    }
}
