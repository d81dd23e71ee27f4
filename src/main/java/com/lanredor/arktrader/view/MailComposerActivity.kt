/*
 * Lets the user write a mail to other users, prefilled from intent extras when replying. onCreate
 * checks that the layout holds the send button, the three text fields and the toolbar, sets the
 * field hints, and hands the send button to a click listener. The MailSubject, MailTo and MailBody
 * extras then fill the subject with a RE: prefix and the recipients as given. They also fill the
 * content with the quoted original body, reduced to its first paragraph's text when the body is an
 * HTML document.
 */
package com.lanredor.arktrader.view

import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanredor.arktrader.data.AppState
import com.capitalbazaar500app.capitalbazaar500.R
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import unnamed.ActivityInjector
import unnamed.CoreUtils
import unnamed.FabBinding
import unnamed.LocaleUtils
import unnamed.MultiClickListener
import androidx.viewbinding.ViewBindings
import unnamed.ViewFinder

class MailComposerActivity : BaseActivity() {

    /**
     * The casts below expect first to be the send button, second the content field, third the
     * subject, fourth the recipients and fifth the toolbar, matching the order passed at
     * construction.
     */
    lateinit var binding: FabBinding

    override fun  onCreate(savedInstanceState: Bundle?) {
        ActivityInjector.inject(this)
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_mail_composer, null, false)
        // Missing views fail at once with their resource name. toolbar_title and topLayout are
        // only checked for presence.
        val btnSend = ViewFinder.findView(R.id.btn_send, view) as Button?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_send))
        val etMailContent = ViewFinder.findView(R.id.et_mail_content, view) as EditText?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.et_mail_content))
        val etMailSubject = ViewFinder.findView(R.id.et_mail_subject, view) as EditText?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.et_mail_subject))
        val etMailUsers = ViewFinder.findView(R.id.et_mail_users, view) as EditText?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.et_mail_users))
        val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as Toolbar?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
        ViewFinder.findChildViewById(R.id.toolbar_title, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar_title))
        ViewFinder.findView(R.id.topLayout, view) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.topLayout))
        val layout = view as ConstraintLayout
        binding = FabBinding(layout, btnSend, etMailContent, etMailSubject, etMailUsers, toolbar, 0)
        this.setContentView(layout)
        this.setToolbar(binding.fifth as Toolbar)
        actionBarCompat()?.enableHomeUp(true)
        actionBarCompat()?.showDefaults()
        actionBarCompat()?.setHasTitle(false)

        if (LocaleUtils.isLanguage(AppState.instance, "ar", true)) {
            (binding.fifth as Toolbar).setNavigationIcon(R.drawable.ic_forward)
        }

        (binding.third as EditText).setHint(R.string.composer_subject)
        (binding.fourth as EditText).setHint(R.string.mail_to_users)
        (binding.second as EditText).setHint(R.string.composer_content)

        (binding.first as Button).setOnClickListener(MultiClickListener(this, 9))

        // Calling toString on an absent extra yields the text "null" rather than an empty string,
        // which is why the body check below also rejects "null".
        val body: String = intent.getStringExtra("MailBody").toString()
        val subject: String = intent.getStringExtra("MailSubject").toString()
        val to: String = intent.getStringExtra("MailTo").toString()

        if (subject.isNotEmpty()) {
            // No space is added, so subject "Meeting" becomes "RE:Meeting".
            val sub = "RE:$subject"
            (binding.third as EditText).setText(sub)
        }
        if (to.isNotEmpty()) {
            (binding.fourth as EditText).setText(to)
        }
        // A body that is empty or equals "null" in any letter case leaves the content field blank
        // for a fresh mail.
        if ((body.isNotEmpty())  &&
            !body.equals("null", true)) {
            // For HTML bodies only the first paragraph's text is quoted
            if (body.contains("DOCTYPE")) {
                // Any text containing DOCTYPE is treated as HTML. If it has no p element, the
                // quoted text is empty.
                val doc = Jsoup.parse(body)
                val pTag: Element? = doc.getElementsByTag("p").first()
                val tagTxt = pTag?.text() ?: ""
                // The placeholder receives the quoted text after two blank lines and a separator
                // line, leaving room to type the reply above it.
                val nh = "\n\n-----Original Body-----\n\n %s"
                val bx = CoreUtils.safeFormat(nh, tagTxt)
                (binding.second as EditText).setText(bx)
            } else {
                // Plain bodies are quoted whole in the same template.
                val nh = "\n\n-----Original Body-----\n\n %s"
                val bx = CoreUtils.safeFormat(nh, body)
                (binding.second as EditText).setText(bx)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up button closes the composer without sending.
        if (item.getItemId() == android.R.id.home) {
            this.finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
