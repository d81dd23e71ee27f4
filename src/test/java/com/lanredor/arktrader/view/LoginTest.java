package com.lanredor.arktrader.view;

import static com.lanredor.arktrader.testing.AppDriver.logIn;
import static com.lanredor.arktrader.testing.AppDriver.logInOn;
import static com.lanredor.arktrader.testing.AppDriver.logOut;
import static com.lanredor.arktrader.testing.AppDriver.open;
import static com.lanredor.arktrader.testing.AppDriver.openMainAs;
import static com.lanredor.arktrader.testing.AppDriver.started;
import static com.lanredor.arktrader.testing.AppDriver.startedScreen;
import static com.lanredor.arktrader.testing.AppDriver.tapRow;
import static com.lanredor.arktrader.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.lanredor.arktrader.data.AppData;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.model.Server;
import com.lanredor.arktrader.testing.FreshStore;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.Standins;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.lanredor.arktrader.data.repository.UserRepository;
import unnamed.AppUtils;
import unnamed.ServerRepository;
import unnamed.ServerListViewModel;

/** Broker and proxy choice, login, registration and password reset, from the app's start against the stand-in. */
@RunWith(StandinRunner.class)
public class LoginTest {
    /**
     * Runs before each test; brokerPickedBySearchIsRemembered relies on it, since it expects its
     * pick to be the only entry right under the recent header.
     */
    @Before
    public void freshStore() {
        FreshStore.reset();
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        ActivityController<LoginActivity> login = logIn("demo", "wrong");
        // android.R.id.message is the message view of a platform alert dialog, so this reads the
        // exact text the server sent.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Invalid username or password", message.getText().toString());
        // Nothing started from LoginActivity means the user stays on the login screen instead of
        // reaching MainActivity.
        assertNull(shadowOf(login.get()).peekNextStartedActivity());
        login.pause().stop().destroy();
    }

    /** An empty user name is refused on the screen, before any request. */
    @Test
    public void emptyUserNameIsRefused() {
        // loginScreen waits for the server list, so pickBroker can find a row to tap.
        ActivityController<LoginActivity> login = loginScreen();
        pickBroker(login, "standin");
        logInOn(login, "", "demo123");
        // The empty user name is caught by the screen itself and reported by toast.
        assertEquals("Please enter the username", ShadowToast.getTextOfLatestToast());
        // Server answers appear as dialogs (see the wrong-password test), so no dialog at all
        // shows that no answer came back.
        assertNull(ShadowDialog.getLatestDialog());
        login.pause().stop().destroy();
    }

