package unnamed;

import android.content.Intent;

import com.lanredor.arktrader.data.model.Mail;
import com.lanredor.arktrader.view.BaseActivity;
import com.lanredor.arktrader.view.ReadMailActivity;

/**
 * Told when the body of a tapped mail has arrived (kind 6, from the mail list): the progress goes and,
 * when the answer is good (an empty message), the mail opens. A failure was already shown by AppState.
 * The Play services callback handler that also bore this name is in ResultHandler.library.java.
 */
public final class ResultHandler implements StringCallback {
    public final int kind;
    public final MailsFragment fragment;
    public final Mail mail;

    public ResultHandler(int kind, MailsFragment fragment, Mail mail) {
        this.kind = kind;
        this.fragment = fragment;
        this.mail = mail;
    }

    @Override
    public void onSuccess(String message) {
        BaseActivity activity = (BaseActivity) fragment.requireActivity();
        activity.dismissProgress();
        if (message.isEmpty()) {
            activity.startActivity(new Intent(activity, ReadMailActivity.class).putExtra("MailId", mail.getMailId()));
        }
    }

    @Override
    public void onFailure(Throwable e) {
        ((BaseActivity) fragment.requireActivity()).dismissProgress();
    }
}
