/*
 * Gathers many unrelated callback interfaces in one class: an integer kind picks which behaviour
 * runs and the target field holds the object that behaviour acts on. Network response callbacks,
 * string result callbacks and search listeners switch on kind and cast target to the screen or
 * state object they update, so a kind paired with the wrong target type fails with a
 * ClassCastException. Other callbacks ignore kind: the annotation visitor fills the object held in
 * target, the neighbour function maps supertypes through a mapper in target, and the task listener
 * resumes a continuation held in target. playSound reuses target as its current MediaPlayer, so
 * each instance must be built with the target type its callbacks expect.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsetsController
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.Mail
import com.lanredor.arktrader.data.model.response.NewMailResponse
import com.lanredor.arktrader.view.MailComposerActivity
import com.lanredor.arktrader.view.MainActivity
import com.lanredor.arktrader.view.ReadMailActivity
import com.lanredor.arktrader.view.RegisterActivity
import com.lanredor.arktrader.view.ServerListActivity
import com.lanredor.arktrader.view.fragment.HistoryFragment
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.firebase.inject.Provider
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.utils.DFS
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shared callback object; [kind] selects which behaviour each callback runs and [target] holds
 * the object it works on.
 */
class AnalyticsTracker : Provider<Any?>, StringCallback, ItemLongClickListener, Callback<Any?>, SearchView.OnQueryTextListener, AnnotationArgumentVisitor, ItemTouchListener, DFS.Neighbors<Any?>, OnCompleteListener<Any?>
{

    /**
     * Picks the branch in the kind-dependent callbacks; the when blocks match 0, 1, 6, 8, 14 and
     * 19, and any other value takes the else branch.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable only because playSound swaps in a new MediaPlayer; every other callback reads it and
     * casts it to the type its branch needs.
     */
    @JvmField
    var target: Any? = null

    companion object
    {
        // Volatile so a value written on one thread is visible to other threads that read it.
        @Volatile
        @JvmField
        var instance: AnalyticsTracker? = null
    }

    /**
     * kind is fixed once set here, while target can later be replaced.
     */
    constructor(value: Any?, kind: Int)
    {
        this.kind = kind
        target = value
    }

    /**
     * Keeps the owner as target under kind 29; changedFields is not stored.
     */
    constructor(owner: ManagedRealmObject, changedFields: Array<String>) : this(owner, 29)

    /**
     * Keeps the function as target under kind 20.
     */
    constructor(produceNewData: Function1<*, *>) : this(produceNewData, 20)



    /**
     * Kind 25 starts without a target, every other kind with an empty map.
     */
    constructor(kind: Int) : this(
        when (kind)
        {
            25   -> null
            else -> LinkedHashMap<Any?, Any?>()
        }, kind
    )

    /**
     * Hands out whatever target currently holds, so the result changes if playSound has replaced
     * it.
     */
    override fun get(): Any?
    {
        return target
    }

    /**
     * Each argument is stored as its visit call arrives, so nothing is left to finish here.
     */
    override fun visitEnd()
    {
    }

    /**
     * Class literal arguments are not recorded.
     */
    override fun visitClassLiteral(name: Name?, classLiteral: ClassLiteralValue)
    {
    }

    /**
     * Only arrays named d1 and d2 get a visitor, built from this object with index 0 for d1 and 1
     * for d2; any other name, or a null name, returns null and that array is not collected.
     */
    override fun visitArray(name: Name?): AnnotationArrayArgumentVisitor?
    {
        return when (name?.asString())
        {
            "d1" -> uu1(this, 0)
            "d2" -> uu1(this, 1)
            else -> null
        }
    }

    /**
     * Enum arguments are ignored.
     */
    override fun visitEnum(name: Name?, enumClassId: ClassId, enumEntryName: Name)
    {
    }

    /**
     * Nested annotation arguments get no visitor.
     */
    override fun visitAnnotation(name: Name?, classId: ClassId): AnnotationArgumentVisitor?
    {
        return null
    }

