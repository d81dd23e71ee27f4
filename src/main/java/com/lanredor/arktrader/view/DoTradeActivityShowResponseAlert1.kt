package com.lanredor.arktrader.view

import android.app.AlertDialog
import android.app.Dialog
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.DataHolder
import com.capitalbazaar500app.capitalbazaar500.R
import unnamed.DialogClickListener

internal suspend fun DoTradeActivity.showResponseAlert(msg: String){
    // No dialog is shown once the activity is finishing.
    if (!isFinishing) {
        var msgg = msg
        // Success closes the screen with no alert. Matching ignores case.
        if(msgg.equals("Your deal has been placed",true)){
            finish()
            return
        }
        // Only a whole-message match is swapped, so longer texts show unchanged.
        if(msgg.equals("failed to connect to",true))
            msgg = ATraderApp.appContext.getString(R.string.failed_connect_server)
        if(msgg.equals("No sell at loss",true)) {
            val mgg = getString(R.string.no_sell_at_loss)
            // A null dialog shows nothing.
            val alertDialog: Dialog? = buildDialog(mgg, "")
            alertDialog?.show()
        }
        else AlertDialog.Builder(this)
            .setTitle(DataHolder.instance.getConfig().title)
            .setMessage(msgg)
            .setPositiveButton(android.R.string.ok, DialogClickListener(11))
            .show()
    }
}

/** The alert the trade screen shows for msg, under title (BaseActivity's error dialog). */
private fun DoTradeActivity.buildDialog(msg: String, title: String): Dialog? = createErrorDialog(title, msg)

/** The app's settings as the trade screen's alerts read them: the title is the app's name. */
private fun DataHolder.getConfig(): DataHolder = this

private val DataHolder.title: String
    get() = appName
