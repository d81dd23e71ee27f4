/*
 * Runs the login screen. onCreate builds the view binding by hand and wires the view model and
 * saved-account dropdown. Each onResume refreshes the broker label, click handlers, stored
 * credentials, the proxy dropdown and the optional biometric entry. Credentials reach
 * loginViewModel.login in one of two ways: typed into the fields and sent by attemptLogin, or
 * taken from a saved account after a successful biometric prompt. Both paths first show progress,
 * block touches and hide the keyboard. Server and proxy choices live in
 * ServerRepository.currentServer, which setCurrentProxyServer and configureServers change and
 * persist. Every other method reads the lateinit fields set in onCreate, so onCreate must run
 * first.
 */
package com.lanredor.arktrader.view

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.DataEventBus
import com.lanredor.arktrader.data.model.ProxyServer
import com.lanredor.arktrader.data.repository.UnPwRepository
import com.lanredor.arktrader.data.repository.UserRepository
import com.lanredor.arktrader.view.viewmodel.LoginViewModel
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AccountDropdownAdapter
import unnamed.ActionBlock
import unnamed.ActionFunction
import unnamed.ActionObserver
import unnamed.AppUtils
import unnamed.ActivityClickListener
import unnamed.ActivityInjector
import unnamed.ActivityKeyListener
import unnamed.BiometricPromptFactory
import unnamed.CallbackHelper
import unnamed.CheckedChangeListener
import unnamed.CiphertextWrapper
import unnamed.DispatchTask2
import unnamed.EventBus
import unnamed.LoginBinding
import unnamed.ObserverWrapper
import unnamed.ProxySelectionListener
import unnamed.ProxyServerDropDownAdapter
import unnamed.ServerRepository
import unnamed.StateObserver
import unnamed.SymbolComparator
import unnamed.MultiplexTextWatcher

class LoginActivity : BaseActivity() {

    /**
     * Obtained through ViewModelProvider in onCreate. onCreate observes its loading and
     * errorMessage values, and both login paths call its login method.
     */
    lateinit var loginViewModel: LoginViewModel
    private lateinit var biometricPrompt: BiometricPrompt
    /**
     * Filled from UnPwRepository.userNamesWithServer in onCreate and passed to userNamesAdapter as
     * its list. The username touch handler opens the dropdown only while this list is non-empty.
     */
    @JvmField var savedUsers: ArrayList<String> = arrayListOf()
    /**
     * Limits the server intro check in configureServers to once per activity instance, even though
     * onResume can call configureServers many times. The persisted SERVER_INTRO flag separately
     * stops the intro from coming back across launches.
     */
    private var introShown = false

    lateinit var loginBinding: LoginBinding
    internal lateinit var userNamesAdapter: AccountDropdownAdapter
    /**
     * Keeps setupUnPwFields from stacking a second text watcher and a second repository listener.
     * This matters because setupClickListeners, which calls setupUnPwFields, runs twice on every
     * resume.
     */
    private var unPwListenersAdded = false