    /**
     * Stores the metadata argument named by [name] on the header visitor held in [target].
     */
    override fun visit(name: Name?, value: Any?)
    {
        // The cast throws ClassCastException unless target holds this visitor type, so this object
        // must be built with one before it is used to read metadata.
        val visitor = target as wu1
        // Names other than k, mv, xs and xi, and values of an unexpected type, are dropped without
        // error.
        when (name?.asString())
        {
            "k"  ->
            {
                if (value is Int)
                {
                    // getById gives null for an id it does not recognise, and that case is stored
                    // as UNKNOWN, so this branch never leaves the field null.
                    val headerKind = KotlinClassHeader.Kind.getById(value)
                    visitor.g = headerKind ?: KotlinClassHeader.Kind.UNKNOWN
                }
            }
            "mv" ->
            {
                if (value is IntArray)
                {
                    visitor.a = value
                }
            }
            "xs" ->
            {
                // An empty string is skipped, so whatever value was stored before stays in place.
                if (value is String && value.isNotEmpty())
                {
                    visitor.b = value
                }
            }
            "xi" ->
            {
                if (value is Int)
                {
                    visitor.c = value
                }
            }
        }
    }

    /**
     * Returns the class supertypes of the given class, mapped through the customizer in [target].
     */
    override fun getNeighbors(o: Any?): Iterable<Any?>
    {
        // Throws ClassCastException if o is not a ClassDescriptor.
        val supertypes = (o as ClassDescriptor).typeConstructor.supertypes
        val result = ArrayList<ClassDescriptor>()
        for (supertype in supertypes as Iterable<KotlinType>)
        {
            // Supertypes whose declaration is missing or is not a class, such as a type parameter,
            // are skipped, and the original descriptor stands in for any substituted copy.
            val declaration = supertype.constructor.declarationDescriptor
            val original = declaration?.original
            val classDescriptor = original as? ClassDescriptor
            var mapped: ClassDescriptor? = null
            if (classDescriptor != null)
            {
                // When the mapper has an analogue it replaces the class; otherwise the class
                // itself is added, so a supertype with no analogue passes through unchanged.
                mapped = (target as JavaAnalogueMapper).javaAnalogue(classDescriptor)
                    ?: classDescriptor
            }
            if (mapped != null)
            {
                result.add(mapped)
            }
        }
        // The order follows the supertype list, and duplicates stay if two supertypes map to the
        // same class.
        return result
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>)
    {
        // Kind 6 expects a MailComposerActivity target and every other kind a ReadMailActivity;
        // progress is dismissed first so it closes on success and error alike.
        when (kind)
        {
            6    ->
            {
                val h = target as MailComposerActivity
                h.dismissProgress()
                when (response.code())
                {
                    // Both 200 and 201 count as success; any other status shows the error body
                    // text, which is null when there is no error body.
                    201,
                    200  ->
                    {
                        // The composer closes only when the body parses and carries data, so a 200
                        // with a null body or null data leaves the screen open and shows nothing.
                        val loginResponse = response.body() as NewMailResponse?
                        if (loginResponse != null && loginResponse.data != null)
                        {
                            h.finish()
                        }
                    }
                    else ->
                    {
                        // string() consumes the error body, so it can be read only once.
                        AppState.instance.showErrorMessage(response.errorBody()?.string()
                        )
                    }
                }
            }
            else ->
            {
                val h = target as ReadMailActivity
                h.dismissProgress()
                when (response.code())
                {
                    201,
                    200  ->
                    {
                        val loginResponse = response.body() as NewMailResponse?
                        if (loginResponse != null && loginResponse.data != null)
                        {
                            // Removes the shown mail from the shared list by equality and assigns
                            // the list back so the store's setter runs with the changed contents;
                            // a mail not in the list leaves it unchanged.
                            val mailStore = MailRepository.mailStore
                            val mails: ArrayList<Mail> = mailStore.value as ArrayList<Mail>
                            mails.remove(h.mail)
                            mailStore.value = mails
                            h.finish()
                        }
                    }
                    else ->
                    {
                        AppState.instance.showErrorMessage(response.errorBody()?.string()
                        )
                    }
                }
            }
        }
    }

