/*
 * Routes Retrofit results, string results, history selections and search text to different
 * screens, picking the branch by the integer kind fixed at construction and casting obj to the
 * type that branch expects. onResponse and onFailure(Call) handle kinds 8 and 9, with a
 * ProfileActivity fallback. onSuccess and onFailure(Throwable) handle kinds 21 and 22, with a
 * fallback for settings and two-factor setup. onError and onQueryTextChange ignore kind and always
 * cast obj to a HistoryFragment or SymbolSearchFragment. kind and obj must therefore be set
 * together, since a mismatch throws at the first cast.
 */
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

/**
 * One object can stand in for any of these four listener types; each override decides by kind
 * which target type obj must be.
 */
class TypedHandler : Callback<Any>, StatusListener, SearchView.OnQueryTextListener, StringCallback {

    // Selects which of the merged behaviours this instance runs.
    @JvmField
    val kind: Int

    /**
     * The target this handler acts on, such as a MainActivity for kind 9, a StringCallback for
     * kind 8 or a FormBinding for kind 21. A null value makes the cast throw.
     */
    @JvmField
    var obj: Any? = null

    /**
     * Leaves obj null, so it suits only uses that never reach a branch reading obj.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Sets the target and its kind together; inflateEmptyItem uses this form with kind 26.
     */
    constructor(obj: Any?, kind: Int) {
        this.kind = kind
        this.obj = obj
    }

    /**
     * Defaults to kind 6, with a fresh LinkedHashSet as obj, which keeps insertion order and
     * ignores duplicates.
     */
    constructor() {
        this.kind = 6
        this.obj = LinkedHashSet<Any?>()
    }