    @SuppressLint("ClickableViewAccessibility")
    private fun setupUnPwFields() {

        // Added only on the first call, because addTextChangedListener keeps earlier watchers
        // instead of replacing them.
        if (!unPwListenersAdded) loginBinding.usernameInput.addTextChangedListener(
            MultiplexTextWatcher(
                this,
                1
            )
        )

        // The adapter and touch listener setters replace whatever was set before, so repeating
        // them on each call does no harm.
        loginBinding.usernameInput.setAdapter(userNamesAdapter)

        // A press opens the dropdown only when saved user names exist. Any other motion event
        // closes it.
        loginBinding.usernameInput.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (savedUsers.isNotEmpty())
                    loginBinding.usernameInput.showDropDown()
                else loginBinding.usernameInput.dismissDropDown()
            } else
                loginBinding.usernameInput.dismissDropDown()
            // Returning false leaves the event unconsumed, so the field still takes focus and
            // places the cursor as usual.
            return@setOnTouchListener false
        }

        // The flag is set after both guarded steps, so later calls skip the watcher and the
        // repository listener.
        if (!unPwListenersAdded) UnPwRepository.setUsernamePwChangeListener()
        unPwListenersAdded = true
    }

    private val cipherHelper = CallbackHelper(19)

    /**
     * Reads the JSON stored under ciphertext_wrapper in the private biometric_prefs file. When the
     * key is absent, getString yields null and Gson.fromJson of a null string returns null, so the
     * caller stops without showing a prompt.
     */
    private fun loadBiometricData(): CiphertextWrapper? {
        // Retrieve the stored JSON string
        val sharedPreferences = applicationContext.getSharedPreferences(
            "biometric_prefs",
            MODE_PRIVATE
        )
        val encryptedJsonString =
            sharedPreferences.getString("ciphertext_wrapper", null)

        // Convert the JSON string back to a CiphertextWrapper object using Gson
        return Gson().fromJson(
            encryptedJsonString,
            CiphertextWrapper::class.java
        )
    }

    /**
     * The username is checked first; the first empty field shows a toast and ends the method. Only
     * when both fields have text is the screen locked and the request passed to the view model.
     */
    fun attemptLogin() {
        val username = loginBinding.usernameInput.text.toString()
        val password = loginBinding.passwordInput.text.toString()

        if (username.isEmpty()) {
            Toast.makeText(ATraderApp.appContext, getString(R.string.empty_username_warning), Toast.LENGTH_SHORT).show()
            return
        }
        if (password.isEmpty()) {
            Toast.makeText(ATraderApp.appContext, getString(R.string.empty_password_warning), Toast.LENGTH_SHORT).show()
            return
        }

            // FLAG_NOT_TOUCHABLE makes the window ignore touches, so the fields and buttons cannot
            // be used while the login runs. This method does not clear the flag.
            showProgress()
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )

            // Both fields are handled because either one may hold the focus and the keyboard.
            hideKeyboardFrom(ATraderApp.appContext, loginBinding.usernameInput)
            hideKeyboardFrom(ATraderApp.appContext, loginBinding.passwordInput)

            loginViewModel.login(username, password, false)
    }

    /**
     * Registered under the GetServers key in onResume and removed in onPause, so it only receives
     * events while the screen is resumed.
     */
    private val serversReceiver = ActionObserver(this,8)

    /**
     * Returns early when the current server has no companyName or serverUrl. Otherwise every proxy
     * is marked selected exactly when its URL equals the chosen one, and that URL is stored.
     * Example: proxies A and B, choose B; A becomes unselected, B selected, and B's URL is saved
     * under SELECTED_PROXY_SERVER_URL.
     */
    fun setCurrentProxyServer(server: ProxyServer?) {

        val currentServer = ServerRepository.currentServer

        if (currentServer.companyName.isEmpty() || currentServer.serverUrl.isEmpty())
            return

        // A null server becomes an empty string, and that empty string is also what gets
        // persisted.
        val selectedProxyServerUrl = server?.URL ?: ""
        // Mark only the chosen proxy as selected
        currentServer.proxyServers?.forEach { it.selected = (it.URL == selectedProxyServerUrl) }
        // Persist selected proxy url
        AppUtils.getPrefs().push("SELECTED_PROXY_SERVER_URL", selectedProxyServerUrl)


        // Persist the updated server with the new selection.
        ServerRepository.saveRecentServer(currentServer)
        // The server is saved as recent before it is selected, and both steps happen on the
        // calling thread before any background work starts.
        ServerRepository.instance.selectServer(currentServer)

        // Persist new proxy selections off the UI thread
        CoroutineScope(Dispatchers.IO).launch {
            // The proxy update and the realm call run one after the other on an IO thread, after
            // this method has returned, so the UI thread never waits for them.
            async {
                ServerRepository.instance.updateServerProxies(currentServer)

                io.realm.kotlin.internal.b(ATraderApp.realmConfiguration).y(
                    ActionBlock(6)
                )
            }
        }

        lifecycleScope.launch {

            // post queues the task on the main thread behind work already pending for the spinner,
            // rather than running it inside this coroutine.
            loginBinding.serversSpinner.post(DispatchTask2(this@LoginActivity, 7))
        }

    }


    /**
     * Builds the label by prefixing AppState's selectedServerName; a name X gives "Broker: X", and
     * an empty name gives just "Broker: ". It then starts the Redis connection for the current
     * server and rewires the listeners, so onResume ends up running setupClickListeners twice.
     */
    fun showBrokerLabel() {
        val selectedServerName = AppState.instance.selectedServerName
        val formatted = "Broker: " + selectedServerName
        loginBinding.serverInput.setText(formatted )
        // Start Redis connection after broker recognized
        DataEventBus.startRedisConnection(ServerRepository.currentServer)

        // Hook UI listeners...
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // Only ever sets isReady to true, when the COMPANY_NAME resource is non-empty.
        // configureServers reads this flag to choose the server layout's visibility and whether to
        // show the intro.
        if (ATraderApp.appContext.getString(R.string.COMPANY_NAME).isNotEmpty())
            ATraderApp.isReady = true

        loginBinding.serverInput.apply {
            setOnClickListener(ActivityClickListener(this@LoginActivity,2))
        }

        loginBinding.loginButton.apply {
            setOnClickListener(ActivityClickListener(this@LoginActivity,3))
        }

        loginBinding.forgotPasswordView.apply {
            setOnClickListener(ActivityClickListener(this@LoginActivity,4))
        }

        loginBinding.realButton.apply {
            setOnClickListener(ActivityClickListener(this@LoginActivity,5))
        }

        // The real button shows only when realAccountURL is set. The register button hides when
        // demoParentUserID is "-1", compared ignoring case. The "or" text hides only when both
        // buttons are hidden. Example: "-1" with an empty URL hides all three; "-1" with a URL
        // shows the real button and the "or" text.
        if (ServerRepository.currentServer.realAccountURL.isNotEmpty())
            loginBinding.realButton.visibility = View.VISIBLE
        else loginBinding.realButton.visibility = View.GONE

        if (ServerRepository.currentServer.demoParentUserID.equals("-1", true))
            loginBinding.registerButton.visibility = View.GONE
        else loginBinding.registerButton.visibility = View.VISIBLE

        if (ServerRepository.currentServer.demoParentUserID.equals("-1", true) &&
            ServerRepository.currentServer.realAccountURL.isEmpty())
            loginBinding.orText.visibility = View.GONE
        else loginBinding.orText.visibility = View.VISIBLE

        loginBinding.registerButton.apply {

            setOnClickListener(ActivityClickListener(this@LoginActivity,6))
        }

        loginBinding.rememberCheckBox.apply {

            // Reads autoLogin with a default of true and writes it straight back. Later checks in
            // this method read autoLogin with a default of false; because of this write, a first
            // run still counts as remembered.
            isChecked = AppUtils.getPrefs().pull("autoLogin", true)
            AppUtils.getPrefs().push(
                "autoLogin",
                isChecked
            )

            setOnCheckedChangeListener(CheckedChangeListener(this@LoginActivity, 6))
        }


        // The password field's key events go to ActivityKeyListener, bound to this activity.
        loginBinding.passwordInput.setOnKeyListener(ActivityKeyListener(this)
        )

        setupUnPwFields()

        // The username is restored when either remembering or biometrics is on. The password is
        // filled only when remembering is on and biometrics is off, because the biometric path
        // fills it after a successful authentication.
        if (AppUtils.getPrefs().pull("autoLogin", false) ||
            AppUtils.getPrefs().pull("isBiometricEnabled", false)) {
            loginBinding.usernameInput.setText(
                AppUtils.getPrefs().pull(
                    "username",
                    ""
                )
            )
        }

        if (AppUtils.getPrefs().pull("autoLogin", false) &&
            !AppUtils.getPrefs().pull("isBiometricEnabled", false))
            loginBinding.passwordInput.setText(
                AppUtils.getPrefs().pull(
                    "password",
                    ""
                )
            )


    }

    /**
     * Returns early on an incomplete current server, like setCurrentProxyServer. Otherwise it sets
     * the server layout's visibility, settles on a selected proxy when no balance server is
     * selected, fills the spinner, and may show the one-time server intro.
     */
    fun configureServers() {

        val currentServer = ServerRepository.currentServer

        if (currentServer.companyName.isEmpty() || currentServer.serverUrl.isEmpty())
            return

        val proxyList = currentServer.proxyServers.orEmpty()

        // ==== 1) Decide visibility of the server layout ====
        // Show when at least one proxy is named other than "primary" (case-insensitive)
        val hasNonPrimaryProxy = proxyList.any {
            // A null name becomes "" and so counts as non-primary. An empty proxy list gives
            // false.
            it.name.orEmpty().lowercase() != "primary"
        }

        // There are three outcomes: a non-primary proxy shows the layout with its end icon;
        // otherwise a ready app hides the layout; otherwise the layout shows without the icon.
        if (hasNonPrimaryProxy)
        {
            // Show if non-primary proxies exist
            loginBinding.serverLayout.visibility = View.VISIBLE
            loginBinding.serverLayout.isEndIconVisible = true
        }
        else if (ATraderApp.isReady)
        {
            loginBinding.serverLayout.visibility = View.GONE
        }
        else
        {
            // Not ready: show the layout without the end icon
            loginBinding.serverLayout.visibility = View.VISIBLE
            loginBinding.serverLayout.isEndIconVisible = false
        }

        // Proxy selection and the spinner are set up only when no balance server is marked
        // selected.
        val selectedBroker =
            currentServer.balanceServers?.firstOrNull { it.selected }

        if (selectedBroker == null)
        {
            // When no proxy is selected, the first one named "primary" (ignoring case) gets
            // selected. The selected proxy is then passed to setCurrentProxyServer, which persists
            // it. Example: [backup, primary] with nothing selected ends with primary selected and
            // its URL saved.
            val defaultProxy = currentServer.proxyServers?.firstOrNull { it.selected }
            if (defaultProxy == null)
            {
                val firstPrimaryProxy = currentServer.proxyServers
                    ?.firstOrNull { it.name.equals("primary", true) }
                firstPrimaryProxy?.selected = true
            }

            currentServer.proxyServers?.firstOrNull { it.selected }?.let { setCurrentProxyServer(it) }

            // The adapter is replaced only when there is at least one proxy; with none, the
            // spinner keeps whatever adapter it had before.
            val sortedProxies = proxyList.sortedWith(SymbolComparator(28))
            if (sortedProxies.isNotEmpty())
            {
                val proxyAdapter = ProxyServerDropDownAdapter(
                    activity = this,
                    proxyServers = sortedProxies,
                    selectionListener = ProxySelectionListener(this)
                )
                loginBinding.serversSpinner.adapter = proxyAdapter
            }
        }

        // Setup end icon (always wire, visibility controlled above)
        loginBinding.serverLayout.setEndIconOnClickListener(ActivityClickListener(this,1))

        // Show one-time intro if needed
        if (!ATraderApp.isReady && !introShown)
        {
            // Set before the preference check, so once the intro has been considered on this
            // instance it is not checked again.
            introShown = true
            if (!AppUtils.getPrefs().pull("SERVER_INTRO", false))
            {
                val tapTarget = makeTapTarget(
                    loginBinding.serverInput,
                    getString(R.string.select_server_intro_Tittle),
                    ATraderApp.appContext.getString(R.string.select_server_intro_Description)
                )

                // SERVER_INTRO is written only inside the callback passed to showTapTarget, not at
                // the moment the target is shown here.
                showTapTarget(tapTarget)
                {
                    AppUtils.getPrefs().push("SERVER_INTRO", true)
                }
            }
        }
    }

    /**
     * Stops quietly when no wrapper is stored, and logs and stops when the IV is empty or the
     * cipher cannot be built. On success, the password comes from the saved account matching the
     * typed username, and the login then proceeds as in attemptLogin but without the empty-field
     * checks. When no account matches, a successful authentication does nothing further.
     */
    fun showBiometricPromptForDecryption() {
        val wrapper = loadBiometricData() ?: return

        val iv = wrapper.initializationVector

        if (iv.isEmpty()) {
            Log.e("BiometricDecrypt", "Initialization vector is null/empty — cannot decrypt.")
            return
        }

        // Any exception from getDecryptCipher is logged and ends the method without showing a
        // prompt.
        val decryptCipher = try {
            CallbackHelper
                .getDecryptCipher(iv)
        } catch (e: Exception) {
            Log.e("BiometricDecrypt", "Failed to initialize cipher for decryption", e)
            return
        }

        biometricPrompt = BiometricPromptFactory.create(
            activity = this, onError = { errString: String ->
                Toast.makeText(this@LoginActivity, errString, Toast.LENGTH_SHORT).show()
            }, onSuccess = { _: BiometricPrompt.AuthenticationResult ->

                val account =
                    UnPwRepository.findAccountByUserName(loginBinding.usernameInput.text.toString())

                account?.let {
                    loginBinding.passwordInput.setText(it.password)
                    val username = loginBinding.usernameInput.text.toString()
                    val password = it.password

                    showProgress()
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )

                    hideKeyboardFrom(ATraderApp.appContext, loginBinding.usernameInput)
                    hideKeyboardFrom(ATraderApp.appContext, loginBinding.passwordInput)

                    // The third argument is false here, the same as in attemptLogin.
                    loginViewModel.login(username, password, false)

                }

            }
        )

        // Build the prompt info and authenticate with the decrypt cipher
        val promptInfo = BiometricPromptFactory.promptInfo(this)
        // Wrapping the cipher in a CryptoObject ties the prompt's success to that cipher, which
        // BiometricPrompt hands back in the authentication result.
        biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(decryptCipher))
    }

    /**
     * The switch to the main dispatcher is needed because a dialog must be shown from the UI
     * thread; the caller suspends until show has run.
     */
    private suspend fun showAuthDialog(alertDialog: AlertDialog) {
        // Show the dialog on the main thread
        withContext(Dispatchers.Main) {
            alertDialog.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so its setup exists before the base class's onCreate runs.
        ActivityInjector.inject(this)
        super.onCreate(savedInstanceState)

        // Inflated without a parent. Each lookup throws with the missing resource's name, so a
        // layout mismatch fails at startup rather than later at first use.
        val v = layoutInflater.inflate(R.layout.activity_login, null)
        val loginButton = v.findViewById<Button>(R.id.btn_login)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.btn_login))
        val realButton = v.findViewById<Button>(R.id.btn_real)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.btn_real))
        val rememberCheckBox = v.findViewById<CheckBox>(R.id.chb_remember)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.chb_remember))
        // The root view must be a ConstraintLayout; otherwise this cast throws.
        val parent = v as ConstraintLayout
        val passwordInput = v.findViewById<TextInputEditText>(R.id.et_password)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.et_password))
        val usernameInput = v.findViewById<MaterialAutoCompleteTextView>(R.id.et_username)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.et_username))
        val imageView = v.findViewById<ImageView>(R.id.imageView)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.imageView))
        val passwordLayout = v.findViewById<TextInputLayout>(R.id.password_layout)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.password_layout))
        val progressBar = v.findViewById<ProgressBar>(R.id.progressBar)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.progressBar))
        val registerButton = v.findViewById<Button>(R.id.register_btn)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.register_btn))
        val serverLayout = v.findViewById<TextInputLayout>(R.id.server_layout)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.server_layout))
        val serversSpinner = v.findViewById<AppCompatSpinner>(R.id.spServers)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.spServers))
        val serverInput = v.findViewById<TextInputEditText>(R.id.text_server)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.text_server))
        val forgotPasswordView = v.findViewById<AppCompatTextView>(R.id.tv_forget_password)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.tv_forget_password))
        val orText = v.findViewById<TextView>(R.id.tv_Or)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.tv_Or))
        val biometricsView = v.findViewById<AppCompatTextView>(R.id.tv_useBiometrics)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.tv_useBiometrics))
        val usernameLayout = v.findViewById<TextInputLayout>(R.id.username_layout)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.username_layout))

        loginBinding = LoginBinding(
            parent = parent,
            loginButton = loginButton,
            realButton = realButton,
            rememberCheckBox = rememberCheckBox,
            passwordInput = passwordInput,
            usernameInput = usernameInput,
            imageView = imageView,
            registerButton = registerButton,
            serverLayout = serverLayout,
            serversSpinner = serversSpinner,
            serverInput = serverInput,
            forgotPasswordView = forgotPasswordView,
            orText = orText,
            biometricsView = biometricsView,
        )

        // The binding is ready from here on, and every later method relies on it.
        setContentView(loginBinding.parent)

        AppState.instance.autoConnect = false

        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)

        // The same list object is passed to the adapter below.
        savedUsers = UnPwRepository.userNamesWithServer

        // Both callbacks use pos to index UnPwRepository.getUnPwRealmList(), so that list must
        // line up entry for entry with the names shown in the dropdown.
        userNamesAdapter = AccountDropdownAdapter(
            activity = this,
            accountNames = savedUsers,
            onAccountSelected = { _, pos ->

                val userId = UnPwRepository.getUnPwRealmList()[pos].id
                val userName = UnPwRepository.getUnPwRealmList()[pos].name
                loginBinding.usernameInput.setText(userName)

                UnPwRepository.findAccountById(userId)?.let {
                    loginBinding.passwordInput.setText(it.password)
                    loginBinding.serverInput.setText(
                        getString(R.string.broker_label, it.server))

                    val server = ServerRepository.instance
                        .findServerByName(it.server)

                    // A stored balance server URL takes precedence and selects only the matching
                    // balance server. Otherwise a stored proxy URL selects only the matching
                    // proxy. If the stored proxy URL matches nothing, the first primary proxy is
                    // selected and the other flags are left as they were.
                    if (!it.balanceServerUrl.isNullOrBlank()) {

                        server.balanceServers?.forEach { balanceServer ->
                            balanceServer.selected = (balanceServer.URL == it.balanceServerUrl)
                        }
                    }
                    else if (!it.proxyServerUrls.isNullOrBlank()) {

                        val account = server.proxyServers?.firstOrNull { proxy ->
                            proxy.URL == it.proxyServerUrls
                        }

                        if (account == null) {
                            val firstPrimaryProxy = server.proxyServers
                                ?.firstOrNull { it.name.equals("primary", true) }
                            firstPrimaryProxy?.selected = true
                        }
                        else {
                            server.proxyServers?.forEach { selected ->
                                selected.selected = (selected.URL == account.URL)
                            }
                        }
                    }

                    // After selecting the server, configureServers rebuilds visibility and the
                    // proxy dropdown from ServerRepository.currentServer.
                    ServerRepository.instance.selectServer(server)

                    configureServers()
                }

                loginBinding.usernameInput.dismissDropDown()

                // Start Redis connection after broker recognized
                DataEventBus.startRedisConnection(ServerRepository.currentServer)

            },
            onAccountRemoved = { _, pos ->
                CoroutineScope(Dispatchers.IO).launch {
                    // The id is read inside the IO coroutine, after the callback has returned. The
                    // deletion is awaited within that coroutine only, so the UI thread does not
                    // wait for it.
                    async { // Use IO dispatcher for database operations

                        val userId = UnPwRepository.getUnPwRealmList()[pos].id
                        io.realm.kotlin.internal.b(ATraderApp.realmConfiguration).z(
                            ActionFunction(userId, 14)
                        )
                    }.await() // Wait for deletion to finish
                }
            }
        )

        ATraderApp.isSyncing = false

        // Both observers take this activity as their lifecycle owner.
        loginViewModel.loading.observe(
            this,
            StateObserver(this, 6)
        )

        loginViewModel.errorMessage.observe(
            this,
            ObserverWrapper(LoginResultHandler(this), 4)
        )


        // The account observable is also observed with this activity as owner.
        UnPwRepository.accountObservable.observe(this, ObserverWrapper(ActionFunction(this, 7), 4))

    }

    /**
     * Undoes the registration made in onResume, so server events are handled only while the screen
     * is in the foreground.
     */
    override fun onPause() {
        super.onPause()
        EventBus.removeObserver("com.lanredor.arktrader.GetServers", serversReceiver)
    }

    @SuppressLint("SetTextI18n")
    public override fun onResume()
    {
        super.onResume()
        EventBus.register("com.lanredor.arktrader.GetServers", serversReceiver)
        // Reloaded on every resume; when nothing has been stored, the URL becomes empty.
        AppState.instance.serverUrl = AppUtils.getPrefs().pull("SELECTED_SERVER_URL", "")
        hideKeyboardFrom(ATraderApp.appContext, loginBinding.usernameInput)

        // The biometric link shows only when three conditions hold: the device can authenticate
        // with weak biometrics, isFirstRun has been stored as false (its default of true hides the
        // link), and biometrics were enabled. When loginPending is set, the prompt opens by
        // itself.
        if (BiometricManager.from(applicationContext).canAuthenticate(
                BiometricManager.Authenticators.BIOMETRIC_WEAK
            ) == BiometricManager.BIOMETRIC_SUCCESS &&
            !AppUtils.getPrefs().pull("isFirstRun", true) &&
            AppUtils.getPrefs().pull("isBiometricEnabled", false)
        )
        {
            loginBinding.biometricsView.visibility = View.VISIBLE
            // OR-ing in the underline flag keeps the paint flags the view already had.
            loginBinding.biometricsView.paintFlags = loginBinding.biometricsView.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            loginBinding.biometricsView.setOnClickListener(ActivityClickListener(this,0))

            if (UserRepository.loginPending)
                showBiometricPromptForDecryption()


        }
        else
        {
            loginBinding.biometricsView.visibility = View.GONE
        }

        val username_S = AppUtils.getPrefs().pull("username", "")
        val password_S = AppUtils.getPrefs().pull("password", "")
        val cbState =
            AppUtils.getPrefs().pull(
                "autoLogin",
                true
            )

        // Runs before showBrokerLabel, which calls setupClickListeners again, so the listeners are
        // set twice on each resume.
        setupClickListeners()

        // Determine if we should show brokerLabel & start redis:
        val reposHolder = ServerRepository.instance
        val currentServerName = ServerRepository.currentServer.companyName

        // Both branches end in showBrokerLabel. Only when the current server has no company name
        // is selectedServerName first loaded from the selectedServerName preference.
        if (!currentServerName.equals("", ignoreCase = true)) {
            showBrokerLabel()
        } else {
            // fallback to prefs if currentServer not initialized yet
            AppState.instance.selectedServerName =
                AppUtils.getPrefs().pull("selectedServerName", "")

            showBrokerLabel()
        }

        // configureServers runs only when loadServers returns a non-empty list, and it also
        // returns early by itself when the current server is incomplete.
        if (reposHolder.loadServers().isNotEmpty())
        {
            configureServers()
        }

    }

}
