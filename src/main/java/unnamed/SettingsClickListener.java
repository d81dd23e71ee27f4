/*
 * Handles taps on the settings screen, with the action code fixed at construction choosing the
 * result. Action 0 shows a password confirmation dialog. Action 1 asks before turning two-factor
 * authentication off, or otherwise calls update2faSetting at once. Actions 2 to 4 open
 * WebViewActivity on the server's EULA, help or privacy page. Action 5 sends a password change to
 * an external page, a registration screen, or the in-app screen, and any other code opens the
 * profile. URLs and flags are read from ServerRepository.currentServer at click time.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.model.User;
import com.lanredor.arktrader.data.repository.UserRepository;
import com.lanredor.arktrader.view.BaseActivity;
import com.lanredor.arktrader.view.ChangePasswordActivity;
import com.lanredor.arktrader.view.ProfileActivity;
import com.lanredor.arktrader.view.RegisterRealActivity;
import com.lanredor.arktrader.view.fragment.SettingsFragment;
import com.lanredor.arktrader.view.fragment.WebViewActivity;
import com.capitalbazaar500app.capitalbazaar500.R;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import androidx.viewbinding.ViewBindings;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Values 0 to 5 select a branch in onClick; any other value opens the profile.
     */
    public final int action;
    public final SettingsFragment fragment;

    public SettingsClickListener(int action, SettingsFragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0 -> {
                Fragment owner = this.fragment;
                FragmentActivity activity = owner.getActivity();
                // With no activity attached to the fragment, the click does nothing.
                if (activity != null) {
                    BaseActivity baseActivity = (BaseActivity) activity;
                    ViewGroup content = (ViewGroup) baseActivity.findViewById(android.R.id.content);
                    View dialogView = owner.getLayoutInflater().inflate(R.layout.dialog_confirm_password, null, false);

                    // missingId always holds the ID about to be looked up, so a failed lookup
                    // reports exactly the view that was absent.
                    int missingId = R.id.btn_verify;
                    Button submitBtnLayout = (Button) ViewLookup.findChildViewById(R.id.btn_verify, dialogView);
                    if (submitBtnLayout != null) {
                        missingId = R.id.et_password;
                        EditText etPassword = (EditText) ViewLookup.findChildViewById(R.id.et_password, dialogView);
                        if (etPassword != null) {
                            missingId = R.id.progressBar;
                            if ((ProgressBar) ViewLookup.findChildViewById(R.id.progressBar, dialogView) != null) {
                                missingId = com.hbb20.R.id.rl_title;
                                // This title view is only checked for presence; the binding does
                                // not keep it.
                                if ((RelativeLayout) ViewLookup.findChildViewById(com.hbb20.R.id.rl_title, dialogView) != null) {
                                    ConstraintLayout root = (ConstraintLayout) dialogView;
                                    // The binding keeps the root, the verify button and the
                                    // password field.
                                    PasswordDialogBinding passwordDialogBinding = new PasswordDialogBinding(root, submitBtnLayout, etPassword);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setView(root);

                                    Dialog dialog = builder.create();

                                    // The verify handler is attached before show, with the
                                    // binding, activity, fragment, dialog and kind 1.
                                    submitBtnLayout.setOnClickListener(new ClickHandler2(passwordDialogBinding, baseActivity, owner, dialog, 1));
                                    dialog.show();
                                    return;
                                }
                            }
                        }
                    }

                    // Reached only when a required view is missing. For example, a layout without
                    // et_password fails with that view's resource name.
                    String resourceName = dialogView.getResources().getResourceName(missingId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
            }

            case 1 -> {
                // Only turning two-factor off asks for confirmation; when it is off,
                // update2faSetting runs with no prompt.
                if (AppState.instance.getTwoFactorEnabled()) {
                    String resString = this.fragment.getString(R.string.disable_twofa_confirm);
                    Intrinsics.checkNotNullExpressionValue(resString, "getString(...)");
                    FragmentActivity activity = this.fragment.getActivity();
                    if (activity != null) {
                        // The dialog cannot be cancelled by back or an outside tap, so the user
                        // must pick Yes (ConfirmClickListener 0) or No (1).
                        new AlertDialog.Builder(activity).setTitle(this.fragment.getString(R.string.btn_confirmation)).setMessage(resString).setCancelable(false).setPositiveButton(this.fragment.getString(R.string.btn_yes), new ConfirmClickListener(0, this.fragment)).setNegativeButton(this.fragment.getString(R.string.btn_no), new ConfirmClickListener(1, this.fragment)).show();
                    }
                } else {
                    this.fragment.update2faSetting();
                }
            }

            case 2 -> {
                Intent intent = new Intent(this.fragment.getActivity(), WebViewActivity.class);
                String eulaUrl = ServerRepository.currentServer.getEulaURL();
                // A null or empty EULA URL falls back to a fixed terms page.
                Intent eulaIntent = intent.putExtra("url", eulaUrl == null || eulaUrl.length() == 0 ? "https://terms.example/eula.html" : eulaUrl).putExtra("title", this.fragment.getString(R.string.ark_trader_terms_and_condition));
                this.fragment.startActivity(eulaIntent);
            }

            case 3 -> {
                Intent intent = new Intent(this.fragment.getActivity(), WebViewActivity.class);
                String helpUrl = ServerRepository.currentServer.getHelpURL();
                // A null or empty help URL falls back to the company website.
                Intent helpIntent = intent.putExtra("url", helpUrl == null || helpUrl.length() == 0 ? ServerRepository.currentServer.getCompanyWebSite() : helpUrl).putExtra("title", this.fragment.getString(R.string.help));
                this.fragment.startActivity(helpIntent);
            }

            case 4 -> {
                Intent intent = new Intent(this.fragment.getActivity(), WebViewActivity.class);
                String privacyUrl = ServerRepository.currentServer.getPrivacyURL();
                // Privacy uses the same fallback to the company website as help.
                Intent privacyIntent = intent.putExtra("url", privacyUrl == null || privacyUrl.length() == 0 ? ServerRepository.currentServer.getCompanyWebSite() : privacyUrl).putExtra("title", this.fragment.getString(R.string.privacy_policy));
                this.fragment.startActivity(privacyIntent);
            }

            case 5 -> {
                String externalChangePw = ServerRepository.currentServer.getExternalChangePW();
                // A null or blank external change URL sends the user to the in-app
                // ChangePasswordActivity instead.
                if (externalChangePw != null && !StringsKt.isBlank(externalChangePw)) {
                    // When the external flag is set, the URL opens in an outside viewer; otherwise
                    // RegisterRealActivity loads it with AppendDetails set to "true".
                    if (ServerRepository.currentServer.isExternalChangePW()) {
                        String changeUrl = ServerRepository.currentServer.getExternalChangePW();
                        ArrayList users = UserRepository.users;
                        // userName and accountId both come from the first user. With no users, both
                        // are null.
                        User firstUser = (User) CollectionsKt.firstOrNull(users);
                        String userName = firstUser != null ? firstUser.getUserName() : null;

                        User accountUser = (User) CollectionsKt.firstOrNull(users);
                        String accountId = accountUser != null ? accountUser.getAccountId() : null;

                        // One trailing slash is dropped before the query is added. For example,
                        // "host/change/" with user "a b" and id "7" becomes
                        // "host/change?username=a%20b&id=7".
                        String fullUrl = HashCombiner.concat(StringsKt.endsWith(changeUrl, "/", false) ? StringsKt.dropLast(changeUrl, 1) : changeUrl, "?username=", Uri.encode(userName), "&id=", Uri.encode(accountId));
                        String targetUrl = !StringsKt.startsWith(fullUrl, "http://", false) && !StringsKt.startsWith(fullUrl, "https://", false) ? "http://".concat(fullUrl) : fullUrl;

                        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(targetUrl));

                        // Starting ACTION_VIEW can throw, for instance when no app handles the
                        // URL; the catch shows an error toast instead of crashing.
                        try {
                            this.fragment.startActivity(viewIntent);
                        } catch (Exception e) {
                            ATraderApp app = ATraderApp.instance;
                            // A duration of 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(AppUtils.getAppContext(), this.fragment.getString(R.string.error), 0).show();
                        }
                    } else {
                        Intent registerIntent = new Intent(this.fragment.getActivity(), RegisterRealActivity.class);
                        // IntentTitle carries the string resource ID, not the resolved text.
                        Intent changeIntent = registerIntent.putExtra("URL", ServerRepository.currentServer.getExternalChangePW()).putExtra("AppendDetails", "true").putExtra("IntentTitle", R.string.change_password);
                        this.fragment.startActivity(changeIntent);
                    }
                } else {
                    Intent changeIntent = new Intent(this.fragment.getActivity(), ChangePasswordActivity.class);
                    this.fragment.startActivity(changeIntent);
                }
            }

            default -> {
                // Any action code not matched above opens ProfileActivity.
                Intent profileIntent = new Intent(this.fragment.getActivity(), ProfileActivity.class);
                this.fragment.startActivity(profileIntent);
            }
        }

    }
}