    /**
     * Transport failures and failed conversions arrive here instead of onResponse; the same kind
     * split applies, and the message shown is the throwable's toString, its class name plus
     * message.
     */
    override fun onFailure(call: Call<Any?>, error: Throwable)
    {
        when (kind)
        {
            6    ->
            {
                val h = target as MailComposerActivity
                h.dismissProgress()
                AppState.instance.showErrorMessage(error.toString())
            }
            else ->
            {
                val h = target as ReadMailActivity
                h.dismissProgress()
                AppState.instance.showErrorMessage(error.toString())
            }
        }
    }

    /**
     * Filters on every text change; returning false leaves the SearchView's default handling in
     * place.
     */
    override fun onQueryTextChange(text: String?): Boolean
    {
        when (kind)
        {
            0    ->
            {
                val h = target as HistoryFragment
                AccountFilter(h.getAdapter(), 4).filter(text)
            }
            else ->
            {
                val f = target as NetDealsFragment
                // A null text keeps the previous searchQuery, while the filter still runs with
                // null.
                if (text != null)
                {
                    f.mAdapter.searchQuery = text
                }
                AccountFilter(f.mAdapter, 6).filter(text)
            }
        }
        return false
    }

    /**
     * Submitting adds nothing, because filtering already happened as the text changed.
     */
    override fun onQueryTextSubmit(query: String?): Boolean = false



    /**
     * Shows the options popup for the long-clicked mail.
     */
    override fun showMailPopup(pos: Int)
    {
        Log.e("Long Click", pos.toString())
        val f           = target as MailsFragment

        // A null list or a null entry at pos falls back to a new Mail, but a pos outside the list
        // still throws IndexOutOfBoundsException.
        val list = f.viewModel.mails.value as List<Mail?>?
        val mail = list?.get(pos) ?: Mail()

        val bottomSheetDialog =
            BottomSheetDialog(f.requireContext(), R.style.BottomSheetDialogTheme)
        val parentLayout =
            f.layoutInflater.inflate(R.layout.popup_mail, null, false) as ConstraintLayout

        // Looks up a required child of the popup, failing with its resource name when it is absent
        fun requireChild(id: Int): View = ViewBindings.findChildViewById<View>(parentLayout, id)
            ?: throw NullPointerException(
                "Missing required view with ID: " + parentLayout.resources.getResourceName(id)
            )

        // The divider and title are looked up only so that a layout missing them fails at once
        // with the resource name.
        requireChild(R.id.divider_first)
        val imgAllIcon    = requireChild(R.id.img_all) as ImageView
        val imgReadIcon   = requireChild(R.id.img_read) as ImageView
        val llAllLayout   = requireChild(R.id.ll_all) as LinearLayout
        val llReadLayout  = requireChild(R.id.ll_read) as LinearLayout
        val tvMarkRead    = requireChild(R.id.tv_mark_read) as TextView
        requireChild(R.id.tv_title) as TextView
        bottomSheetDialog.setContentView(parentLayout)
        // The label offers the opposite of the mail's current read state.
        if (mail.mailRead)
            tvMarkRead.text = f.getString(R.string.mark_as_unread)
        else
            tvMarkRead.text = f.getString(R.string.mark_as_read)

        bottomSheetDialog.show()
        // Clearing the window background leaves the layout's rounded drawable, set below, as the
        // visible edge of the sheet.
        bottomSheetDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With Arabic as the language, both row arrows point left to suit right-to-left reading.
        if (LocaleUtils.isLanguage(AppState.instance, "ar", true))
        {
            imgAllIcon.setImageResource(R.drawable.arrow_left)
            imgReadIcon.setImageResource(R.drawable.arrow_left)
        }

        // In dark mode the night background is used and both icons are tinted white; otherwise the
        // icons keep their own colours.
        if (AppUtils.isDarkMode())
        {
            parentLayout.setBackgroundResource(R.drawable.popup_rounded_bg_night)
            imgAllIcon.setColorFilter(AppUtils.getAppContext().getColor(R.color.white))
            imgReadIcon.setColorFilter(AppUtils.getAppContext().getColor(R.color.white))
        }
        else parentLayout.setBackgroundResource(R.drawable.popup_rounded_bg)

        llAllLayout.setOnClickListener(MultiClickListener(bottomSheetDialog, 10))

        // The read row gets the mail chosen above, which may be the empty fallback.
        llReadLayout.setOnClickListener(ActionClickListener(10, bottomSheetDialog, mail))
    }

