/*
 * Drives the login screen: login checks connectivity and the server setup, and then hands the
 * credentials to UserRepository with a LoginResultCallback. The results reach the screen through
 * loading and errorMessage. succeedLogin runs after a successful login: it renews the push token,
 * stores the credentials and the selected balance server in preferences, and then continues in
 * succeedLogin2 on an IO coroutine with the company name and the matching user.
 */
package com.lanredor.arktrader.view.viewmodel

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.repository.MarketRepository
import com.lanredor.arktrader.data.repository.UserRepository
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppUtils
import unnamed.LoginResultCallback
import unnamed.ServerRepository

class LoginViewModel(app: Application) : AndroidViewModel(app) {
    private val application = app
    val loading        = MutableLiveData<Boolean>()
    val errorMessage   = MutableLiveData<String>()

    init { MutableLiveData<Boolean>(); MutableLiveData(true) }

    fun login(userName: String, password: String, sessionFlag: Boolean) {
        var isNetConnected = false
        // Without a base context isNetConnected stays false, so the attempt goes to the error
        // branch below.
        application.baseContext?.run {
            val cm: ConnectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val nw = cm.activeNetworkInfo
            isNetConnected = nw != null && nw.isConnectedOrConnecting
            if (!isNetConnected)
                Toast.makeText(
                    this,
                    getString(R.string.network_utils_check_internet), Toast.LENGTH_SHORT
                ).show()
        }
        // An empty serverUrl is reported with the same connection message as a missing network.
        if (!isNetConnected || AppState.instance.serverUrl.length <= 0) {
            Toast.makeText(
                application.baseContext,
                application.getString(R.string.internet_connection),
                Toast.LENGTH_SHORT
            ).show()
            this.errorMessage.value = (application.getString(R.string.internet_connection))
        } else {
            // When the dedicated-mobile check is on and the selected server is not flagged as
            // having one, the login either switches servers or stops with an error.
            if (AppState.instance.checkDedicatedMobile) {
                if (!AppUtils.getPrefs().pull(
                        "SELECTED_SERVER_HAS_DEDICATED_MOBILE",
                        false
                    ) &&
                    ATraderApp.isReady
                ) {
                    // sessionFlag limits the switch to one retry: the recursive call passes true,
                    // so a second failure falls through to the error instead of recursing again.
                    if (!sessionFlag) {
                        val defaultServer =
                            ServerRepository.instance.findServerByName(
                                AppUtils.getAppContext().getString(R.string.COMPANY_NAME)
                            )
                        if (defaultServer.serverUrl.length > 0) {
                            ServerRepository.instance.selectServer(
                                defaultServer
                            )
                            login(userName, password, true)
                            return
                        }
                    }

                    Toast.makeText(
                        AppUtils.getAppContext(),
                        application.baseContext.getString(R.string.hasDedicatedMobile_error),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    val errorMessage =
                        AppUtils.getAppContext().getString(R.string.hasDedicatedMobile_error)
                    this.errorMessage.value = (errorMessage)
                    return
                }
            }
            // Clearing errorMessage before the request means a stale error is not shown while the
            // callback is pending.
            loading.value = (false)
            errorMessage.value = ""
            // Logged in from the form (or its biometric prompt), not by auto-login.
            MarketRepository.isManualLogin = true
                    UserRepository.login(
                        userName,
                        password,
                        LoginResultCallback(this, userName, password, 0)
                    )
            }
    }

    fun succeedLogin(userName: String, password: String) {
        val state = AppState.instance
        // reset the FCM token
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            // Runs once the delete completes, whether it succeeded or failed.
            state.saveToken()
        }
        ATraderApp.instance.run {
            // A different user name, compared without regard to case, resets the biometric and
            // first-run flags so they do not carry over from the previous user.
            if (!userName.equals(AppUtils.getPrefs().pull("username", ""), ignoreCase = true)) {
                AppUtils.getPrefs().push("isBiometricEnabled", false)//clear the Boolean for the new user
                AppUtils.getPrefs().push("isFirstRun", true)
            }
            AppUtils.getPrefs().push("username", userName)
            AppUtils.getPrefs().push("password", password)
            val balanceServers =
                ServerRepository.currentServer.balanceServers
            if (balanceServers != null) {
                // Each selected node overwrites the stored URL, so if several are selected the
                // last one is kept; a null URL is stored as an empty string.
                for (serverNode in balanceServers) {
                    if (serverNode.selected)
                        ATraderApp.instance.run {
                            AppUtils.getPrefs().push(
                                "SELECTED_BALANCE_SERVER_URL",
                                serverNode.URL ?: ""
                            )
                        }
                }
            }
        }
        val companyName = Ref.ObjectRef<String>()
        companyName.element = ServerRepository.currentServer.companyName
        // The last user whose id matches the current user id, or null if there is none.
        val user = UserRepository.users.lastOrNull {
            it.id == AppState.instance.userId
        }
        // The IO coroutine is not tied to this ViewModel's lifecycle, so succeedLogin2 keeps
        // running after the screen is closed.
        CoroutineScope(Dispatchers.IO).launch {
            succeedLogin2(companyName, userName, password, user)
        }
    }//end of succeedLogin
}
