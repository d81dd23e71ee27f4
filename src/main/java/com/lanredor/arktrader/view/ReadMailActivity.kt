/*
 * Displays one mail, found by the `MailId` intent extra, and lets the user reply to it or delete
 * it. `onCreate` looks up the mail, formats its date, fills in the sender and subject, and loads
 * the body as HTML into a WebView with JavaScript off. It then sends an update for that mail id
 * through the API client. `mail` is assigned only in that branch, and both menu actions read it
 * afterwards. Reply opens the composer with fields prefilled unless the sender name contains
 * "system". Delete asks for confirmation first.
 */
package com.lanredor.arktrader.view

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.DataModel
import com.lanredor.arktrader.data.model.Mail
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.gson.GsonBuilder
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.ActivityInjector
import unnamed.AppUtils
import unnamed.ActivityReadMailBinding
import unnamed.MailRepository
import unnamed.ApiClient
import unnamed.MailWebViewClient
import unnamed.MailUpdateCallback
import unnamed.DialogClickListener
import unnamed.DialogClickHandler

class ReadMailActivity : BaseActivity() {

    /**
     * Set only in `onCreate` when the intent carries `MailId`.
     */
    lateinit var mail: Mail
    private lateinit var binding: ActivityReadMailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInjector.inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityReadMailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()
        supportActionBar?.setDisplayShowTitleEnabled(false)
        if (AppState.instance.getSelectedLanguage().startsWith("ar", true)) binding.toolbar.setNavigationIcon(R.drawable.ic_forward)

        if(intent.hasExtra("MailId")) {
            val mailId = intent.getIntExtra("MailId",0)
            // An id with no stored mail falls back to a default `Mail()` instead of failing.
            mail = MailRepository.getMail(mailId) ?: Mail()

            // Parses text shaped like year-month-day hours:minutes:seconds.milliseconds using
            // English locale rules.
            val dateParser = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH)
            try {
                val date = dateParser.parse(mail.mailDate)
                // Shows a long date and a short time. The milliseconds preference defaults to true
                // when unset.
                binding.tvDateTime.text = AppState.instance.formatSystemDateTime(date, DateFormat.LONG, DateFormat.SHORT, AppUtils.getPrefs().pull("selectedServerHideMilliSecs", true))
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            binding.tvFrom.text = mail.senderUsername
            binding.tvSubject.text = mail.mailSubject

            with(binding.webViewMail.settings) {
                domStorageEnabled = true
                javaScriptEnabled = false
                loadsImagesAutomatically = true
            }

            binding.webViewMail.setBackgroundColor(getColor(R.color.white))

            binding.webViewMail.settings.javaScriptEnabled = false
            // Uses the same Arabic-language check as the toolbar icon, this time to change the
            // alignment of the subject and sender.
            if (AppState.instance.getSelectedLanguage().startsWith("ar", true)) {
                binding.tvSubject.gravity = 2
                binding.tvFrom.gravity = 2
            }
            binding.webViewMail.webViewClient = MailWebViewClient(this, 1)

            val gson = GsonBuilder().create()
            // Strips every backslash, so `<p class=\"x\">` becomes `<p class="x">` before
            // rendering.
            val mailBodyHtml = mail.mailBody.replace("\\", "", true)
            if (AppUtils.isDarkMode()) {
                // The body is wrapped in a black font tag. It is loaded with no base URL and no
                // history URL.
                val finalHtml = "<font color='black'> $mailBodyHtml</font>"
                binding.webViewMail.loadDataWithBaseURL( /* baseUrl */
                    null,
                    finalHtml,"text/html; charset=utf-8",/* mimeType */
                    "UTF-8", /* encoding */
                    null
                )
            } else {
                val finalHtml = "<font color='black'> $mailBodyHtml</font>"
                binding.webViewMail.loadDataWithBaseURL( /* baseUrl */
                    null,
                    finalHtml,
                    "text/html; charset=utf-8",/* mimeType */
                    "UTF-8", /* encoding */
                    null
                )
            }

            // The call is queued asynchronously, and its callback receives the mail id. The
            // request is sent only when the extra was present.
            ApiClient.apiService.updateMail(DataModel.UpdateMailFrom(true, listOf(mailId))).enqueue(MailUpdateCallback(mailId))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Dark mode selects the night variant of the menu resource.
        if(AppUtils.isDarkMode()) menuInflater.inflate(R.menu.menu_read_mail_night, menu)
        else menuInflater.inflate(R.menu.menu_read_mail, menu)
        menu.findItem(R.id.reply_mail)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.reply_mail -> {
                // This is a case-sensitive substring test, so any sender name containing "system"
                // is refused a reply.
                if (mail.senderUsername.contains("system")) {
                    val dialog = createErrorDialog(AppState.instance.appName, getString(R.string.composer_unable_reply))
                    dialog!!.show()
                } else {
                    // The recipient is the original sender, and the original subject and body are
                    // passed through unchanged.
                    val intent = Intent(this, MailComposerActivity::class.java).apply {
                        putExtra("MailSubject", mail.mailSubject)
                        putExtra("MailTo", mail.senderUsername)
                        putExtra("MailBody", mail.mailBody)
                    }
                    startActivity(intent)
                }
            }
            R.id.delete_mail -> {
                // Nothing is deleted here. The positive button's handler, which receives this
                // activity, runs only after the user confirms.
                val alert: AlertDialog = AlertDialog.Builder(this).create()
                alert.setTitle(getString(R.string.mails_delete))
                alert.setMessage(getString(R.string.mail_delete_alert_content))
                alert.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.btn_ok), DialogClickHandler(this, 9))
                alert.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.btn_cancel), DialogClickListener(25))
                alert.show()
            }
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return true
        }
        return super.onOptionsItemSelected(item)
    }
}