    companion object {
        @JvmStatic
        fun inflateEmptyItem(inflater: LayoutInflater, parent: ViewGroup?): TypedHandler {
            // attachToRoot is false, so parent only supplies layout params and the caller decides
            // where the view goes.
            val view = inflater.inflate(R.layout.souk_empty_item, parent, false)
            // tv_empty must exist in the layout. If it is absent, the resource name is put into
            // the exception so the missing id can be read by name.
            if ((ViewLookup.find(R.id.tv_empty, view) as TextView?) == null) {
                val resourceName = view.resources.getResourceName(R.id.tv_empty)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            // The root must be a ConstraintLayout, otherwise this cast throws.
            return TypedHandler(view as ConstraintLayout, 26)
        }
    }

    /**
     * Called when the request could not be made or its response could not be read; HTTP error
     * codes go to onResponse instead.
     */
    override fun onFailure(call: Call<Any>, t: Throwable) {
        when (kind) {
            8 -> {
                // Shows the error, then passes the Throwable on so the waiting StringCallback also
                // learns of the failure.
                AppState.instance.showErrorMessage(t.message)
                (obj as StringCallback).onFailure(t)
            }
            // Progress is dismissed before the error shows. toString() keeps the exception class
            // name in the text, unlike t.message in kind 8.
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

    /**
     * Failure side of StringCallback; kinds 21 and 22 pass a binding or activity as obj, and other
     * kinds a SettingsFragment.
     */
    override fun onFailure(e: Throwable) {
        when (kind) {
            // visibility 8 is View.GONE; the spinner is hidden first, then the error goes to
            // handleError with no second argument.
            21 -> {
                ((obj as FormBinding).progressBar as ProgressBar).visibility = 8
                AppState.instance.handleError(e, null)
            }
            // Only hides the reset-password spinner and shows no error for this failure.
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

    /**
     * Ignores kind and always treats obj as a HistoryFragment, with index as the chosen history
     * mode and title unused.
     */
    override fun onError(index: Int, title: String) {
        val fragment = obj as HistoryFragment
        fragment.selectMode(index)
        val viewModel = fragment.viewModel
        // Reads currentFilter only after selectMode(index) has run, so the view model gets the
        // filter as it stands after the switch.
        viewModel.filter.value = fragment.currentFilter
        fragment.selectedIndex = index
        // Saves the index under HISTORY_MODE_INDEX, then reloads the list and redraws the adapter
        // so the screen shows the new mode.
        AppUtils.getPrefs().push("HISTORY_MODE_INDEX", index)
        fragment.loadHistory()
        fragment.historyAdapter().notifyDataSetChanged()
    }

    override fun onMessage(title: String) {
    }

    /**
     * Returning false leaves submit handling to the SearchView.
     */
    override fun onQueryTextSubmit(query: String?): Boolean = false

    /**
     * Runs on every keystroke, with obj always a SymbolSearchFragment.
     */
    override fun onQueryTextChange(query: String?): Boolean {
        val fragment = obj as SymbolSearchFragment
        // Both adapters get the query, so the text is kept when showDetailed flips. A null query
        // leaves their stored query unchanged but is still passed to the filter.
        if (query != null) {
            fragment.mAdapter.query = query
            fragment.mSimpleAdapter.query = query
        }
        // Only the adapter on display is filtered, using AdapterFilter kind 7 for the detailed
        // list and kind 8 for the simple one.
        if (fragment.showDetailed) {
            AdapterFilter(fragment.mAdapter, 7).filter(query)
        } else {
            AdapterFilter(fragment.mSimpleAdapter, 8).filter(query)
        }
        return false
    }

    /**
     * Only codes 200 and 201 count as success; any other code, including other 2xx codes, takes
     * the error path.
     */
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        when (kind) {
            8 -> {
                val code = response.code()
                val callback = obj as StringCallback
                if (code != 200 && code != 201) {
                    // The error body can only be read once.
                    val errorText = response.errorBody()?.string()
                    AppState.instance.showErrorMessage(errorText)
                    // The error text goes to onSuccess, while success passes "", so the callback
                    // tells the two apart by whether the string is empty.
                    callback.onSuccess(errorText!!)
                } else {
                    // A null body, null data or an unknown mailId all skip the update; the
                    // callback still gets "".
                    val mailBodyResponse = response.body() as GetMailBodyResponse?
                    if (mailBodyResponse != null) {
                        val data = mailBodyResponse.data
                        if (data != null) {
                            // Looks up the stored mail by id and copies the fetched body into it.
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
                // Progress is dismissed first so it closes on both the error and success paths.
                val mainActivity = obj as MainActivity
                mainActivity.dismissProgress()
                val code = response.code()
                if (code != 200 && code != 201) {
                    AppState.instance.showErrorMessage(response.errorBody()?.string())
                    // On an error code the logout still ends on this device after the error is
                    // shown.
                    mainActivity.onLogoutFinished()
                } else {
                    val baseResponse = response.body() as BaseResponse?
                    if (baseResponse != null) {
                        var message = baseResponse.message
                        // On success, only a non-empty message shows a toast, sets isLoggedOut and
                        // ends the logout; an empty message does nothing.
                        if (message.length > 0) {
                            // A case-insensitive match on "failed to connect to" swaps the raw
                            // text for the localized failed_connect_server string.
                            if (message.contains("failed to connect to", true)) {
                                message = ATraderApp.appContext.getString(R.string.failed_connect_server)
                            }
                            // Duration 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(mainActivity, message, 0).show()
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
                    // Creates the shared SharedHandler (kind 25) on first use, so the !! below
                    // cannot meet null.
                    if (SharedHandler.instance == null) {
                        SharedHandler.instance = SharedHandler(25)
                    }
                    val tracker = SharedHandler.instance!!
                    // Records an "updateuser" event before the success toast.
                    tracker.logEvent(ATraderApp.appContext, "updateuser")
                    Toast.makeText(obj as ProfileActivity, message, 0).show()
                    val binding = (obj as ProfileActivity).binding
                    // With the logout switch on, MainActivity opens with ACTION=logout; otherwise
                    // the profile screen just closes.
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
                // Only the exact text "succeed" counts as success and opens LoginActivity; any
                // other text is shown in an error dialog.
                if (message == "succeed") {
                    Toast.makeText(activity, "Reset Password Success", 0).show()
                    activity.startActivity(Intent(activity, LoginActivity::class.java))
                } else {
                    AppState.instance.showErrorDialog(activity, message)
                }
                // The spinner is hidden on both outcomes.
                val binding = activity.resetPasswordBinding
                (binding.progressBar as ProgressBar).visibility = 8
            }
            else -> {
                (AppUtils.getCurrentActivity() as BaseActivity).dismissProgress()
                // An empty message means success. isDisablingTwoFactor then chooses between
                // opening the setup dialog and finishing a disable.
                if (message.length == 0) {
                    val disabling = AppState.instance.isDisablingTwoFactor
                    val fragment = obj as SettingsFragment
                    if (!disabling) {
                        val activity = fragment.activity
                        // With no attached activity nothing is shown, and no exception is thrown.
                        if (activity != null) {
                            val baseActivity = activity as BaseActivity
                            val contentView = baseActivity.findViewById<ViewGroup>(android.R.id.content)
                            // Two-factor setup dialog with the secret code and its QR image.
                            val view = fragment.layoutInflater.inflate(R.layout.dialog_setup_2fa, null, false)
                            // missingId is moved forward before each lookup, so when one fails the
                            // exception names the first view not found.
                            var missingId = R.id.btn_copy
                            val btnCopy = ViewLookup.find(R.id.btn_copy, view) as Button?
                            if (btnCopy != null) {
                                missingId = R.id.btn_verify
                                val btnVerify = ViewFinder.findChildViewById(R.id.btn_verify, view) as Button?
                                if (btnVerify != null) {
                                    missingId = R.id.et_code
                                    val codeInput = ViewLookup.find(R.id.et_code, view) as EditText?
                                    if (codeInput != null) {
                                        missingId = R.id.img_qrCode
                                        val qrImage = ViewLookup.find(R.id.img_qrCode, view) as ImageView?
                                        if (qrImage != null) {
                                            missingId = R.id.ll_secretCode
                                            if ((ViewLookup.find(R.id.ll_secretCode, view) as LinearLayout?) != null) {
                                                missingId = R.id.progressBar
                                                if ((ViewLookup.find(R.id.progressBar, view) as ProgressBar?) != null) {
                                                    // rl_title is looked up by an id from the com.hbb20
                                                    // R class, not the app's own.
                                                    missingId = com.hbb20.R.id.rl_title
                                                    if ((ViewLookup.find(com.hbb20.R.id.rl_title, view) as RelativeLayout?)
                                                        != null) {
                                                        missingId = R.id.tv_securityCode
                                                        val securityCode = ViewBindings.findChildViewById(view,
                                                            R.id.tv_securityCode) as TextView?
                                                        if (securityCode != null) {
                                                            val binding = Setup2faBinding(view as ConstraintLayout, btnCopy,
                                                                btnVerify, codeInput, qrImage, securityCode)
                                                            // The repository must already hold a
                                                            // TwoFactorAuthResponse; a null value throws at !!
                                                            // and any other type fails the cast.
                                                            val twoFactorResponse =
                                                                TwoFactorRepository.twoFactorResponse.value!!
                                                            val data = (twoFactorResponse as TwoFactorAuthResponse).data
                                                            try {
                                                                securityCode.text = data.secretCode
                                                                // Removes the data-URI prefix ignoring case, then
                                                                // decodes with flag 0 (Base64.DEFAULT). Bad Base64
                                                                // throws IllegalArgumentException, which is caught,
                                                                // so the secret code is still shown even if the QR
                                                                // image is not.
                                                                val bytes = Base64.decode(data.qrCodeImage.replace(
                                                                    "data:image/png;base64,", "", true), 0)
                                                                qrImage.setImageBitmap(BitmapFactory.decodeByteArray(bytes,
                                                                    0, bytes.size))
                                                            } catch (e: IllegalArgumentException) {
                                                                e.printStackTrace()
                                                            }
                                                            // The copy button gets BindingClickListener kind 8,
                                                            // with the activity, binding and fragment.
                                                            val copyListener = BindingClickListener(baseActivity, binding,
                                                                fragment, 8)
                                                            (binding.btnCopy as Button).setOnClickListener(copyListener)
                                                            val builder = AlertDialog.Builder(activity)
                                                            builder.setView(binding.root as ConstraintLayout)
                                                            val dialog: Dialog = builder.create()
                                                            // Touching outside cancels the dialog, which runs
                                                            // DialogCancelListener with the fragment.
                                                            dialog.setCanceledOnTouchOutside(true)
                                                            // The verify listener receives the dialog itself so
                                                            // it can act on it after checking the entered code.
                                                            val verifyListener = DialogActionListener(binding, baseActivity,
                                                                fragment, dialog, 2)
                                                            (binding.btnVerify as Button).setOnClickListener(verifyListener)
                                                            dialog.setOnCancelListener(DialogCancelListener(fragment))
                                                            dialog.show()
                                                            // Returns so the missing-view exception below is
                                                            // reached only when a lookup failed.
                                                            return
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Reports the first missing view by resource name, in the same form as
                            // inflateEmptyItem.
                            val resourceName = view.resources.getResourceName(missingId)
                            throw NullPointerException("Missing required view with ID: " + resourceName)
                        }
                    } else {
                        // Finishing a disable clears both flags before the switch is redrawn, so
                        // it shows the off state.
                        AppState.instance.isDisablingTwoFactor = false
                        AppState.instance.twoFactorEnabled = false
                        fragment.refreshSwitchState()
                    }
                } else {
                    // The same connection-failure swap as in logout: text containing "failed to
                    // connect to" becomes failed_connect_server.
                    val text = if (message.contains("failed to connect to", true))
                        ATraderApp.appContext.getString(R.string.failed_connect_server) else message
                    // Titled with the app name, with an OK button handled by
                    // DialogClickListener(1).
                    AlertDialog.Builder(AppUtils.getCurrentActivity()).setTitle(AppState.instance.appName)
                        .setMessage(text).setPositiveButton(android.R.string.ok, DialogClickListener(1)).show()
                }
            }
        }
    }

    override fun toString(): String {
        when (kind) {
            // Kind 28 wraps the string held in obj in angle brackets, e.g. "abc" gives "<abc>".
            // Other kinds use Object.toString.
            28 -> return "<" + (obj as String) + ">"
            else -> return super.toString()
        }
    }
}

/** A logout the server answered (or failed) ends on this device as the app's own logout does (logout2). */
private fun MainActivity.onLogoutFinished() = logout2()
