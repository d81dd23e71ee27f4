package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout

import coil.decode.DataSource
import coil.memory.MemoryCache
import coil.size.Scale

import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.response.BaseResponse
import com.lanredor.arktrader.data.model.response.GetMailBodyResponse
import com.lanredor.arktrader.data.model.response.TwoFactorAuthResponse
import com.lanredor.arktrader.data.repository.TwoFactorRepository
import com.lanredor.arktrader.view.BaseActivity
import com.lanredor.arktrader.view.LoginActivity
import com.lanredor.arktrader.view.MainActivity
import com.lanredor.arktrader.view.ProfileActivity
import com.lanredor.arktrader.view.ResetPasswordActivity
import com.lanredor.arktrader.view.fragment.HistoryFragment
import com.lanredor.arktrader.view.fragment.SettingsFragment
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.datatransport.Priority
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.NotificationCallback
import io.realm.kotlin.internal.interop.realmcJNI

import java.io.File

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import androidx.viewbinding.ViewBindings
import androidx.appcompat.widget.SearchView

class TypedHandler : ValueFunction, DispatcherProvider, BoundsCallback, ButtonSize, Callback<Any>, ItemClickListener,
    StatusListener, AnnotationArgumentVisitor, NotificationCallback, Task, SearchView.OnQueryTextListener, PackageSource,
    StringCallback, BindingRoot {

    // Selects which of the merged behaviours this instance runs.
    @JvmField
    val kind: Int

    @JvmField
    var obj: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(obj: Any?, kind: Int) {
        this.kind = kind
        this.obj = obj
    }

    constructor(packageFragment: JavaPackageFragment) {
        this.kind = 7
        this.obj = packageFragment
    }

    /**
     * Only the image loader is kept. The request checker is not stored.
     */
    constructor(imageLoader: coil.ImageLoader, requestChecker: RequestChecker) {
        this.kind = 11
        this.obj = imageLoader
    }

    constructor(parameters: RequestParameters) {
        this.kind = 13
        this.obj = kotlin.collections.d.E0(parameters.paramMap)
    }

    /**
     * The no-argument form always starts with an empty insertion-ordered set.
     */
    constructor() {
        this.kind = 6
        this.obj = LinkedHashSet<Any?>()
    }

    companion object {
        @JvmStatic
        fun inflateEmptyItem(inflater: LayoutInflater, parent: ViewGroup?): TypedHandler {
            val view = inflater.inflate(R.layout.souk_empty_item, parent, false)
            // The empty-text view is looked up only to fail early with its resource name. The
            // binding keeps just the root layout.
            if ((ViewBindings.findChildViewById(view, R.id.tv_empty) as TextView?) == null) {
                val resourceName = view.resources.getResourceName(R.id.tv_empty)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            return TypedHandler(view as ConstraintLayout, 26)
        }

        @JvmStatic
        fun createMemoryResult(
            chain: coil.intercept.b?,
            request: LoadRequest,
            key: MemoryCache.Key,
            value: CachedImage
        ): ImageSuccessResult {
            val bitmap = value.bitmap
            val resources = request.context.resources
            val drawable = BitmapDrawable(resources, bitmap)
            val source = DataSource.MEMORY_CACHE
            val extras = value.extras
            // A missing or mistyped disk-cache key gives null, and a missing sampled flag counts
            // as not sampled.
            val diskCacheKey = extras["coil#disk_cache_key"] as? String
            val sampled = extras["coil#is_sampled"] as? Boolean
            val isSampled = sampled ?: false
            // Without a chain, the placeholder-cached flag is false.
            val isPlaceholderCached = chain != null && chain.g
            return ImageSuccessResult(drawable, request, source, key, diskCacheKey, isSampled, isPlaceholderCached)
        }
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        when (kind) {
            8 -> {
                // Only the message of the throwable is logged here. The other kinds log its full
                // toString.
                AppState.instance.showErrorMessage(t.message)
                (obj as StringCallback).onFailure(t)
            }
            9 -> {
                (obj as MainActivity).dismissProgress()
                AppState.instance.showErrorMessage(t.toString())
            }
            else -> {
                (obj as ProfileActivity).dismissProgress()
                AppState.instance.showErrorMessage(t.toString())
            }
        }
    }

    override fun onFailure(e: Throwable) {
        when (kind) {
            21 -> {
                ((obj as FormBinding).progressBar as ProgressBar).visibility = 8
                AppState.instance.handleError(e, null)
            }
            22 -> {
                val binding = (obj as ResetPasswordActivity).resetPasswordBinding
                (binding.progressBar as ProgressBar).visibility = 8
            }
            else -> {
                (AppUtils.getCurrentActivity() as BaseActivity).dismissProgress()
                AppState.instance.handleError(e, null)
            }
        }
    }

    override fun onError(index: Int, title: String) {
        val fragment = obj as HistoryFragment
        fragment.selectMode(index)
        val viewModel = fragment.viewModel
        // The filter and selected index are set before the history reloads and the adapter is
        // refreshed.
        viewModel.filter.value = fragment.currentFilter
        fragment.selectedIndex = index
        // The chosen mode index is stored in preferences under HISTORY_MODE_INDEX.
        AppUtils.getPrefs().push("HISTORY_MODE_INDEX", index)
        fragment.loadHistory()
        fragment.historyAdapter().notifyDataSetChanged()
    }

    override fun apply(input: Any?): Any? {
        return obj as androidx.activity.result.a
    }

    override fun getParentEnd(): Int {
        val layoutManager = obj as androidx.recyclerview.widget.j
        return layoutManager.n - layoutManager.r()
    }

    override fun onItemClick(adapter: ItemAdapter?, item: ListItem, position: Int): Boolean {
        (obj as ItemSelectionHandler).select(item, -1)
        return false
    }

    override fun close() {
        (obj as ExecutorDispatcher).close()
    }

    override fun onMessage(title: String) {
    }

    override fun dispatcher(): kotlinx.coroutines.b {
        return obj as ExecutorDispatcher
    }

    fun getDiskSnapshot(): DiskSnapshot? {
        val editor = obj as DiskEditor
        val diskCache = editor.diskCache as coil.disk.a
        // Committing the edit and reading the new snapshot both happen under the disk-cache lock.
        // Another cache operation cannot run in between and change the entry.
        val snapshot: EntrySnapshot? = synchronized(diskCache) {
            editor.complete(true)
            diskCache.e((editor.entryEditor as EntryEditor).key)
        }
        // Null means the committed entry could not be read back from the cache.
        return if (snapshot != null) DiskSnapshot(snapshot) else null
    }

    override fun getEndPadding(): Int {
        return (obj as ExtendedFloatingActionButton).L
    }

    override fun getChildAt(index: Int): View? {
        return (obj as androidx.recyclerview.widget.j).h(index)
    }

    override fun getHeight(): Int {
        return (obj as ExtendedFloatingActionButton).measuredHeight
    }

    override fun getWidth(): Int {
        val button = obj as ExtendedFloatingActionButton
        // The collapsed padding is removed from both sides and replaced by the start and end
        // paddings (K and L, as returned by getStartPadding and getEndPadding). For example, 300 -
        // 2*20 + 16 + 16 = 292.
        return button.measuredWidth - button.collapsedPadding * 2 + button.K + button.L
    }

    override fun getChildStart(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
        // The left margin is subtracted so the child's start includes its margin. getChildEnd adds
        // the right margin the same way.
        return androidx.recyclerview.widget.j.m(view) - layoutParams.leftMargin
    }

    override fun visitEnd() {
    }

    override fun visitClassLiteral(name: Name?, value: ClassLiteralValue) {
    }

    override fun visitArray(name: Name?): AnnotationArrayArgumentVisitor? {
        // Only the array argument named "b" is collected. Every other array argument is skipped.
        if ("b" == name?.asString()) {
            return CollectingArrayVisitor(this, 2)
        }
        return null
    }

    override fun getStartPadding(): Int {
        return (obj as ExtendedFloatingActionButton).K
    }

    override fun visitEnum(name: Name?, enumClassId: ClassId, enumEntryName: Name) {
    }

    fun loadClass(classId: ClassIdentifier, jvmMetadataVersion: MetadataVersion): SharedHandler? {
        // Nested classes use '$' in JVM names. For example, Outer.Inner in package a.b is loaded
        // as a.b.Outer$Inner.
        val relativeName = classId.relativeClassName.asString().replace('.', '$')
        val packageName = classId.packageFqName
        // A class in the root package has no package prefix.
        val javaFqName = if (!packageName.isRoot()) "$packageName.$relativeName" else relativeName
        val loadedClass = ClassLoading.tryLoadClass(javaFqName, obj as ClassLoader)
        if (loadedClass != null) {
            val reflectClass = ReflectClasses.create(loadedClass)
            if (reflectClass != null) {
                return SharedHandler(reflectClass, 5)
            }
        }
        // Null covers both a class the loader cannot find and one that cannot be wrapped.
        return null
    }

    override fun perform() {
        (obj as androidx.fragment.app.v).a()
    }

    override fun onChange(pointer: Long) {
        // A clone of the realm is handed on instead of the pointer passed to this callback.
        val realmClone = realmcJNI.realm_clone(pointer)
        (obj as RealmChangeSink).send(LongPointerWrapper(realmClone, true))
    }

    override fun onQueryTextSubmit(query: String?): Boolean = false

    override fun onQueryTextChange(query: String?): Boolean {
        val fragment = obj as SymbolSearchFragment
        // A null query leaves the adapters' stored queries unchanged but still runs the filter.
        if (query != null) {
            fragment.mAdapter.query = query
            fragment.mSimpleAdapter.query = query
        }
        // Only the adapter currently on screen is filtered.
        if (fragment.showDetailed) {
            AdapterFilter(fragment.mAdapter, 7).filter(query)
        } else {
            AdapterFilter(fragment.mSimpleAdapter, 8).filter(query)
        }
        // False lets the search view apply its default handling as well.
        return false
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        when (kind) {
            8 -> {
                val code = response.code()
                val callback = obj as StringCallback
                // Only 200 and 201 count as success.
                if (code != 200 && code != 201) {
                    // The error body can only be read once.
                    val errorText = response.errorBody()?.string()
                    AppState.instance.showErrorMessage(errorText)
                    // The error text goes to onSuccess, and an empty string there marks success,
                    // so the callback tells the two cases apart by the text.
                    callback.onSuccess(errorText!!)
                } else {
                    val mailBodyResponse = response.body() as GetMailBodyResponse?
                    if (mailBodyResponse != null) {
                        val data = mailBodyResponse.data
                        if (data != null) {
                            // The body is stored only when the response carries data and the mail
                            // is still known. Otherwise it is dropped, but success is still
                            // reported.
                            val mail = MailStore.findMail(data.mailId)
                            if (mail != null) {
                                mail.mailBody = data.mailBody
                            }
                        }
                    }
                    callback.onSuccess("")
                }
            }
            9 -> {
                val mainActivity = obj as MainActivity
                mainActivity.dismissProgress()
                val code = response.code()
                if (code != 200 && code != 201) {
                    AppState.instance.showErrorMessage(response.errorBody()?.string())
                    // A failed logout request still finishes the logout locally.
                    mainActivity.onLogoutFinished()
                } else {
                    val baseResponse = response.body() as BaseResponse?
                    if (baseResponse != null) {
                        var message = baseResponse.message
                        // The toast and logout run only when the server sent a non-empty message.
                        if (message.length > 0) {
                            if (message.contains("failed to connect to", true)) {
                                message = ATraderApp.appContext.getString(R.string.failed_connect_server)
                            }
                            // 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(mainActivity, message, 0).show()
                            // The logged-out flag is set before onLogoutFinished runs.
                            AppState.instance.isLoggedOut = true
                            mainActivity.onLogoutFinished()
                        }
                    }
                }
            }
            else -> {
                (obj as ProfileActivity).dismissProgress()
                val code = response.code()
                if (code != 200 && code != 201) {
                    AppState.instance.showErrorMessage(response.errorBody()?.string())
                } else {
                    val message = (obj as ProfileActivity).getString(R.string.profile_details_updated_successfully)
                    // The shared tracker is created on first use and reused after that.
                    if (SharedHandler.instance == null) {
                        SharedHandler.instance = SharedHandler(25)
                    }
                    val tracker = SharedHandler.instance!!
                    tracker.logEvent(ATraderApp.appContext, "updateuser")
                    Toast.makeText(obj as ProfileActivity, message, 0).show()
                    val binding = (obj as ProfileActivity).binding
                    // With the logout switch on, MainActivity is started with the logout action.
                    // Otherwise the profile screen just closes.
                    if ((binding.logoutSwitch as SwitchCompat).isChecked) {
                        val intent = Intent(obj as ProfileActivity, MainActivity::class.java)
                        intent.putExtra("ACTION", "logout")
                        (obj as ProfileActivity).startActivity(intent)
                    } else {
                        (obj as ProfileActivity).finish()
                    }
                }
            }
        }
    }

    override fun onSuccess(message: String) {
        when (kind) {
            21 -> {
                ((obj as FormBinding).progressBar as ProgressBar).visibility = 8
            }
            22 -> {
                val activity = obj as ResetPasswordActivity
                // Only the exact text "succeed" counts as a successful reset. Any other message is
                // shown in an alert and the user stays on this screen.
                if (message == "succeed") {
                    Toast.makeText(activity, "Reset Password Success", 0).show()
                    activity.startActivity(Intent(activity, LoginActivity::class.java))
                } else {
                    AppState.instance.showErrorDialog(activity, message)
                }
                val binding = activity.resetPasswordBinding
                (binding.progressBar as ProgressBar).visibility = 8
            }
            else -> {
                (AppUtils.getCurrentActivity() as BaseActivity).dismissProgress()
                // An empty message means the two-factor request succeeded. Any other text is shown
                // as an error alert.
                if (message.length == 0) {
                    val disabling = AppState.instance.isDisablingTwoFactor
                    val fragment = obj as SettingsFragment
                    // When enabling two-factor, the setup dialog is shown. When disabling, the
                    // flag is cleared and the screen refreshed instead.
                    if (!disabling) {
                        val activity = fragment.activity
                        // With the fragment detached there is no activity, and nothing is shown.
                        if (activity != null) {
                            val baseActivity = activity as BaseActivity
                            val contentView = baseActivity.findViewById<ViewGroup>(android.R.id.content)
                            // Two-factor setup dialog with the secret code and its QR image.
                            val view = fragment.layoutInflater.inflate(R.layout.dialog_setup_2fa, null, false)
                            // missingId always names the next view being looked up, so the
                            // exception below reports the first one absent from dialog_setup_2fa.
                            var missingId = R.id.btn_copy
                            val btnCopy = ViewBindings.findChildViewById(view, R.id.btn_copy) as Button?
                            if (btnCopy != null) {
                                missingId = R.id.btn_verify
                                val btnVerify = ViewFinder.findChildViewById(R.id.btn_verify, view) as Button?
                                if (btnVerify != null) {
                                    missingId = R.id.et_code
                                    val codeInput = ViewBindings.findChildViewById(view, R.id.et_code) as EditText?
                                    if (codeInput != null) {
                                        missingId = R.id.img_qrCode
                                        val qrImage = ViewBindings.findChildViewById(view, R.id.img_qrCode) as ImageView?
                                        if (qrImage != null) {
                                            missingId = R.id.ll_secretCode
                                            if ((ViewBindings.findChildViewById(view, R.id.ll_secretCode) as LinearLayout?) != null) {
                                                missingId = R.id.progressBar
                                                if ((ViewBindings.findChildViewById(view, R.id.progressBar) as ProgressBar?) != null) {
                                                    missingId = com.hbb20.R.id.rl_title
                                                    if ((ViewBindings.findChildViewById(view, com.hbb20.R.id.rl_title) as RelativeLayout?)
                                                        != null) {
                                                        missingId = R.id.tv_securityCode
                                                        val securityCode = ViewBindings.findChildViewById(view,
                                                            R.id.tv_securityCode) as TextView?
                                                        if (securityCode != null) {
                                                            val binding = Setup2faBinding(view as ConstraintLayout, btnCopy,
                                                                btnVerify, codeInput, qrImage, securityCode)
                                                            val twoFactorResponse =
                                                                TwoFactorRepository.twoFactorResponse.value!!
                                                            val data = (twoFactorResponse as TwoFactorAuthResponse).data
                                                            try {
                                                                securityCode.text = data.secretCode
                                                                // The data-URI prefix is removed case-insensitively
                                                                // before decoding with flag 0, Base64.DEFAULT.
                                                                val bytes = Base64.decode(data.qrCodeImage.replace(
                                                                    "data:image/png;base64,", "", true), 0)
                                                                qrImage.setImageBitmap(BitmapFactory.decodeByteArray(bytes,
                                                                    0, bytes.size))
                                                            } catch (e: IllegalArgumentException) {
                                                                e.printStackTrace()
                                                            }
                                                            val copyListener = BindingClickListener(baseActivity, binding,
                                                                fragment, 8)
                                                            (binding.btnCopy as Button).setOnClickListener(copyListener)
                                                            val builder = AlertDialog.Builder(activity)
                                                            builder.setView(binding.root as ConstraintLayout)
                                                            val dialog: Dialog = builder.create()
                                                            // Touching outside cancels the dialog, which runs
                                                            // the cancel listener set below.
                                                            dialog.setCanceledOnTouchOutside(true)
                                                            val verifyListener = DialogActionListener(binding, baseActivity,
                                                                fragment, dialog, 2)
                                                            (binding.btnVerify as Button).setOnClickListener(verifyListener)
                                                            dialog.setOnCancelListener(DialogCancelListener(fragment))
                                                            dialog.show()
                                                            // This return keeps the missing-view exception below
                                                            // from running once the dialog is shown.
                                                            return
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            val resourceName = view.resources.getResourceName(missingId)
                            throw NullPointerException("Missing required view with ID: " + resourceName)
                        }
                    } else {
                        AppState.instance.isDisablingTwoFactor = false
                        AppState.instance.twoFactorEnabled = false
                        fragment.refreshSwitchState()
                    }
                } else {
                    val text = if (message.contains("failed to connect to", true))
                        ATraderApp.appContext.getString(R.string.failed_connect_server) else message
                    AlertDialog.Builder(AppUtils.getCurrentActivity()).setTitle(AppState.instance.appName)
                        .setMessage(text).setPositiveButton(android.R.string.ok, DialogButtonListener(1)).show()
                }
            }
        }
    }

    override fun visit(name: Name?, value: Any?) {
    }

    override fun getParentStart(): Int {
        return (obj as androidx.recyclerview.widget.j).q()
    }

    override fun getChildEnd(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
        return androidx.recyclerview.widget.j.n(view) + layoutParams.rightMargin
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        // -2 is WRAP_CONTENT for both width and height.
        return ViewGroup.LayoutParams(-2, -2)
    }

    fun readFromMemoryCache(request: LoadRequest, key: MemoryCache.Key, size: TargetSize, scale: Scale): CachedImage? {
        if (!request.memoryCachePolicy.readEnabled()) {
            return null
        }
        // Returning null here and below makes the caller load the image instead of using the
        // memory cache.
        val memoryCache = (obj as coil.b).b_2.value as TwoLevelMemoryCache?
        var cached: CachedImage?
        if (memoryCache != null) {
            // The strong cache is tried first, and the weak cache only on a miss there. A missing
            // cache is treated like a miss.
            cached = memoryCache.strongCache.get(key)
            if (cached == null) {
                cached = memoryCache.weakCache.get(key)
            }
        } else {
            cached = null
        }
        if (cached != null) {
            val bitmap = cached.bitmap
            val config = bitmap.config
            val isValid: Boolean
            // A bitmap with no config is judged as ARGB_8888. A config the request does not allow
            // means a cache miss, whatever the size.
            if (RequestChecker.isConfigAllowed(request, config ?: Bitmap.Config.ARGB_8888)) {
                val sampled = cached.extras["coil#is_sampled"] as? Boolean
                val isSampled = sampled ?: false
                // For an ORIGINAL target, only a full-resolution entry qualifies. A sampled bitmap
                // is smaller than the source, so it cannot stand in for it.
                if (size == TargetSize.ORIGINAL) {
                    isValid = !isSampled
                } else {
                    // When a transformation recorded its output size in the key, the size text
                    // must match exactly. The bitmap's own dimensions are then not compared.
                    val transformationSize = key.extras["coil#transformation_size"]
                    if (transformationSize != null) {
                        isValid = transformationSize == size.toString()
                    } else {
                        val width = bitmap.width
                        val height = bitmap.height
                        val widthDimension = size.width
                        // A non-pixel dimension becomes Int.MAX_VALUE, so it never constrains that
                        // side and counts as undefined in the exact check below.
                        val targetWidth = if (widthDimension is PixelDimension) widthDimension.px else Int.MAX_VALUE
                        val heightDimension = size.height
                        val targetHeight = if (heightDimension is PixelDimension) heightDimension.px else Int.MAX_VALUE
                        val multiplier = DecodeMath.sizeMultiplier(width, height, targetWidth, targetHeight, scale)
                        val allowInexact = SizeRules.allowInexactSize(request)
                        var matches = false
                        if (allowInexact) {
                            // The multiplier is capped at 1.0. For example, a 200x100 bitmap with
                            // a multiplier of 0.5 gives 100x50, so a 100-pixel target width
                            // matches within the 1-pixel tolerance. In this mode one matching side
                            // is enough.
                            val clamped = if (multiplier > 1.0) 1.0 else multiplier
                            if (Math.abs(targetWidth - width * clamped) <= 1.0
                                || Math.abs(targetHeight - clamped * height) <= 1.0) {
                                matches = true
                            }
                        } else if ((targetWidth == Int.MIN_VALUE || targetWidth == Int.MAX_VALUE
                                    || Math.abs(targetWidth - width) <= 1)
                            && (targetHeight == Int.MIN_VALUE || targetHeight == Int.MAX_VALUE
                                    || Math.abs(targetHeight - height) <= 1)) {
                            matches = true
                        }
                        isValid = if (matches) {
                            true
                        } else {
                            // Even without a size match, the entry is kept unless exact mode needs
                            // any rescale, or a sampled bitmap would have to be scaled up.
                            !(multiplier != 1.0 && !allowInexact || multiplier > 1.0 && isSampled)
                        }
                    }
                }
            } else {
                isValid = false
            }
            if (isValid) {
                return cached
            }
        }
        return null
    }

    override fun toString(): String {
        when (kind) {
            7 -> {
                val packageFragment = obj as JavaPackageFragment
                // The package fragment prints with the names of its known parts.
                return packageFragment.toString() + ": " + (packageFragment.knownParts as Map<*, *>).keys
            }
            // Kind 28 prints its string in angle brackets.
            28 -> return "<" + (obj as String) + ">"
            else -> return super.toString()
        }
    }

    fun sendSessionEvent(event: SessionEvent) {
        val factory = (obj as LazyProvider).get() as TransportFactory
        // Session events are sent as JSON on the FIREBASE_APPQUALITY_SESSION transport at default
        // priority.
        val encoding = Encoding("json")
        val transformer = EventTransformer(this, 13)
        (factory as TransportFactoryImpl).getTransport("FIREBASE_APPQUALITY_SESSION", encoding, transformer)
            .schedule(TransportEvent(event, Priority.DEFAULT, null), NoOpCallback(11))
    }

    fun buildMemoryCacheKey(request: LoadRequest, data: Any, options: LoadOptions, listener: LoadListener): MemoryCache.Key? {
        val keyers = (obj as coil.b).e_2.c
        val count = keyers.size
        var index = 0
        var cacheKey: String? = null
        while (index < count) {
            val pair = keyers[index] as Pair<*, *>
            val keyer = pair.first as CacheKeyer
            // Keyers are tried in registration order. The first one whose registered type accepts
            // the data and yields a key wins.
            if ((pair.second as Class<*>).isAssignableFrom(data.javaClass)) {
                when (keyer.kind) {
                    0 -> {
                        val file = data as File
                        // The modification time is part of the key, so a file rewritten at the
                        // same path is not served from a stale entry.
                        cacheKey = file.path + ":" + file.lastModified()
                    }
                    else -> {
                        val uri = data as Uri
                        if (uri.scheme == "android.resource") {
                            val uriText = uri.toString()
                            val configuration = options.context.resources.configuration
                            // Only the night-mode bits of uiMode (the 0x30 mask) are kept. Light
                            // and dark variants of an android.resource URI then get separate keys,
                            // while other configuration changes share one.
                            cacheKey = uriText + "-" + (configuration.uiMode and 0x30)
                        } else {
                            cacheKey = uri.toString()
                        }
                    }
                }
                if (cacheKey != null) {
                    break
                }
            }
            index++
        }
        // With no applicable keyer, no memory-cache key exists and the memory cache is bypassed.
        if (cacheKey == null) {
            return null
        }
        val parameterMap = request.parameters.paramMap
        val extras: Map<String, String>
        if (parameterMap.isEmpty()) {
            extras = emptyMap()
        } else {
            extras = LinkedHashMap()
            val iterator = parameterMap.entries.iterator()
            if (iterator.hasNext()) {
                // No parameter value can be used as a cache-key extra.
                iterator.next().value!!
                throw ClassCastException()
            }
        }
        if (extras.isEmpty()) {
            // An empty extras map gets a fresh emptyMap rather than a copy, so most keys carry no
            // extras.
            return MemoryCache.Key(cacheKey, emptyMap())
        }
        val extrasCopy = kotlin.collections.d.E0(extras)
        return MemoryCache.Key(cacheKey, extrasCopy)
    }

    override fun visitAnnotation(name: Name?, classId: ClassId): AnnotationArgumentVisitor? {
        return null
    }

    fun resolveDescriptor(javaClass: kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.a): ClassDescriptor? {
        val fqName = javaClass.d()
        val declaringClass = javaClass.a_2.declaringClass
        val outerClass = if (declaringClass != null) {
            kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.a(declaringClass)
        } else {
            null
        }
        // Nested classes are resolved through their outer class's inner-class scope, recursively,
        // rather than by package lookup.
        if (outerClass != null) {
            val outerDescriptor = resolveDescriptor(outerClass)
            val scope = outerDescriptor?.innerClassesScope()
            val classifier = scope?.findClassifier(javaClass.f(), NoLookupLocation.FROM_JAVA_LOADER)
            return classifier as? ClassDescriptor
        }
        if (fqName == null) {
            return null
        }
        // A top-level class is looked up in the package fragment for its parent name. Only the
        // first fragment found is used.
        val parentName = fqName.parent()
        val packageFragment = kotlin.collections.c.y0(
            FragmentLists.of((obj as FragmentProvider).getPackageFragments(parentName))
        ) as JavaPackageFragment?
        if (packageFragment != null) {
            val javaScope = packageFragment.packageScope.javaScope
            return javaScope.findClassifier(javaClass.f(), javaClass)
        }
        return null
    }
}
