/*
 * Implements a multipurpose holder: three untyped slots plus an integer type that decides what the
 * slots hold and which methods apply. The same class serves as a Retrofit callback for login and
 * two-factor requests, a StringCallback, a ViewModel lookup over a store and factory, a tracker of
 * open Realm native pointers, a wrapper for styled attributes, and a deep-cloneable keyframe set.
 * Most methods cast the slots to the types their role expects, so a method must only be called on
 * a holder built for that role. The constructor a caller picks sets the type.
 */
package unnamed

import io.realm.kotlin.Realm
import android.animation.Keyframe
import android.app.AlertDialog
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.constraintlayout.widget.ConstraintLayout

import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.response.LoginResponse
import com.lanredor.arktrader.data.repository.AccountRepository
import com.lanredor.arktrader.data.repository.UnPwRepository
import com.lanredor.arktrader.data.repository.UserRepository
import com.lanredor.arktrader.view.BaseActivity
import com.lanredor.arktrader.view.fragment.AccountFragment
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.gson.JsonParser

import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.realmcJNI

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.LinkedHashSet

import kotlin.Pair
import kotlin.jvm.internal.Ref

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds up to three values whose meaning depends on [type].
 */
class MultiRoleHolder : Callback<Any?>, StringCallback, Cloneable {

    /**
     * Values the shown code sets or reads are 1 (two-factor result), 4 (styled attributes), 6 and
     * 7 (login responses), 9 (Realm pointers), 10 (view models), 12 (toolbar views) and 13
     * (keyframes). The generic constructor takes the type from its caller.
     */
    var type: Int = 0
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null

