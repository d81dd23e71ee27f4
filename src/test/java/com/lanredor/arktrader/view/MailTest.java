package com.lanredor.arktrader.view;

import static com.lanredor.arktrader.testing.AppDriver.capture;
import static com.lanredor.arktrader.testing.AppDriver.open;
import static com.lanredor.arktrader.testing.AppDriver.started;
import static com.lanredor.arktrader.testing.AppDriver.tapRow;
import static com.lanredor.arktrader.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.lanredor.arktrader.data.model.Mail;
import com.lanredor.arktrader.testing.AppDriver;
import com.lanredor.arktrader.testing.FreshStore;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.Standins;
import com.lanredor.arktrader.testing.Trading;
import java.util.List;
import java.util.UUID;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import standin.server.StandinServer;
import unnamed.ActionBarCompat;
import unnamed.MailsFragment;

/** Mail, from the main screen's drawer: the list, reading (marked read), composing, replying and deleting; a row's popup. */
@RunWith(StandinRunner.class)
public class MailTest {
    @Before
    public void freshStore() {
        FreshStore.reset();
    }

    /** Opens the drawer's mail section and returns the position of the mail with this subject once it is listed. */
    static int openMails(MainActivity main, String subject) {
        AppDriver.tapDrawerItem(main, ActionBarCompat.mailsId);
        return rowOf((MailsFragment) main.getCurrentFragment(), subject);
    }

    static int rowOf(MailsFragment mails, String subject) {
        int[] row = {-1};
        waitFor("the mail " + subject, () -> {
            List<?> shown = mails.mAdapter.visibleItems;
            for (int i = 0; i < shown.size(); i++) if (((Mail) shown.get(i)).getMailSubject().equals(subject)) row[0] = i;
            return row[0] >= 0;
        });
        return row[0];
    }

    /** Taps the mail in the list and opens the mail screen it starts. */
    static ActivityController<ReadMailActivity> readMail(MainActivity main, String subject) {
        int row = openMails(main, subject);
        MailsFragment mails = (MailsFragment) main.getCurrentFragment();
        // What the main screen started before the tap is not the mail screen.
        while (shadowOf(main).getNextStartedActivity() != null) continue;
        tapRow(mails.list, row);
        waitFor("the mail's body", () -> shadowOf(main).peekNextStartedActivity() != null);
        return open(ReadMailActivity.class, started(main, ReadMailActivity.class));
    }

    /**
     * A long press on a mail opens its popup: its read entry marks the mail read at the stand-in and, the mail read,
     * unread; its "all" entry marks every listed mail received read, leaving the one the user sent unread for its receiver.
     */
    @Test
    public void longPressMarksReadAndUnread() throws Exception {
        StandinServer server = Standins.server();
        String first = newSubject("Statement");
        String second = newSubject("Swap rates");
        server.mail("office", "demo", first, "Your statement is ready.");
        server.mail("office", "demo", second, "Swap rates change on Monday.");
        String sent = newSubject("Call me");
        server.mail("demo", "other", sent, "Please call me.");
        ActivityController<MainActivity> main = AppDriver.openMainAs("demo", "demo123");
        openMails(main.get(), second);
        MailsFragment mails = (MailsFragment) main.get().getCurrentFragment();
        AppDriver.longPressRow(mails.list, rowOf(mails, first));
        Trading.answer("Mark as read");
        waitFor("the mail listed as read", () -> listedAsRead(mails, first));
        assertTrue(server.mails("demo").containsAll(List.of("office>demo " + first + " (read)", "office>demo " + second + " (unread)")));
        AppDriver.longPressRow(mails.list, rowOf(mails, first));
        Trading.answer("Mark as unread");
        waitFor("the mail listed as unread", () -> !listedAsRead(mails, first));
        assertTrue(server.mails("demo").contains("office>demo " + first + " (unread)"));
        AppDriver.longPressRow(mails.list, rowOf(mails, second));
        Trading.answer("Mark all as read");
        waitFor("the received mails listed as read", () -> listedAsRead(mails, first) && listedAsRead(mails, second));
        assertTrue(server.mails("demo").containsAll(List.of("office>demo " + first + " (read)", "office>demo " + second + " (read)",
                "demo>other " + sent + " (unread)")));
        main.pause().stop().destroy();
    }

