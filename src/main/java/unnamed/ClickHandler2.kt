/*
 * Handles the confirm click of three dialogs, chosen by type. Type 0 sends a login one-time code
 * with the stored user name and password. Type 1 sends a password to delete the user. Any other
 * value sends a code to turn on two-factor login. Each branch first rejects an empty field with an
 * error message, then shows progress and enqueues a Retrofit call whose result goes to a callback
 * object built here. The slots second, mixed and fourth are cast differently in each branch, so
 * the values passed in must match the type.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.EditText

import androidx.fragment.app.Fragment

import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.model.DataModel
import com.lanredor.arktrader.data.repository.UserRepository
import com.lanredor.arktrader.view.BaseActivity
import com.lanredor.arktrader.view.LoginActivity
import com.lanredor.arktrader.view.fragment.AccountFragment
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText

import kotlin.jvm.internal.Ref

import retrofit2.Call

class ClickHandler2(
    val second: Any?,
    val third: BaseActivity,
    val mixed: Any?,
    val fourth: Any?,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val codeInput = (second as CodeDialogBinding).codeInput as EditText
                val length = codeInput.length()
                val activity = third as LoginActivity
                if (length == 0) {
                    activity.showErrorMessage(activity.getString(R.string.enter_empty_code))
                } else {
                    activity.showProgress()
                    activity.window.setFlags(16, 16)
                    val context: Context = ATraderApp.appContext
                    activity.hideKeyboardFrom(
                        context,
                        activity.loginBinding.usernameInput as MaterialAutoCompleteTextView
                    )
                    val context1: Context = ATraderApp.appContext
                    activity.hideKeyboardFrom(
                        context1,
                        activity.loginBinding.passwordInput as TextInputEditText
                    )
                    val code = codeInput.text.toString()
                    val viewModel = activity.loginViewModel
                    val userName = mixed as String
                    val password = fourth as String
                    viewModel.loading.value = false
                    viewModel.errorMessage.value = ""
                    val callback = LoginResultCallback(viewModel, userName, password, 1)
                    val deviceInfo = "Android v" + AppUtils.getVersionName() + "@" + DeviceInfo.androidId
                    // The company name is kept in a Ref because the response holder reads it
                    // later. MultiRoleHolder joins it with the user name into
                    // UnPwRepository.cachedText, for example "trader1 @ Main".
                    val companyRef = Ref.ObjectRef<String>()
                    val companyName = ServerRepository.currentServer.companyName
                    companyRef.element = companyName
                    // An empty company name on the current server falls back to the saved
                    // selectedServerName preference.
                    if (companyName.length == 0) {
                        companyRef.element = AppUtils.getPrefs().pull("selectedServerName", "")
                    }
                    @Suppress("UNCHECKED_CAST")
                    val loginCall = ApiClient.apiService.verifyOtp(
                        code,
                        DataModel.LoginInRequestModel(userName, password, companyRef.element, deviceInfo)
                    ) as Call<Any?>
                    // Type 7 sends the holder's onResponse and onFailure to their non-6 branch. A
                    // 200 or 201 reply goes to UserRepository.onLoginSuccess, and any other reply
                    // or a network failure goes to callback.onFailure.
                    loginCall.enqueue(MultiRoleHolder(userName, companyRef, callback, 7))
                }
            }
            1 -> (second as PasswordDialogBinding).let {
                val passwordInput = it.passwordInput
                when {
                    passwordInput.length() == 0 -> third.showErrorMessage(
                        (mixed as Fragment).getString(R.string.error_req_Password)
                    )
                    else -> third.apply {
                        showProgress()
                        val password = passwordInput.text.toString()
                        // The delete result callback and the call itself are both stored on
                        // UserRepository before the call is enqueued. The dialog taken from fourth
                        // may be null.
                        UserRepository.deleteUserCallback =
                            MailBodyCallback(26, third, fourth as AlertDialog?)
                        UserRepository.mDeleteUserCall =
                            ApiClient.apiService.deleteUser(DataModel.DeleteUserModel(password))
                        UserRepository.mDeleteUserCall.enqueue(EventReporter(14))
                    }
                }
            }
            else -> {
                val codeInput = (second as BindingProvider).inputField as EditText
                val length = codeInput.length()
                val fragment: Fragment = mixed as AccountFragment
                if (length == 0) {
                    third.showErrorMessage(fragment.getString(R.string.enter_empty_code))
                } else {
                    third.showProgress()
                    val code = codeInput.text.toString()
                    // The dialog, fragment and activity go into the slots that the holder's
                    // StringCallback methods read. onSuccess dismisses the dialog and turns
                    // two-factor on when the message is empty, and onFailure dismisses progress on
                    // the activity.
                    val holder = MultiRoleHolder(fourth as AlertDialog?, fragment, third, 1)
                    ApiClient.apiService.enableTwoFactorAuth(code).enqueue(ResultCallbackAdapter(holder, 2))
                }
            }
        }
    }
}
