package unnamed

import android.app.Dialog
import android.view.View
import com.capitalbazaar500app.capitalbazaar500.R
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.response.BaseResponse
import com.lanredor.arktrader.view.BaseActivity
import com.lanredor.arktrader.view.fragment.SettingsFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The verify button of the two-factor setup dialog: sends the typed code. When the server takes
 * it, two-factor login is on, the dialog closes and the switch shows it; an empty code is refused
 * here, a wrong one by the server.
 */
class DialogActionListener(
    private val binding: Setup2faBinding,
    private val activity: BaseActivity,
    private val fragment: SettingsFragment,
    private val dialog: Dialog,
    val kind: Int
) : View.OnClickListener, Callback<BaseResponse> {

    override fun onClick(v: View?) {
        val code = binding.codeInput.text.toString()
        if (code.isEmpty()) {
            activity.showErrorMessage(fragment.getString(R.string.enter_empty_code))
            return
        }
        activity.showProgress()
        ApiClient.apiService.enableTwoFactorAuth(code).enqueue(this)
    }

    override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
        activity.dismissProgress()
        if (response.code() == 200 || response.code() == 201) {
            AppState.instance.twoFactorEnabled = true
            dialog.dismiss()
            fragment.refreshSwitchState()
        } else {
            AppState.instance.showErrorMessage(response.errorBody()?.string())
        }
    }

    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
        activity.dismissProgress()
        AppState.instance.handleError(t, null)
    }
}