    @Test
    public void twoFactorAccountAsksForTheCode() throws Exception {
        // The "secure" account answers the login with a dialog asking for a code instead of
        // opening the main screen.
        ActivityController<LoginActivity> login = logIn("secure", "secure123");
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.et_code);
        code.setText(Standins.server().twoFactorCode("secure"));
        dialog.findViewById(R.id.btn_verify).performClick();
        // startedScreen fails unless verifying the code started MainActivity.
        startedScreen(login.get(), MainActivity.class);
        login.pause().stop().destroy();
    }

    /** The keyword search narrows the broker list; the pick is remembered first among the recent ones. */
    @Test
    public void brokerPickedBySearchIsRemembered() {
        ActivityController<LoginActivity> login = loginScreen();
        // The lowercase keyword "capit" selects "Test Capital", so the search ignores case; row 0
        // is the first match.
        pickBroker(login, "capit");
        assertEquals("Test Capital", AppState.instance.selectedServerName);
        // The server input shows the pick behind the prefix "Broker: ".
        assertEquals("Broker: Test Capital", login.get().getLoginBinding().serverInput.getText().toString());

        // The list is opened again without a search, to read the recent section that now heads it.
        login.get().getLoginBinding().serverInput.performClick();
        ActivityController<ServerListActivity> list = open(ServerListActivity.class, started(login.get(), ServerListActivity.class));
        // combinedServers holds headers and brokers together: row 0 is a header and row 1 the
        // broker just picked.
        List<?> rows = list.get().getServerViewModel().combinedServers;
        assertTrue(((Server) rows.get(0)).isHeader());
        assertEquals("Test Capital", ((Server) rows.get(1)).getCompanyName());
        list.pause().stop().destroy();
        login.pause().stop().destroy();
    }

    /** A proxy found by the search in the broker's list and picked carries the API and the login. */
    @Test
    public void proxyPickedCarriesTheLogin() {
        ActivityController<LoginActivity> login = loginScreen();
        pickBroker(login, "standin");
        // The end icon of the server field opens ProxyListActivity, while a tap on the field
        // itself opens the broker list.
        login.get().getLoginBinding().serverLayout.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        ActivityController<ProxyListActivity> proxies = open(ProxyListActivity.class, started(login.get(), ProxyListActivity.class));
        // The search matches the names whatever their case: "Proxy 2" leaves that proxy alone under the header.
        proxies.get().binding.getSearch().setText("Proxy 2");
        // Row 1, because the search leaves row 0 as the header.
        tapRow(proxies.get().binding.getRecycler(), 1);
        proxies.pause().stop().destroy();
        // The pick is stored in the prefs under SELECTED_PROXY_SERVER_URL as the bare host, while
        // serverUrl becomes a full URL with a port; passing serverUrl as the message shows its
        // value on failure.
        assertEquals("localhost", AppUtils.getPrefs().pull("SELECTED_PROXY_SERVER_URL", ""));
        assertTrue(AppState.instance.serverUrl, AppState.instance.serverUrl.startsWith("http://localhost:"));

        // Pausing and resuming gives LoginActivity the resume it gets on return from the proxy
        // list, and idling the main looper runs what that posts before the login goes out.
        login.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        logInOn(login, "demo", "demo123");
        startedScreen(login.get(), MainActivity.class);
        login.pause().stop().destroy();
    }

    /** Remember-me keeps the account: after logging out through the drawer the login screen offers it filled in. */
    @Test
    public void logOutKeepsTheRememberedAccount() {
        // openMainAs logs in and opens the main screen; logOut leaves it through the drawer and
        // hands back the login screen.
        ActivityController<LoginActivity> login = logOut(openMainAs("demo", "demo123"));
        assertTrue(AppState.instance.isLoggedOut());
        assertEquals("demo", login.get().getLoginBinding().usernameInput.getText().toString());
        assertEquals("demo123", login.get().getLoginBinding().passwordInput.getText().toString());
        // Saved users are listed as "user @ broker name"; the whole list is the message on
        // failure.
        assertTrue(login.get().savedUsers.toString(), login.get().savedUsers.contains("demo @ Stand-in Markets"));
        login.pause().stop().destroy();
    }

    /** An account that must change its password is told so on the main screen; changed there, the new one logs in. */
    @Test
    public void forcedPasswordChangeThenLoginWithTheNewOne() throws Exception {
        ActivityController<MainActivity> main = openMainAs("renew", "renew123");
        Dialog told = null;
        // Every shown dialog is searched rather than only the latest, so a dialog shown after this
        // one cannot hide it; the last match still showing is kept.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(android.R.id.message);
            if (d.isShowing() && message != null && message.getText().toString().equals("You must change your password before you continue.")) told = d;
        }
        assertTrue("the forced change is asked for", told != null);
        // button1 is the positive button of a platform alert dialog; tapping it starts
        // ChangePasswordActivity from the main screen.
        told.findViewById(android.R.id.button1).performClick();
        ActivityController<ChangePasswordActivity> change = open(ChangePasswordActivity.class, startedScreen(main.get(), ChangePasswordActivity.class));
        ChangePasswordActivity form = change.get();
        ((EditText) form.findViewById(R.id.etCurrentPassword)).setText("renew123");
        ((EditText) form.findViewById(R.id.etNewPassword)).setText("renew456");
        ((EditText) form.findViewById(R.id.etConfirmPassword)).setText("renew456");
        form.findViewById(R.id.btnChangePassword).performClick();
        waitFor("the change", form::isFinishing);
        assertTrue(Standins.server().passwordIs("renew", "renew456"));
        change.pause().stop().destroy();

        // The same main controller is logged out and logged back in with the new password.
        ActivityController<LoginActivity> login = logOut(main);
        logInOn(login, "renew", "renew456");
        main = open(MainActivity.class, startedScreen(login.get(), MainActivity.class));
        login.pause().stop().destroy();
        // After the login with the new password, the app no longer flags a forced change.
        assertFalse(AppState.instance.getForceChangePassword());
        main.pause().stop().destroy();
    }

    /** Back from the background, the saved login is checked again (heartbeat) and the session goes on. */
    @Test
    public void returningToTheAppChecksTheLoginAgain() {
        ActivityController<MainActivity> main = openMainAs("demo", "demo123");
        // Pausing and stopping the main screen sends the app to the background, which marks the
        // session for a login check while no heartbeat job exists yet.
        main.pause().stop();
        assertTrue(AppData.instance.getSession().getShouldCheckLogin());
        assertNull(UserRepository.INSTANCE.getHeartBeatJob());
        // Coming back to the foreground starts the heartbeat job; waitFor polls until it exists.
        main.restart().start().resume();
        waitFor("the heartbeat", () -> UserRepository.INSTANCE.getHeartBeatJob() != null);
        // Runs what the heartbeat's answer posted before the started intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every intent the main screen started; an intent with no component is accepted,
        // but none may target LoginActivity.
        for (Intent next; (next = shadowOf(main.get()).getNextStartedActivity()) != null; ) {
            assertTrue(next.toString(), next.getComponent() == null || !next.getComponent().getClassName().endsWith("LoginActivity"));
        }
        main.pause().stop().destroy();
    }

    /** A demo account registers with the country that the IP-location call reports. */
    @Test
    public void registersADemoAccountFromItsLocation() throws Exception {
        ActivityController<LoginActivity> login = loginScreen();
        pickBroker(login, "standin");
        login.get().getLoginBinding().registerButton.performClick();
        ActivityController<RegisterActivity> register = open(RegisterActivity.class, started(login.get(), RegisterActivity.class));
        RegisterActivity screen = register.get();
        // The country picker moves to "GB" only after the location call answers, so the form is
        // filled after that.
        waitFor("the location", () -> "GB".equals(screen.binding.getCountryPicker().getSelectedCountryNameCode()));
        screen.binding.getUsername().setText("newdemo");
        screen.binding.getPassword().setText("newdemo1");
        screen.binding.getBtnRegister().performClick();
        waitFor("the registration", screen::isFinishing);
        // The toast text is the message on failure.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Verification code sent to"));
        assertEquals("United Kingdom", Standins.server().profile("newdemo").get("country"));
        register.pause().stop().destroy();
        login.pause().stop().destroy();
    }

    /**
     * A registered demo account is refused until its e-mail is verified: the refusal's OK opens the verification
     * form, whose Resend mails a new token; that token verifies it, and the account logs in.
     */
    @Test
    public void registeredDemoAccountLogsInAfterVerifyingItsEmail() throws Exception {
        ActivityController<LoginActivity> login = loginScreen();
        pickBroker(login, "standin");
        login.get().getLoginBinding().registerButton.performClick();
        ActivityController<RegisterActivity> register = open(RegisterActivity.class, started(login.get(), RegisterActivity.class));
        register.get().binding.getUsername().setText("verifyme");
        register.get().binding.getPassword().setText("verifyme1");
        register.get().binding.getBtnRegister().performClick();
        waitFor("the registration", register.get()::isFinishing);
        // The toast ends with the address, so the text after its last space is the e-mail:
        // "Verification code sent to a@b" gives "a@b".
        String sent = ShadowToast.getTextOfLatestToast();
        String email = sent.substring(sent.lastIndexOf(' ') + 1);
        register.pause().stop().destroy();

        logInOn(login, "verifyme", "verifyme1");
        // The login is answered asynchronously, so this waits until the refusal dialog is the
        // latest and showing.
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("username is not registered", ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
        // The refusal's OK opens the verification form, which is the latest dialog once the looper
        // is idle.
        refusal.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_email)).setText(email);
        standin.server.StandinServer server = Standins.server();
        // The token mailed at registration is kept, so waitFor can tell when Resend has mailed a
        // different one.
        String first = server.mailedToken(email);
        form.findViewById(R.id.btn_resend).performClick();
        waitFor("a new token", () -> !first.equals(server.mailedToken(email)));
        ((EditText) form.findViewById(R.id.et_token)).setText(Standins.server().mailedToken(email));
        form.findViewById(R.id.btn_verify).performClick();
        waitFor("the form closed", () -> !form.isShowing());

        logInOn(login, "verifyme", "verifyme1");
        startedScreen(login.get(), MainActivity.class);
        login.pause().stop().destroy();
    }

    @Test
    public void realAccountPageOpensTheBrokersUrl() throws Exception {
        ActivityController<LoginActivity> login = loginScreen();
        pickBroker(login, "standin");
        login.get().getLoginBinding().realButton.performClick();
        ActivityController<RegisterRealActivity> page = open(RegisterRealActivity.class, started(login.get(), RegisterRealActivity.class));
        assertEquals(Standins.server().baseUrl() + "web/real",
                shadowOf(page.get().binding.getWebviewRegister()).getLastLoadedUrl());
        page.pause().stop().destroy();
        login.pause().stop().destroy();
    }

    /** Forgot password: the e-mail gets a token, and the token sets the new password. */
    @Test
    public void resetsAPasswordByMailedToken() throws Exception {
        Standins.server().addAccount("resetme", "resetme1");
        ActivityController<LoginActivity> login = loginScreen();
        pickBroker(login, "standin");
        login.get().getLoginBinding().forgotPasswordView.performClick();
        ActivityController<ResetPasswordActivity> reset = open(ResetPasswordActivity.class, started(login.get(), ResetPasswordActivity.class));
        ResetPasswordActivity screen = reset.get();
        screen.resetPasswordBinding.getEtEmail().setText("resetme@127.0.0.1");
        screen.resetPasswordBinding.getBtnVerify().performClick();
        waitFor("the token step", () -> screen.resetPasswordBinding.getClConfirmPassword().getVisibility() == android.view.View.VISIBLE);
        screen.resetPasswordBinding.getEtToken().setText(Standins.server().mailedToken("resetme@127.0.0.1"));
        screen.resetPasswordBinding.getEtPassword().setText("resetme2");
        screen.resetPasswordBinding.getEtConfirmPassword().setText("resetme2");
        screen.resetPasswordBinding.getBtnReset().performClick();
        // A successful reset starts another screen; started then checks it is LoginActivity.
        waitFor("the login screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        started(screen, LoginActivity.class);
        assertTrue(Standins.server().passwordIs("resetme", "resetme2"));
        reset.pause().stop().destroy();
        login.pause().stop().destroy();
    }

    /** The login screen as the launcher opens it on a fresh store, once the server list is in. */
    private static ActivityController<LoginActivity> loginScreen() {
        // Only created, not resumed: on a fresh store MainActivity starts LoginActivity, and
        // idling the main looper lets that intent go out.
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toLogin = started(start.get(), LoginActivity.class);
        // Only the intent is needed, so the launcher is destroyed before the login screen opens.
        start.destroy();
        ActivityController<LoginActivity> login = open(LoginActivity.class, toLogin);
        // pickBroker taps list rows, so the repository must hold servers first.
        waitFor("the server list", () -> !ServerRepository.getInstance().getServers().isEmpty());
        return login;
    }

    /** Opens the broker list, searches by keyword and picks the first match. */
    private static void pickBroker(ActivityController<LoginActivity> login, String keyword) {
        // A tap on the server field starts ServerListActivity.
        login.get().getLoginBinding().serverInput.performClick();
        ActivityController<ServerListActivity> list = open(ServerListActivity.class, started(login.get(), ServerListActivity.class));
        list.get().getBinding().getSearchET().setText(keyword);
        // Row 0 is the first broker the search leaves.
        tapRow(list.get().getBinding().getNewsRV(), 0);
        list.pause().stop().destroy();
        // Pausing and resuming lets LoginActivity read the pick as it would on return from the
        // list; idling runs what that posts.
        login.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

}
