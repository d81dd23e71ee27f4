// Not compiled (the build skips *.library.* files). This file holds the library arms of
// MultiRoleHolder that the app does not reach, moved here verbatim: copies of library internals
// (material's state-list animator, appcompat's tinted attribute reader, a firebase/dagger-style
// component provider, a scheduled-task token registry, Realm's change flow, a TLS operation
// table, a bottom-sheet animator pair). They need names that no served jar holds: library
// internals renamed by hand with no public counterpart (CompletionListener, ValueProvider,
// LazyProvider, TaskResult, TokenRegistry, ArgumentRange, ValueAnimatorFactory, StateAnimatorEntry,
// FadeListener, ColorStateLists, DrawableLoader, DrawableManager, FontCallback, FontLoader,
// ContextBoundService, AssembledComponent and their providers, RealmChange, ChangeEmitter) and
// obfuscated ones (io.realm.kotlin.internal.c and its Q().x()).
package unnamed

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import io.realm.kotlin.internal.interop.LongPointerWrapper
import java.lang.reflect.Method
import java.util.concurrent.Future
import java.util.concurrent.ScheduledFuture

/**
 * Holds three untyped slots, first, second and third, whose meaning depends on the constructor
 * that filled them; each method casts the slots to the types its own role expects, so calling a
 * method meant for another role throws ClassCastException.
 */
class MultiRoleHolder : CompletionListener, ValueProvider, Callback<Any?>, StringCallback, LazyProvider, Cloneable {

    /**
     * Bottom-sheet role (type 11): second holds the exit set loaded from animOut and third the
     * enter set from botSheetEnter, both targeting view.
     */
    constructor(view: View, botSheetEnter: Int, animOut: Int) {
        type = 11
        first = view
        // The exit set waits 1000 ms after start before it runs.
        second = (AnimatorInflater.loadAnimator(view.context, animOut) as AnimatorSet).apply {
            startDelay = 1000
            setTarget(view)
        }
        third = (AnimatorInflater.loadAnimator(view.context, botSheetEnter) as AnimatorSet).apply {
            setTarget(view)
        }
        (second as AnimatorSet).addListener(FadeListener(2, view))
        setPivotToCenter()
    }

    /**
     * TLS operation table role (type 8): first holds the decoder range, second the encoder lists
     * and third the method that decodes an operation.
     */
    constructor(
        tlsDecoder: ArgumentRange,
        tlsEncoders: Array<List<*>>,
        operationDecoder: Method
    ) {
        type = 8
        first = tlsDecoder
        second = tlsEncoders
        third = operationDecoder
    }

    // The branch of constructor(switchType: Int) for every type but 13; its comment read:
            else -> {
                // State-list animator role: first collects the StateAnimatorEntry items that
                // addAnimatorStep adds, and third is the one ValueAnimatorFactory that
                // addAnimatorStep registers on each animator.
                first = ArrayList<Any?>()
                second = null
                third = ValueAnimatorFactory(this, 7)
            }

    /**
     * Both lazy providers resolve on every call, and the context comes from the holder in third,
     * so each call builds a new ComposedService from whatever they return.
     */
    override fun provide(): Any {
        val dependency = (first as LazyProvider).provide()
        val service = (second as LazyProvider).provide() as SecondaryDependency
        val context = ((third as ContextHolderProvider).holder as AppContextHolder).context
        return ComposedService(dependency as PrimaryDependency, service, context)
    }

    fun addAnimatorStep(animationProperties: IntArray, animator: ValueAnimator) {
        (StateAnimatorEntry(animationProperties, animator)).also {
            animator.addListener(third as ValueAnimatorFactory)
            (first as ArrayList<Any?>).add(it)
        }
    }