    constructor(first: Any?, second: Any?, third: Any?, type: Int) {
        this.type = type
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Uses the owner's default factory and creation extras when the owner offers them. Otherwise
     * it uses one shared SimpleModelFactory(3), created lazily and kept in
     * SimpleModelFactory.instance, with empty extras.
     */
    constructor(owner: ViewModelStoreOwner) : this(
        owner.viewModelStore,
        if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            if (SimpleModelFactory.instance == null) {
                SimpleModelFactory.instance = SimpleModelFactory(3)
            }
            SimpleModelFactory.instance!!
        },
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    )

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory) :
        this(store, factory, CreationExtras.Empty)

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, defaultCreationExtras: CreationExtras) {
        type = 10
        first = store
        second = factory
        third = defaultCreationExtras
    }

    constructor(
        extensionRegistryLite: Context,
        localExtensionRegistry: TypedArray
    ) {
        type = 4
        first = extensionRegistryLite
        second = localExtensionRegistry
    }

    /**
     * third starts as an atomic holder of an empty set of (native pointer, weak reference) pairs.
     * trackVersion, pruneFreedPointers and closeActivePointers read that set and replace it.
     */
    constructor(firstPartDescription: Realm, firstPartReadWriteFactory: RealmLogger) {
        type = 9
        first = firstPartDescription
        second = firstPartReadWriteFactory
        third = RealmUtils.atomicRef(LinkedHashSet<Any?>())
    }

    constructor(layout: ConstraintLayout, toolbar: Toolbar, textView: TextView, webView: WebView) {
        type = 12
        first = toolbar
        second = textView
        third = webView
    }

    /**
     * Type 13 leaves every slot null; clone() fills them. Other types leave them null as well: the
     * state-list animator branch that filled them is a library arm (MultiRoleHolder.library.kt).
     */
    constructor(switchType: Int) {
        this.type = switchType
        when (switchType) {
            13 -> return
        }
    }

    /**
     * A Retrofit network or conversion failure is forwarded to the StringCallback for type 6 and
     * to the LoginResultCallback for every other type.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        when (type) {
            6 -> (third as StringCallback).onFailure(t)
            else -> {
                (third as LoginResultCallback).onFailure(t)
            }
        }
    }

    /**
     * This is the StringCallback failure path for type 1. third is the activity whose progress is
     * dismissed before AppState handles the error.
     */
    override fun onFailure(throwable: Throwable) {
        (third as BaseActivity).dismissProgress()
        AppState.instance.handleError(throwable, null)
    }

    /**
     * Closes every tracked native pointer and logs each one with its address as CLOSE-ACTIVE. The
     * set in third is not changed here.
     */
    fun closeActivePointers() {
        for (pair in (third as AtomicHolder).value as Iterable<Pair<*, *>>) {
            val pointer = pair.first as NativePointer<*>
            (second as RealmLogger).debug(
                (first as Realm).toString() + " CLOSE-ACTIVE " +
                    PointerAddress(io.realm.kotlin.internal.interop.a.k(pointer))
            )
            val address = io.realm.kotlin.internal.interop.a.a(pointer)
            NativeInit.state
            realmcJNI.realm_close(address)
        }
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any = when (type) {
        13 -> ((first as Keyframe).clone() as Keyframe).let { targetsY ->
            MultiRoleHolder(13).apply {
                first = targetsY
                second = (this@MultiRoleHolder.second as Keyframe).clone() as Keyframe
                third = ArrayList<Keyframe>().apply {
                    for (keyframe in (this@MultiRoleHolder.third as ArrayList<Keyframe>)) {
                        add(keyframe.clone() as Keyframe)
                    }
                }
            }
        }
        else -> super.clone()
    }

    /**
     * Rebuilds the tracked set. A pair whose weak reference has been cleared has its pointer
     * closed, is logged as CLOSE-FREED and is dropped, while live pairs are kept. With three pairs
     * and one collected reference, one pointer is closed and the new set holds two.
     */
    fun pruneFreedPointers() {
        LinkedHashSet<Any?>().let { refs ->
            for (pair in (third as AtomicHolder).value as Iterable<Pair<*, *>>) {
                val pointer = pair.first as NativePointer<*>
                if ((pair.second as WeakReference<*>).get() == null) {
                    (second as RealmLogger).debug(
                        (first as Realm).toString() + " CLOSE-FREED " +
                            io.realm.kotlin.internal.interop.a.k(pointer)
                    )
                    val address = io.realm.kotlin.internal.interop.a.a(pointer)
                    NativeInit.state
                    realmcJNI.realm_close(address)
                    continue
                }
                refs.add(pair)
            }
            (third as AtomicHolder).value = refs
        }
    }

    /**
     * Local and anonymous classes have no canonical name to key on. A class a.b.Foo gets the key
     * androidx.lifecycle.ViewModelProvider.DefaultKey:a.b.Foo.
     */
    fun getViewModel(modelClass: Class<*>): ViewModel {
        val canonicalName = modelClass.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return getOrCreateViewModel(
            modelClass,
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
        )
    }

    /**
     * If the stored model is already an instance of modelClass, it is returned after an
     * OnRequeryFactory sees it again. Otherwise, including when a model of another class sits
     * under the key, the factory builds a new model that takes the key.
     */
    fun getOrCreateViewModel(modelClass: Class<*>, key: String): ViewModel {
        val models = first as ViewModelStore
        val viewModel = models[key]
        val factory = second as ViewModelProvider.Factory
        if (modelClass.isInstance(viewModel)) {
            val statefulFactory = factory as? ViewModelProvider.OnRequeryFactory
            if (statefulFactory != null) {
                statefulFactory.onRequery(viewModel!!)
            }
            return viewModel!!
        }
        // The extras copy the defaults in third and add the key, so the factory can read which key
        // it is building for.
        val extras = MutableCreationExtras(third as CreationExtras)
        extras[ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY] = key
        val newViewModel: ViewModel = try {
            factory.create(modelClass as Class<ViewModel>, extras)
        } catch (e: AbstractMethodError) {
            factory.create(modelClass as Class<ViewModel>)
        }
        // The store clears the model the new one replaces.
        models.put(key, newViewModel)
        return newViewModel
    }

    /** The model of [modelClass] in this holder's store, made on first use. */
    fun <T : ViewModel> get(modelClass: Class<T>): T = getViewModel(modelClass) as T

    /**
     * For type 4, recycles the TypedArray from fromAttributes or fromStyledAttributes. The array
     * must not be read afterwards.
     */
    fun recycleAttributes() {
        (second as TypedArray).recycle()
    }

    /**
     * Both branches treat only 200 and 201 as success. On success they join the user name in first
     * with the company in the Ref in second into UnPwRepository.cachedText.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (type) {
            6 -> {
                val code = response.code()
                val listener = third as StringCallback
                if (code != 200 && code != 201) {
                    val defaultMessage = ATraderApp.appContext.getString(R.string.request_error_msg)
                    val errorText = response.errorBody()?.string()!!
                    // An HTML error page falls back to the generic request error text. Any other
                    // body is read as JSON and its message field is used, so {"message":"Wrong
                    // code"} fails the listener with "Wrong code".
                    val message = if (!errorText.contains("html")) {
                        JsonParser().parse(errorText).asJsonObject["message"].asString
                    } else {
                        defaultMessage
                    }
                    listener.onFailure(Throwable(message))
                } else {
                    UnPwRepository.cachedText =
                        (first as String) + " @ " + (second as Ref.ObjectRef<*>).element
                    // The login response is published on UserRepository and saved in AppState, the
                    // pending flag is cleared, and then the account is loaded for the listener.
                    val loginData = UserRepository.loginResponse
                    loginData.value = response.body() as LoginResponse?
                    val session = AppState.instance
                    session.saveLoginResponse(loginData.value!! as LoginResponse)
                    UserRepository.loginPending = false
                    AccountRepository.loadAccount(listener, 6)
                }
            }
            else -> {
                val code = response.code()
                if (code != 200 && code != 201) {
                    val defaultMessage = ATraderApp.appContext.getString(R.string.request_error_msg)
                    val errorText = response.errorBody()?.string()
                    // Any parse failure, such as an HTML page or a missing message field, falls
                    // back to the generic text.
                    val message = runCatching {
                        JsonParser().parse(errorText).asJsonObject["message"].asString
                    }.getOrNull() ?: defaultMessage
                    (third as LoginResultCallback).onFailure(Throwable(message))
                } else {
                    UnPwRepository.cachedText =
                        (first as String) + " @ " + (second as Ref.ObjectRef<*>).element
                    UserRepository.onLoginSuccess(response as Response<LoginResponse>)
                }
            }
        }
    }

    /**
     * Handles the type 1 result of enabling two-factor login, after dismissing progress. An empty
     * message means success: the dialog in first closes, the session is marked authenticated, and
     * the fragment in second flags two-factor on. Other messages appear in an alert. Text
     * containing "failed to connect to", matched ignoring case, is replaced by the localized
     * failed_connect_server string.
     */
    override fun onSuccess(message: String) {
        (AppUtils.getCurrentActivity() as BaseActivity).dismissProgress()
        when {
            message.isEmpty() -> {
                (first as AlertDialog).dismiss()
                AppState.instance.isAuthenticated = true
                (second as AccountFragment).onCodeVerified()
            }
            else -> {
                val text = if (message.contains("failed to connect to", true)) {
                    ATraderApp.appContext.getString(R.string.failed_connect_server)
                } else {
                    message
                }
                AlertDialog.Builder(AppUtils.getCurrentActivity())
                    .setTitle(AppState.instance.appName)
                    .setMessage(text)
                    .setPositiveButton(
                        android.R.string.ok,
                        DialogClickListener(29)
                    )
                    .show()
            }
        }
    }

    /**
     * Adds the reference's db pointer paired with a weak reference to it, after logging
     * TRACK-VERSION. The copy is stored back, so the earlier set is not changed in place.
     */
    fun trackVersion(realmReference: RealmReference) {
        LinkedHashSet<Any?>().let { refs ->
            refs.addAll((third as AtomicHolder).value as Collection<Any?>)
            (second as RealmLogger).debug(
                (first as Realm).toString() + " TRACK-VERSION " + RealmUtils.versionString(
                    realmReference
                ))
            refs.add(Pair(realmReference.dbPointer, WeakReference(realmReference)))
            (third as AtomicHolder).value = refs
        }
    }

    /**
     * Places the pivot at the full measured width and height, the bottom-right corner, so a 200 by
     * 100 view gets pivot (200, 100). Both sizes are 0 until the view is measured.
     */
    fun setPivotToCenter() {
        (first as View).run {
            pivotX = (measuredWidth * 1.0f)
            pivotY = (1.0f * measuredHeight)
        }
    }

    /**
     * Both factories wrap a freshly obtained TypedArray in a type-4 holder, and the caller ends
     * with recycleAttributes.
     */
    companion object {
        @JvmStatic
        fun fromAttributes(context: Context, set: AttributeSet?, attrs: IntArray): MultiRoleHolder =
            MultiRoleHolder(context, context.obtainStyledAttributes(set, attrs))

        @JvmStatic
        fun fromStyledAttributes(
            context: Context,
            set: AttributeSet?,
            attrs: IntArray,
            defStyleAttr: Int
        ): MultiRoleHolder =
            MultiRoleHolder(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0))
    }

}

/** The two-factor code was accepted: two-factor login is on for the account. */
private fun AccountFragment.onCodeVerified() {
    AppState.instance.twoFactorEnabled = true
}