    private static boolean listedAsRead(MailsFragment mails, String subject) {
        return ((Mail) mails.mAdapter.visibleItems.get(rowOf(mails, subject))).getMailRead();
    }

    static String newSubject(String what) {
        return what + " " + UUID.randomUUID().toString().substring(0, 8);
    }

    /**
     * One walk, as state carries between logins in one JVM: the list shows a mail from the office, reading it marks it
     * read on the server, a reply goes to its sender, deleting it after the confirmation removes it, a turn of the
     * device keeps the list shown, and a new mail
     * without a subject is refused while one with a subject is sent.
     */
    @Test
    public void listReadReplyDeleteAndCompose() throws Exception {
        StandinServer server = Standins.server();
        String subject = newSubject("Margin notice");
        server.mail("office", "demo", subject, "Your margin level is fine.");
        ActivityController<MainActivity> main = AppDriver.openMainAs("demo", "demo123");

        // list and read
        ActivityController<ReadMailActivity> read = readMail(main.get(), subject);
        List<String> texts = capture(read.get(), "mail-read");
        assertTrue(texts.toString(), texts.contains(subject) && texts.contains("office"));
        assertEquals("Your margin level is fine.", read.get().mail.getMailBody());
        waitFor("the mail marked read", () -> server.mails("demo").contains("office>demo " + subject + " (read)"));

        // reply
        AppDriver.tapMenuItem(read.get(), R.id.reply_mail);
        ActivityController<MailComposerActivity> reply = open(MailComposerActivity.class,
                started(read.get(), MailComposerActivity.class));
        assertEquals("office", ((EditText) reply.get().binding.fourth).getText().toString());
        assertEquals("RE:" + subject, ((EditText) reply.get().binding.third).getText().toString());
        EditText replyBody = (EditText) reply.get().binding.second;
        assertTrue(replyBody.getText().toString().contains("Your margin level is fine."));
        replyBody.setText("Thank you." + replyBody.getText());
        reply.get().findViewById(R.id.btn_send).performClick();
        waitFor("the reply sent", () -> server.mails("office").contains("demo>office RE:" + subject + " (unread)"));
        waitFor("the composer closed", () -> reply.get().isFinishing());
        reply.pause().stop().destroy();

        // delete
        AppDriver.tapMenuItem(read.get(), R.id.delete_mail);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the mail screen closed", () -> read.get().isFinishing());
        assertFalse(server.mails("demo").contains("office>demo " + subject + " (read)"));
        for (Object m : ((MailsFragment) main.get().getCurrentFragment()).mAdapter.visibleItems) {
            assertFalse(((Mail) m).getMailSubject().equals(subject));
        }
        read.pause().stop().destroy();
        AppDriver.turn(main);

        // compose
        AppDriver.tapMenuItem(main.get(), R.id.write_mail);
        ActivityController<MailComposerActivity> composer = open(MailComposerActivity.class,
                started(main.get(), MailComposerActivity.class));
        EditText to = (EditText) composer.get().binding.fourth;
        EditText subjectField = (EditText) composer.get().binding.third;
        EditText body = (EditText) composer.get().binding.second;
        assertEquals("", subjectField.getText().toString());
        to.setText("demo.a");
        body.setText("Please call me.");
        int before = server.mails("demo.a").size();
        composer.get().findViewById(R.id.btn_send).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(before, server.mails("demo.a").size());
        String newSubject = newSubject("Call back");
        subjectField.setText(newSubject);
        composer.get().findViewById(R.id.btn_send).performClick();
        waitFor("the composer closed", () -> composer.get().isFinishing());
        assertTrue(server.mails("demo.a").contains("demo>demo.a " + newSubject + " (unread)"));
        composer.pause().stop().destroy();
        main.pause().stop().destroy();
    }
}
