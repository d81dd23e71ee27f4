package unnamed

import com.lanredor.arktrader.view.viewmodel.LoginViewModel

/**
 * The outcome of a login (kind 0) or of a login with a 2FA code (kind 1): success finishes the
 * login with these credentials, a failure's message goes to the login screen.
 */
class LoginResultCallback(
    private val viewModel: LoginViewModel,
    private val userName: String,
    private val password: String,
    private val kind: Int
) : StringCallback {

    override fun onSuccess(str: String) {
        viewModel.succeedLogin(userName, password)
    }

    // Posted, as a failure may be reported off the main thread (the symbol loading after login).
    override fun onFailure(th2: Throwable) {
        viewModel.errorMessage.postValue(th2.message ?: th2.toString())
    }
}
