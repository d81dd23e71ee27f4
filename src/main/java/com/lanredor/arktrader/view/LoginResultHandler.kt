/*
 * Reacts to a login result string from LoginActivity. An empty string is ignored; otherwise the
 * progress is dismissed and touches are re-enabled before the text is inspected. A result asking
 * for OTP verification opens a 2FA code dialog, and the dialog's verify button gets the typed
 * username and password. For any other result auto-login may be switched off, and an unregistered
 * username may move the selection to another server and stop there. Otherwise connection errors
 * are mapped to friendlier strings, the login error is flagged, the event bus is disconnected and
 * an error dialog is shown.
 */
package com.lanredor.arktrader.view

import android.app.AlertDialog
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.lanredor.arktrader.data.DataEventBus
import com.lanredor.arktrader.data.repository.UserRepository
import com.capitalbazaar500app.capitalbazaar500.R
import kotlinx.coroutines.launch
import unnamed.DialogClickListener
import unnamed.ServerRepository
import unnamed.ClickHandler2
import unnamed.CodeDialogBinding
import unnamed.AppUtils
import androidx.viewbinding.ViewBindings
import unnamed.ViewFinder

class LoginResultHandler(private val loginActivity: LoginActivity) : (String) -> Unit {

    override fun invoke(res: String) {
        // An empty result returns before anything is touched, so the progress and the
        // not-touchable window flag stay as they are.
        if (res.isEmpty()) return
        loginActivity.apply {
            dismissProgress()
            // Lifts the not-touchable flag so the screen accepts touches again.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            when {
                // The match ignores case; the credentials are read now so the verify handler gets
                // the values that produced this result.
                res.contains("Required OTP verification", true) -> {
                    val username = loginBinding.usernameInput.text.toString()
                    val password = loginBinding.passwordInput.text.toString()
                    findViewById<ViewGroup>(android.R.id.content)
                    val dialogView =
                        layoutInflater.inflate(R.layout.dialog_2fa_auth, null, false)

                    // bind the 2FA dialog views; every one of them is required
                    var missingId = R.id.btn_verify
                    // missingId is set to each ID just before its lookup, so when a lookup returns
                    // null the exception below names exactly that view.
                    val button = ViewFinder.findView(R.id.btn_verify, dialogView) as Button?
                    if (button != null) {
                        missingId = R.id.et_code
                        val codeText = ViewFinder.findView(R.id.et_code, dialogView) as EditText?
                        if (codeText != null) {
                            missingId = R.id.progressBar
                            if (ViewFinder.findView(R.id.progressBar, dialogView) as ProgressBar? != null) {
                                // The progress bar and title are only checked for presence; only
                                // the root, button and code field go into the binding.
                                missingId = com.hbb20.R.id.rl_title
                                if (ViewFinder.findView(com.hbb20.R.id.rl_title, dialogView) as RelativeLayout? != null) {
                                    val dialogBinding = CodeDialogBinding(
                                        dialogView as ConstraintLayout,
                                        button,
                                        codeText
                                    )
                                    val builder = AlertDialog.Builder(this@LoginResultHandler.loginActivity)
                                    builder.setView(dialogBinding.layout)
                                    val dialog = builder.create()

                                    button.setOnClickListener(
                                        ClickHandler2(
                                            dialogBinding,
                                            loginActivity,
                                            username,
                                            password,
                                            0
                                        )
                                    )
                                    // The dialog is shown from the activity's lifecycle scope, and
                                    // the return skips the exception after the lookups.
                                    loginActivity.lifecycleScope.launch { dialog.show() }
                                    return
                                }
                            }
                        }
                    }
                    // Reached only when one of the four lookups returned null; the message uses
                    // the resource name of the ID held in missingId.
                    throw NullPointerException(
                        "Missing required view with ID: " + dialogView.resources.getResourceName(missingId)
                    )
                }

                else -> {

                    // These checks are case-sensitive: for an invalid OTP or bad credentials
                    // auto-login stays as it was, and for every other error it is switched off.
                    if (!res.contains("Invalid OTP") && !res.contains("Invalid username or password") )
                        AppUtils.getPrefs().push("autoLogin", false)

                    if (res.contains("username is not registered", true)) {
                        // If the last server is selected, its selection is cleared and the
                        // error dialog follows.
                        val servers = ServerRepository.currentServer.balanceServers
                        if (!servers.isNullOrEmpty()) {
                            if (servers.any { it.selected }) {
                                // the selected server hands the selection on to the next one
                                val savedIndex = servers.indexOfFirst { it.selected }
                                servers[savedIndex].selected = false
                                // Example: with three servers and index 1 selected, index 2
                                // becomes selected, the current server is reselected and no error
                                // dialog is shown; with index 2 selected nothing follows it.
                                if (servers.size - 1 > savedIndex) {
                                    servers[savedIndex + 1].selected = true
                                    ServerRepository.instance.selectServer(
                                        ServerRepository.currentServer
                                    )
                                    loginActivity.showBrokerLabel()
                                    return
                                }
                            } else {
                                // No server was selected, so the first one becomes selected and
                                // the login stops here without an error dialog.
                                val selectedServer = servers.firstOrNull()
                                selectedServer?.selected = true
                                ServerRepository.instance.selectServer(
                                    ServerRepository.currentServer
                                )
                                loginActivity.showBrokerLabel()
                                return
                            }
                        }
                    }

                    // The three mappings run in sequence, each on the previous one's output:
                    // "failed to connect to" becomes the failed_connect_server string, and
                    // "unexpected end of stream" or "unable to resolve" become bad_connection;
                    // matching ignores case.
                    val originalMessage = when {
                        res.contains(
                            "failed to connect to",
                            true
                        ) -> AppUtils.getAppContext().getString(R.string.failed_connect_server)

                        else -> res
                    }

                    val message =
                        if (originalMessage.contains(
                                "unexpected end of stream",
                                true
                            )
                        ) {
                            AppUtils.getAppContext().getString(R.string.bad_connection)
                        } else originalMessage

                    val COUNTRY = if (message.contains("unable to resolve", true)) {
                        AppUtils.getAppContext().getString(R.string.bad_connection)
                    } else message

                    // Set before the disconnect so that anything reacting to it sees the error.
                    UserRepository.hasLoginError = true
                    DataEventBus.disconnect()
                    // The title comes from the stored selectedServerName, falling back to the
                    // login error title; the button's listener receives the raw result, not the
                    // mapped message.
                    val builder2 = AlertDialog.Builder(this)
                    builder2.setTitle(
                        AppUtils.getPrefs().pull(
                            "selectedServerName",
                            getString(R.string.login_error_title)
                        )
                    ).setMessage(COUNTRY).setPositiveButton(
                        android.R.string.yes,
                        DialogClickListener(4, res, loginActivity)
                    ).show()
                }
            }
        }
    }
}