    /**
     * Token registry role: the token leaves activeTokens under that set's lock, and only then is
     * the scheduled future cancelled; false lets an already running task finish.
     */
    override fun cancelPending(ve: TaskResult) {
        val token = second as String
        val future: Future<*> = third as ScheduledFuture<*>
        (first as TokenRegistry).apply {
            synchronized(activeTokens) {
                activeTokens.remove(token)
            }
        }
        future.cancel(false)
    }

    /**
     * Type 0 builds a ContextBoundService; every other type builds an AssembledComponent with a
     * new EventReporter and StateAnimatorEntry on each call.
     */
    override fun get(): Any = when (type) {
        0 -> ContextBoundService(
            (first as InstanceHolder).instance as Context,
            (second as ServiceConfigProvider).get() as ServiceConfig,
            (third as ServiceBackendProvider).get() as ServiceBackend
        )
        else -> AssembledComponent(
            EventReporter(18),
            StateAnimatorEntry(13),
            (first as BindingProvider).get() as ComponentPart,
            (second as ComponentStoreProvider).get() as ComponentStore,
            (third as ComponentClockProvider).get() as ComponentClock
        )
    }

    /**
     * Tinted attribute reader: first is the Context and second the TypedArray. A nonzero resource
     * id loads through ColorStateLists, and a missing value, an id of 0 or a null load falls back
     * to TypedArray.getColorStateList.
     */
    fun getColorStateListAttr(index: Int): ColorStateList? =
        (second as TypedArray).let {
            if (it.hasValue(index)) it.getResourceId(index, 0)
                .takeIf { id -> id != 0 }?.let { id ->
                    ColorStateLists.load(first as Context, id)
                } else null
        } ?: (second as TypedArray).getColorStateList(index)

    /**
     * Unlike the colour reader, a nonzero id returns whatever DrawableLoader gives, even null,
     * without trying typedArray.getDrawable.
     */
    fun getDrawableAttr(index: Int): Drawable? {
        val typedArray = second as TypedArray
        if (typedArray.hasValue(index)) {
            val resourceId = typedArray.getResourceId(index, 0)
            if (resourceId != 0) {
                return DrawableLoader.load(first as Context, resourceId)
            }
        }
        return typedArray.getDrawable(index)
    }

    /**
     * Returns null when the attribute is absent or its id is 0, and never falls back to the
     * TypedArray. The cache lookup holds the manager's lock.
     */
    fun getCachedDrawable(index: Int): Drawable? {
        val typedArray = second as TypedArray
        if (typedArray.hasValue(index)) {
            val resourceId = typedArray.getResourceId(index, 0)
            if (resourceId != 0) {
                val manager = DrawableManager.get()
                val context = first as Context
                return synchronized(manager) {
                    manager.resourceCache.getDrawable(context, resourceId, true)
                }
            }
        }
        return null
    }

    /**
     * Returns null for a missing font id or a restricted context. Otherwise it fills third with
     * one TypedValue on the first call and reuses it on each later call.
     */
    fun getFontAttr(
        index: Int,
        sourceId: Int,
        tempTypedValue: FontCallback
    ): Typeface? {
        val resourceId = (second as TypedArray).getResourceId(index, 0)
        val typeface: Typeface? = null
        if (resourceId == 0) {
            return null
        }
        if (third as TypedValue? == null) {
            third = TypedValue()
        }
        val typedValue = third as TypedValue
        FontLoader.typedValueCache
        val context = first as Context
        return if (!context.isRestricted) {
            FontLoader.loadFont(context, resourceId, typedValue, sourceId, tempTypedValue, true, false)
        } else {
            typeface
        }
    }

    /**
     * Realm change role: while the RealmChange in first is active, the version read through second
     * is emitted with previousVersion. Otherwise null goes out in its place.
     */
    fun trackRealmPointer(previousVersion: LongPointerWrapper) {
        (first as RealmChange).let {
            val version =
                if (it.isActive()) it.withVersion((second as io.realm.kotlin.internal.c).Q().x()) else null
            (third as ChangeEmitter)
                .emit(version, previousVersion)
        }
    }
}
