package unnamed;

import android.content.Intent;

import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.model.Mail;
import com.lanredor.arktrader.view.ReadMailActivity;

/**
 * Kind 6: the answer to a mail's body request from the mail list (ClickHandler). The body becomes
 * the mail's, the mail counts as read, and it opens in ReadMailActivity; a failure is shown. Either
 * way the progress goes. (Its library arms: ResultHandler.library.java.)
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
    public void onSuccess(String body) {
        AppUtils.getMainActivity().dismissProgress();
        mail.setMailBody(body);
        mail.setMailRead(true);
        Intent intent = new Intent(AppUtils.getMainActivity(), ReadMailActivity.class);
        intent.putExtra("MailId", mail.getMailId());
        fragment.startActivity(intent);
    }

    @Override
    public void onFailure(Throwable throwable) {
        AppUtils.getMainActivity().dismissProgress();
        AppState.instance.showErrorMessage(throwable.getMessage());
    }
}
