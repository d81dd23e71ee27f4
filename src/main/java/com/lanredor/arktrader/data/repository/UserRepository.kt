package com.lanredor.arktrader.data.repository

import androidx.lifecycle.MutableLiveData
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.DataModel
import com.lanredor.arktrader.data.model.User
import com.lanredor.arktrader.data.model.response.BaseResponse
import com.lanredor.arktrader.data.model.response.GetUserResponse
import com.lanredor.arktrader.data.model.response.LoginResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Response
import unnamed.ApiCallback
import unnamed.ApiClient
import unnamed.AppUtils
import unnamed.CrashLogger
import unnamed.DeviceInfo
import unnamed.EventBus
import unnamed.Dispatcher
import unnamed.ServerRepository
import unnamed.StringCallback
import unnamed.TaggedCallback

/**
 * Process-wide holder of login, account list and heartbeat state.
 */
object UserRepository {

    // ------------------------------
    // LIVE STATE HOLDERS
    // ------------------------------

    @JvmField
    val loginResponse = MutableLiveData<LoginResponse?>()

    /** The login reply's live value, for the Java callbacks that ask for it by its getter. */
    fun getLoginResponse(): MutableLiveData<LoginResponse?> = loginResponse
    val loadingState = MutableLiveData<Boolean>()

    // Live observable user list
    val usersLiveData = MutableLiveData<List<User>>().apply {
        value = emptyList()
    }

    // Internal list of the loaded accounts
    @JvmField
    val users = ArrayList<User>()

    // Background scope for the heartbeat
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    var heartBeatJob: Job? = null

    /**
     * Stays true until onLoginSuccess runs.
     */
    @JvmField
    var loginPending = true

    // API calls
    lateinit var mLoginCall: Call<LoginResponse>
    var heartBeatCall: Call<*>? = null
    var refreshCall: Call<*>? = null
    var logoutCall: Call<*>? = null
    lateinit var mGetUsersCall: Call<GetUserResponse>
    lateinit var mDeleteUserCall: Call<BaseResponse>
    var deleteUserCallback: StringCallback? = null
    var hasLoginError = false

    @JvmStatic
    fun findUserById(userID: String): User? =
        users.firstOrNull { it.id.equals(userID, ignoreCase = true) }

    /**
     * Resolves the accountId of the user with the given id.
     */
    @JvmStatic
    fun getAccountIdById(userID: String): String? =
        users.firstOrNull { it.id.equals(userID, ignoreCase = true) }?.accountId

    // Receives the results of login and account loading
    lateinit var callback: StringCallback

    fun login(userName: String, password: String, callback: StringCallback) {
        // GetUsersCallback reports through callback, so it is set here before any request is
        // sent.
        this.callback = callback

        // Describes this app version and device
        val androidId = "Android v${AppUtils.getVersionName()}@${DeviceInfo.androidId}"

        var compName: String = ServerRepository.currentServer.companyName

        // Falls back to the stored selectedServerName when no company name is set.
        if (compName.isEmpty())
            compName = AppUtils.getPrefs().pull("selectedServerName", "")

        val request = DataModel.LoginInRequestModel(userName, password, compName, androidId)

        mLoginCall = ApiClient.apiService.login(request)

        val server = Ref.ObjectRef<String>()
        server.element = compName
        mLoginCall.enqueue(Dispatcher(0, userName, server))
    }


    /**
     * Loads the accounts connected to the login (the getUsers call), as a successful login does;
     * GetUsersCallback reports the outcome to [listener]. [kind] named the caller's role in the
     * merged callback class it came from and selects nothing here.
     */
    @Suppress("UNUSED_PARAMETER")
    fun loadAccount(listener: StringCallback, kind: Int) {
        callback = listener
        mGetUsersCall = ApiClient.apiService.getUser()
        mGetUsersCall.enqueue(GetUsersCallback())
    }

    /**
     * Handle successful login result.
     */
    fun onLoginSuccess(response: Response<LoginResponse>) {
        loginResponse.value = response.body()
        // Requires a non-null body; the !! throws otherwise.
        AppState.instance.saveLoginResponse(loginResponse.value!!)

        loginPending = false

        // Load connected accounts
        mGetUsersCall = ApiClient.apiService.getUser()
        mGetUsersCall.enqueue(GetUsersCallback())

        // Play login sound
        if (TaggedCallback.instance == null)
            // Created once and reused for later logins.
            TaggedCallback.instance = TaggedCallback(25)

        TaggedCallback.instance!!.playSound(AppUtils.getCurrentActivity(), "login")

        // Notify the UI that login succeeded
        EventBus.post(payload = "", tag = "com.lanredor.arktrader.LoginSuccess")
    }

    /**
     * Resumes false when stored credentials or the base url are missing, and true once the
     * launched job runs.
     */
    suspend fun startHeartBeat(): Boolean = suspendCoroutine { q ->

        val userName = AppUtils.getPrefs().pull("username", "")
        val password = AppUtils.getPrefs().pull("password", "")

        // Without stored credentials no heartbeat is possible
        if (userName.isEmpty() || password.isEmpty()) {
            // Each log call is guarded on its own so a logger failure cannot skip the resume
            // below.
            try {
                CrashLogger.instance().log("startHeartBeat failed + Username is empty || password is empty")
            } catch (e: Exception) { }
            val autoLoginLog = "startHeartBeat failed + auto login + ${AppUtils.getPrefs().pull("autoLogin", false)}"
            try {
                CrashLogger.instance().log(autoLoginLog)
            } catch (e: Exception) { }
            val dedicatedMobileLog = "startHeartBeat failed + auto login + ${AppUtils.getPrefs().pull("SELECTED_SERVER_HAS_DEDICATED_MOBILE", false)}"
            try {
                CrashLogger.instance().log(dedicatedMobileLog)
            } catch (e: Exception) { }

            q.resume(false); return@suspendCoroutine
        }

        // Empty service base url
        if (AppState.instance.serverUrl.isEmpty()) {
            try {
                CrashLogger.instance().log("startHeartBeat failed + Baseurl is empty")
            } catch (e: Exception) { }
            val autoLoginLog = "startHeartBeat failed + auto login + ${AppUtils.getPrefs().pull("autoLogin", false)}"
            try {
                CrashLogger.instance().log(autoLoginLog)
            } catch (e: Exception) { }
            val dedicatedMobileLog = "startHeartBeat failed + auto login + ${AppUtils.getPrefs().pull("SELECTED_SERVER_HAS_DEDICATED_MOBILE", false)}"
            try {
                CrashLogger.instance().log(dedicatedMobileLog)
            } catch (e: Exception) { }

            q.resume(false); return@suspendCoroutine
        }

        var started = false

        // Cancels any earlier job so at most one exists.
        heartBeatJob?.cancel()
        heartBeatJob = null

        heartBeatJob = scope.launch {
            // Resume the caller only once
            if (!started) {
                started = true
                q.resume(true)
            }
        }
    }

    /**
     * Sends an email verification request.
     */
    fun verifyEmail(email: String, token: String, callback: StringCallback) {
        val form = DataModel.EmailVerificationForm(email, token)
        val call = ApiClient.apiService.verifyEmail(form)
        // The outcome reaches the caller through ApiCallback.
        call.enqueue(ApiCallback(callback))
    }
}