    override fun onSuccess(message: String)
    {
        when (kind)
        {
            1    ->
            {
                // Kind 1 clears the loading flag and publishes the cached histories to both
                // results and the live value, the same list object in both.
                val iterator = target as FilterState

                iterator.isLoading.value = false
                val cache = HistoryCache.histories
                iterator.results = cache
                iterator.resultsLive.value = cache
            }
            8    ->
            {
                val mActivity = target as MainActivity

                // Kind 8 hides progress, shows any non-empty message as a short toast, then logs
                // out whatever the message was.
                mActivity.binding.progressBar.setVisibility(View.GONE)
                if (message.isNotEmpty())
                {
                    Toast.makeText(mActivity, message, Toast.LENGTH_SHORT)
                        .show()
                }
                mActivity.logout2()
            }
            14   ->
            {
                AppUtils.getMainActivity()
                    .dismissProgress()
                // Kind 14 shows a dialog only for a non-empty message that is neither the
                // close-market confirmation nor a deal-placed notice (both compared ignoring case)
                // and only while the fragment is attached to an activity.
                if (message.isNotEmpty() && !message.equals(
                        "Close Market Done Successfully.\n", true
                    )
                    && !message.contains("Your deal has been placed", true) && (target as Fragment).activity != null
                )
                {
                    val dialog = AppUtils.getMainActivity()
                        .createErrorDialog(
                            AppState.instance
                                .appName, message
                        )
                    dialog!!.show()
                }
            }
            19   ->
            {
                val registerActivity = target as RegisterActivity
                registerActivity.dismissProgress()
                // Kind 19 treats an empty message as success and closes the screen; any text is
                // shown as an error dialog instead.
                when (message.isEmpty())
                {
                    true  -> registerActivity.finish()
                    false ->
                    {
                        val dialog = registerActivity
                            .createErrorDialog(
                                AppState.instance
                                    .appName, message
                            )
                        dialog!!.show()
                    }
                }
            }
            else ->
            {
                // Any other kind refilters the server list and stops the pull-to-refresh spinner;
                // the message is not used.
                var serverListActivity = (target as ServerListActivity)
                serverListActivity.filterServers()
                serverListActivity.binding.swipeRefreshLayout.isRefreshing =
                    false
            }
        }
    }

    override fun onFailure(error: Throwable)
    {
        when (kind)
        {
            1    ->
            {
                val iterator = target as FilterState

                // Kind 1 keeps its previous results and only exposes the error message, which may
                // be null.
                iterator.isLoading.value = false
                iterator.errorMessage.value = error.message
            }
            8    ->
            {
                var mActivity = target as MainActivity

                // Kind 8 logs out after an error too, just as on success.
                mActivity.binding.progressBar.setVisibility(View.GONE)
                AppState.instance
                    .handleError(error, null)
                mActivity.logout2()
            }
            14   ->
            {
                AppUtils.getMainActivity()
                    .dismissProgress()

                // show errors
                AppState.instance
                    .handleError(error, null)
            }
            19   ->
            {
                (target as RegisterActivity).dismissProgress()

                // show errors
                AppState.instance
                    .handleError(error, null)
            }
            else ->
            {
                // Other kinds show a fixed network message instead of the error text, and stop the
                // refresh spinner so it does not keep spinning.
                val context = AppUtils.getAppContext()
                val serverListActivity = target as ServerListActivity
                Toast.makeText(context,
                               serverListActivity.getString(R.string.check_network),
                               Toast.LENGTH_SHORT
                ).show()
                serverListActivity.binding.swipeRefreshLayout.isRefreshing =
                    false
            }
        }
    }

    /**
     * Plays the sound for the given event unless sounds are muted or the notification volume is off.
     */
    fun playSound(activity: Activity?, sound: String?)
    {
        // The mute preference defaults to false, so sounds play when it was never set.
        if (AppUtils.getPrefs()
                .pull("isMuteSounds", false)
        )
        {
            return
        }
        if (activity == null) return
        val audioManager =
            activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val volume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION)
        // The audio doesn't play if the volume is 0
        if (volume <= 0)
        {
            return
        }
        try
        {
            // Releases any resources from previously loaded sound
            when (target != null)
            {
                // Releasing the previous player before making the next one keeps at most one
                // MediaPlayer in target; a non-null target that is not a MediaPlayer makes this
                // cast throw, the catch below records it, and no sound plays.
                true  ->
                {
                    (target as MediaPlayer).release()
                    target = null
                }
                false ->
                {
                }
            }
            target = null
            // An unknown name leaves target null so nothing plays, and updateorder and updateuser
            // share one clip; MediaPlayer.create returns null when the clip cannot be prepared,
            // which also skips playback.
            when (sound)
            {
                "selectaccount"  -> target = MediaPlayer.create(activity, R.raw.selectaccount)
                "cancelorder"    -> target = MediaPlayer.create(activity, R.raw.cancelorder)
                "logout"         -> target = MediaPlayer.create(activity, R.raw.logout)
                "updateorder"    -> target = MediaPlayer.create(activity, R.raw.updateentry)
                "updateuser"     -> target = MediaPlayer.create(activity, R.raw.updateentry)
                "newsreceived"   -> target = MediaPlayer.create(activity, R.raw.newreceived)
                "login"          -> target = MediaPlayer.create(activity, R.raw.login)
                "neworder"       -> target = MediaPlayer.create(activity, R.raw.newupdateorder)
                "closeposition"  -> target = MediaPlayer.create(activity, R.raw.closeposition)
                "newposition"    -> target = MediaPlayer.create(activity, R.raw.newposition)
            }

            // Starts playback
            when (target != null)
            {
                true  ->
                {
                    (target as MediaPlayer).setOnCompletionListener(SoundCompletionListener())
                    (target as MediaPlayer).start()
                }
                false ->
                {
                }
            }
        }
        catch (e: Exception)
        {
            // Failures are printed and reported but not rethrown, so a sound problem never reaches
            // the caller.
            e.printStackTrace()
            NumberParser.recordException(e)
        }
    }

    /**
     * Touch events are ignored.
     */
    override fun onItemTouched(view: View, position: Int, event: MotionEvent)
    {
    }

    /**
     * Resumes the continuation in [target] with the outcome of the finished task.
     */
    override fun onComplete(task: Task<Any?>)
    {
        val exception = task.exception

        // An exception takes priority; with none, a cancelled task cancels the continuation with
        // no cause, and only then is task.result read, since reading it on a failed task would
        // throw.
        when (exception)
        {
            null -> if (task.isCanceled)
            {
                (target as CancellableContinuation<Any?>).cancel(null)
            }
            else
            {
                (target as CancellableContinuation<Any?>).resumeWith(Result.success(task.result))
            }
            else -> (target as CancellableContinuation<Any?>).resumeWith(Result.failure(exception))
        }
    }

}
